package Game.ServerCore.framework.utils;

/**
 * The client link's stream cipher. Each side keeps one key per direction and moves it on with
 * nextEncKey before every frame after the seed frame; the frame is then encrypted, or decrypted,
 * with the new key. The keystream is XORed in, so encrypt and decrypt are the same operation.
 */
public class EncryptUtils {

    /**
     * The key for the next frame (a 32-bit linear congruential step).
     */
    public static int nextEncKey(int key) {
        return key * 214013 + 2531011;
    }

    public static void encrypt(byte[] data, int offset, int length, int key) {
        xor(data, offset, length, key);
    }

    public static void decrypt(byte[] data, int offset, int length, int key) {
        xor(data, offset, length, key);
    }

    /**
     * Keystream byte i is the low byte of a 32-bit mix of (key + (i + 1) * 0x9E3779B9).
     */
    private static void xor(byte[] data, int offset, int length, int key) {
        int counter = key;
        for (int i = offset; i < offset + length; i++) {
            counter += 0x9E3779B9;
            int z = counter;
            z = (z ^ (z >>> 16)) * 0x85EBCA6B;
            z = (z ^ (z >>> 13)) * 0xC2B2AE35;
            z ^= z >>> 16;
            data[i] ^= (byte) z;
        }
    }
}
