/*
 * Fixed-point arithmetic for 2D positions on the x–z plane. A real value v is held as the integer
 * v × PRECISION (1000), so 1.5 is 1500. Products rescale by dividing by PRECISION, quotients
 * multiply by it first, and every step truncates. Rotation is handed to SkillAreaMethod.
 * HALF_PRECISION, PRECISION_FACTOR and ONE are computed from PRECISION once, when the class loads,
 * so assigning PRECISION later leaves them unchanged.
 */
package Game.BattleServer.scene.battle.math;

import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SkillAreaMethod;

public class CMath {
    public static int PRECISION = 1000;
    public static int HALF_PRECISION = PRECISION/2;
    public static float PRECISION_FACTOR = 1.0f/PRECISION;
    public static int ONE = PRECISION;
    public static final int negOne = -PRECISION;
    public static final int EPSILON_FIXED = 1;

    public static long Cross2D(Position u, Position v) {
        // Each product of two scaled values carries PRECISION squared, so dividing by
        // PRECISION rescales it once. Each term is truncated toward zero separately.
        return  (long) u.getX() * v.getZ() / PRECISION -  (long) u.getZ() * v.getX() / PRECISION;
    }

    public static long Dot2D(Position d1, Position d2) {
        return Dot2D(d1.getX(), d1.getZ(), d2.getX(), d2.getZ());
    }

    /**
     * Example: (2000,0)·(1500,0) gives 2000 × 1500 / 1000 = 3000, that is 2.0 × 1.5 = 3.0.
     */
    public static long Dot2D(int x1, int z1, int x2, int z2) {
        return (long) x1 * x2 / PRECISION + (long) z1 * z2 / PRECISION;
    }

    public static Dir Rotate(Dir dir, float deg) {
        return SkillAreaMethod.getUnityDirByRotateYFromX(dir , deg);
    }

    /**
     * Example: fixedDiv(1500, 500) = 1500 × 1000 / 500 = 3000 (3.0); a b of zero throws
     * ArithmeticException.
     */
    public static long fixedDiv(long a, long b) {
        return a * PRECISION/ b;
    }

    /**
     * Rescales through the float factor rather than an integer divide, then truncates: 1500 × 2000
     * gives 3000 (1.5 × 2.0 = 3.0).
     */
    public static long fixedMultiply(long a, long b) {
        return (long)(a * b * PRECISION_FACTOR);
    }

    public static long square(long v) {
        return fixedMultiply(v, v);
    }

    /**
     * sqrt(v/1000) × 1000 equals sqrt(v × 1000), so v = 4000 (4.0) gives sqrt(4,000,000) = 2000
     * (2.0).
     */
    public static long sqrt( long v) {
        return (long)Math.sqrt(v*PRECISION);
    }

    public static void main(String[] args) {
        long d = CMath.Dot2D(1876, 1384, 1876, 1384);
        System.err.println(d);
    }
}
