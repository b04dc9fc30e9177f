/*
 * Stores an integer 3D point and supplies grid distances, a direction lookup between neighbouring
 * cells, and equality and hashing for the pos subclasses. Float constructors scale by 1000 and
 * truncate, while two-argument constructors fill x and z and leave y at 0. Every distance method
 * throws IllegalArgumentException unless both operands have the same runtime class, and equals
 * likewise treats two subclasses with equal coordinates as different. where and isAround compare
 * only x and z, treating one stored unit as one cell, and getReverseDir maps the DIR_ codes that
 * where returns.
 */
package Game.BattleServer.scene.pos;

public abstract class BasicPos {

    /**
     * 未知方向
     */
    public static final int DIR_UNKNOW = -1;
    /**
     * 自己
     */
    public static final int DIR_SELF = 0;
    /**
     * 正前方
     */
    public static final int DIR_UP = 1;
    /**
     * 右上方
     */
    public static final int DIR_RIGHTUP = 2;
    /**
     * 正右方
     */
    public static final int DIR_RIGHT = 3;
    /**
     * 右下方
     */
    public static final int DIR_RIGHTDOWN = 4;
    /**
     * 正下方
     */
    public static final int DIR_DOWN = 5;
    /**
     * 左下方
     */
    public static final int DIR_LEFTDOWN = 6;
    /**
     * 正左方
     */
    public static final int DIR_LEFT = 7;
    /**
     * 左上方
     */
    public static final int DIR_LEFTUP = 8;
    /**
     * 方向的数量
     */
    public static final int DIR_NUM = 8;


    private int x;
    private int y;
    private int z;

    /**
     * Each axis is multiplied by 1000 and cast, which truncates toward zero: 1.2345f becomes 1234
     * and -0.0009f becomes 0.
     */
    public BasicPos(float x, float y, float z) {
        this.x = (int) (x * 1000);
        this.y = (int) (y * 1000);
        this.z = (int) (z * 1000);
    }

    public BasicPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The second argument goes to z, not y, so the point lies in the XZ plane with y 0.
     */
    public BasicPos(float x, float y) {
        this.x = (int) (x * 1000);
        this.z = (int) (y * 1000);
        this.y = 0;
    }

    public BasicPos(int x, int y) {
        this.x = x;
        this.z = y;
        this.y = 0;
    }

    /**
     * @param o
     * @return int
     * @des 计算两点间的距离(取各轴差值的最大值，返回整数)
     */
    public int getDistance(BasicPos o) {
        if (!o.getClass().equals(this.getClass())) {
            throw new IllegalArgumentException("不同的坐标类型");
        }
        // Returns the largest per-axis gap (Chebyshev distance): (0,0,0) to (3,5,2) gives 5.
        int longValue = Math.abs(getX() - o.getX());
        int widthValue = Math.abs(getY() - o.getY());
        int highValue = Math.abs(getZ() - o.getZ());
        int tmp = longValue > widthValue ? longValue : widthValue;
        return tmp > highValue ? tmp : highValue;
    }

    /**
     * @param o
     * @return int
     * @des 计算两点XZ间的距离(取X、Z差值的最大值，返回整数)，只会计算XZ的相对距离
     */
    public int getXZRelateDistance(BasicPos o) {
        // Same as getDistance with y dropped; getDistanceIgnoreY computes the identical value.
        if (!o.getClass().equals(this.getClass())) {
            throw new IllegalArgumentException("不同的坐标类型");
        }
        int longValue = Math.abs(getX() - o.getX());
        int widthValue = Math.abs(getZ() - o.getZ());
        return Math.max(longValue, widthValue);
    }

    public int getDistanceIgnoreY(BasicPos o) {
        if (!o.getClass().equals(this.getClass())) {
            throw new IllegalArgumentException("不同的坐标类型");
        }
        int xValue = Math.abs(getX() - o.getX());
        int zValue = Math.abs(getZ() - o.getZ());
        return Math.max(xValue, zValue);
    }

    /**
     * 计算两点之间的直接距离，结果截断为整数
     *
     * @param to
     * @return
     */
    public int getDirectDistance(BasicPos to) {
        if (!to.getClass().equals(this.getClass())) {
            throw new IllegalArgumentException("不同的坐标类型");
        }
        int decx = getX() - to.getX();
        int dscy = getY() - to.getY();
        int decz = getZ() - to.getZ();
        // Each difference is widened to long before squaring, so a gap of 50000 (squared 2.5e9)
        // does not overflow int; the root is truncated, so (0,0,0) to (3,4,1) gives sqrt 26, which
        // becomes 5.
        return (int) Math.sqrt((long) decx * (long) decx + (long) dscy * (long) dscy + (long) decz * (long) decz);
    }

    /**
     * 计算两点的直接距离的平方
     * 这个方法可以把开方操作省掉，有些时候只需要比较距离大小，因而不需要进行开方
     *
     * @param to
     * @return
     */
    public long getDirectDistanceSquare(BasicPos to) {
        if (!to.getClass().equals(this.getClass())) {
            throw new IllegalArgumentException("不同的坐标类型");
        }
        int decx = getX() - to.getX();
        int dscy = getY() - to.getY();
        int decz = getZ() - to.getZ();
        // Same long-widened sum as getDirectDistance but without the root: (0,0,0) to (3,4,0)
        // gives 25.
        return (long) decx * (long) decx + (long) dscy * (long) dscy + (long) decz * (long) decz;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }

    /**
     * @param w
     * @return
     * @des 对客户端x，z坐标，从客户端top视角看，the point w 在当前坐标的哪个方向
     */
    public int where(BasicPos w) {
        //同一位置
        if (x == w.x && w.z == z) {
            return 0;
        }
        //正上方
        if (x == w.x && w.z + 1 == z) {
            // Up means w has a z one lower than this point, so z grows downward in this view;
            // right means w has an x one higher.
            return 1;
        }
        //右上方
        if (x + 1 == w.x && w.z + 1 == z) {
            return 2;
        }
        //正右方
        if (x + 1 == w.x && w.z == z) {
            return 3;
        }
        //正右下方
        if (x + 1 == w.x && z + 1 == w.z) {
            return 4;
        }
        //正下方
        if (x == w.x && z + 1 == w.z) {
            return 5;
        }
        //左下方
        if (w.x + 1 == x && z + 1 == w.z) {
            return 6;
        }
        //正左方
        if (w.x + 1 == x && w.z == z) {
            return 7;
        }
        //左上方
        if (w.x + 1 == x && w.z + 1 == z) {
            return 8;
        }
        // Any other offset, including a gap of 2 on one axis, yields DIR_UNKNOW; the returned
        // numbers equal the DIR_ constants and y is never consulted.
        return -1;
    }

    /**
     * @param o
     * @return boolean
     * @des 是否在其周围(可以是同一个位置，上下左右的格子)
     */
    public boolean isAround(BasicPos o) {
        // isSamePos compares y and class too, so a point with the same x and z but another y falls
        // through to where, which returns 0 and is still accepted.
        if (isSamePos(o)) {
            return true;
        }
        // Any code 0 through 8 from where counts as around; only -1 is rejected.
        int dir = where(o);
        if (dir < 0) {
            return false;
        }
        if (dir > BasicPos.DIR_NUM) {
            return false;
        }
        return true;
    }

    /**
     * @param dir
     * @return int
     * @des 获取反向
     */
    public static int getReverseDir(int dir) {
        // The formula (dir + 4) % 8 would send 4 to 0, which is DIR_SELF, so RIGHTDOWN is mapped
        // to LEFTUP (8) here; the formula gives 1 → 5, 3 → 7, 7 → 3 and 8 → 4.
        if (dir == BasicPos.DIR_RIGHTDOWN) {
            return BasicPos.DIR_LEFTUP;
        }
        return (dir + BasicPos.DIR_NUM / 2) % BasicPos.DIR_NUM;
    }

    @Override
    public int hashCode() {
        // Shifts x by 18 and y by 4 before adding z, wrapping on int overflow; equal coordinates
        // always hash alike, which keeps it consistent with equals.
        return (((x << 18) + ((y << 4))) + (z));
    }

    public boolean equals(BasicPos o) {
        if (this == o) {
            return true;
        }
        // Runtime classes must match, so a Position never equals a ScreenPos with the same
        // numbers.
        if (!this.getClass().equals(o.getClass())) {
            return false;
        }
        return this.x == o.x &&
                this.y == o.y &&
                this.z == o.z;
    }

    @Override
    public boolean equals(Object o) {
        // A null or non-BasicPos argument fails the instanceof test and gives false.
        return o instanceof BasicPos && equals((BasicPos) o);
    }

    /**
     * @param o
     * @return boolean
     * @des 判断位置是否一致
     */
    public boolean isSamePos(BasicPos o) {
        return this.equals(o);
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

    public int[] toArray() {
        // Returns a new array in x, y, z order on each call.
        return new int[]{x, y, z};
    }
}
