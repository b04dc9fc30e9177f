/*
 * Computes Euclidean distances between integer grid points, optionally scaled by a unit or
 * unpacked from long positions.
 */
package Game.ServerCore.framework.utils;

public class MathHelper {

    private MathHelper() {
    }

    public static double getDistance(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        // Casting to long before squaring avoids int overflow; e.g. dx = 50000 squares to 2.5e9,
        // above the int maximum.
        return Math.sqrt((long)dx * dx + (long)dy * dy);
    }

    public static double getDistance(int x1, int y1, int x2, int y2, int unit) {
        // Scaling uses int arithmetic and happens before the long cast.
        x1 = x1 * unit;
        y1 = y1 * unit;
        x2 = x2 * unit;
        y2 = y2 * unit;
        int dx = x1 - x2;
        int dy = y1 - y2;
        return Math.sqrt((long)dx * dx + (long)dy * dy);
    }

    /**
     * Each position's low int from getLongLow is split into x from its high part and y from its
     * low part, then scaled and measured.
     */
    public static double getDistance(long oldPos, long targetPos, int unit) {
        int oldXY = Misc.getLongLow(oldPos);
        int x1 = Misc.getIntHigh(oldXY);
        int y1 = Misc.getIntLow(oldXY);

        int targetXY = Misc.getLongLow(targetPos);
        int x2 = Misc.getIntHigh(targetXY);
        int y2 = Misc.getIntLow(targetXY);

        x1 = x1 * unit;
        y1 = y1 * unit;
        x2 = x2 * unit;
        y2 = y2 * unit;

        return getDistance(x1,y1,x2,y2);
    }
}
