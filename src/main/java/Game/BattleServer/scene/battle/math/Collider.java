/*
 * Base for 2D colliders on the x–z plane that hold a caller-chosen type code and a center
 * Position, and answer point containment, ray hits and a size measure. The two-point testRay
 * resets ov and returns false when both points are equal, since no direction exists. Otherwise it
 * turns src→des into a Dir with MapHelper and hands it to the subclass's directional test.
 */
package Game.BattleServer.scene.battle.math;

import Game.BattleServer.scene.MapHelper;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;

public abstract class Collider {
    public final static int TYPE_CIRCLE = 1;
    public final static int TYPE_BOX = 2;

    protected int type;// 碰撞体类型
    protected Position center;// 中心点

    public Collider(int type, Position center){
        this.type = type;
        this.center = center;
    }

    public abstract boolean isIn(Position p);

    //射线 方向dir
    protected abstract boolean testRay(Position src, Dir d, OutValue ov);

    //射线 从src指向des
    public boolean  testRay(Position src, Position des, OutValue ov){
        ov.reset();
        if(src.equals(des)){
            return false;
        }
        Dir dir = MapHelper.getDirBySrcAndDesPos(src, des);
        return testRay(src,dir,ov);
    }

    public Position getCenter(){
        return center;
    }

    public int getType() {
        return type;
    }


    public abstract int getLength();

    public void setPos(Position pos){
        this.center = pos;
    }
}
