/*
 * Tests SkillAreaMethod's direction helpers in fixed-point units. Random directions are sampled
 * 200 times for range and non-zero length. Forward and backward points are checked as moves of a
 * given length along, or against, a direction.
 */
package Game.BattleServer.scene.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Game.BattleServer.scene.battle.math.Point;
import Game.BattleServer.scene.pos.Dir;

import org.junit.Test;

public class SkillAreaMethodTest {

    @Test
    public void randomDirsAreFixedPointDirections() {
        for (int i = 0; i < 200; i++) {
            Dir d = SkillAreaMethod.getRandomDir();
            // Each component stays within ±1000, one unit in fixed point, and the failure message
            // shows the offending Dir.
            assertTrue(d.toString(), Math.abs(d.x) <= 1000 && Math.abs(d.z) <= 1000);
            assertTrue(d.toString(), d.x != 0 || d.z != 0);
        }
    }

    @Test
    public void forwardAndBackwardPointsFollowDir() {
        Point p = SkillAreaMethod.getStraightForwardPoint(1000, 500, 1000, new Dir(0, 1000), 2000);
        assertEquals(1000, p.x);
        assertEquals(500, p.y);
        // From z 1000, moving 2000 along (0, 1000) gives z 3000, and x and y stay put.
        assertEquals(3000, p.z);

        Point back = SkillAreaMethod.getStraightBackwardPoint(0, 0, 0, new Dir(3000, 4000), 5000);
        assertEquals(-3000, back.x);
        // (3000, 4000) has length 5000, so moving 5000 backwards from the origin lands at exactly
        // (-3000, -4000).
        assertEquals(-4000, back.z);
    }
}
