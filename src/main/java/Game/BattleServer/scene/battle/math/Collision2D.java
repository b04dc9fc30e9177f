/*
 * Fixed-point 2D intersection tests on the x–z plane, used by the colliders. Ray tests report a
 * hit as a parameter t in fixed units (ONE = 1.0) along the direction vector, and nearest turns
 * that t back into a point written to OutValue. The box test moves into the box's frame and reuses
 * the axis-aligned slab test, and the polygon test runs the ray–segment test on each edge. A miss
 * returns false or negOne (−1.0), which lies below every accepted t range.
 */
package Game.BattleServer.scene.battle.math;

import Game.BattleServer.scene.MapHelper;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;

import java.util.List;

public class Collision2D {

    /**
     * 线段相交 返回定点数t 如果t在[0, ONE]那么跟线段相交，交点为a+t(b-a)
     */
    public static long TestSegmentSegment(Position start1, Position end1, Position start2, Position end2) {
        Position diff = start2.sub(start1);
        Position d1 = end1.sub(start1);
        Position d2 = end2.sub(start2);
        // A cross product below EPSILON_FIXED is zero here, which means the segments are parallel
        // or collinear and have no single crossing point.
        long demo = CMath.Cross2D(d1, d2);
        if (Math.abs(demo) < CMath.EPSILON_FIXED)
            return CMath.negOne;

        // t1 places the crossing along the first segment and t2 along the second, each as a fixed
        // fraction of its segment's length. The hit counts only when both lie in [0, ONE], that
        // is, on both segments.
        long t1 = CMath.fixedDiv(CMath.Cross2D(d2, diff), demo);
        long t2 = CMath.fixedDiv(CMath.Cross2D(d1, diff), demo);
        if (t1 >= 0 && t1 <= CMath.ONE && t2 >= 0 && t2 <= CMath.ONE) {
            return t1;
        }
        return CMath.negOne;
    }

    //射线和线段 返回射线的定点数t
    public static long TestRaySegment(Position o, Dir d, Position segStart, Position segEnd) {
        Position diff = segStart.sub(o);
        Position d2 = segEnd.sub(segStart);

        // The direction is copied into a Position so Cross2D can take it. t1 has no upper bound
        // because the ray never ends, while t2 must stay in [0, ONE] to stay on the segment.
        Position d1 = new Position(d.getX(), d.getZ());
        long demo = CMath.Cross2D(d1, d2);
        if (Math.abs(demo) < CMath.EPSILON_FIXED)
            return CMath.negOne;

        long t1 = CMath.fixedDiv(CMath.Cross2D(d2, diff), demo);
        long t2 = CMath.fixedDiv(CMath.Cross2D(d1, diff), demo);
        if (t1 >= 0 && t2 >= 0 && t2 <= CMath.ONE) {
            return t1;
        }
        return CMath.negOne;
    }

    /**
     * Edge i runs from vertex i to vertex i+1, and the modulo joins the last vertex back to the
     * first. The smallest non-negative t is kept, so the nearest edge hit is reported.
     * Long.MAX_VALUE means no hit, and ov is written only when there is a hit.
     */
    public static boolean TestRayPolygon(Position o, Dir dir, List<Position> points,OutValue ov) {
        long t = Long.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            Position b1 = points.get(i);
            Position b2  = points.get((i + 1) % points.size());
            long inter = TestRaySegment(o,dir,b1,b2);
            if(inter >= 0){
                if(inter < t){
                    t = inter;
                }
            }
        }
        if(t < Long.MAX_VALUE){
            ov.setT(t);
            ov.setPos(nearest(o, dir,t));
            return true;
        }
        return false;
    }

    /**
     * cPos 圆心
     * cR 圆的半径
     * rB 射线的基点
     * rDir 射线方向
     * ov 返回结果包含t和交点
     * return true是相交
     */
    public static boolean TestRayCircle(Position cPos, int cR, Position rB, Dir rDir,OutValue ov) {

        // Solves |f + t·d|² = r² for t, where f runs from the center to the ray base: a = d·d, b =
        // 2 f·d and c = f·f − r².
        Position d = new Position(rDir.x,rDir.z);
        Position f =  rB.sub(cPos);

        long a = CMath.Dot2D(d, d);
        long b = 2 * CMath.Dot2D(f, d);
        long c = CMath.Dot2D(f, f) - CMath.fixedMultiply(cR,cR);

        //求根公式
        long discriminant = CMath.fixedMultiply(b,b) - (4*CMath.fixedMultiply(a,c));
        if (discriminant < 0) {
            return false;
        }

        discriminant = CMath.sqrt(discriminant);
        // t1 is the smaller root, where the ray enters, and t2 the larger, where it exits. Only
        // roots in [0, ONE] count, so the hit must lie between rB and rB + rDir. t1 is tried first
        // because it is nearer, and t2 covers a base that starts inside the circle. Example:
        // center (0,0), r 1000, rB (−2000,0), rDir (3000,0) give a 9000, b −12000, c 3000 and a
        // discriminant of 36000 with root 6000, so t1 is 333 and the hit is near (−1000,0).
        long t1 = CMath.fixedDiv(-b - discriminant, (2 * a));
        long t2 = CMath.fixedDiv(-b + discriminant, (2 * a));


        if (t1 >=  0 && t1 <= CMath.ONE) {
            if(ov!=null){
                ov.setT(t1);
                ov.setPos(nearest(rB, rDir,t1));
            }
            return true;
        }

        if (t2 >=  0 && t2 <= CMath.ONE) {
            if(ov!=null){
                ov.setT(t2);
                ov.setPos(nearest(rB, rDir,t2));
            }
            return true;
        }
        return false;
    }

    /**
     * @param o 射线基点
     * @param dir 射线方向
     * @param c 包围盒中心点
     * @param sizeDirRightTop 相对中心点+X +Z 方向点
     * @param deg 包围盒相对于X轴逆时针旋转角度(单位:度)
     */
    public static boolean TestRayOBB(Position o, Dir dir, Position c, Dir sizeDirRightTop,float deg,OutValue ov) {
        // Moves the ray base into the box's center frame and rotates both base and direction by
        // deg, so the box can be tested as the axis-aligned span from −size to +size.
        Position oc = o.sub(c);
        Dir fo = new Dir(oc.getX(), oc.getZ());//统一系
        fo = CMath.Rotate(fo,deg);//包围盒转直角坐标系统一系
        Dir fd = CMath.Rotate(dir,deg);//射线转直角坐标系统一系
        Position fo2p = new Position(fo.getX(),fo.getZ());
        boolean r = TestRayAABB(fo2p, fd, sizeDirRightTop.negDir(),sizeDirRightTop,ov);
        //使用统一系中心来转换
        if(ov!=null){
            ov.setPos(nearest(o, dir,ov.getT()));
        }
        return  r;
    }


    /**
     * 无需知道盒子是轴对称的 只需要传左下和右上坐标
     * @param o 射线起始点
     * @param dir 射线方向
     * @param min 包围盒左下
     * @param max 包围盒右上
     */
    public static boolean TestRayAABB(Position o, Dir dir, Dir min, Dir max,OutValue ov) {
        // Slab method. tmin starts at 0, so hits behind the origin are dropped, and tmax starts
        // unbounded. Each axis narrows [tmin, tmax], and an empty interval means a miss. Unlike
        // the circle test, t is not capped at ONE. A zero direction component means the ray runs
        // parallel to that slab, so it can hit only if the origin already lies between the slab's
        // faces.
        long tmin = 0;
        long  tmax = Long.MAX_VALUE;
        if (Math.abs(dir.getX()) < CMath.EPSILON_FIXED) {
            if (o.getX() < min.getX() || o.getX() > max.getX())
                return false;
        } else {
            // ood is 1/dir in fixed units, and t1 and t2 are where the ray crosses the slab's two
            // faces, swapped so t1 is the entry. Example: origin (7000,2000), dir (−1000,0) and
            // box (0,0)–(6000,4000) give ood −1000, t1 7000 and t2 1000, swapped to 1000 and 7000.
            // The z slab is parallel and contains 2000, so tmin 1000 gives a hit near (6000,2000).
            long ood = CMath.fixedDiv(CMath.ONE , dir.getX());
            long t1 = CMath.fixedMultiply(min.getX() - o.getX() , ood);
            long t2 = CMath.fixedMultiply(max.getX() - o.getX() , ood);
            if (t1 > t2) {
                long temp = t1;
                t1 = t2;
                t2 = temp;
            }
            tmin = Math.max(tmin, t1);
            tmax = Math.min(tmax, t2);
            if (tmin > tmax)
                return false;
        }

        if (Math.abs(dir.getZ()) < CMath.EPSILON_FIXED) {
            if (o.getZ() < min.getZ() || o.getZ() > max.getZ())
                return false;
        } else {
            long ood = CMath.fixedDiv( CMath.ONE , dir.getZ());
            long t1 = CMath.fixedMultiply(min.getZ()- o.getZ() , ood);
            long t2 = CMath.fixedMultiply(max.getZ() - o.getZ() , ood);
            if (t1 > t2) {
                long temp = t1;
                t1 = t2;
                t2 = temp;
            }
            tmin = Math.max(tmin, t1);
            tmax = Math.min(tmax, t2);
            if (tmin > tmax)
                return false;
        }
        if(ov!=null){
            ov.setT(tmin);
            ov.setPos(nearest(o, dir,tmin));
        }
        return true;
    }

    /**
     * 点在圆中
     */
    public static boolean IsPointInCircle(Position c, int r, Position p) {
        // Compares squared distances, so no square root is needed. The comparison is strict, so a
        // point exactly r away counts as outside.
        return p.getDirectDistanceSquareIgnoreY(c) < r * r;
    }

    /**
     * 是否在多边形中  第一个点需要跟最后一个点相连接
     */
    public static boolean IsPointInPolygon(Position p, Position[] polygon)
    {
        // polygon 外接矩形
        int minX = polygon[0].getX();
        int maxX = polygon[0].getX();
        int minZ = polygon[0].getZ();
        int maxZ = polygon[0].getZ();
        for (int i=1; i < polygon.length; i++) {
            Position q = polygon[i];
            minX = Math.min(q.getX(), minX );
            maxX = Math.max(q.getX(), maxX );
            minZ = Math.min(q.getZ(), minZ );
            maxZ = Math.max(q.getZ(), maxZ );
        }

        // A point outside the vertices' bounding rectangle cannot be inside, so the crossing test
        // below is skipped for it.
        if (p.getX() < minX || p.getX() > maxX || p.getZ() < minZ || p.getZ() > maxZ) {
            return false;
        }

        // 射线法
        boolean inside = false;
        // Crossing-number test; j trails i, so every edge is visited, including the one from last
        // to first. An edge counts when its ends lie on opposite sides of p's z, which also keeps
        // the divisor non-zero, and when p lies left of the edge's x at that z. The fixedMultiply
        // and fixedDiv scales cancel, giving (xj−xi)(pz−zi)/(zj−zi)+xi. Example: the diamond
        // (0,1000), (1000,2000), (2000,1000), (1000,0) with p (1999,1000) counts only the edge
        // from (1000,2000) to (2000,1000), where x is 2000, so p is inside.
        for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
            if ((polygon[i].getZ() > p.getZ()) != (polygon[j].getZ() > p.getZ()) && p.getX() < CMath.fixedDiv(CMath.fixedMultiply(
                        polygon[j].getX() - polygon[i].getX(), p.getZ() - polygon[i].getZ()), polygon[j].getZ() - polygon[i].getZ()) + polygon[i].getX()) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * Returns start + t·d as a two-coordinate Position truncated to int; start (7000,2000), d
     * (−1000,0) and t 1000 give about (6000,2000).
     */
    private static Position nearest(Position start,Dir d,long t){
        int destX = (int)(start.getX()+CMath.fixedMultiply(d.getX(),t));
        int destZ = (int)(start.getZ()+CMath.fixedMultiply(d.getZ(),t));
        return new Position(destX,destZ);
    }


    public static void main(String[] args)
    {
        Dir baseP  = new Dir(1000,1000);
        System.err.println(CMath.Rotate(new Dir(707, 707),45.0f).addDir(baseP));
        System.err.println(CMath.Rotate(new Dir(707, -707),45.0f).addDir(baseP));
        System.err.println(CMath.Rotate(new Dir(-707, -707),45.0f).addDir(baseP));
        System.err.println(CMath.Rotate(new Dir(-707, 707),45.0f).addDir(baseP));
        debugRayCircle();
        debugRayAABB();
        debugRayOBB();
        debugPointInPolygon();
        debugPointInCircle();
    }
    private static void debugPointInCircle(){
        System.err.println("=============== debug point-in-circle ===============");
        Position c = new Position(0,0);
        int r = 4000;
        Position p = new Position(4000,0);
        System.err.println("res : "+Collision2D.IsPointInCircle(c,r,p));
        System.err.println();
        System.err.println("===============================================");
    }

    private static void debugPointInPolygon() {
        System.err.println("=============== debug point-in-polygon ===============");
        Position p = new Position(1999,1000);
        Position[] polygon = new Position[4];
        polygon[0] = new Position(0,1000);
        polygon[1] = new Position(1000,2000);
        polygon[2] = new Position(2000,1000);
        polygon[3] = new Position(1000,0);
        System.err.println("res : " +Collision2D.IsPointInPolygon(p,polygon));
        System.err.println();
        System.err.println("===============================================");
    }

    private static void debugRayOBB(){
        System.err.println("=============== debug ray-obb ===============");
        Position c = new Position(3000,2000);
        Position ra = new Position(7000,2000);
        Position rb = new Position(-1000,2000);
        Dir rDir = MapHelper.getDirBySrcAndDesPos(ra,rb);
        OutValue ov = new OutValue();
        System.err.println("res : " +Collision2D.TestRayOBB(ra,rDir,c,new Dir(3000,2000),0.0f,ov));
        System.err.println("t : " +ov.getT());
        System.err.println("p : " +ov.getPos());
        System.err.println();
        System.err.println("===============================================");
    }

    private static void debugRayAABB(){
        System.err.println("=============== debug ray-aabb ===============");
        Dir minPos = new Dir(0,0);
        Dir maxPos = new Dir(6000,4000);
        Position ra = new Position(7000,2000);
        Position rb = new Position(-1000,2000);
        Dir rDir = MapHelper.getDirBySrcAndDesPos(ra,rb);
        OutValue ov = new OutValue();
        System.err.println("res : " +Collision2D.TestRayAABB(ra,rDir,minPos,maxPos,ov));
        System.err.println("t : " +ov.getT());
        System.err.println("p : " +ov.getPos());
        System.err.println();
        System.err.println("===============================================");
    }
    private static void debugRayCircle(){
        System.err.println("=============== debug ray-circle ===============");
        Position cPos = new Position(57200,73700);
        int cR = 2000;
        Position ra = new Position(52354, 0, 79573);
        Position rb = new Position(54296, 0, 77892);
        Dir rDir = MapHelper.getDirBySrcAndDesPos(ra,rb);
        System.err.println(rDir);
        OutValue ov = new OutValue();
        System.err.println("res : " +Collision2D.TestRayCircle(cPos,cR,ra,rDir,ov));
        System.err.println("t : " +ov.getT());
        System.err.println("p : " +ov.getPos());
        System.err.println();
        System.err.println("===============================================");
    }
}
