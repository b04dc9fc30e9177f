/*
 * Public mutable fields holding a min and max defense damage-reduction percent and a protection
 * time.
 */
package Game.ServerCore.logic.module.bean;

public class DamagePercentBean {

    /**
     * 防御免伤
     */
    public double minPercent;
    public double maxPercent;
    /**
     * 防御免伤时间
     */
    public int protectTime;

}
