package Game.LogicServer.logic.home;

import Game.LogicServer.logic.home.entity.PosPositionInfo;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.home.BuildingModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xbean.logic.HomeBuilding;

/**
 * Which building holds each position of a player's home. A position holds one building at a
 * time. Vehicles (building type 20) hold no position: a finished carrier is placed at its
 * factory's position, and wrecked tanks are rebuilt where they stood.
 * The per-player map is built from the stored home on enterHome or on first use, and dropped on
 * exitHome. A player's calls all come on that player's executor, so each inner map has one writer.
 */
public class HomePositionBuildingManager {
    private static final Logger logger = LoggerFactory.getLogger(HomePositionBuildingManager.class);
    public static final int VEHICLE_TYPE = 20;

    private static HomePositionBuildingManager instance = new HomePositionBuildingManager();

    public static HomePositionBuildingManager getInstance() {
        return instance;
    }

    private final Map<Long, Map<Integer, PosPositionInfo>> playerPosMap = new ConcurrentHashMap<>();

    public void enterHome(long playerId) {
        playerPosMap.put(playerId, buildPosMap(new PlayerHomeProxy(playerId).getHome().getHomeBuilding()));
    }

    public void exitHome(long playerId) {
        playerPosMap.remove(playerId);
    }

    public boolean checkPosIsLegal(long playerId, int buildingId, int pos, int dir) {
        BuildingModel model = ConfigManager.getInstance().getConf(BuildingModel.class).get(buildingId);
        if (model == null) {
            return false;
        }
        return canPlace(getPosMap(playerId), model.getFunctionType(), 0, pos);
    }

    public boolean checkIsCanMoveBuilding(long playerId, HomeBuilding building, int pos, int dir) {
        return canPlace(getPosMap(playerId), building.getBuildingType(), building.getBuildingSrl(), pos);
    }

    public void addBuilding(long playerId, HomeBuilding building) {
        occupy(getPosMap(playerId), building, building.getPos());
    }

    public void removeBuilding(long playerId, HomeBuilding building) {
        release(getPosMap(playerId), building);
    }

    /**
     * Called while the building still holds its old position.
     */
    public void moveBuilding(long playerId, HomeBuilding building, int pos, int dir) {
        Map<Integer, PosPositionInfo> posMap = getPosMap(playerId);
        release(posMap, building);
        occupy(posMap, building, pos);
    }

    private Map<Integer, PosPositionInfo> getPosMap(long playerId) {
        Map<Integer, PosPositionInfo> posMap = playerPosMap.get(playerId);
        if (posMap == null) {
            posMap = buildPosMap(new PlayerHomeProxy(playerId).getHome().getHomeBuilding());
            playerPosMap.put(playerId, posMap);
        }
        return posMap;
    }

    static Map<Integer, PosPositionInfo> buildPosMap(Map<Long, HomeBuilding> buildings) {
        Map<Integer, PosPositionInfo> posMap = new HashMap<>();
        for (HomeBuilding building : buildings.values()) {
            if (!canPlace(posMap, building.getBuildingType(), building.getBuildingSrl(), building.getPos())) {
                logger.error("home position {} held twice, building srl {}", building.getPos(), building.getBuildingSrl());
                continue;
            }
            occupy(posMap, building, building.getPos());
        }
        return posMap;
    }

    /**
     * A vehicle fits anywhere; any other building needs the position free or held by itself.
     */
    static boolean canPlace(Map<Integer, PosPositionInfo> posMap, int buildingType, long buildingSrl, int pos) {
        if (buildingType == VEHICLE_TYPE) {
            return true;
        }
        PosPositionInfo info = posMap.get(pos);
        return info == null || info.getBuildingSrl() == buildingSrl;
    }

    static void occupy(Map<Integer, PosPositionInfo> posMap, HomeBuilding building, int pos) {
        if (building.getBuildingType() == VEHICLE_TYPE) {
            return;
        }
        posMap.put(pos, new PosPositionInfo(pos, building.getBuildingSrl(), building.getBuildingType(),
                building.getBuidingId()));
    }

    static void release(Map<Integer, PosPositionInfo> posMap, HomeBuilding building) {
        PosPositionInfo info = posMap.get(building.getPos());
        if (info != null && info.getBuildingSrl() == building.getBuildingSrl()) {
            posMap.remove(building.getPos());
        }
    }
}
