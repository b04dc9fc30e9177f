package Game.BattleServer.scene.movable;

/**
 * Root of every scene object: a unique id (role id, npc key, monster key...) and a name.
 */
public abstract class BasicObject {

    private final long uniqueID;

    private final String name;

    public BasicObject(long uid, String name) {
        this.uniqueID = uid;
        this.name = name;
    }

    public long getUniqueID() {
        return uniqueID;
    }

    public String getName() {
        return name;
    }
}
