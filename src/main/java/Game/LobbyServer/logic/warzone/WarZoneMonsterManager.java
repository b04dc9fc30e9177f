/*
 * Singleton that clears or redistributes the monsters in one war-zone area chunk. It relies on
 * WarZoneAreaManager to place monsters and to announce which positions changed. Clearing a monster
 * position also deletes the dungeon stored in Mapdungeons under the index built from that zone,
 * area and position. The placement done when an area is created is not announced and marks the
 * chunk's monsters with state 1.
 */
package Game.LobbyServer.logic.warzone;

import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.map.ZoneAreaMonsterGenerate;
import Game.ServerCore.logic.module.MapModule;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.lobby.Mapdungeons;

import xbean.lobby.WarZoneAreaChunk;
import xbean.lobby.WarZoneMonsterInfo;

public class WarZoneMonsterManager
{

    private static final Logger logger = LoggerFactory.getLogger(WarZoneMonsterManager.class);

    private WarZoneMonsterManager()
    {

    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static WarZoneMonsterManager instance = new WarZoneMonsterManager();

    public static WarZoneMonsterManager getInstance()
    {
        return instance;
    }


    /**
     * 清除区域内的所有怪物
     * @param zoneId
     * @param areaId
     * @param areaChunk
     */
    public void recycleMonsterInArea(short zoneId, short areaId, WarZoneAreaChunk areaChunk)
    {
        int areaInfo = Misc.getIntIndexByXY(zoneId, areaId);
        List<Integer> removeIds = new ArrayList<>();

        // 缓存怪物ID
        for (Map.Entry<Integer, WarZoneMonsterInfo> entry : areaChunk.getMonsters().getMonsterPos().entrySet())
        {
            removeIds.add(entry.getKey());

        }
        // 清除怪物
        for (Integer pos : removeIds)
        {
            areaChunk.getMonsters().getMonsterPos().remove(pos);
            // 清除原有地下城
            Mapdungeons.remove(Misc.getLongIndexByXY(areaInfo, pos));
        }
        // 发送区域内的pos变化；
        WarZoneAreaManager.getInstance().areaInfoChangeInfo(zoneId, areaId, removeIds.stream().mapToInt(Integer::valueOf).toArray());
    }

    /**
     * 对区域内的怪物进行重新分布，并发送pos变化
     */
    public void refreshMonsterInArea(short zoneId, short areaId, WarZoneAreaChunk areaChunk,List<ZoneAreaMonsterGenerate> list) {
        // The positions returned by distributeMonsterPosition are passed on as the changed set.
        List<Integer> posList = WarZoneAreaManager.getInstance().distributeMonsterPosition(zoneId, areaId, areaChunk, list);
        WarZoneAreaManager.getInstance().areaInfoChangeInfo(zoneId, areaId,  posList.stream().mapToInt(Integer::valueOf).toArray());
    }

    /**
     * 创建区域的时候进行刷新
     * @param zoneId
     * @param areaId
     * @param areaChunk
     */
    public void refreshMonsterInAreaWhenCreated(short zoneId, short areaId, WarZoneAreaChunk areaChunk)
    {
        // Generation rules are looked up by area id in the map module. An area with no rules gets
        // no monsters but is still given state 1, and no change notification is made here, unlike
        // the other two methods.
        MapModule module = ModelMisc.getModule("map");
        List<ZoneAreaMonsterGenerate>  list = module.refreshGenerateMap.get((int)areaId);
        if(list != null)
            WarZoneAreaManager.getInstance().distributeMonsterPosition(zoneId,areaId,areaChunk,list);
        areaChunk.getMonsters().setState(1);
    }
}
