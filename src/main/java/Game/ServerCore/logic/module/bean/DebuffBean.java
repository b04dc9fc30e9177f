/*
 * Two sets of debuff codes share this class: CLEAR codes for how a debuff is removed, and EFFECT
 * codes 1 to 8 for what it does. Their values overlap, so a 1 means something different in each
 * set.
 */
package Game.ServerCore.logic.module.bean;

public class DebuffBean {

    /**
     * Removal code 1; CLEAR_DEBUFF_OTHER (2) covers other removals.
     */
    public static final int CLEAR_DEBUFF_COST = 1;
    /**
     * 其他移除debuff效果
     */
    public static final int CLEAR_DEBUFF_OTHER = 2;

    /**
     * 减速debuf 影响移动速度
     */
    public static final int EFFECT_SLOW_DOW = 1;
    /**
     * 体力减少
     */
    public static final int EFFECT_SUB_MAX_HP = 2;
    /**
     * 血量，禁疗
     */
    public static final int EFFECT_COST_HP = 3;
    /**
     * 增加闪避
     */
    public static final int EFFECT_ADD_MISS = 4;
    /**
     * 减少移速
     */
    public static final int EFFECT_SUB_MOVE = 5;
    /**
     * 减少暴击
     */
    public static final int EFFECT_SUB_CRIT = 6;
    /**
     * 减少弹药容量
     */
    public static final int EFFECT_SUB_AMMO = 7;
    /**
     * 减少饱食度恢复速度
     */
    public static final int EFFECT_SUB_FOOD_RECOVER = 8;

}
