package Game.ServerCore.logic.module.bean;

/**
 * 副本相关数据
 */
public class DungeonResourceType {
    /** 怪物 */
    public static final int MONSTER = 1;
    /** 采集物 */
    public static final int COLLECTION = 2;
    /** 工人资源 */
    public static final int WORKER_RES = 3;
    /** npc -- gentle */
    public static final int GENTLE_NPC = 4;
}
