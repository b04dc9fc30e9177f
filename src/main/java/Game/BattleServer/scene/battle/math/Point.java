/*
 * Holds a point in fixed-point coordinates and converts it to a Position, and through that to the
 * protocol Pos.
 */
package Game.BattleServer.scene.battle.math;

import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.logic.pb.PCommon;

/**
 * Plain fixed-point (x1000) point with open fields.
 */
public class Point {

    public int x;
    public int y;
    public int z;

    public Point() {
    }

    public Point(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Builds a new Position on each call, so later changes to the fields don't reach it.
     */
    public Position toPos() {
        return new Position(x, y, z);
    }

    public PCommon.Pos toProtocolPos() {
        return toPos().toProtocolPos();
    }
}
