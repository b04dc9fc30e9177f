/*
 * Regenerates monsters in war zone 0 for each area listed in the map module's refreshGenerateMap.
 * For every area, it first recycles the monsters already in the area's chunk and then refreshes
 * them from that area's entry in the map.
 */
package Game.LobbyServer.logic.gm;

import Game.LobbyServer.logic.warzone.WarZoneMonsterManager;
import Game.ServerCore.logic.module.MapModule;
import Game.ServerCore.logic.util.ModelMisc;

import table.lobby.Warzones;

import xbean.lobby.WarZone;
import xbean.lobby.WarZoneAreaChunk;

public class Cmd_adddungeon extends LobbyGMCommand {

	@Override
	public boolean exec(String[] param) {
		
		// The zone is fixed at 0 and the command's parameters are ignored.
		int zoneId = 0;
		WarZone warZone = Warzones.get(zoneId);
		MapModule mapModule = ModelMisc.getModule("map");
		for(Integer areaId:mapModule.refreshGenerateMap.keySet()){
			// Area ids are narrowed to short to match the chunk map's keys. An area the zone lacks
			// yields a null chunk.
			WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId.shortValue());
			try {
				WarZoneMonsterManager.getInstance().recycleMonsterInArea((short)zoneId, areaId.shortValue(),chunk);
				WarZoneMonsterManager.getInstance().refreshMonsterInArea((short)zoneId, areaId.shortValue(), chunk,mapModule.refreshGenerateMap.get(areaId));
			} catch (Exception e) {
				// A failure is logged per area and the loop continues, so one bad area does not
				// stop the others.
				logger.error("recycle monster error zoneid {}, areaId {} ",zoneId,areaId,e);
			}
		}
		return true;
	}
	public  String usage() {
		return "adddungeon";
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}
}
