/*
 * Records a position and facing for a skill. The constructors copy x, y, z and build a new Dir
 * from the source's x and z, so later changes to the source Dir do not reach it. getPos returns a
 * new Position on each call.
 */
package Game.BattleServer.scene.skill;

import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;

public class SkillPos {
    private int x;
    private int y;
    private int z;
    private Dir dir;

    public SkillPos(int x, int y, int z, Dir dir) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.dir = new Dir(dir.x, dir.z);
    }

    public SkillPos(Position pos, Dir dir) {
        x = pos.getX();
        y = pos.getY();
        z = pos.getZ();
        this.dir = new Dir(dir.x, dir.z);
    }

    public SkillPos(SceneFighter fighter) {
        // Reads the fighter's current position and direction once, through the Position
        // constructor.
        this(fighter.getPos(), fighter.getDir());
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

    public Dir getDir() {
        return dir;
    }

    public Position getPos() {
        return new Position(x, y, z);
    }
}
