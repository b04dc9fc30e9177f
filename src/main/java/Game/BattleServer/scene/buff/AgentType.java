/*
 * Byte codes naming the kind of buff agent: role, monster or carrier.
 */
package Game.BattleServer.scene.buff;

/**
 * 代理类型值定义
 */
public class AgentType {
    public final static byte ROLE = 1;// 角色代理
    public final static byte MONSTER = 2;// 怪物代理
    public final static byte CARRIER = 3;// 载体代理
}
