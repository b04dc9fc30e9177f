/*
 * Checks Misc's packing of two signed shorts into an int and of two ints into a long, and the
 * round trip through formatArgs and parseArgs.
 */
package Game.ServerCore.framework.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MiscTest {

    @Test
    public void packsAndUnpacksSignedHalves() {
        // Negative halves check that each one comes back with its sign: -3 from the high half and
        // -7 from the low half.
        int xy = Misc.getIntIndexByXY((short) -3, (short) -7);
        assertEquals(-3, Misc.getIntHigh(xy));
        assertEquals(-7, Misc.getIntLow(xy));

        long index = Misc.getLongIndexByXY(Misc.getIntIndexByXY((short) 2, (short) 5), xy);
        assertEquals(xy, Misc.getLongLow(index));
        assertEquals(2, Misc.getIntHigh(Misc.getLongHigh(index)));
        assertEquals(5, Misc.getIntLow(Misc.getLongHigh(index)));

        // With 9 in the high word and 1001 in the low word, getMapId must return only the low
        // word, 1001.
        long sceneId = (9L << 32) + 1001;
        assertEquals(1001, Misc.getMapId(sceneId));
    }

    @Test
    public void argsRoundTripKeepsColonsSemicolonsAndEmptyText() {
        // An empty argument and text holding colons and semicolons must come back unchanged, a
        // long comes back as its decimal text, and empty input gives no arguments.
        String args = Misc.formatArgs("name", "", "1:7;2:0;");

        List<String> params = Misc.parseArgs(args);

        assertEquals(Arrays.asList("name", "", "1:7;2:0;"), params);
        assertEquals(Arrays.asList("123456789012"), Misc.parseArgs(Misc.formatArgs(123456789012L)));
        assertEquals(0, Misc.parseArgs("").size());
    }
}
