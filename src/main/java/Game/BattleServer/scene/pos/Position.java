/*
 * Provides the concrete server-side point type, with conversions from the protocol Pos and PosBean
 * and back to the protocol Pos, a copy, a midpoint, and XZ vector helpers. sub and multiply set Y
 * to 0, while add keeps it.
 */
package Game.BattleServer.scene.pos;

import Game.BattleServer.scene.battle.math.CMath;
import Game.ServerCore.logic.module.bean.PosBean;
import Game.ServerCore.logic.pb.PCommon;

public final class Position extends BasicPos {

    public Position(float x, float y, float z) {
        super(x, y, z);
    }

    public Position(int x, int y, int z) {
        super(x, y, z);
    }

    public Position(float x, float y) {
        super(x, y);
    }

    /**
     * Passes y as the z argument, matching BasicPos(int, int).
     */
    public Position(int x, int y) {
        super(x, 0, y);
    }

    public Position(PCommon.Pos pos) {
        super(pos.getX(), pos.getY(), pos.getZ());
    }

    public Position(PosBean posBean){
        super(posBean.getX(),posBean.getY(),posBean.getZ());
    }

    /**
     * @param o
     * @return Position
     * @des 获取两坐标点的中间点
     */
    public Position getMidPos(Position o) {
        // Averages X, Y and Z with integer division, which truncates toward zero. For example,
        // x 3 and 6 give 4.
        return new Position((getX() + o.getX()) / 2, (getY() + o.getY()) / 2, (getZ() + o.getZ()) / 2);
    }

    @Override
    public String toString() {
        return new StringBuilder("Pos(").append(getX()).append(",").append(getY()).append(",").append(getZ()).append(")").toString();
    }

    /**
     * @return Pos
     * @des 把服务器的整数坐标转为pb坐标
     */
    public PCommon.Pos toProtocolPos() {
        // Each stored integer is multiplied by CMath.PRECISION_FACTOR; the guard bounds X and Z by
        // Float.MAX_VALUE and Y by Short.MAX_VALUE, and throws IllegalArgumentException with the
        // coordinates when a bound is exceeded.
        float _floatX = getX() * CMath.PRECISION_FACTOR;
        float _floatY = getY() * CMath.PRECISION_FACTOR;
        float _floatZ = getZ() * CMath.PRECISION_FACTOR;

        if (_floatX > Float.MAX_VALUE || _floatY > Short.MAX_VALUE || _floatZ > Float.MAX_VALUE) {
            throw new IllegalArgumentException("内存中的坐标超出了最大值：" + toString());
        }
        return PCommon.Pos.newBuilder().setX(_floatX).setY(_floatY).setZ(_floatZ).build();
    }

    /**
     * @return Position
     * @des 拷贝自己
     */
    public Position copy() {
        return new Position(getX(), getY(), getZ());
    }

    /**
     * 计算两点的直接距离的平方，强制忽略Y值
     * 这个方法可以把开方操作省掉，有些时候只需要比较距离大小，因而不需要进行开方
     *
     * @param to
     * @return
     */
    public long getDirectDistanceSquareIgnoreY(BasicPos to) {
        if (!to.getClass().equals(this.getClass())) {
            throw new IllegalArgumentException("不同的坐标类型");
        }
        // Squares the X and Z gaps in long, so (0,0,0) to (3,9,4) gives 25 whatever the Y gap.
        int decx = getX() - to.getX();
        int decz = getZ() - to.getZ();
        return (long) decx * (long) decx + (long) decz * (long) decz;
    }

    /**
     * 位移向量计算
     *
     * @param subPos
     * @return
     */
    public Position sub(Position subPos) {
        // Gives the displacement in the XZ plane: (5,7,9) minus (2,1,3) gives (3,0,6).
        return new Position(this.getX() - subPos.getX(), 0, this.getZ() - subPos.getZ());
    }

    public Position multiply(int v) {
        // Scales X and Z by v; Y is 0 * v, which is always 0.
        return new Position(this.getX() * v, 0 * v, this.getZ() * v);
    }

    public Position add(final Dir addDir) {
        // Adds all three components of the Dir, including y.
        return new Position(this.getX() + addDir.x, this.getY() + addDir.y, this.getZ() + addDir.z);
    }
}
