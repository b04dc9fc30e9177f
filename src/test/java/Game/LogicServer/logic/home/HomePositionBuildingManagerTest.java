/*
 * Tests the position map of HomePositionBuildingManager, which records which building holds each
 * home position. In the tests, two buildings at position 7 yield one entry, held by the type-1
 * building. canPlace refuses type 25 there but accepts type 25 elsewhere, the building already
 * holding the position, and type 20. release removes an entry only for the building recorded in
 * it.
 */
package Game.LogicServer.logic.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Game.LogicServer.logic.home.entity.PosPositionInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import xbean.logic.HomeBuilding;

public class HomePositionBuildingManagerTest {

    /**
     * The building id is 1000 + type, so type 25 gives 1025.
     */
    private static HomeBuilding building(long srl, int type, int pos) {
        HomeBuilding b = new HomeBuilding();
        b.setBuildingSrl(srl);
        b.setBuidingId(1000 + type);
        b.setBuildingType(type);
        b.setPos(pos);
        return b;
    }

    @Test
    public void onePositionHoldsOneBuildingButVehiclesGoAnywhere() {
        Map<Long, HomeBuilding> home = new HashMap<>();
        home.put(1L, building(1L, 1, 7));
        home.put(2L, building(2L, 20, 7));
        Map<Integer, PosPositionInfo> posMap = HomePositionBuildingManager.buildPosMap(home);
        // Position 7 has a single entry, so the type-20 building placed there does not claim it.
        assertEquals(1, posMap.size());
        assertEquals(1L, posMap.get(7).getBuildingSrl());

        assertFalse(HomePositionBuildingManager.canPlace(posMap, 25, 0, 7));
        assertTrue(HomePositionBuildingManager.canPlace(posMap, 25, 0, 8));
        // Serial 1 already holds position 7, so placing it there again is allowed.
        assertTrue(HomePositionBuildingManager.canPlace(posMap, 1, 1L, 7));
        assertTrue(HomePositionBuildingManager.canPlace(posMap, 20, 0, 7));
    }

    @Test
    public void removingAMovedAwayBuildingFreesOnlyItsOwnPosition() {
        Map<Integer, PosPositionInfo> posMap = new HashMap<>();
        HomeBuilding depot = building(1L, 1, 7);
        HomePositionBuildingManager.occupy(posMap, depot, 7);
        // Serial 9 does not hold position 7, so releasing it leaves serial 1's entry in place.
        HomePositionBuildingManager.release(posMap, building(9L, 25, 7));
        assertEquals(1L, posMap.get(7).getBuildingSrl());
        HomePositionBuildingManager.release(posMap, depot);
        assertTrue(posMap.isEmpty());
    }
}
