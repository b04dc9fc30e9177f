/*
 * Tests Dir's fixed-point conversions. Protocol and float inputs are multiplied by 1000, while int
 * constructors store their values raw. The two-value constructors fill x and z, leaving y at 0.
 */
package Game.BattleServer.scene.pos;

import static org.junit.Assert.assertEquals;

import Game.ServerCore.logic.pb.PCommon;

import org.junit.Test;

public class DirTest {

    @Test
    public void protocolFloatsBecomeFixedPointAndBack() {
        Dir d = new Dir(PCommon.Dir.newBuilder().setX(0.6f).setY(-0.25f).setZ(-0.8f).build());
        // 0.6 * 1000 = 600; the same scale runs back in toProtocol, within float rounding.
        assertEquals(600, d.x);
        assertEquals(-250, d.y);
        assertEquals(-800, d.z);

        PCommon.Dir p = d.toProtocol();
        assertEquals(0.6f, p.getX(), 1e-6f);
        assertEquals(-0.25f, p.getY(), 1e-6f);
        assertEquals(-0.8f, p.getZ(), 1e-6f);
    }

    @Test
    public void intsAreRawAndFloatsAreWorldUnits() {
        Dir raw = new Dir(3000, -2000);
        assertEquals(3000, raw.getX());
        assertEquals(0, raw.getY());
        // The two-int constructor takes x and z, and y stays 0.
        assertEquals(-2000, raw.getZ());

        Dir half = new Dir(1.5f, 0.25f);
        assertEquals(1500, half.x);
        assertEquals(250, half.z);

        // setters take protocol floats; the aim handler changes a role's dir in place this way
        half.setY(2f);
        assertEquals(2000, half.y);
        // negDir flips every component, so (1500, 2000, 250) becomes (-1500, -2000, -250).
        assertEquals("Dir(-1500,-2000,-250)", half.negDir().toString());
    }
}
