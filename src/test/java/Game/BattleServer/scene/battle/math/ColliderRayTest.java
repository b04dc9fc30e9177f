/*
 * Tests ray hits against collider shapes in fixed-point units, where 1000 is one world unit. On a
 * hit, testRay fills an OutValue with t in thousandths of the ray length plus the entry point. A
 * miss returns false and resets the OutValue.
 */
package Game.BattleServer.scene.battle.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;

import org.junit.Test;

public class ColliderRayTest {

    // a 6 x 4 box centred at (3, 2): x from 0 to 6, z from 0 to 4
    private final ColliderBox box = new ColliderBox(Collider.TYPE_BOX, new Position(3000, 2000), new Dir(3000, 2000), 0f);

    @Test
    public void rayIntoBoxReportsEntryPoint() {
        OutValue ov = new OutValue();
        // The ray runs from x 7000 to x -1000 along z 2000, so it enters through the box's x 6000
        // face.
        assertTrue(box.testRay(new Position(7000, 2000), new Position(-1000, 2000), ov));
        // the ray spans 8 units, the box face is 1 unit in: t = 1/8
        assertEquals(125, ov.getT());
        assertEquals(6000, ov.getPos().getX());
        assertEquals(2000, ov.getPos().getZ());
    }

    @Test
    public void circleStopsRayOnlyWithinItsLengthAndAMissLeavesNoStaleHit() {
        ColliderCircle circle = new ColliderCircle(Collider.TYPE_CIRCLE, new Position(5000, 0), 1000);
        OutValue ov = new OutValue();
        // Circle at x 5000 with radius 1000: a ray from 0 to 10000 enters at x 4000, so t =
        // 4000/10000 = 400 thousandths.
        assertTrue(circle.testRay(new Position(0, 0), new Position(10000, 0), ov));
        assertEquals(400, ov.getT());
        assertEquals(4000, ov.getPos().getX());

        // too short to reach the circle
        assertFalse(circle.testRay(new Position(0, 0), new Position(3000, 0), ov));
        // The same OutValue held the earlier hit, so the miss must clear t to Long.MAX_VALUE and
        // pos to null.
        assertEquals(Long.MAX_VALUE, ov.getT());
        assertNull(ov.getPos());
    }
}
