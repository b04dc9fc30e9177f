/*
 * Represents an oriented rectangle by four corner Points plus width and length, and tests whether
 * a point lies inside it by summing doubled triangle areas in the XZ plane. inRect compares
 * against 2·w·l with 10% slack; inRect2 derives the area from the corners alone.
 */
package Game.BattleServer.scene.skill;

import Game.BattleServer.scene.battle.math.Point;
import Game.BattleServer.scene.pos.Dir;

public class Rect {

    private Point A;
    private Point B;
    private Point C;
    private Point D;

    private final int w;
    private final int l;

    public Rect(Point A, Point B, Point C, Point D,int w,int l) {
        //顺时钟顺序
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.w = w;
        this.l = l;
    }
    
    public Rect(Point A, Point B, Point C, Point D) {
    	// w and l stay 0 here, which makes inRect's threshold 0; inRect2 does not read them.
    	w=0;
    	l=0;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
    }

    /**
     * 使用向量法获取三角形面积的两倍(XZ平面)
     * S2 = abs( (p1x*p2z+p2x*p3z+p3x*p1z) - (p1x*p3z+p2x*p1z+p3x*p2z) )
     */
    private long getTriangleArea(Point a, Point b, Point c) {
        // Shoelace formula with long products, giving twice the true area: a(0,0), b(4,0), c(0,3)
        // in x,z gives 12.
        return Math.abs((long) a.x * b.z + (long) b.x * c.z + (long) c.x * a.z -
                (long) a.x * c.z - (long) b.x * a.z - (long) c.x * b.z);
    }

    /**
     * 点与矩形各边组成的三角形面积之和与矩形面积相比较，允许10%的误差，以此判断点是否在矩形内
     */
    public boolean inRect(final Point pos) {
        // For a point inside or on an edge the four triangles tile the rectangle, so sum equals
        // twice its area and outside points give more. With w 10 and l 20 the limit is 1.1 × 400 =
        // 440.
        long sum = getTriangleArea(A, B, pos) + getTriangleArea(B, C, pos) + getTriangleArea(C, D, pos) + getTriangleArea(A, D, pos);
        long area = (long) (2.0 * w * l);
        return sum <= 1.1f * area;
    }

    public boolean inRect2(final Point pos) {
        long sum = getTriangleArea(A, B, pos) + getTriangleArea(B, C, pos) + getTriangleArea(C, D, pos) + getTriangleArea(A, D, pos);
        // Triangles ABD and BCD together cover the rectangle, giving its doubled area with no
        // tolerance, so edge points pass and any excess fails.
        long area = getTriangleArea(A, B, D) + getTriangleArea(B, C, D);
        return sum <= area;
    }

    public Point getA() {
        return A;
    }

    public Point getB() {
        return B;
    }

    public Point getC() {
        return C;
    }

    public Point getD() {
        return D;
    }

    public int getW() {
        return w;
    }

    public int getL() {
        return l;
    }

    public static void main(String[] args) {
        Rect rect = SkillAreaMethod.getRect(50519,932,55382,new Dir(5317,3562),1,2);
        System.err.println(rect.inRect(new Point(47243,0,56907)));
    }
}
