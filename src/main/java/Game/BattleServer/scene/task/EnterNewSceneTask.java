/*
 * Holds the data for a role entering a scene: the role and scene ids, a target x/y/z, a second
 * trace x/y/z and an int goto type. The constructor sets every field, and each field has a plain
 * getter and setter. The execute name is inherited from SceneDefaultTask and is null.
 */
package Game.BattleServer.scene.task;

/** 角色进入副本的任务 */
public class EnterNewSceneTask extends SceneDefaultTask {

    /**
     * Long id of the entering role, stored as given with no check.
     */
    private long roleId;

    /**
     * Long id of the scene being entered.
     */
    private long sceneId;

    /**
     * x of the target position; y and z below complete it, all as raw floats with no range check.
     */
    private float x;

    private float y;

    private float z;

    /**
     * Start of a second coordinate triple, kept separate from x/y/z and passed in the same
     * constructor call.
     */
    private float tracePosX;

    private float tracePosY;

    private float tracePosZ;

    /**
     * Plain int stored as given; no values are checked or enumerated here.
     */
    private int gotoType;

    public EnterNewSceneTask(long roleId, long sceneId, float x, float y, float z, float tracePosX, float tracePosY, float tracePosZ, int gotoType) {
        this.roleId = roleId;
        this.sceneId = sceneId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.tracePosX = tracePosX;
        this.tracePosY = tracePosY;
        this.tracePosZ = tracePosZ;
        this.gotoType = gotoType;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public float getTracePosX() {
        return tracePosX;
    }

    public void setTracePosX(float tracePosX) {
        this.tracePosX = tracePosX;
    }

    public float getTracePosY() {
        return tracePosY;
    }

    public void setTracePosY(float tracePosY) {
        this.tracePosY = tracePosY;
    }

    public float getTracePosZ() {
        return tracePosZ;
    }

    public void setTracePosZ(float tracePosZ) {
        this.tracePosZ = tracePosZ;
    }

    public int getGotoType() {
        return gotoType;
    }

    public void setGotoType(int gotoType) {
        this.gotoType = gotoType;
    }

    @Override
    public void execute() throws Throwable {

    }
}
