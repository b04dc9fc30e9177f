/*
 * Mutable record of one buff applied to a unit: its id, attach time, duration, stack count and
 * amount, plus three integer-keyed maps for effect values, extra data and reduced attributes. The
 * map getters return the bean's own maps, so callers edit them in place. getRemainTime works out
 * the time left from the attach time and the system clock.
 */
package Game.BattleServer.scene.buff;

import java.util.HashMap;
import java.util.Map;

public class BuffBean {
    private int id;// buff id
    private long attachtime;// 添加时间
    private long time;
    private int count;
    private long amount;
    private Map<Integer, Float> effects = new HashMap<Integer, Float>();
    private Map<Integer, Object> extdata = new HashMap<Integer, Object>();
    private Map<Integer, Float> reduceAttrs = new HashMap<Integer, Float>();
    private int overridCount = 0;

    public int getId() {
        return id;
    }

    public int getOverridCount() {
        return overridCount;
    }

    public void setOverridCount(int overridCount) {
        this.overridCount = overridCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getAttachtime() {
        return attachtime;
    }

    public void setAttachtime(long attachtime) {
        this.attachtime = attachtime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public Map<Integer, Float> getEffects() {
        return effects;
    }

    public Map<Integer, Object> getExtdata() {
        return extdata;
    }

    public Map<Integer, Float> getReduceAttrs() {
        return reduceAttrs;
    }

    public long getRemainTime() {
        // A non-positive duration reports 0 remaining without reading the clock.
        if (time <= 0) {
            return 0;
        }

        // Time left is the duration minus the elapsed time. With time 5000 attached 2000 ms ago,
        // the result is 3000. Attached 6000 ms ago, it is -1000, which the check below clamps to
        // 0.
        long remainTime = (getTime()) - (System.currentTimeMillis() - getAttachtime());
        if (remainTime <= 0) {
            return 0;
        }

        return remainTime;
    }
}
