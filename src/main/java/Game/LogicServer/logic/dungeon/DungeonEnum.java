/*
 * Groups the integer constants used by dungeon logic into nested classes. They cover the kinds of
 * resource collection, the states of resources and events, and the conditions under which an HP
 * cost applies.
 */
package Game.LogicServer.logic.dungeon;

public class DungeonEnum {

    public static class DungeonResourceCollectionType {
        public static final int COLLECT = 1;//收集
        public static final int BACCA = 2;//草丛
        public static final int BOX = 3;//箱子
        public static final int TREE = 4;//古树
        public static final int ORE = 5;//矿洞

    }

    public static class DungeonResourceState {
        public static final int INIT_STATE = 0;
        public static final int ACTIONED_STATE = 1;
    }

    public static class DungeonEventState {
        public static final int NONE = 0;
        public static final int OPEN = 1;
        public static final int AWARD_ACHIVE = 2;
    }

    public static class CostHpType {
        public static final int ENERGY_LOW = 1; // 体力低于此值消耗
        public static final int FIGHTED = 2; // 打过怪之后能消耗
        public static final int NO_OUT = 3; // 未出地牢时消耗
        public static final int DEBUFF = 4; // 身上有 Debuff时消耗
    }
}
