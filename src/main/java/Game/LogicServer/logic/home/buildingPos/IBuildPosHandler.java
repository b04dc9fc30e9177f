/*
 * Placement rules for one land type: checkIsCanBuilding decides whether a building fits that land,
 * then addBuilding and removeBuilding update the caller's position-to-PosPositionInfo map for that
 * building serial.
 */
package Game.LogicServer.logic.home.buildingPos;

import Game.LogicServer.logic.home.entity.PosPositionInfo;

import java.util.Map;

/**
 * 一种建造地块类型拥有一种handler。处理逻辑
 */
public interface IBuildPosHandler {

    // 判断该地块是否可以建造此建筑
    boolean checkIsCanBuilding(long playerId, int buildingType, int buildingId, int landType);

    void addBuilding(long playerId, Map<Integer, PosPositionInfo> posBuildingMap, long buildingSrl, int buildingType,
                     int buildingId, int lndType);

    void removeBuilding(Map<Integer, PosPositionInfo> posBuildingMap, long buildingSrl, int buildingType,
                        int buildingId, int lndType);
}
