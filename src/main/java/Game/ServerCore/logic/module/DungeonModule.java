/*
 * Builds lookup tables for maps and dungeons from four config tables: host and guest spawn points
 * per map, the dungeons of each map with their collect-resource entries, and resource placements
 * per dungeon grouped by data id, plus an index of those placements by resource id. `init` fills
 * each table in a local map and assigns the field only once that table is complete. If parsing
 * throws, tables assigned earlier are already replaced and later ones keep their previous
 * contents, or stay null on the first run. `reload` reruns `init`. `getResourcesByType` walks map
 * to dungeons to resources to filter placements by type.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.framework.utils.StringUtil;
import Game.ServerCore.logic.data.map.DungeonModel;
import Game.ServerCore.logic.data.map.DungeonResourceModel;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.module.bean.DungeonRandomPos;
import Game.ServerCore.logic.module.bean.PosBean;
import Game.ServerCore.logic.module.bean.dungeon.DungeonAiWayPoint;
import Game.ServerCore.logic.module.bean.dungeon.DungeonData;
import Game.ServerCore.logic.module.bean.dungeon.DungeonResData;
import Game.ServerCore.logic.module.bean.dungeon.DungeonResRandData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DungeonModule implements ModuleInterface {
    private static final Logger logger = LoggerFactory.getLogger(DungeonModule.class);

    public static final String MODULE_NAME = "dungeon";
    /**
     * Map id to spawn points; every `GameWorldMapModel` row gets an entry, with empty lists when
     * it lists no positions.
     */
    private Map<Integer, DungeonRandomPos> map2BirthPos;
    /**
     * Map id to its dungeons, in the config's iteration order.
     */
    private Map<Integer, List<DungeonData>> map2Dungeons;
    /**
     * Dungeon id (the resource row's `MapCopyID`) to resource data id to the placements sharing
     * that data id.
     */
    private Map<Integer, Map<Integer, List<DungeonResData>>> dungeon2Res;
    /**
     * Resource row id to the same `DungeonResData` objects held in `dungeon2Res`.
     */
    private Map<Integer, DungeonResData> id2Res;

    public List<DungeonData> getDungeonsByMapId(int mapId) {
        return map2Dungeons.get(mapId);
    }

    /**
     * Linear scan that returns the first match; null when the map is unknown or holds no such
     * dungeon.
     */
    public DungeonData getDungeonDataByMapIdAndDungeonId(int mapId, int dungeonId) {
        List<DungeonData> dungeons = getDungeonsByMapId(mapId);
        if(dungeons != null) {
            for (DungeonData dd : dungeons) {
                if (dd.dungeonId == dungeonId) {
                    return dd;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for an unknown dungeon id; the returned map is the live table, not a copy.
     */
    public Map<Integer, List<DungeonResData>> getDungeonReses(int dugeonId) {
        return dungeon2Res.get(dugeonId);
    }

    @Override
    public void exit() {
        // The fields start null, so this needs `init` to have run first.
        map2BirthPos.clear();
        map2Dungeons.clear();
        dungeon2Res.clear();
        id2Res.clear();
    }

    @Override
    public void init() throws Exception {

        Map<Integer, DungeonRandomPos> tmpMap2BirthPos = new HashMap<>();
        for (GameWorldMapModel cfg : ConfigManager.getInstance().getConf(GameWorldMapModel.class).values()) {
            DungeonRandomPos pos = new DungeonRandomPos();
            if (cfg.HostPos.size() > 0) {
                for (String pStr : cfg.HostPos) {
                    // Each entry is "x;y;z;rotation", with full-width semicolons normalized first;
                    // for example "1.5;0;-3;90" gives `PosBean(1.5, 0, -3)` with rotation 90. Any
                    // other field count throws and aborts `init` before any field is replaced.
                    String[] raw = pStr.trim().replace("；", ";").split(";");
                    if (raw.length != 4) {
                        throw new RuntimeException(String.format("地图出生点配置错误,mapId:%s, %s", cfg.id, cfg.HostPos));
                    }
                    PosBean posBean = new PosBean(Float.parseFloat(raw[0]), Float.parseFloat(raw[1]), Float.parseFloat(raw[2]));
                    posBean.setRotateDegree(Float.parseFloat(raw[3]));
                    pos.hostPosList.add(posBean);
                }
            }
            if (cfg.GuestPos.size() > 0) {
                for (String pStr : cfg.GuestPos) {
                    String[] raw = pStr.trim().replace("；", ";").split(";");
                    if (raw.length != 4) {
                        throw new RuntimeException(String.format("地图出生点配置错误,mapId:%s, %s", cfg.id, cfg.GuestPos));
                    }
                    PosBean posBean = new PosBean(Float.parseFloat(raw[0]), Float.parseFloat(raw[1]), Float.parseFloat(raw[2]));
                    posBean.setRotateDegree(Float.parseFloat(raw[3]));
                    pos.guestPosList.add(posBean);
                }
            }
            tmpMap2BirthPos.put(cfg.id, pos);
        }
        // Assigned only after every map row parsed.
        map2BirthPos = tmpMap2BirthPos;

        Map<Integer, List<DungeonData>> tmpMap2Dungeons = new HashMap<>();
        for (DungeonModel cfg : ConfigManager.getInstance().getConf(DungeonModel.class).values()) {
            List<DungeonData> list = tmpMap2Dungeons.get(cfg.getMapID());
            if (list == null) {
                list = new ArrayList<>();
                tmpMap2Dungeons.put(cfg.getMapID(), list);
            }
            DungeonData dd = new DungeonData();
            dd.dungeonId = cfg.id;
            // `CollectRes` is "dataId:count" pairs joined by semicolons, full-width separators
            // allowed. Pieces shorter than two characters or without a colon are skipped, so
            // "101:3；x;102:5" yields 101→3 and 102→5. Non-numeric parts throw
            // `NumberFormatException`.
            String[] resStr = cfg.getCollectRes().trim().replace("；", ";").split(";");
            for(String res : resStr) {
                if(res.length() >= 2) {
                    String[] resArr = res.trim().replace("：", ":").split(":");
                    if (resArr.length >= 2) {
                        int dataId = Integer.parseInt(resArr[0]);
                        int per = Integer.parseInt(resArr[1]);
                        DungeonResRandData drrd = new DungeonResRandData();
                        drrd.resDataId = dataId;
                        drrd.countOfTotal = per;
                        dd.resRand.add(drrd);
                    }
                }
            }
            // A dungeon is listed even when it has no resource entries.
            list.add(dd);
        }
        map2Dungeons = tmpMap2Dungeons;

        Map<Integer, Map<Integer, List<DungeonResData>>> tmpDungeon2Res = new HashMap<>();
        Map<Integer, DungeonResData> tmpId2Res = new HashMap<>();
        for(DungeonResourceModel cfg : ConfigManager.getInstance().getConf(DungeonResourceModel.class).values()){
            int copyId = cfg.MapCopyID;
            Map<Integer, List<DungeonResData>> res2manyMap = tmpDungeon2Res.get(copyId);
            if (res2manyMap == null) {
                res2manyMap = new HashMap<>();
                tmpDungeon2Res.put(copyId, res2manyMap);
            }
            int resDataId = cfg.DataId;
            List<DungeonResData> reses = res2manyMap.get(resDataId);
            if (reses == null) {
                reses = new ArrayList<>();
                res2manyMap.put(resDataId, reses);
            }
            DungeonResData drd = new DungeonResData();
            drd.id = cfg.id;
            drd.inMapSrl = cfg.InMapSrl;
            drd.dataType = cfg.DataType;
            drd.dataId = resDataId;
            // `PosInfo` is "x#z#degree". A wrong field count logs and skips the row, but the lists
            // created for its dungeon and data id stay, so an empty list can remain in
            // `dungeon2Res`, and the row is absent from `id2Res`. An empty `PosInfo` leaves the
            // position fields at their defaults.
            if(!StringUtil.isEmpty(cfg.PosInfo)){
                String[] posStr = cfg.PosInfo.split("#");
                if(posStr.length != 3){
                    logger.error("!!!!!!!!!!!!!!!!dungeon res id-{}, pos error !!!!!!!!!!!!!!!!!!!!!!!",cfg.id);
                    continue;
                }
                drd.posX = Float.parseFloat(posStr[0]);
                drd.posZ = Float.parseFloat(posStr[1]);
                drd.rDegree = Float.parseFloat(posStr[2]);
            }
            if(cfg.Routes.size() > 0) {
                for(String waypointStr : cfg.Routes){
                    DungeonAiWayPoint waypoint = new DungeonAiWayPoint(waypointStr);
                    // Waypoints are keyed by their index, so a repeated index keeps the last one.
                    drd.wayPoints.put(waypoint.index, waypoint);
                }

            }
            reses.add(drd);
            tmpId2Res.put(drd.id, drd);
        }
        // Both resource tables are assigned together, so they always come from the same pass.
        dungeon2Res = tmpDungeon2Res;
        id2Res = tmpId2Res;
    }

    @Override
    public ReloadResult reload() throws Exception {
        // Reports success whenever `init` returns; failures surface as the thrown exception.
        this.init();
        return new ReloadResult(true);
    }

    /**
     * Returns ids of every placement whose `dataType` equals `type` across all dungeons of the
     * map. The result is empty, never null, for an unknown map. Order follows `HashMap` iteration,
     * not config order.
     */
    public List<Integer> getResourcesByType(int mapId, int type){
        List<Integer> list = new ArrayList<>();
        List<DungeonData> dungeons = getDungeonsByMapId(mapId);
        if(dungeons == null){
            return list;
        }
        for(DungeonData d : dungeons){
            Map<Integer, List<DungeonResData>> resMap = getDungeonReses(d.dungeonId);
            if(resMap == null){
                continue;
            }
            for(List<DungeonResData> reses : resMap.values()){
                for(DungeonResData res : reses){
                    if(res.dataType == type)
                        list.add(res.id);
                }

            }

        }
        return list;
    }

    public DungeonRandomPos getBirthPosition(int mapId) {
        // Null when the map id has no config row.
        return map2BirthPos.get(mapId);
    }

    public DungeonResData getDungeonResData(int id) {
        return id2Res.get(id);
    }
}
