package Game.BattleServer.scene.pos;

import Game.BattleServer.scene.battle.math.CMath;
import Game.ServerCore.logic.pb.PCommon;

/**
 * Direction or offset vector in the same fixed point as Position (x1000). Int arguments are stored
 * as given and are not normalised; float arguments are world units and are scaled by 1000 and
 * truncated, like BasicPos.
 */
public class Dir {

    public int x;
    public int y;
    public int z;

    public Dir() {
    }

    /**
     * y stays 0.
     */
    public Dir(int x, int z) {
        this.x = x;
        this.z = z;
    }

    /**
     * World units; y stays 0.
     */
    public Dir(float x, float z) {
        this.x = toFixed(x);
        this.z = toFixed(z);
    }

    public Dir(PCommon.Dir dir) {
        this.x = toFixed(dir.getX());
        this.y = toFixed(dir.getY());
        this.z = toFixed(dir.getZ());
    }

    private static int toFixed(float v) {
        return (int) (v * CMath.PRECISION);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /**
     * World units, as carried by the protocol.
     */
    public void setX(float x) {
        this.x = toFixed(x);
    }

    public void setY(float y) {
        this.y = toFixed(y);
    }

    public void setZ(float z) {
        this.z = toFixed(z);
    }

    public Dir copy() {
        Dir d = new Dir(x, z);
        d.y = y;
        return d;
    }

    public Dir negDir() {
        Dir d = new Dir(-x, -z);
        d.y = -y;
        return d;
    }

    public Dir addDir(Dir o) {
        Dir d = new Dir(x + o.x, z + o.z);
        d.y = y + o.y;
        return d;
    }

    public PCommon.Dir toProtocol() {
        return PCommon.Dir.newBuilder().setX(x * CMath.PRECISION_FACTOR).setY(y * CMath.PRECISION_FACTOR)
                .setZ(z * CMath.PRECISION_FACTOR).build();
    }

    @Override
    public String toString() {
        return new StringBuilder("Dir(").append(x).append(",").append(y).append(",").append(z).append(")").toString();
    }
}
