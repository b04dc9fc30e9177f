/*
 * Rotated rectangle collider. localSizeDir is the offset from the center to one corner and degree
 * is the rotation, and both the corners and the ray test are derived from them on demand.
 * getPoints rotates the four sign combinations of the offset and adds each to the center. isIn
 * passes those corners to Collision2D's polygon test. testRay passes the unrotated offset and the
 * degree to Collision2D.TestRayOBB.
 */
package Game.BattleServer.scene.battle.math;

import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;

public class ColliderBox extends Collider {
    private Dir localSizeDir; //右上角方向
    private Position[] points;
    //xoz 平面逆时针旋转 单位为角度 和unity中旋转一致
    // 物体在unity中处于 虚拟直角坐标系从 x轴正向 逆时针旋转至 当前本地坐标系x轴正向 的角度
    // 等同于 虚拟直角坐标系中的点 从x轴正方向 逆时针旋转至 物体本地坐标系x轴的 正向角度
    // 等同于 物体俯视图 从x轴正方向 逆时针旋转至 物本地坐标系x轴的角度
    private float degree;

    public ColliderBox(int type, Position center, Dir localSizeDir, float degree) {
        super(type, center);
        this.localSizeDir = localSizeDir;
        this.degree = degree;
        this.points = new Position[4];
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    /**
     * Corners come in the order (+x,+z), (+x,−z), (−x,−z), (−x,+z), so neighbouring entries share
     * an edge, as the polygon test needs. Each call refills the same array, so an array returned
     * earlier changes too.
     */
    public Position[] getPoints() {
        Dir dir0 = CMath.Rotate(new Dir(localSizeDir.x, localSizeDir.z), this.degree);//相对于原点
        Dir dir1 = CMath.Rotate(new Dir(localSizeDir.x, -localSizeDir.z), this.degree);//相对于原点
        Dir dir2 = CMath.Rotate(new Dir(-localSizeDir.x, -localSizeDir.z), this.degree);//相对于原点
        Dir dir3 = CMath.Rotate(new Dir(-localSizeDir.x, localSizeDir.z), this.degree);//相对于原点

        points[0] = center.add(dir0);
        points[1] = center.add(dir1);
        points[2] = center.add(dir2);
        points[3] = center.add(dir3);
        return points;
    }

    @Override
    protected boolean testRay(Position src , Dir d, OutValue ov) {
        return Collision2D.TestRayOBB(src,d,center,localSizeDir,degree,ov);
    }

    /**
     * Center-to-corner length: an offset of (3000, 4000) gives 5000, truncated to int.
     */
    @Override
    public int getLength() {
        return (int) Math.hypot(localSizeDir.getX(), localSizeDir.getZ());
    }

    @Override
    public boolean isIn(Position p) {
        return Collision2D.IsPointInPolygon(p,getPoints());
    }
}
