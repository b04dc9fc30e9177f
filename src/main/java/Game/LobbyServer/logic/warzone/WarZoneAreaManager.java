/*
 * Keeps the shared war-zone map state: each area chunk holds player homes, monsters, published
 * moves and per-cell stay counts, and each player has a position record with a home index, a
 * current index and a list of planned move legs. Positions are packed longs whose area part splits
 * into zone and area and whose cell part splits into x and y. A move is planned by createMove into
 * legs, one per area crossed through portals, and checkMove then fills each leg with A* waypoints
 * and timings. arrive, refreshPlayerMoveInfo, cancelMove and speedUpCallBack consume those legs by
 * elapsed time, charge fuel, and keep each chunk's move table and stay counts in step. Changes go
 * out to the players the Watcher lists for an area, and diamond or gold charges are requested
 * through the money manager, with moveCityCallback and speedUpCallBack doing the state changes
 * that follow a charge.
 */
package Game.LobbyServer.logic.warzone;

import Game.LobbyServer.logic.action.LobbyAddCostMoneyManager;
import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.AStar;
import Game.ServerCore.framework.utils.AStar.MapInfo;
import Game.ServerCore.framework.utils.AStar.Node;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.MathHelper;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.character.CharacterModel;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.data.map.PortalModel;
import Game.ServerCore.logic.data.map.WarZoneAreaModel;
import Game.ServerCore.logic.data.map.ZoneAreaMonsterGenerate;
import Game.ServerCore.logic.data.transport.TransportationMoveCostModel;
import Game.ServerCore.logic.module.MapAreaDataModule;
import Game.ServerCore.logic.module.MapModule;
import Game.ServerCore.logic.module.bean.AreaData;
import Game.ServerCore.logic.module.bean.BitUtil;
import Game.ServerCore.logic.module.bean.PortalBean;
import Game.ServerCore.logic.module.bean.PortalMoveBean;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PPlayer.PBAreaMonsterInfo;
import Game.ServerCore.logic.pb.PPlayer.PBAreaPortalInfo;
import Game.ServerCore.logic.pb.PPlayer.PBDungeonMonsterDeathInfo;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.pb.PServer.LB2LGCostOil;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.lobby.Gensmember;
import table.lobby.Gentes;
import table.lobby.Playerareainfo;
import table.lobby.Warzones;

import xbean.lobby.Gens;
import xbean.lobby.GensMember;
import xbean.lobby.PlayerMoveRoute;
import xbean.lobby.PlayerPortalMove;
import xbean.lobby.PlayerWarZoneAreaInfo;
import xbean.lobby.WarZone;
import xbean.lobby.WarZoneAreaChunk;
import xbean.lobby.WarZoneAreaHome;
import xbean.lobby.WarZoneAreaMoveInfo;
import xbean.lobby.WarZoneMonsterInfo;

import static Game.ServerCore.framework.utils.Misc.getIntHigh;
import static Game.ServerCore.framework.utils.Misc.getIntIndexByXY;
import static Game.ServerCore.framework.utils.Misc.getIntLow;
import static Game.ServerCore.framework.utils.Misc.getLongHigh;
import static Game.ServerCore.framework.utils.Misc.getLongLow;

/**
 * Stateless apart from the watcher; all map and player data lives in the Warzones and
 * Playerareainfo tables, so every method reads and writes those tables directly.
 */
public class WarZoneAreaManager {

    private static Logger logger = LoggerFactory.getLogger(WarZoneAreaManager.class);

    /**
     * Single shared instance, created eagerly at class load; callers reach it through getInstance.
     */
    private static WarZoneAreaManager instance = new WarZoneAreaManager();

    public static WarZoneAreaManager getInstance() { return instance; }

    /**
     * Tracks which players are viewing which zone/area; every broadcast here takes its recipient
     * set from it, and entering a dungeon or reviving removes the player from it.
     */
    private Watcher watcher = new Watcher();

    public Watcher getWatcher() { return watcher; }

    /**
     * The only zone that preLoadData creates; arrive, refreshPlayerMoveInfo, getPos,
     * getAreaPlayerNum and getPosPlayerNum use it directly instead of the zone packed in a
     * position.
     */
    public static final int ZONE_ID = 0;

    /**
     * Makes sure the zone record exists and that every configured area has a chunk; chunks that
     * already exist are left as they are, so homes and monsters persist, and monsters are seeded
     * only for a chunk created in this call.
     */
    public void preLoadData() {
        WarZone warZ = Warzones.get(ZONE_ID);
        if (warZ == null) {
            warZ = new WarZone();
            Warzones.add(ZONE_ID, warZ);
        }
        //初始化数据
        for (WarZoneAreaModel model : ConfigManager.getInstance().getConf(WarZoneAreaModel.class).values()) {
            // The chunk map is keyed by a short area id, so every lookup in this class casts the
            // area id to short first.
            WarZoneAreaChunk chunk = warZ.getWarZoneArea().get((short) model.id);
            if (chunk == null) {
                chunk = new WarZoneAreaChunk();
                warZ.getWarZoneArea().put((short) model.id, chunk);
                chunk.setAreaId(model.id);
                //初始化区域内的怪物刷新
                WarZoneMonsterManager.getInstance().refreshMonsterInAreaWhenCreated((short) ZONE_ID, (short) model.id, chunk);
            }
        }
    }

    /**
     * Returns the chosen cell (packed x/y) or -1; -1 comes both from missing area data and from a
     * failed random pick. On success it records the home in the chunk, creates the player's area
     * record with home and current index both at the new cell, and counts the player as staying
     * there. The stored player name is just the id as a string.
     */
    public int distributeHomePosition(long playerId, short zoneId, short areaId) {
        MapAreaDataModule module = ModelMisc.getModule("areadata");
        AreaData areaData = module.getAreaData(areaId);
        WarZone zone = Warzones.get((int) zoneId);
        WarZoneAreaChunk chooseArea = zone.getWarZoneArea().get(areaId);
        WarZoneAreaModel areaModel = ConfigManager.getInstance().getConf(WarZoneAreaModel.class).get((int) areaId);
        if (areaData == null) {
            return -1;
        }
        GameWorldMapModel curCfg = ConfigManager.getInstance().getConf(GameWorldMapModel.class).get(areaModel.mapbuildingId);
        if (curCfg == null) {
            logger.error("mapCfg is null, areaId:{}, mapId:{}", areaModel.id, areaModel.mapbuildingId);
        }
        // The occupancy map covers homes, monsters and portals, so the random pick avoids every
        // cell already in use in this area.
        Map<Integer, Integer> invalidPos2Unit = getAreaUnitMap(chooseArea);
        int pos = areaData.randomHomePos(areaId, invalidPos2Unit, curCfg.getUnit());
        if (pos == -1) {
            logger.error("随机家园位置错误,playerId:{},zoneId:{},areaId:{}", playerId, zoneId, areaId);
        } else {
            WarZoneAreaHome home = new WarZoneAreaHome();
            home.setPlayerId(playerId);
            home.setPlayerName(String.valueOf(playerId));
            home.setBuildingId(areaModel.mapbuildingId);
            chooseArea.getPlayerHome().put(pos, home);
            // Packs zone, area and cell into the single long used by homeIndex, currentIndex and
            // the move legs.
            long homeIndex = BitUtil.getIndex(zoneId, areaId, pos);

            PlayerWarZoneAreaInfo playerInfo = new PlayerWarZoneAreaInfo();
            playerInfo.setHomeIndex(homeIndex);
            playerInfo.setCurrentIndex(homeIndex);
            playerInfo.setMapBuildingId(areaModel.mapbuildingId);
            Playerareainfo.add(playerId, playerInfo);
            //家园位置一定会被占
            addRetainNum(chooseArea, pos);
        }
        return pos;
    }

    /**
     * Relocates the player's home to targetPos, which may be in another area. This method only
     * validates, plans the legs and stores the move info, then asks for the diamond charge; the
     * home record itself moves in moveCityCallback once the charge result arrives.
     */
    public void moveCity(long playerId, long targetPos) {
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        PlayerWarZoneAreaInfo playerPos = Playerareainfo.get(playerId);
        if (playerPos == null) {
            return;
        }
        //在移动中不允许迁城
        if (playerPos.getHomeIndex() != playerPos.getCurrentIndex()) {
            return;
        }

        // The home index splits into area part (zone in its high short, area in its low short) and
        // cell part; the old cell is needed later to compare with the current position.
        long srcIndex = playerPos.getHomeIndex();
        int areaInfo = getLongHigh(srcIndex);
        int oldPos = getLongLow(srcIndex);
        short srcZoneId = getIntHigh(areaInfo);
        short srcAreaId = getIntLow(areaInfo);
        WarZone zone = Warzones.get((int) srcZoneId);
        //拿到目标位置信息
        int targetAreaInfo = getLongHigh(targetPos);
        int targetXY = getLongLow(targetPos);
        short targetX = getIntHigh(targetXY);
        short targetY = getIntLow(targetXY);
        // Only the area of the target is read; the target chunk is looked up in the source zone.
        short targetAreaId = getIntLow(targetAreaInfo);
        if (!MapDataHelper.isValid(targetAreaId, targetX, targetY)) {
            return;
        }
        //必须是奇数
        if (!MapDataHelper.isOdd(targetX, targetY)) {
            PlayerMessageSend.sendNticeMessage(63, playerId);
            return;
        }
        //判断当前是否还在移动中
        if (playerPos.getMoveList().size() > 0) {
            // Leftover legs may already be finished by time; refreshing pops them and updates the
            // current index so the check below sees the real position.
            refreshPlayerMoveInfo(playerId, playerPos);
        }
        //再次判断是否到达
        int currIndex = getLongLow(playerPos.getCurrentIndex());
        // After the refresh the player must be on the old home cell with no legs left; otherwise
        // the relocation is dropped without a notice.
        if (currIndex != oldPos || playerPos.getMoveList().size() > 0) {
            return;
        }
        WarZoneAreaChunk targetChunk = zone.getWarZoneArea().get(targetAreaId);
        //目标位置是否已经有家园了
        if (targetChunk.getPlayerHome().containsKey(targetXY)) {
            PlayerMessageSend.sendNticeMessage(76, playerId);
            return;
        }
        //目标位置是否有其他不能穿越的建筑存在 (模拟)
        if (targetChunk.getMonsters().getMonsterPos().containsKey(targetXY)) {
            PlayerMessageSend.sendNticeMessage(63, playerId);
            return;
        }
        //设置player移动信息
        CharacterModel model = ConfigManager.getInstance().getConf(CharacterModel.class).get(player.getPlayerInfo().roleModelId);
        if (model == null) {
            return;
        }
        // Relocation always uses the character's walking speed; unlike startMove, no vehicle speed
        // or fuel is considered.
        float speed = (float) model.getMapMoveSpeed();
        WarZoneAreaMoveInfo moveInfo = new WarZoneAreaMoveInfo();
        moveInfo.setFromPos(srcIndex);
        moveInfo.setToPos(targetPos);
        moveInfo.setSpeed(speed);
        moveInfo.setStartTime(System.currentTimeMillis());
        // Type 2 marks a relocation: cancelMove and speedUp refuse it, arrive pushes a cell update
        // when it completes, and parseAreaMoveInfo leaves out the appearance block for it.
        moveInfo.setType(2);
        moveInfo.setHairStyle(player.getPlayerInfo().hairStyle);
        moveInfo.setPlayerName(player.getPlayerInfo().playerName);
        GensMember self = Gensmember.get(player.getPlayerId());
        if (self != null) {
            Gens gens = Gentes.get(self.getGensId());
            if (gens != null) {
                moveInfo.setGensName(gens.getGenName());
            }
        }
        if (srcAreaId != targetAreaId) {        //跨区域 要获取跨区域的移动路线
            MapModule module = ModelMisc.getModule("map");
            // portalMoveMap is indexed by source area and then target area; a missing source entry
            // would make the first get return null before the moveBean check.
            PortalMoveBean moveBean = module.portalMoveMap.get((int) srcAreaId).get((int) targetAreaId);
            if (moveBean == null) {
                logger.info("srcAreaId:{}, targetAreaId:{}", srcAreaId, targetAreaId);
                PlayerMessageSend.sendNticeMessage(116,playerId);
                return;
            }
            PortalBean portalBean = moveBean.checkPortalBean();
            // The first leg ends at the first portal and createMove appends the remaining legs;
            // the published move info is cut to that first leg, because observers only see the
            // part of the trip inside the current area.
            createMove(portalBean, playerPos, srcIndex, getPos(portalBean.getFid()), targetPos);
            moveInfo.setToPos(getPos(portalBean.getFid()));
        } else {                                //同区域
            createMove(null, playerPos, srcIndex, 0, targetPos);
        }
        //对所有路线进行检查计算
        if (!checkMove(playerPos, speed)) {
            playerPos.getMoveList().clear();
            PlayerMessageSend.sendNticeMessage(116, playerId);
            return;
        }
        playerPos.setMoveInfo(moveInfo);
        //扣费
        int diamond = Integer.parseInt(ModelMisc.getGlobalParamValue("move_city_cost_diamond").getValue());
        String args = Misc.formatArgs(targetPos);
        LobbyAddCostMoneyManager.costDiamond(playerId, LobbyAddCostMoneyManager.MoneyTaskEnum.MOVE_CITY_CODT_DIAMOND,diamond,args);
    }

    //扣费返回
    public void moveCityCallback(LbPlayerOnline player, long targetPos, boolean isSuccess) {
        long playerId = player.getPlayerId();
        PlayerWarZoneAreaInfo playerPos = Playerareainfo.get(playerId);
        if (playerPos == null) {
            return;
        }
        if (!isSuccess) {
            playerPos.getMoveList().clear();
            PlayerMessageSend.sendNticeMessage(100, playerId);
            return;
        }
        long srcIndex = playerPos.getHomeIndex();
        int areaInfo = getLongHigh(srcIndex);
        int oldPos = getLongLow(srcIndex);
        short srcZoneId = getIntHigh(areaInfo);
        short srcAreaId = getIntLow(areaInfo);
        WarZone zone = Warzones.get((int) srcZoneId);
        WarZoneAreaChunk srcChunk = zone.getWarZoneArea().get(srcAreaId);
        //拿到目标位置信息
        int targetAreaInfo = getLongHigh(targetPos);
        int targetXY = getLongLow(targetPos);
        short targetAreaId = getIntLow(targetAreaInfo);
        WarZoneAreaMoveInfo moveInfo = new WarZoneAreaMoveInfo();
        // A separate object goes into the chunk's move table, so the player's own move info and
        // the published entry are distinct instances.
        moveInfo.copyFrom(playerPos.getMoveInfo());
        addChunkMoveInfo(playerId, srcChunk, moveInfo, srcZoneId, srcAreaId);
        //修改坐标位置
        playerPos.setHomeIndex(targetPos);
        // The home record is removed under the old cell key and reinserted under the target cell
        // key in the target area's chunk, keeping the same building and owner.
        WarZoneAreaHome home = srcChunk.getPlayerHome().remove(oldPos);
        WarZoneAreaChunk targetChunk = zone.getWarZoneArea().get(targetAreaId);
        targetChunk.getPlayerHome().put(targetXY, home);
        WarZoneSendMessage.sendS2CMoveCityMsg(playerId, playerPos);
        // 家园移动可能会导致自己的家园区域信息中信息发生变化
        areaInfoChangeInfo((short) WarZoneAreaManager.ZONE_ID, srcAreaId, oldPos);

        // 更新原位置停驻计数
        delRetainNum(srcChunk, oldPos);
    }

    /**
     * Appends one leg per call and recurses once for each further portal hop. With a portal bean
     * the leg ends at endPos (the portal) and the next leg starts at the linked portal found
     * through areaPortalMap; without one the leg runs straight to toPos. Going from area A through
     * B to C gives three legs: start to portal in A, linked portal in B to portal in B, linked
     * portal in C to the target. Legs are added before recursing, so the list is in travel order.
     */
    void createMove(PortalBean portalBean, PlayerWarZoneAreaInfo playerPos, long startPos, long endPos, long toPos) {
        MapModule module = ModelMisc.getModule("map");
        PlayerPortalMove move = new PlayerPortalMove();
        playerPos.getMoveList().add(move);
        move.setStartPos(startPos);
        if (portalBean != null) {
            move.setEndPos(endPos);
            PortalModel portalModel = ConfigManager.getInstance().getConf(PortalModel.class).get(portalBean.getFid());
            PortalBean temp = portalBean.checkPortalBean();
            int relationId = module.areaPortalMap.get(portalModel.getRelativePortalID()).get(portalModel.getRelativePortalType());
            // Another hop is planned only while checkPortalBean returns a bean with a non-empty
            // map; otherwise the next leg is the final one to the target.
            if (temp != null && temp.getMap() != null && temp.getMap().size() > 0) {
                createMove(temp, playerPos, getPos(relationId), getPos(temp.getFid()), toPos);
            } else {
                createMove(null, playerPos, getPos(relationId), 0, toPos);
            }
        } else {
            move.setEndPos(toPos);
        }

    }

    /**
     * Builds a full position index from the portal's first two configured position values, always
     * in ZONE_ID and the portal's configured area.
     */
    long getPos(int portalId) {
        PortalModel portalModel = ConfigManager.getInstance().getConf(PortalModel.class).get(portalId);
        int portalX = portalModel.getPositions().get(0);
        int portalY = portalModel.getPositions().get(1);
        return Misc.getLongIndexByXY(getIntIndexByXY((short) ZONE_ID, (short) portalModel.getAreaId()), getIntIndexByXY((short) portalX, (short) portalY));
    }

    //随机区域地图内的怪物位置
    public List<Integer> distributeMonsterPosition(
            short zoneId,
            short areaId,
            WarZoneAreaChunk chooseChunk,
            List<ZoneAreaMonsterGenerate> list) {
        List<Integer> newMonsterPosList = new ArrayList<Integer>();
        MapAreaDataModule module = ModelMisc.getModule("areadata");
        AreaData areaData = module.getAreaData(areaId);
        // The start value cycles through 1 to 4 across all placements: starting at 3 it goes 3, 4,
        // 1, 2, 3, and it is handed to randomPosByRange for each attempt.
        int start = Misc.getRandomBetween(1, 4);
        for (ZoneAreaMonsterGenerate cfg : list) {
            GameWorldMapModel curCfg = ConfigManager.getInstance().getConf(GameWorldMapModel.class).get(cfg.getMapId());
            if (curCfg == null) {
                logger.error("monsterMap id {} not exist", cfg.getMapId());
                continue;
            }
            for (int i = 0; i < cfg.getMapNum(); ++i) {
                if (start > 4) {
                    start = 1;
                }
                // Both occupancy maps are rebuilt on each attempt so that a monster placed a
                // moment ago blocks later placements.
                Map<Integer, Integer> invalidPos2Unit = getAreaUnitMap(chooseChunk);
                Map<Integer, Integer> monsterPosUnit = getAreaMonsterUnitMap(chooseChunk);
                // The odd-size flag is true for odd units, e.g. unit 3 gives 3 % 2 = 1 and true,
                // unit 2 gives false; the range comes from the first two values of the rule's
                // range list.
                int pos = areaData.randomPosByRange(invalidPos2Unit, curCfg.getUnit(), curCfg.getUnit() % 2 > 0, cfg.getRange().get(0), cfg.getRange().get(1), start, monsterPosUnit);
                if (pos == -1) {
                    logger.error("随机怪物位置无解");
                } else {
                    WarZoneMonsterInfo monster = new WarZoneMonsterInfo();
                    monster.setMonsterMap(cfg.getMapId());
                    chooseChunk.getMonsters().getMonsterPos().put(pos, monster);
                    newMonsterPosList.add(pos);
                }
                start++;
            }
        }
        return newMonsterPosList;
    }

    //获取场景已占的格子
    public Map<Integer, Integer> getAreaUnitMap(WarZoneAreaChunk chooseChunk) {
        Map<Integer, Integer> pos2Unit = new HashMap<Integer, Integer>();
        TreeMap<Integer, GameWorldMapModel> cfgMap = ConfigManager.getInstance().getConf(GameWorldMapModel.class);
        //已占领的家园
        for (Entry<Integer, WarZoneAreaHome> entry : chooseChunk.getPlayerHome().entrySet()) {
            int pos = entry.getKey();
            GameWorldMapModel pModel = cfgMap.get(entry.getValue().getBuildingId());
            pos2Unit.put(pos, pModel.getUnit());
        }
        //已生成的部分怪物模型占用坐标
        for (Entry<Integer, WarZoneMonsterInfo> entry : chooseChunk.getMonsters().getMonsterPos().entrySet()) {
            int pos = entry.getKey();
            WarZoneMonsterInfo info = entry.getValue();
            GameWorldMapModel pModel = cfgMap.get(info.getMonsterMap());
            pos2Unit.put(pos, pModel.getUnit());

        }
        //传送门
        MapModule module = ModelMisc.getModule("map");
        if (module.portalMap.containsKey(chooseChunk.getAreaId())) {
            for (int pos : module.portalMap.get(chooseChunk.getAreaId()).keySet()) {
                pos2Unit.put(pos, 1);
            }
        }
        return pos2Unit;
    }

    //怪物占用位置
    public Map<Integer, Integer> getAreaMonsterUnitMap(WarZoneAreaChunk chooseChunk) {
        Map<Integer, Integer> pos2Unit = new HashMap<Integer, Integer>();
        TreeMap<Integer, GameWorldMapModel> cfgMap = ConfigManager.getInstance().getConf(GameWorldMapModel.class);
        //已生成的部分怪物模型占用坐标
        for (Entry<Integer, WarZoneMonsterInfo> entry : chooseChunk.getMonsters().getMonsterPos().entrySet()) {
            int pos = entry.getKey();
            WarZoneMonsterInfo info = entry.getValue();
            GameWorldMapModel pModel = cfgMap.get(info.getMonsterMap());
            pos2Unit.put(pos, pModel.getUnit());
        }
        return pos2Unit;
    }

    /**
     * Inclusive rectangle test around the centre with half sizes ExtendX and ExtendY, read from
     * global parameters on every call. Centre (20,30) with ExtendX 5 and ExtendY 4 accepts x
     * 15..25 and y 26..34. The bounds are computed in short arithmetic and cast back to short.
     */
    public boolean isContainXY(short centreX, short centreY, short targetX, short targetY) {
        short extendX = Short.parseShort(ModelMisc.getGlobalParamValue("ExtendX").getValue());
        short extendY = Short.parseShort(ModelMisc.getGlobalParamValue("ExtendY").getValue());
        short maxX = (short) (centreX + extendX);
        short maxY = (short) (centreY + extendY);
        short minX = (short) (centreX - extendX);
        short minY = (short) (centreY - extendY);
        if (targetX <= maxX && targetY <= maxY && targetX >= minX && targetY >= minY) {
            return true;
        }
        return false;
    }

    /**
     * Starts an ordinary walk (type 1) from the current position. Unlike moveCity, the move is
     * published to the area at once, the player is told to start, and the stay count at the origin
     * goes down right away. A player is treated as already moving when the current area's chunk
     * holds a move entry for them.
     */
    public void startMove(long playerId, long targetPos) {
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        PlayerWarZoneAreaInfo playerPos = Playerareainfo.get(playerId);
        if (playerPos == null) {
            return;
        }
        int areaInfo = getLongHigh(playerPos.getCurrentIndex());
        int currentXY = getLongLow(playerPos.getCurrentIndex());
        short srcAreaId = getIntLow(areaInfo);
        //拿到目标位置信息
        int targetAreaInfo = getLongHigh(targetPos);
        int targetPox = getLongLow(targetPos);
        short targetAreaId = getIntLow(targetAreaInfo);
        short targetX = getIntHigh(targetPox);
        short targetY = getIntLow(targetPox);
        if (!MapDataHelper.isValid(targetAreaId, targetX, targetY)) {
            PlayerMessageSend.sendNticeMessage(63, playerId);
            return;
        }
        //判断是否还在移动
        short zoneId = getIntHigh(areaInfo);
        WarZone warZone = Warzones.get((int) zoneId);
        WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(srcAreaId);
        boolean isMoving = chunk.getWarZoneAreaMoveInfo().containsKey(playerId);
        if (isMoving) {
            return;
        }
        CharacterModel model = ConfigManager.getInstance().getConf(CharacterModel.class).get(player.getPlayerInfo().roleModelId);
        if (model == null) {
            return;
        }
        float speed = (float) model.getMapMoveSpeed();
        //骑乘有油则应用骑乘车速度而非人物速度
        if (player.getPlayerInfo().curDriveBuildingId > 0) {
            // 骑乘路程耗油
            TransportationMoveCostModel carCostCfg = ConfigManager.getInstance().getConf(TransportationMoveCostModel.class).get(player.getPlayerInfo().curDriveBuildingId);
            if (carCostCfg != null) {
                AreaData areaData = ModelMisc.getAreaData(srcAreaId);
                int unit = areaData.getMeterPerUnit();
                double distance = MathHelper.getDistance(playerPos.getCurrentIndex(), targetPos, unit);
                int needOil = (int) Math.ceil(distance * carCostCfg.getGasCounsume());
                if (player.getPlayerInfo().curOil > needOil) {
                    speed = (float) carCostCfg.getMapMoveSpeed();
                }
            }
        }
        //设置player移动信息
        WarZoneAreaMoveInfo moveInfo = new WarZoneAreaMoveInfo();
        moveInfo.setFromPos(playerPos.getCurrentIndex());
        moveInfo.setToPos(targetPos);
        moveInfo.setSpeed(speed);
        moveInfo.setStartTime(System.currentTimeMillis());
        moveInfo.setType(1);
        moveInfo.setCurDrive(player.getPlayerInfo().curDriveBuildingId);
        moveInfo.setRoleId(player.getPlayerInfo().bodyColor);
        moveInfo.setHairStyle(player.getPlayerInfo().hairStyle);
        // Appearance fields are filled only for walks; they reach observers through the type-1
        // block in parseAreaMoveInfo.
        moveInfo.getEquipInfoMap().putAll(player.getPlayerInfo().equipInfoMap);
        moveInfo.setPlayerName(player.getPlayerInfo().playerName);
        GensMember self = Gensmember.get(player.getPlayerId());
        if (self != null) {
            Gens gens = Gentes.get(self.getGensId());
            if (gens != null) {
                moveInfo.setGensName(gens.getGenName());
            }
        }
        if (srcAreaId != targetAreaId) {        //跨区域 要获取跨区域的移动路线
            MapModule module = ModelMisc.getModule("map");
            PortalMoveBean moveBean = module.portalMoveMap.get((int) srcAreaId).get((int) targetAreaId);
            if (moveBean == null) {
                logger.info("srcAreaId:{}, targetAreaId:{}", srcAreaId, targetAreaId);
                // Unlike moveCity, a missing portal route here throws instead of notifying the
                // player.
                throw new RuntimeException("moveBean is null");
            }
            PortalBean portalBean = moveBean.checkPortalBean();
            createMove(portalBean, playerPos, playerPos.getCurrentIndex(), getPos(portalBean.getFid()), targetPos);
            moveInfo.setToPos(getPos(portalBean.getFid()));
        } else {                                //同区域
            createMove(null, playerPos, playerPos.getCurrentIndex(), 0, targetPos);
        }
        //对所有路线进行检查计算
        if (!checkMove(playerPos, speed)) {
            playerPos.getMoveList().clear();
            PlayerMessageSend.sendNticeMessage(116, playerId);
            return;
        }
        // The player's record and the chunk's table each get their own move info object; arrive
        // later advances the start time on the player's copy.
        WarZoneAreaMoveInfo playerMoveInfo = new WarZoneAreaMoveInfo();
        playerMoveInfo.copyFrom(moveInfo);
        playerPos.setMoveInfo(playerMoveInfo);
        addChunkMoveInfo(playerId, chunk, moveInfo, zoneId, srcAreaId);
        WarZoneSendMessage.sendS2CStartMoveMsg(playerId, playerPos);
        // 更新原位置停驻计数
        delRetainNum(chunk, currentXY);
    }

    //检查移动路线生成所有路点及时间
    boolean checkMove(PlayerWarZoneAreaInfo playerPos, float speed) {
        long startTime = System.currentTimeMillis();
        if (playerPos.getMoveList().size() < 1) {
            return false;
        }

        boolean isSuccess = true;
        for (PlayerPortalMove move : playerPos.getMoveList()) {
            int moveTime = 0;
            int srcAreaInfo = getLongHigh(move.getStartPos());
            short srcAreaId = getIntLow(srcAreaInfo);
            int srcPos = getLongLow(move.getStartPos());
            int srcX = getIntHigh(srcPos);
            int srcY = getIntLow(srcPos);
            int targetAreaInfo = getLongHigh(move.getEndPos());
            short targetAreaId = getIntLow(targetAreaInfo);
            int targetPos = getLongLow(move.getEndPos());
            int targetX = getIntHigh(targetPos);
            int targetY = getIntLow(targetPos);
            //区域不一致，寻路跳过
            //起始点相同,不需要寻路
            if (srcAreaId != targetAreaId || srcPos == targetPos) {
                continue;
            }
            //寻路转换为0 到x 0 到y坐标系
            srcX = (srcX - 1) / 2;
            srcY = (srcY - 1) / 2;
            targetX = (targetX - 1) / 2;
            targetY = (targetY - 1) / 2;
            AreaData areaData = ModelMisc.getAreaData(srcAreaId);
            int[][] maps = areaData.getMaps();
            //寻路
            MapInfo mapInfo = new MapInfo(maps, maps[0].length, maps.length, new Node(srcX, srcY), new Node(targetX, targetY));
            List<Integer> listPos = new AStar().search(mapInfo);
            // The result includes the start node, so a path needs at least two nodes to contain
            // any step.
            if (listPos == null || listPos.size() < 2) {
                isSuccess = false;
                break;
            }
            //标准米距离
            int unit = areaData.getMeterPerUnit();
            //把移动路线填充
            for (int i = 0; i < listPos.size() - 1; i++) {
                //在程序里为0到x 0到y， 需要转换为1到x，1到y 走el地图坐标系 乘二加一
                int pos = listPos.get(i);
                // Each step converts both nodes back to map coordinates, so cells 3 and 4 become x
                // 7 and 9 and the distance is measured in map units scaled by the area's meters
                // per unit.
                int x1 = getIntHigh(pos) * 2 + 1;
                int y1 = getIntLow(pos) * 2 + 1;
                pos = listPos.get(i + 1);
                int x2 = getIntHigh(pos) * 2 + 1;
                int y2 = getIntLow(pos) * 2 + 1;
                double distance = MathHelper.getDistance(x1, y1, x2, y2, unit);
                //xy 转化为地图转标系
                PlayerMoveRoute route = new PlayerMoveRoute();
                route.setPos(getIntIndexByXY((short) x2, (short) y2));
                // Step time is distance over speed truncated to whole units; with distance 9.5 and
                // speed 2 the step takes 4, and a step shorter than the speed takes 0. Other
                // methods multiply these values by 1000 to compare with milliseconds.
                route.setMoveTime((int) (distance / speed));
                moveTime += route.getMoveTime();
                //赋值
                move.getMoveRouteList().add(route);
            }
            //移动一次所需时间
            move.setMoveNeedTime(moveTime);
        }
        //移动路线不正确时，抛弃所有路线
        if (!isSuccess) {
            playerPos.getMoveList().clear();
        }
        // Reports how many milliseconds the pathfinding took through MConsole.error.
        MConsole.error("寻找路点，耗时：%s", System.currentTimeMillis() - startTime);
        return isSuccess;
    }

    //校验到达
    public void arrive(long playerId, long pos) {
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        PlayerWarZoneAreaInfo playerPos = Playerareainfo.get(playerId);
        if (playerPos == null) {
            return;
        }
        if (playerPos.getMoveList().size() < 1) {
            return;
        }
        PlayerPortalMove move = playerPos.getMoveList().get(0);
        if (move.getEndPos() != pos) {
            refreshPlayerMoveInfo(playerId, playerPos);
            return;
        }
        int areaInfo = getLongHigh(move.getStartPos());
        short areaId = getIntLow(areaInfo);
        WarZone warZone = Warzones.get(ZONE_ID);
        // The start time is compared with the first leg only, which works because each finished
        // leg pushes the start time forward by its own duration.
        if (System.currentTimeMillis() - playerPos.getMoveInfo().getStartTime() + 2 * 1000 > move.getMoveNeedTime() * 1000) {
            WarZoneAreaChunk area = warZone.getWarZoneArea().get(areaId);
            //区域移动信息去除player行走信息
            area.getWarZoneAreaMoveInfo().remove(playerId);
            //去除已移动的节点
            playerPos.getMoveList().remove(0);
            if (playerPos.getMoveInfo().getCurDrive() > 0) {
                costOil(playerId, areaId, move.getStartPos(), move.getEndPos());
            }
            //还有剩余路线则需要继续移动
            if (playerPos.getMoveList().size() > 0) {
                //修改起始时间为下次开始时间
                playerPos.getMoveInfo().setStartTime(playerPos.getMoveInfo().getStartTime() + move.getMoveNeedTime() * 1000);
                long nextStartPos = playerPos.getMoveList().get(0).getStartPos();
                // The current index jumps to the next leg's start, which is the linked portal in
                // the next area, and the new leg is published to that area's watchers.
                playerPos.setCurrentIndex(nextStartPos);
                WarZoneAreaMoveInfo moveInfo = new WarZoneAreaMoveInfo();
                moveInfo.copyFrom(playerPos.getMoveInfo());
                moveInfo.setFromPos(nextStartPos);
                moveInfo.setToPos(playerPos.getMoveList().get(0).getEndPos());
                areaInfo = getLongHigh(moveInfo.getFromPos());
                areaId = getIntLow(areaInfo);
                WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
                addChunkMoveInfo(playerId, chunk, moveInfo, (short) ZONE_ID, areaId);
                //通知客户端 可以开始下一阶段的移动
                SendMessage.sendLobbyToSession(playerId, 100580, PPlayer.S2CAreaArrive.newBuilder().setNewPos(-1L));
                return;
            }
            //更新player位置
            playerPos.setCurrentIndex(pos);
            // A relocation completing at its target pushes that cell so watchers see the home that
            // moveCityCallback put there.
            if (playerPos.getMoveInfo().getType() == 2) {
                int targetInfo = getLongHigh(playerPos.getMoveInfo().getToPos());
                int targetPos = getLongLow(playerPos.getMoveInfo().getToPos());
                short targetAreaId = getIntLow(targetInfo);
                areaInfoChangeInfo((short) ZONE_ID, targetAreaId, targetPos);
            }
            //完成所有移动通知客户端
            SendMessage.sendLobbyToSession(playerId, 100580, PPlayer.S2CAreaArrive.newBuilder().setNewPos(pos));
            // 刷新当前位置停驻人数
            int targetPos = getLongLow(pos);
            // The stay count is raised in the chunk of the final leg's start area, which is also
            // its end area because legs only cross areas at their boundaries.
            addRetainNum(area, targetPos);
        }
    }

    /**
     * Stores the move in the chunk's table, replacing any earlier entry for this player, and sends
     * it to every watcher of the area except the mover.
     */
    void addChunkMoveInfo(
            long playerId,
            WarZoneAreaChunk chunk,
            WarZoneAreaMoveInfo moveInfo,
            short zoneId,
            short areaId) {
        //添加区域移动信息
        chunk.getWarZoneAreaMoveInfo().put(playerId, moveInfo);
        PPlayer.S2CCurScreenMoves.Builder builderMove = PPlayer.S2CCurScreenMoves.newBuilder();
        builderMove.addMoves(parseAreaMoveInfo(playerId, moveInfo));
        //区域广播不用广播给自身
        Set<Long> playerIds = getWatcher().getPlayerIds(zoneId, areaId);
        playerIds.remove(playerId);
        SendMessage.sendLobbyToSessions(playerIds, 100555, builderMove, null);
    }

    //同步当前player信息
    public void refreshPlayerMoveInfo(long playerId, PlayerWarZoneAreaInfo playerPos) {
        if (playerPos.getMoveList().size() <= 0) {
            return;
        }
        // The legs are copied and the original list cleared so the copy can be trimmed with its
        // iterator and the remainder put back in order.
        List<PlayerPortalMove> list = new ArrayList<PlayerPortalMove>();
        list.addAll(playerPos.getMoveList());
        playerPos.getMoveList().clear();
        Iterator<PlayerPortalMove> iterator = list.iterator();
        while (iterator.hasNext()) {
            PlayerPortalMove move = iterator.next();
            if (System.currentTimeMillis() - playerPos.getMoveInfo().getStartTime() >= move.getMoveNeedTime() * 1000) {
                iterator.remove();
                playerPos.getMoveInfo().setStartTime(playerPos.getMoveInfo().getStartTime() + move.getMoveNeedTime() * 1000);
                if (playerPos.getMoveInfo().getCurDrive() > 0) {
                    int areaInfo = getLongHigh(move.getStartPos());
                    short areaId = getIntLow(areaInfo);
                    costOil(playerId, areaId, move.getStartPos(), move.getEndPos());
                }
                playerPos.setCurrentIndex(move.getEndPos());
            } else {
                break;
            }
        }
        playerPos.getMoveList().addAll(list);
        // With legs left, the player is placed at the next leg's start and that leg is published;
        // with none left, the player is standing still and the final cell's stay count goes up.
        if (playerPos.getMoveList().size() > 0) {
            long nextStartPos = playerPos.getMoveList().get(0).getStartPos();
            playerPos.setCurrentIndex(playerPos.getMoveList().get(0).getStartPos());
            WarZoneAreaMoveInfo moveInfo = new WarZoneAreaMoveInfo();
            moveInfo.copyFrom(playerPos.getMoveInfo());
            moveInfo.setFromPos(nextStartPos);
            moveInfo.setToPos(playerPos.getMoveList().get(0).getEndPos());
            int areaInfo = getLongHigh(moveInfo.getFromPos());
            short areaId = getIntLow(areaInfo);
            WarZone warZone = Warzones.get(ZONE_ID);
            WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
            addChunkMoveInfo(playerId, chunk, moveInfo, (short) ZONE_ID, areaId);
        } else {
            // 刷新当前位置停驻人数
            int areaInfo = getLongHigh(playerPos.getCurrentIndex());
            int currentXY = getLongLow(playerPos.getCurrentIndex());
            short areaId = getIntLow(areaInfo);
            short zoneId = getIntHigh(areaInfo);
            WarZone warZone = Warzones.get((int) zoneId);
            WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
            addRetainNum(chunk, currentXY);
        }
    }

    //取消移动
    public void cancelMove(long playerId, long cuPos) {
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        PlayerWarZoneAreaInfo playerPos = Playerareainfo.get(playerId);
        if (playerPos == null) {
            return;
        }
        if (playerPos.getMoveList().size() < 1) {
            return;
        }
        int areaInfo = getLongHigh(playerPos.getCurrentIndex());
        short zoneId = getIntHigh(areaInfo);
        short areaId = getIntLow(areaInfo);
        WarZone warZone = Warzones.get((int) zoneId);
        WarZoneAreaChunk area = warZone.getWarZoneArea().get(areaId);
        WarZoneAreaMoveInfo moveInfo = area.getWarZoneAreaMoveInfo().get(playerId);
        if (moveInfo == null) {
            return;
        }
        //迁城移动信息不得取消
        if (moveInfo.getType() == 2) {
            return;
        }
        int pos = getLongLow(cuPos);
        if (!MapDataHelper.isValid(areaId, getIntHigh(pos), getIntLow(pos))) {
            PlayerMessageSend.sendNticeMessage(63,playerId);
            return;
        }
        //停止位置必须在当前路线上且已经走到
        if (getLongHigh(cuPos) != areaInfo
                || !isReachedOnRoute(playerPos.getMoveList().get(0), pos, moveInfo.getStartTime())) {
            PlayerMessageSend.sendNticeMessage(63,playerId);
            return;
        }
        //停车扣油
        if (moveInfo.getCurDrive() > 0) {
            costOil(playerId, areaId, moveInfo.getFromPos(), cuPos);
        }
        area.getWarZoneAreaMoveInfo().remove(playerId);
        Set<Long> playerIds = getWatcher().getPlayerIds(zoneId, areaId);
        SendMessage.sendLobbyToSessions(playerIds, 100583, PPlayer.S2CRemoveMove.newBuilder().setPlayerId(playerId), null);
        playerPos.setCurrentIndex(cuPos);
        playerPos.getMoveList().clear();
        SendMessage.sendLobbyToSession(playerId, 100599, PPlayer.S2CCancelMove.newBuilder().setNewPos(cuPos));

        // 停在当前位置时 更新当前位置停驻计数
        addRetainNum(area, pos);
    }

    //判断路线上的某个位置按已用时间是否已经到达
    private boolean isReachedOnRoute(PlayerPortalMove move, int pos, long startTime) {
        long passed = System.currentTimeMillis() - startTime + 2 * 1000;
        if (getLongLow(move.getStartPos()) == pos) {
            return true;
        }
        long needTime = 0;
        for (PlayerMoveRoute route : move.getMoveRouteList()) {
            needTime += route.getMoveTime();
            if (needTime * 1000 > passed) {
                return false;
            }
            if (route.getPos() == pos) {
                return true;
            }
        }
        return false;
    }

    //区域内移动油量处理
    void costOil(long playerId, short areaId, long startPos, long endPos) {
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        AreaData areaData = ModelMisc.getAreaData(areaId);
        int unit = areaData.getMeterPerUnit();
        double distance = MathHelper.getDistance(startPos, endPos, unit);
        if (distance > 0) {
            TransportationMoveCostModel carCostCfg = ConfigManager.getInstance().getConf(TransportationMoveCostModel.class).get(player.getPlayerInfo().curDriveBuildingId);
            if (carCostCfg != null) {
                int needOil = (int) Math.ceil(distance * carCostCfg.getGasCounsume());
                player.getPlayerInfo().curOil = Math.max(0, player.getPlayerInfo().curOil - needOil);
                //更新logic油量
                SendMessage.sendLobbyToLogic(playerId, 252, LB2LGCostOil.newBuilder().setCostOil(needOil).build().toByteArray());
            }
        }
    }

    //发送当前正在移动的信息
    public void sendMovingInfo(long playerId, short zoneId, short areaId) {
        PlayerWarZoneAreaInfo playerPos = Playerareainfo.get(playerId);
        if (playerPos == null) {
            return;
        }
        WarZone warZone = Warzones.get((int) zoneId);
        if (warZone == null) {
            logger.error("zoneId : {} not exists ....", zoneId);
            return;
        }
        WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
        if (chunk == null) {
            logger.error("areaId : {} not exists ....", areaId);
            return;
        }
        PPlayer.S2CCurScreenMoves.Builder builderMove = PPlayer.S2CCurScreenMoves.newBuilder();
        Set<Entry<Long, WarZoneAreaMoveInfo>> set = chunk.getWarZoneAreaMoveInfo().entrySet();
        Iterator<Entry<Long, WarZoneAreaMoveInfo>> iterator = set.iterator();
        AreaData areaData = ModelMisc.getAreaData(areaId);
        int unit = areaData.getMeterPerUnit();
        long nowTime = System.currentTimeMillis();
        while (iterator.hasNext()) {
            Entry<Long, WarZoneAreaMoveInfo> entry = iterator.next();
            double distance = MathHelper.getDistance(entry.getValue().getFromPos(), entry.getValue().getToPos(), unit);
            double totalSecond = distance / entry.getValue().getSpeed();
            long cost = nowTime - entry.getValue().getStartTime() + 2000;
            // The estimate uses straight-line distance, not the A* route, and covers only the one
            // published leg.
            if (cost > (long) (totalSecond * 1000)) {
                iterator.remove();
                continue;
            }
            //player自己不用广播
            if (entry.getKey() == playerId) {
                continue;
            }
            builderMove.addMoves(parseAreaMoveInfo(entry.getKey(), entry.getValue()));
        }
        SendMessage.sendLobbyToSession(playerId, 100555, builderMove);
    }

    /**
     * Prices finishing the trip now: remaining seconds are the sum of all leg durations minus
     * whole elapsed seconds, and the cost is remaining minutes rounded up times
     * FastArrivalNeedGod. 150 s left with a ratio of 5 gives ceil(2.5) = 3 and a cost of 15.
     * Nothing is charged for a relocation or a trip already due.
     */
    public void speedUp(long playerId) {
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        PlayerWarZoneAreaInfo playerPos = Playerareainfo.get(playerId);
        if (playerPos == null) {
            return;
        }
        if (playerPos.getMoveList().size() < 1) {
            return;
        }
        //迁城移动信息不可加速
        if (playerPos.getMoveInfo().getType() == 2) {
            return;
        }
        int needTime = 0;
        for (PlayerPortalMove move : playerPos.getMoveList()) {
            needTime += move.getMoveNeedTime();
        }
        // The cast applies to the millisecond difference before dividing, so elapsed seconds are
        // truncated.
        int passedSecond = (int) (System.currentTimeMillis() - playerPos.getMoveInfo().getStartTime()) / 1000;
        if (passedSecond >= needTime) {
            return;
        }
        int ratio = Integer.valueOf(ModelMisc.getGlobalParamValue("FastArrivalNeedGod").getValue());
        int cost = (int) (Math.ceil((needTime - passedSecond) / 60.0) * ratio);
        LobbyAddCostMoneyManager.costGold(playerId, LobbyAddCostMoneyManager.MoneyTaskEnum.MAP_SPEED_UP,cost,null);
    }

    /**
     * Completes the whole trip at once: the published entry in the first leg's area is removed and
     * its removal broadcast only if present, the player jumps to the last leg's end, the stay
     * count there rises, and all legs are cleared. No oil is charged on this path.
     */
    public void speedUpCallBack(long playerId) {
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        PlayerWarZoneAreaInfo playerPos = Playerareainfo.get(playerId);
        if (playerPos == null) {
            return;
        }
        if (playerPos.getMoveList().size() < 1) {
            return;
        }
        PlayerPortalMove move = playerPos.getMoveList().get(0);
        int areaInfo = getLongHigh(move.getStartPos());
        short zoneId = getIntHigh(areaInfo);
        short areaId = getIntLow(areaInfo);
        WarZone warZone = Warzones.get((int) zoneId);
        WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
        WarZoneAreaMoveInfo moveInfo = chunk.getWarZoneAreaMoveInfo().remove(playerId);
        if (moveInfo != null) {
            Set<Long> playerIds = getWatcher().getPlayerIds(zoneId, areaId);
            SendMessage.sendLobbyToSessions(playerIds, 100583, PPlayer.S2CRemoveMove.newBuilder().setPlayerId(playerId), null);
        }
        playerPos.setCurrentIndex(playerPos.getMoveList().get(playerPos.getMoveList().size() - 1).getEndPos());
        // The end area may differ from the start area for a cross-area trip, so the stay count is
        // raised in the chunk of the end position.
        WarZoneAreaChunk endChunk = warZone.getWarZoneArea().get(getIntLow(getLongHigh(playerPos.getCurrentIndex())));
        addRetainNum(endChunk, getLongLow(playerPos.getCurrentIndex()));
        playerPos.getMoveList().clear();
        SendMessage.sendLobbyToSession(playerId, 100558, PPlayer.S2CAreaSpeedUp.newBuilder().setTargetPos(playerPos.getCurrentIndex()));

    }

    // 通过地图位置进入大世界战斗
    public void enterDungeonByPos(long playerId, long enterPos) {
        int enterXy = getLongLow(enterPos);
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        PlayerWarZoneAreaInfo playerPos = Playerareainfo.get(playerId);
        if (playerPos == null) {
            return;
        }

        int areaInfo = getLongHigh(playerPos.getCurrentIndex());
        int pos = getLongLow(playerPos.getCurrentIndex());
        short zoneId = getIntHigh(areaInfo);
        short areaId = getIntLow(areaInfo);
        short curX = getIntHigh(pos);
        short curY = getIntLow(pos);
        WarZone warZone = Warzones.get((int) zoneId);
        WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
        WarZoneAreaMoveInfo moveInfo = chunk.getWarZoneAreaMoveInfo().get(playerId);
        short destX = -1;
        short destY = -1;

        if (moveInfo != null) {
            return;
        }
        destX = curX;
        destY = curY;
        int curPos = getIntIndexByXY(destX, destY);

        if (destX == -1 || destY == -1 || curPos != enterXy) {
            return;
        }
        WarZoneAreaHome home;
        Integer mapId = null;
        PServer.LB2LGEnterAreaDungeon.Builder builder = PServer.LB2LGEnterAreaDungeon.newBuilder();
        home = chunk.getPlayerHome().get(curPos);
        if (home != null) {
            mapId = home.getBuildingId();
        } else {
            WarZoneMonsterInfo monsterInfo = chunk.getMonsters().getMonsterPos().get(curPos);
            if (monsterInfo != null) {
                mapId = monsterInfo.getMonsterMap();
            }
        }
        if (mapId != null && mapId > 0) {
            long positionIndex = Misc.getLongIndexByXY(areaInfo, curPos);
            // Saved dungeon state from the proxy is attached only when one exists; without it only
            // the position and map id are sent.
            MapDungeonProxy proxy = new MapDungeonProxy(positionIndex, mapId);
            if (null != proxy.getDungeon()) {
                builder.setDungeon(proxy.createPBDungeon());
            }
            builder.setPositionIndex(positionIndex);
            builder.setMapId(mapId);
            SendMessage.sendLobbyToLogic(playerId, 250, builder);
            WarZoneAreaManager.getInstance().getWatcher().unwatch(player.getPlayerId());
        }
    }

    /**
     * Converts a published move into its wire form. The guild name is set only when present, since
     * protobuf-java setters reject null, and the vehicle, body colour and equipment block is added
     * only for type-1 walks.
     */
    public PPlayer.AreaMoveInfo parseAreaMoveInfo(long playerId, WarZoneAreaMoveInfo moveInfo) {
        PPlayer.AreaMoveInfo.Builder builder = PPlayer.AreaMoveInfo.newBuilder();
        builder.setPlayerId(playerId);
        builder.setCurrentXy(moveInfo.getFromPos());
        builder.setTargetXy(moveInfo.getToPos());
        builder.setSpeed(moveInfo.getSpeed());
        builder.setStartTime(moveInfo.getStartTime());
        builder.setType(moveInfo.getType());
        builder.setHairStyle(moveInfo.getHairStyle());
        builder.setPlayerName(moveInfo.getPlayerName());
        if (moveInfo.getGensName() != null) {
            builder.setGensName(moveInfo.getGensName());
        }
        if (moveInfo.getType() == 1) {
            PPlayer.PBPlayerMoveInfo.Builder pBuilder = PPlayer.PBPlayerMoveInfo.newBuilder();
            pBuilder.setCurDrive(moveInfo.getCurDrive());
            pBuilder.setModelId(moveInfo.getRoleId());
            pBuilder.addAllEquipInfos(WarZoneSendMessage.showPBLBPlayerEquipInfo(moveInfo));
            builder.setPlayerMoveInfo(pBuilder);
        }
        return builder.build();
    }

    /**
     * Updates the vehicle recorded on the player's published move entry in the current area, which
     * later broadcasts of that entry carry; nothing changes when the player has no entry there.
     */
    public void onPlayerChangeDrive(long playerId, int driveBuildingId) {
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        PlayerWarZoneAreaInfo playerPos = Playerareainfo.get(playerId);
        if (playerPos == null) {
            return;
        }

        int areaInfo = getLongHigh(playerPos.getCurrentIndex());
        short zoneId = getIntHigh(areaInfo);
        short areaId = getIntLow(areaInfo);
        WarZone warZone = Warzones.get((int) zoneId);
        WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
        WarZoneAreaMoveInfo moveInfo = chunk.getWarZoneAreaMoveInfo().get(playerId);
        if (moveInfo != null) {
            moveInfo.setCurDrive(driveBuildingId);
        }
    }

    /**
     * Reports how many homes the area holds against the area's configured maximum; missing config
     * or chunk sends nothing.
     */
    public void getAreaPlayerNum(long playerId, int areaId) {
        WarZoneAreaModel model = ConfigManager.getInstance().getConf(WarZoneAreaModel.class).get(areaId);
        if (model == null) {
            return;
        }
        WarZone srcWarZone = Warzones.get(WarZoneAreaManager.ZONE_ID);
        WarZoneAreaChunk chunk = srcWarZone.getWarZoneArea().get((short) areaId);
        if (chunk == null) {
            return;
        }
        int playerNum = chunk.getPlayerHome().size();

        PlayerMessageSend.sendGetAreaPlayerNumMsg(playerId, playerNum, model.maxCount);
    }

    //大地图区域格子变化推送
    public void areaInfoChangeInfo(short zoneId, short areaId, int... posArrays) {
        Set<Long> playerIds = getWatcher().getPlayerIds(zoneId, areaId);
        if (playerIds.size() <= 0) {
            return;
        }
        if (posArrays != null && posArrays.length > 0) {
            WarZone warZone = Warzones.get((int) zoneId);
            WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
            TreeMap<Integer, GameWorldMapModel> mapCfg = ConfigManager.getInstance().getConf(GameWorldMapModel.class);
            PPlayer.S2CAreaInfoChangeInfo.Builder builder = PPlayer.S2CAreaInfoChangeInfo.newBuilder();
            for (int pos : posArrays) {
                PPlayer.PBAreaInfoChangeInfo.Builder pBuilder = PPlayer.PBAreaInfoChangeInfo.newBuilder();
                // posIndex is rebuilt from zone, area and cell so clients get the same packed form
                // used elsewhere.
                long posIndex = BitUtil.getIndex(zoneId, areaId, pos);
                if (chunk.getPlayerHome().containsKey(pos)) {
                    WarZoneAreaHome home = chunk.getPlayerHome().get(pos);
                    pBuilder.setBuildings(createPBAreaBuildingInfo(posIndex, home.getBuildingId(), mapCfg.get(home.getBuildingId()).getUnit(), home.getPlayerId(), home.getPlayerName()));
                } else if (chunk.getMonsters().getMonsterPos().containsKey(pos)) {
                    WarZoneMonsterInfo monsterInfo = chunk.getMonsters().getMonsterPos().get(pos);
                    pBuilder.setMonsters(createPBAreaMonsterInfo(posIndex, monsterInfo));
                }
                pBuilder.setPosIndex(posIndex);
                builder.addChangeInfos(pBuilder);
            }
            SendMessage.sendLobbyToSessions(playerIds, 100553, builder, null);
        }
    }

    /**
     * Puts the player back at home and, when online with a home record there, sends them into
     * their home building's map and stops them watching the area. The current index is reset even
     * when the player is offline; the leg list is left as it is.
     */
    public void playerRevive(long playerId) {
        PlayerWarZoneAreaInfo playerPos = Playerareainfo.get(playerId);
        if (playerPos == null) {
            return;
        }
        // 先修改位置信息
        long index = playerPos.getHomeIndex();
        playerPos.setCurrentIndex(index);
        int areaInfo = getLongHigh(index);
        int pos = getLongLow(index);
        short zoneId = getIntHigh(areaInfo);
        short areaId = getIntLow(areaInfo);
        WarZone warZone = Warzones.get((int) zoneId);
        WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);

        LbPlayerOnline onlinePlayer = LbOnlines.getInstance().find(playerId);
        if (onlinePlayer != null) {
            WarZoneAreaHome home = chunk.getPlayerHome().get(pos);
            if (home != null) {
                PServer.LB2LGEnterAreaDungeon.Builder builder = PServer.LB2LGEnterAreaDungeon.newBuilder();
                builder.setMapId(home.getBuildingId());
                builder.setPositionIndex(index);
                SendMessage.sendLobbyToLogic(playerId, 250, builder);
                WarZoneAreaManager.getInstance().getWatcher().unwatch(playerId);
            }
        }
    }

    /**
     * Lists homes for a view centred on (centreX, centreY): the player's own home is always
     * included, others only inside the isContainXY rectangle. Returns an empty list when the
     * player, zone or chunk is missing.
     */
    public List<PPlayer.PBAreaBuildingInfo> getAreaBuildings(long playerId, short zoneId, short areaId, short centreX, short centreY) {
        List<PPlayer.PBAreaBuildingInfo> list = new ArrayList<>();
        PlayerWarZoneAreaInfo playerInfo = Playerareainfo.get(playerId);
        if (playerInfo == null) {
            return list;
        }
        WarZone warZone = Warzones.get((int) zoneId);
        if (warZone == null) {
            return list;
        }
        WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
        if (chunk == null) {
            return list;
        }
        MapAreaDataModule areaModule = ModelMisc.getModule("areadata");
        AreaData ad = areaModule.getAreaData(areaId);
        // An invalid centre falls back to the middle of the area, e.g. width 200 and length 120
        // give (100, 60).
        if (!MapDataHelper.isValid(areaId, centreX, centreY)) {
            centreX = (short) (ad.getWidth() / 2);
            centreY = (short) (ad.getLength() / 2);
        }
        TreeMap<Integer, GameWorldMapModel> mapCfg = ConfigManager.getInstance().getConf(GameWorldMapModel.class);
        for (Entry<Integer, WarZoneAreaHome> entry : chunk.getPlayerHome().entrySet()) {
            WarZoneAreaHome home = entry.getValue();
            //玩家自己始终显示
            if (home.getPlayerId() == playerId) {
                list.add(createPBAreaBuildingInfo(BitUtil.getIndex(zoneId, areaId, entry.getKey()), home.getBuildingId(), mapCfg.get(home.getBuildingId()).getUnit(), home.getPlayerId(), home.getPlayerName()).build());
            } else if (isContainXY(centreX, centreY, getIntHigh(entry.getKey()), getIntLow(entry.getKey()))) {
                list.add(createPBAreaBuildingInfo(BitUtil.getIndex(zoneId, areaId, entry.getKey()), home.getBuildingId(), mapCfg.get(home.getBuildingId()).getUnit(), home.getPlayerId(), home.getPlayerName()).build());
            }
        }
        return list;
    }

    // 获取当前位置停驻人数
    public void getPosPlayerNum(long playerId, long pos) {
        int areaInfo = getLongHigh(pos);
        int currentXY = getLongLow(pos);

        short areaId = getIntLow(areaInfo);
        WarZone warZone = Warzones.get(WarZoneAreaManager.ZONE_ID);
        WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
        if (chunk == null) {
            return;
        }
        Integer num = chunk.getRetainPlayerNumMap().get(currentXY);
        if (null == num) {
            num = 0;
        }

        SendMessage.sendLobbyToSession(playerId, 100706,
                PPlayer.S2CGetPosPlayerNum.newBuilder().setNum(num));
    }

    // 某个位置停驻计数减一（不低于0）
    void delRetainNum(WarZoneAreaChunk chunk, int pos) {
        Integer num = chunk.getRetainPlayerNumMap().get(pos);
        if (null != num && num > 0) {
            chunk.getRetainPlayerNumMap().put(pos, num - 1);
        }
    }

    // 某个位置停驻计数加一
    void addRetainNum(WarZoneAreaChunk chunk, int pos) {
        Integer num = chunk.getRetainPlayerNumMap().get(pos);
        if (num == null) {
            num = 0;
        }
        chunk.getRetainPlayerNumMap().put(pos, num + 1);
    }

    /**
     * Lists monsters in the view rectangle with their packed position index and their death and
     * box data.
     */
    public List<PBAreaMonsterInfo> getAreaMonsters(short zoneId, short areaId, short centerX, short centerY) {
        List<PBAreaMonsterInfo> list = new ArrayList();
        WarZone warZone = Warzones.get((int) zoneId);
        if (warZone == null) {
            logger.error("zoneId : {} not exists ....", zoneId);
            return list;
        }
        WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
        if (chunk == null) {
            logger.error("areaId : {} not exists ....", areaId);
            return list;
        }
        Set<Entry<Integer, WarZoneMonsterInfo>> set = chunk.getMonsters().getMonsterPos().entrySet();
        Iterator<Entry<Integer, WarZoneMonsterInfo>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Entry<Integer, WarZoneMonsterInfo> entry = iterator.next();
            int pos = entry.getKey();

            WarZoneMonsterInfo monsterInfo = entry.getValue();
            if (isContainXY(centerX, centerY, getIntHigh(pos), getIntLow(pos))) {
                list.add(createPBAreaMonsterInfo(BitUtil.getIndex(zoneId, areaId, pos), monsterInfo).build());
            }
        }
        return list;
    }

    /**
     * Lists portals in the view rectangle; portals come from the static map module, not the chunk,
     * which is only checked for existence.
     */
    public List<PBAreaPortalInfo> getPBAreaPortalInfo(short zoneId, short areaId, short centerX, short centerY) {
        List<PBAreaPortalInfo> list = new ArrayList<>();
        WarZone warZone = Warzones.get((int) zoneId);
        if (warZone == null) {
            logger.error("zoneId : {} not exists ....", zoneId);
            return list;
        }
        WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
        if (chunk == null) {
            logger.error("areaId : {} not exists ....", areaId);
            return list;
        }
        MapModule module = ModelMisc.getModule("map");
        if (module.portalMap.containsKey((int) areaId)) {
            for (int pos : module.portalMap.get((int) areaId).keySet()) {
                if (isContainXY(centerX, centerY, getIntHigh(pos), getIntLow(pos))) {
                    PortalModel model = module.portalMap.get((int) areaId).get(pos);
                    list.add(createPBAreaPortalInfo(BitUtil.getIndex(zoneId, areaId, pos), model.getId()).build());
                }
            }
        }
        return list;
    }

    PBAreaPortalInfo.Builder createPBAreaPortalInfo(long posIndex, int portalId) {
        PBAreaPortalInfo.Builder builder = PBAreaPortalInfo.newBuilder();
        builder.setPosIndex(posIndex);
        builder.setPortalId(portalId);
        return builder;
    }

    /**
     * The unit is passed in by callers, each of which reads it from the building's map config.
     */
    PPlayer.PBAreaBuildingInfo.Builder createPBAreaBuildingInfo(long posIndex, int buildId, int unit, long playerId, String playerName) {
        PPlayer.PBAreaBuildingInfo.Builder builder = PPlayer.PBAreaBuildingInfo.newBuilder();
        builder.setPosIndex(posIndex);
        builder.setUnit(unit);
        builder.setBuildingId(buildId);
        builder.setPlayerId(playerId);
        builder.setPlayerName(playerName);
        return builder;
    }

    /**
     * Adds one death record per resource data id with its count when a death map exists, and the
     * box count only when it is positive.
     */
    PBAreaMonsterInfo.Builder createPBAreaMonsterInfo(long posIndex, WarZoneMonsterInfo monsterInfo) {
        PBAreaMonsterInfo.Builder builder = PBAreaMonsterInfo.newBuilder();
        builder.setPosIndex(posIndex);
        builder.setMonsterMapId(monsterInfo.getMonsterMap());
        if (monsterInfo.getMonsterDeathMap() != null) {
            List<PBDungeonMonsterDeathInfo> list = new ArrayList<PBDungeonMonsterDeathInfo>();
            for (int dataId : monsterInfo.getMonsterDeathMap().keySet()) {
                PBDungeonMonsterDeathInfo.Builder pBuilder = PBDungeonMonsterDeathInfo.newBuilder();
                pBuilder.setResDataId(dataId);
                pBuilder.setDeathNum(monsterInfo.getMonsterDeathMap().get(dataId));
                list.add(pBuilder.build());
            }
            builder.addAllMonsterDeathInfo(list);
        }
        if (monsterInfo.getBoxOpenNum() > 0) {
            builder.setBoxOpenNum(monsterInfo.getBoxOpenNum());
        }
        return builder;
    }
}
