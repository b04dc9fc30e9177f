package Game.BattleServer.scene.battle.math;

import Game.BattleServer.scene.pos.Position;

/**
 * Out parameter of the ray tests: the fixed-point ray parameter t (ONE is one length of the ray
 * direction) and the hit point. After reset, t is Long.MAX_VALUE and the point is null.
 */
public class OutValue {

    private long t = Long.MAX_VALUE;
    private Position pos;

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public Position getPos() {
        return pos;
    }

    public void setPos(Position pos) {
        this.pos = pos;
    }

    public void reset() {
        t = Long.MAX_VALUE;
        pos = null;
    }
}
