/*
 * On each tick, recycles and then refreshes monsters in war zone 0. It does this for every area
 * that has an entry in the map module's refreshGenerateMap. Each area's entry from that map is
 * passed to the refresh along with the zone's area chunk. A failure in one area is logged, and the
 * remaining areas still run. If war zone 0 is not in Warzones, the tick does nothing.
 */
package Game.LobbyServer.timer;

import Game.LobbyServer.logic.warzone.WarZoneMonsterManager;
import Game.ServerCore.framework.thread.DisruptorTimerTask;
import Game.ServerCore.logic.module.MapModule;
import Game.ServerCore.logic.util.ModelMisc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.lobby.Warzones;

import xbean.lobby.WarZone;
import xbean.lobby.WarZoneAreaChunk;

public class ZoneAreaMonsterTimer extends DisruptorTimerTask {
	private static final Logger logger = LoggerFactory.getLogger(ZoneAreaMonsterTimer.class);
    public ZoneAreaMonsterTimer(long firstDelay, long intervalMill) {
        super(firstDelay, intervalMill);
    }
    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }
    @Override
    protected void onTime() {
    	logger.info("ZoneAreaMonsterTimer begin ....");
    	int warZoneId = 0;
    	WarZone zone = Warzones.get(warZoneId);
    	if(zone == null) {
    		return;
    	}
    	MapModule module = ModelMisc.getModule("map");
    	// Only areas keyed in refreshGenerateMap are touched; the area id is narrowed to short to
    	// look up the chunk.
    	for(int areaId : module.refreshGenerateMap.keySet()) {
    		WarZoneAreaChunk areaChunk = zone.getWarZoneArea().get((short)areaId);
    		// Recycle comes before refresh so that old monsters are cleared before new ones are
    		// placed in the same area.
    		try {
    			// Recycle
    			WarZoneMonsterManager.getInstance().recycleMonsterInArea((short)warZoneId, (short)areaId, areaChunk);
    			// Refresh
    			WarZoneMonsterManager.getInstance().refreshMonsterInArea((short)warZoneId,(short)areaId,areaChunk,module.refreshGenerateMap.get(areaId));
    		}catch(Exception e) {
    			logger.error("recycle monster error zoneid {}, areaId {} ", warZoneId, areaId, e);
    		}
    	}
    	logger.info("ZoneAreaMonsterTimer end ....");
    }
}
