/*
 * Axis-aligned rectangle given by two corner points, with inclusive bounds on both axes.
 */
package Game.BattleServer.scene.battle.math;

import Game.BattleServer.scene.pos.Position;

public class Rectangle {

    private Position left;
    private Position right;

    public Rectangle(Position left, Position right){
        this.left = left;
        this.right = right;
    }

    /**
     * The first check treats left as the corner with the smaller x and z; the second accepts a
     * left corner with a smaller x but a larger z. A left corner with a larger x than right
     * matches neither check.
     */
    public boolean inRegion(Position pos) {
        //范围内
        if(left.getX() <= pos.getX()
                && left.getZ()<= pos.getZ()
                && pos.getX() <= right.getX()
                && pos.getZ() <= right.getZ()){
            return true;
        }

        //范围内
        if(left.getX() <= pos.getX()
                && left.getZ() >= pos.getZ()
                && pos.getX() <= right.getX()
                && pos.getZ() >= right.getZ()){
            return true;
        }
        return false;
    }
}
