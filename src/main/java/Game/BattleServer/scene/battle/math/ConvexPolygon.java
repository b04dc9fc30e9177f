/*
 * Tests whether a point lies in a convex polygon whose vertices are listed in order, with either
 * winding. For each edge, getResultOfLine gives the signed cross product of the edge and the
 * vector to the point. inRegion records the first non-zero sign and fails as soon as any edge
 * gives the opposite sign.
 */
package Game.BattleServer.scene.battle.math;

import Game.BattleServer.scene.pos.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * 凸多边形区域
 */
public class ConvexPolygon {

    //凸多边形的顶点,按顺序连接
    private List<Position> vertexs = new ArrayList<>();

    /**
     * Fewer than three vertices cannot enclose an area, so they are rejected; the given list
     * itself is stored.
     */
    public ConvexPolygon(List<Position> vertexs) {
        if(vertexs == null || vertexs.size() < 3){
            throw new IllegalArgumentException("polygon need at least 3 points");
        }
        this.vertexs = vertexs;
    }

    public boolean inRegion(Position pos) {
        long result = 0;
        for (int i = 0; i < vertexs.size(); i++) {
            Position A = vertexs.get(i);
            Position B = null;
            if (i == vertexs.size()-1) {
                B = vertexs.get(0);
            } else {
                B = vertexs.get(i+1);
            }

            //判断点在线的那一侧
            long checkResult = getResultOfLine(A, B, pos);
            if (result == 0 && checkResult != 0) {
                result = checkResult;//第一个非零结果，初始化纪录值
            }

            // A zero result, for a point on an edge's line, matches either side, so points on the
            // boundary count as inside.
            if (result * checkResult < 0) {
                return false;//与之前的边在相反的一侧，说明不在多边形内部
            }
        }
        return true;
    }

    /**
     * Raw cross product (B−A)×(p−A) with no fixed-point rescaling, since only its sign is used: A
     * (0,0), B (1000,0) and p (0,1000) give 1,000,000.
     */
    public long getResultOfLine(Position A, Position B, Position p) {
        long v1 = B.getX()-A.getX();
        long v2 = p.getZ()-A.getZ();
        long v3 = p.getX()-A.getX();
        long v4 = B.getZ()-A.getZ();
        return v1 * v2 - v3 * v4;
    }

    public List<Position> getVertexs(){
        return vertexs;
    }
}
