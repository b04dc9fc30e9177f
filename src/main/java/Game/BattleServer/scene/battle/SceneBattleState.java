/*
 * Byte codes for a battle's lifecycle; launch refuses a new battle only while the current one is
 * FIGHTING.
 */
package Game.BattleServer.scene.battle;

public class SceneBattleState {
    public static final byte DESTROYED = -1;

    /**
     * 已创建（即开始触发）.
     * */
    public static final byte CREATED = 1;
    /**
     * 等待准备.
     * */
    public static final byte WAIT = 2;
    /**
     * 战斗中.
     * */
    public static final byte FIGHTING = 3;
    /**
     * 战斗结束（赢/输）.
     * */
    public static final byte FINISH = 4;

}
