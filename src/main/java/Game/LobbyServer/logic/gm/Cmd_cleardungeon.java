/*
 * Clears all dungeon monsters from war zone 0, area by area, for each area that has a
 * ZoneAreaMonsterGenerate config. For each area, it collects the monster position keys from the
 * chunk and removes each one from both the chunk and the Mapdungeons table. It then reports every
 * removed position in a single areaInfoChangeInfo call.
 */
package Game.LobbyServer.logic.gm;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.map.ZoneAreaMonsterGenerate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import table.lobby.Mapdungeons;
import table.lobby.Warzones;

import xbean.lobby.WarZone;
import xbean.lobby.WarZoneAreaChunk;
import xbean.lobby.WarZoneMonsterInfo;

public class Cmd_cleardungeon extends LobbyGMCommand {

	@Override
	public boolean exec(String[] param) {
		
		List<ZoneAreaMonsterGenerate> cfgList = ConfigManager.getInstance().getConf(ZoneAreaMonsterGenerate.class).values().stream().collect(Collectors.toList());
		for(ZoneAreaMonsterGenerate cfg : cfgList){
			// The zone is fixed at 0, so the same Warzones lookup repeats for each config.
			int zoneId = 0;
			WarZone warZone = Warzones.get(zoneId);
			// When zone 0 has no record, every config is skipped and the command still returns
			// true.
			if(warZone == null)
				continue;
			WarZoneAreaChunk chunk = warZone.getWarZoneArea().get((short) cfg.areaId);
			try {
				// The zone and area pair is packed into the int map index used to build the
				// Mapdungeons keys below.
				int mapId = Misc.getIntIndexByXY((short)zoneId,(short)cfg.areaId);
				// Keys are collected first so that entries are not removed from the map while its
				// entry set is being iterated.
				List<Integer> ids = new ArrayList<>();
				for(Map.Entry<Integer, WarZoneMonsterInfo> entry : chunk.getMonsters().getMonsterPos().entrySet()){
					ids.add(entry.getKey());
					
				}
				for(Integer id:ids){
					chunk.getMonsters().getMonsterPos().remove(id);
					// Each Mapdungeons row is keyed by the area's map index combined with the
					// monster's position key into one long.
					Mapdungeons.remove(Misc.getLongIndexByXY(mapId, id));
				}
				// All removed positions go out in one call. An area with no monsters still gets a
				// call, with an empty array.
				WarZoneAreaManager.getInstance().areaInfoChangeInfo((short)zoneId, (short)cfg.areaId, ids.stream().mapToInt(i->i).toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	public  String usage() {
		return "cleardungeon";
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}
}
