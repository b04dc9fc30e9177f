/*
 * Checks that EncryptUtils.encrypt changes only the given span of a buffer, that a second key
 * derived from the first gives different bytes, and that decrypt with the first key restores the
 * whole buffer.
 */
package Game.ServerCore.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class EncryptUtilsTest {

    @Test
    public void decryptUndoesEncryptWithinTheRangeOnly() {
        byte[] plain = "0123456789abcdef".getBytes();
        byte[] data = plain.clone();
        int key = EncryptUtils.nextEncKey(42);

        // The span is offset 4 and length 8, so bytes 4 to 11 must change while bytes 0 to 3 and
        // 12 to 15 keep their plain values.
        EncryptUtils.encrypt(data, 4, 8, key);
        assertArrayEquals(Arrays.copyOfRange(plain, 0, 4), Arrays.copyOfRange(data, 0, 4));
        assertArrayEquals(Arrays.copyOfRange(plain, 12, 16), Arrays.copyOfRange(data, 12, 16));
        assertFalse(Arrays.equals(Arrays.copyOfRange(plain, 4, 12), Arrays.copyOfRange(data, 4, 12)));

        byte[] otherKey = plain.clone();
        EncryptUtils.encrypt(otherKey, 4, 8, EncryptUtils.nextEncKey(key));
        assertFalse(Arrays.equals(data, otherKey));

        // Decrypting the same span with the same key must restore all 16 bytes in place.
        EncryptUtils.decrypt(data, 4, 8, key);
        assertArrayEquals(plain, data);
    }
}
