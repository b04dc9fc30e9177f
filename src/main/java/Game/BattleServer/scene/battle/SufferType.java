/*
 * Plain int constant groups: hit-target categories at the top level, and the nested HitMoveDir and
 * HitterTargetDir classes with their own small code sets; values repeat across groups, so a code
 * has meaning only within its group.
 */
package Game.BattleServer.scene.battle;

public class SufferType {

    /**
     * 受击大类型.
     * */
    public static final int ROLE_MONSTER = 1;
    public static final int BREAKABLE = 2;  // 场景物件.
    public static final int CARRIER = 3;  // 炮台.

    public static class HitMoveDir {
        public static final int ATTACKER_DIR = 1;
        public static final int AIMER_DIR = 2;
    }

    public static class HitterTargetDir {
        public static final int MOVE_REVERSE = 0;
        public static final int NOT_CHANGE = 1;
        public static final int FACE_2_ATTACKER = 2;
        public static final int BACK_2_ATTACKER = 3;
    }






}
