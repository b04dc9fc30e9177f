/*
 * Tracks a fighter's skills in a battle scene: levels, per-skill cooldowns, a shared action
 * window, per-skill use counts and a pending break. onSkillRelease records the action window and
 * cooldowns. canAct, isSkillCD, hasCount, getInUseSkillId and the selection methods compare those
 * values with the wall clock, so they only see a release once it has been recorded. Subclasses
 * fill activeSkills and skillLimitCount through init, which both constructors call after storing
 * context, and may override canUse and selectUseSkill. The break methods run in order: addToBreak,
 * then breakSkills, then reallyBreak.
 */
package Game.BattleServer.scene.skill;

import Game.BattleServer.scene.battle.UseSkill;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.character.skill.SkillChildModel;
import Game.ServerCore.logic.data.character.skill.SkillModel;
import Game.ServerCore.logic.module.SkillModule;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.HashMap;
import java.util.Map;

public abstract class SceneSkillAgent {
    /**
     * Owner of these skills; subclasses cast it to their own fighter type, and canUse logs its
     * unique id.
     */
    protected SceneFighter context;

    /**
     * 技能列表
     * key - technique id, val - lv
     */
    protected Map<Integer, Short> allSkills = new HashMap<>();

    /**
     * 可激活技能
     * key - technique id, val - lv
     */
    protected Map<Integer, Short> activeSkills = new HashMap<>();

    /**
     * 技能释放有次数限制
     * key - client skill id, val - remain count
     */
    protected Map<Integer, Integer> skillLimitCount = new HashMap<>();

    /**
     * client skill id, id -> next available time
     * */
    protected Map<Integer, Long> nextAvaiableTime = new HashMap<>();

    /**
     * 下次技能可以释放的时间
     * */
    protected long nextActAvailableTime = 0;

    /**
     * 下次连招技能可以释放的时间
     * */
    protected long comboSkillNextActAvailableTime = 0;

    /**
     * 解锁公共cd时间
     * */
    protected long unlockPublicCdTime = 0;

    /**
     * 技能释放ative时间, 统一cd, 按最新技能
     */
    protected long skillActEndTime = 0;

    /**
     * Child skill id of the most recent release; getInUseSkillId reports it only while the action
     * window is open, and a confirmed break sets it to 0.
     */
    protected int lastUseSkill;

    /**
     * client skill id, clientSkillId -> rate
     * */
    protected Map<Integer, Float> skillReleaseRates = new HashMap<>();

    /**
     * Skill queued by addToBreak; reallyBreak only confirms a break when its argument equals this.
     */
    protected int breakSkill = 0;
    /**
     * 0 means nothing queued, 1 means queued by addToBreak and 2 means confirmed by breakSkills;
     * reallyBreak always resets it to 0.
     */
    protected byte breakSkillStatus = 0;

    /**
     * canHitFlyAndHitDown returns true only once the clock is past this value.
     */
    protected long endImueHitFlyTick = 0;

    /**
     * Runs inside the base constructor, before subclass field initializers and constructor bodies,
     * so implementations can rely only on context and the maps declared here.
     */
    protected abstract void init(Map<Integer, Short> skills);

    protected SceneSkillAgent(SceneFighter context) {
        this.context = context;
        init(null);
    }

    protected SceneSkillAgent(SceneFighter context, Map<Integer, Short> skills) {
        this.context = context;
        init(skills);
    }

    public short getSkillLv(int skillId) {
        // Reads activeSkills, not allSkills; a skill missing from it reports level 0.
        Short lv = activeSkills.get(skillId);
        return lv == null ? (short)0 : lv;
    }

    /**
     * 初始化角色技能
     * @param skills 玩家带入场景技能
     * */
    public void initSkills(Map<Integer, Short> skills) {
        // Merges into allSkills, and a repeated id takes the new level; selection and getSkillLv
        // read only activeSkills, so this alone does not make a skill selectable.
        allSkills.putAll(skills);
    }

    public void addSkill(int skillId, short level) {
        allSkills.put(skillId, level);
    }

    public boolean canAct() {
        // Strictly after skillActEndTime; with the initial 0, any real clock time passes.
        return System.currentTimeMillis() > skillActEndTime;
    }

    public boolean isSkillCD(int skillId) {
        return System.currentTimeMillis() < getSkillAvailableTime(skillId);
    }

    public boolean hasCount(int skillId) {
        Integer count = skillLimitCount.get(skillId);
        // A skill with no entry in skillLimitCount has no limit; a count that reaches 0 or below
        // means exhausted.
        if (count == null) {
            return true;
        }
        return count > 0;
    }

    public long getSkillAvailableTime(int skillId) {
        Long time = nextAvaiableTime.get(skillId);
        // A skill never released has no entry and reads as 0, which is never in the future, so it
        // is off cooldown.
        if (time == null) {
            time = 0l;
        }

        return time;
    }

    public Map<Integer, Short> getActiveSkills() {
        return activeSkills;
    }

    /**
     * 技能释放
     * 1. 记录释放时间
     * 2. 更新子技能cd
     * 3. 扣减有次数限制的技能的剩余次数
     */
    public void onSkillRelease(int skillId) {
        /* skill cfg */
        SkillChildModel skillCfg = ConfigManager.getInstance().getConf(SkillChildModel.class).get(skillId);
        if (skillCfg == null) {
            return;
        }

        /* record skill act end time */
        long now = System.currentTimeMillis();
        // SkillActTime is in seconds; for 1.2 this gives now + 1200 - 80 = now + 1120 ms, and the
        // int cast drops fractions of a millisecond.
        skillActEndTime = now + (int)(skillCfg.SkillActTime * 1000) - 80;
        lastUseSkill = skillId;

        /* skill cd */
        Integer pskillId = ((SkillModule)ModelMisc.getModule("skill")).getParentSkillId(skillId);
        SkillModel parentSkill = ConfigManager.getInstance().getConf(SkillModel.class).get(pskillId);
        // Cooldown comes from the parent skill's CoolTime; 3.0 gives now + 3000 ms, stored under
        // both the child and parent id so isSkillCD answers for either.
        long available = now + (long)(parentSkill.CoolTime * 1000);
        nextAvaiableTime.put(skillId, available);
        nextAvaiableTime.put(pskillId, available);
        // Counts are keyed by parent id; computeIfPresent leaves skills without a limit untouched
        // and can bring a count to 0, after which hasCount is false.
        skillLimitCount.computeIfPresent(pskillId, (id, count) -> count - 1);
    }

    /**
     * 判断是否可以释放技能
     * 这里只判断技能配置是否存在
     * 其他交由具体实现的类处理
     * @param skillId active id
     */
    public boolean canUse(int skillId, boolean needCheck) {
        /* skill config */
        SkillChildModel skillCfg = ConfigManager.getInstance().getConf(SkillChildModel.class).get(skillId);
        // Only the base check: a child id with no SkillChildModel entry is logged with the
        // fighter's id and rejected; needCheck is not read here.
        if (skillCfg == null) {
            UseSkill.logger.error("[CHECK-SKILL] skillCfg not exist, roleId:{}, skillId:{}", context.getUniqId(), skillId);
            return false;
        }

        return true;
    }

    /**
     * 选择释放技能
     */
    public int selectUseSkill() {
        // The base class never picks a skill: it returns 0, meaning none, whether or not the
        // action window is open.
        if (!canAct()) {
            return 0;
        }

        return 0;
    }

    /**
     * 选择指定距离范围内可释放技能
     * @return 0表示无技能可释放
     * */
    public int selectAvailableSkillByDistance(long distanceSquare) {
        if (!canAct()) {
            return 0;
        }

        // Iteration follows HashMap order, so when several skills qualify the first one found is
        // used; 0 means busy or nothing fits.
        for (int skillId : activeSkills.keySet()) {
            if (isSkillCD(skillId)) {
                continue;
            }
            if (!hasCount(skillId)) {
                continue;
            }

            // A negative distance skips the range test and returns the activeSkills id itself, not
            // a sub skill.
            if (distanceSquare < 0) {
                return skillId;
            }

            SkillModel skillModel = ConfigManager.getInstance().getConf(SkillModel.class).get(skillId);
            // Ranges are scaled by 1000 and squared to match distanceSquare; MinRage 1.0 and
            // MaxRage 2.5 accept squares from 1,000,000 to 6,250,000.
            long minLong = (long)(skillModel.MinRage * 1000);
            long maxLong = (long)(skillModel.MaxRage * 1000);

            if (distanceSquare <= maxLong * maxLong && distanceSquare >= minLong * minLong) {
                // Returns a random entry of SubSkills, so the result is a sub skill id of the kind
                // canUse and onSkillRelease look up in SkillChildModel.
                return Misc.getRandom(skillModel.SubSkills);
            }
        }

        return 0;
    }

    /**
     * 计算拥有的技能中的最大距离
     * */
    public int getMaxSkilDistance() {
        // Uses the same ×1000 scale as selectAvailableSkillByDistance but not squared; cooldown is
        // ignored, only exhausted skills are skipped, and an empty activeSkills gives 0.
        int maxDistance = 0;
        for (int skillId : activeSkills.keySet()) {
            if (!hasCount(skillId)) {
                continue;
            }

            SkillModel skillModel = ConfigManager.getInstance().getConf(SkillModel.class).get(skillId);
            int maxRage = (int)(skillModel.MaxRage * 1000);

            if (maxRage > maxDistance) {
                maxDistance = maxRage;
            }
        }

        return maxDistance;
    }

    public void addToBreak(int skill) {
        // Overwrites any break queued earlier.
        breakSkill = skill;
        breakSkillStatus = 1;
    }

    public void breakSkills() {
        breakSkillStatus = 2;
    }

    public boolean reallyBreak(int skill) {
        boolean ret = false;

        // Consumes the break state whatever the result, so a second call returns false; after a
        // confirmed break getInUseSkillId reports 0 until the action window ends.
        if (breakSkill == skill && breakSkillStatus == 2) {
            lastUseSkill = 0;
            ret = true;
        }

        breakSkill = 0;
        breakSkillStatus = 0;

        return ret;
    }

    public int getInUseSkillId() {
        // -1 means no action is in progress, unlike 0 after a confirmed break.
        if (System.currentTimeMillis() < skillActEndTime) {
            return lastUseSkill;
        }

        return -1;
    }

    public int getLastUseSkill() {
        return lastUseSkill;
    }

    public boolean canHitFlyAndHitDown() {
        return System.currentTimeMillis() > endImueHitFlyTick;
    }
}
