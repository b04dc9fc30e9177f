package Game.BattleServer.scene.movable;

import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;

/**
 * Placement of one configured NPC on a map; coordinates in world units.
 */
public class NpcDesc {

    private int id;
    private String name;
    private float posx;
    private float posy;
    private float posz;
    private Dir dir;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Null unless set; the scene then takes the configured name.
     */
    public String getName() {
        return name;
    }

    public void setPosx(float posx) {
        this.posx = posx;
    }

    public void setPosy(float posy) {
        this.posy = posy;
    }

    public void setPosz(float posz) {
        this.posz = posz;
    }

    public Position getPos() {
        return new Position(posx, posy, posz);
    }

    public Dir getDir() {
        return dir;
    }

    public void setDir(Dir dir) {
        this.dir = dir;
    }

    @Override
    public String toString() {
        return "NpcDesc(id=" + id + ", pos=" + posx + "," + posy + "," + posz + ", dir=" + dir + ")";
    }
}
