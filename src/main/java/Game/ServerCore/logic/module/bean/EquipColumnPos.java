/*
 * Equipment slot codes 1 to 8, with MAX set to 9.
 */
package Game.ServerCore.logic.module.bean;

/**
 * 装备栏位置
 */
public class EquipColumnPos {
    /** 武器位置 */
    public static final int WEAPON = 1;
    /** 单兵辅助装备 */
    public static final int ASSISTANT = 2;
    /** 投掷辅助装备 */
    public static final int THROW = 3;
    /** 帽子灵活 */
    public static final int HAT = 4;
    /** 服饰护甲 */
    public static final int CLOTHES = 5;
    /** 补充物品 */
    public static final int SUPPLY = 6;
    /** 勋章 */
    public static final int MEDAL = 7;
    /** 功能道具 */
    public static final int FUNCTION_ITEM = 8;
    /** 最大格子 */
    public static final int MAX = 9;

    /** 是否可以装备 */
    public static boolean isCanUsePos(int pos) {
        // Only the weapon, assistant and throw slots (1 to 3) count as usable; isCanUsePos(5)
        // returns false, as do MAX and any other value.
        return pos == WEAPON || pos == ASSISTANT || pos == THROW;
    }
}
