/*
 * Integer codes for a unit's body pose, with a range check.
 */
package Game.BattleServer.scene.movable;

public class PoseType {
    public static final int STAND = 1;
    public static final int CROUCH = 2;
    public static final int CREEP = 3; // 匍匐
    public static final int DYING = 4; // 濒死状态
    public static final int DEPLOY = 5; // 展开武器

    public static boolean isValid(int pose) {
        // Relies on the codes running without gaps from 1 to 5, so 0 and 6 are rejected.
        return pose >=1 && pose <=5;
    }
}
