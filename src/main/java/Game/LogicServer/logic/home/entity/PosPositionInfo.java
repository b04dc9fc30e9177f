/*
 * Immutable value held for each occupied position in HomePositionBuildingManager's per-player map.
 */
package Game.LogicServer.logic.home.entity;

/**
 * The building that holds one home position.
 */
public class PosPositionInfo {
    private final int pos;
    /**
     * Serial of the building instance; canPlace and release compare it to tell whether a position
     * is held by a given building.
     */
    private final long buildingSrl;
    private final int buildingType;
    private final int buildingId;

    public PosPositionInfo(int pos, long buildingSrl, int buildingType, int buildingId) {
        this.pos = pos;
        this.buildingSrl = buildingSrl;
        this.buildingType = buildingType;
        this.buildingId = buildingId;
    }

    public int getPos() {
        return pos;
    }

    public long getBuildingSrl() {
        return buildingSrl;
    }

    public int getBuildingType() {
        return buildingType;
    }

    public int getBuildingId() {
        return buildingId;
    }
}
