/*
 * Circle collider that keeps its radius in fixed-point units and delegates the ray and containment
 * tests to Collision2D.
 */
package Game.BattleServer.scene.battle.math;

import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;

public class ColliderCircle extends Collider {
    private int radiusFixed;// 定点数表示的半径

    /**
     * Scales a real radius, so 2.5 becomes 2500; the cast drops any finer remainder.
     */
    public ColliderCircle(int type, Position center, double radius) {
        this(type, center, (int)(radius*CMath.PRECISION));
    }

    /**
     * Takes a radius that is already in fixed-point units and stores it unscaled.
     */
    public ColliderCircle(int type, Position center, int radius) {
        super(type, center);
        this.radiusFixed = radius;
    }

    @Override
    protected boolean testRay(Position src, Dir d, OutValue ov) {
        return Collision2D.TestRayCircle(center, radiusFixed, src, d, ov);
    }

    @Override
    public int getLength() {
        return radiusFixed;
    }

    @Override
    public boolean isIn(Position p) {
        return Collision2D.IsPointInCircle(center,radiusFixed,p);
    }
}
