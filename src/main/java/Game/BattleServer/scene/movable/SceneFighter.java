/*
 * Holds the shared combat state and behaviour for a fighter in a battle scene: relations between
 * fighters, HP changes, who gets told about an action result, per-fighter delayed events, and the
 * links to the AI state machine and the skill agent. Damage enters through addHp, which records
 * the attacker, wakes the AI and updates a rolling three-second damage total. Results are turned
 * into an ActionResult by skillResult, which also picks the receiving role ids. notifyActionResult
 * then packs that result into a protocol message. Many members here return fixed defaults
 * (isActive false, isDeath false, getModelId 0), so the working behaviour of those paths depends
 * on overrides. setPos and setDir need a non-null collider.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.jni.NavigationMesh;
import Game.BattleServer.onlines.PlayerNotifyMsg;
import Game.BattleServer.scene.FighterInfo;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.ActionResult;
import Game.BattleServer.scene.battle.ActionResultWrapper;
import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.battle.SkillTargetFighterInfo;
import Game.BattleServer.scene.battle.UseSkill;
import Game.BattleServer.scene.battle.ai.AiObjectType;
import Game.BattleServer.scene.battle.ai.BasicAiStateMachine;
import Game.BattleServer.scene.battle.ai.HateRole;
import Game.BattleServer.scene.battle.ai.InputCond;
import Game.BattleServer.scene.battle.ai.IntelligentAgent;
import Game.BattleServer.scene.battle.math.Collider;
import Game.BattleServer.scene.battle.math.ColliderBox;
import Game.BattleServer.scene.battle.FighterType;
import Game.BattleServer.scene.buff.SceneBuffAgent;
import Game.BattleServer.scene.event.SceneFighterDelayEvent;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SceneSkillAgent;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.BattleServer.scene.skill.SkillTargetType;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.character.ModelModel;
import Game.ServerCore.logic.fight.IEffectRole;
import Game.ServerCore.logic.fight.SceneBuffInit;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.UdpBattle;
import Game.ServerCore.logic.module.bean.MonsterType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SceneFighter extends MoveUnit implements IFighter, IntelligentAgent {

    /**
     * Per-fighter map from short keys to ints; setComponents replaces the reference and does not
     * copy entries.
     */
    public Map<Short, Integer> components = new HashMap<>();

    /**
     * Starts every fighter in pose 1; pose 2 is what isSneak reports as sneaking, and poses 2, 4
     * and 5 lower the logic height.
     */
    SceneFighter(long uid, String nm, Scene s, Position p, Dir d) {
        super(uid, nm, s, p, d);
        this.pose = 1;
    }
    protected byte fighterType;
    protected long uniqId;
    private IEffectRole effectRole = null;
    private boolean supportMove = true;
    private SceneBuffAgent buffAgent = null;
    protected SceneSkillAgent skillAgent = null;
    protected HateRole hateRole = new HateRole(this);
    protected BasicAiStateMachine aiMachine = null;
    protected byte standCamp = 0;
    protected int pose;
    /**
     * Last tick handed to exec; only exec writes it here.
     */
    protected long curTick;
    /**
     * Time in milliseconds until which the fighter counts as being knocked back; -1 after
     * onAttackedBackEnd.
     */
    protected long attackedBackEndTime;
    //dataid, fightertype
    protected FighterInfo lastAttactedMeFighter;
    /**
     * -1 until setLastAttackedMeFighter stamps it with the wall-clock time in milliseconds.
     */
    protected long lastAttactedMeTime = -1;
    protected int lastAttackedMeSkillId = -1;
    protected long lastAttackTime = -1;
    protected Map<Integer, Boolean> sceneStates = new HashMap<>();
    /**
     * Damage total over the current three-second window, kept as an int, and the window start in
     * milliseconds (-1 means no window yet).
     */
    protected int decreaseHpRecent3sec = 0;
    protected long decreaseHpRecent3secStart = -1;
    protected SkillTargetFighterInfo skillTargetFighterInfo;
    /**
     * Volatile, so a combo flag written on one thread is seen by reads on another.
     */
    protected volatile boolean isInAiCombo = false;
    private boolean forceClearSkillTargets = false;
    private boolean curGoToUseSkill = false;
    private long nextJiguanCanHitTime = -1;

    /**
     * Targets this fighter attacked, keyed by getIdentifyVal so type and id share a single long
     * key; forgetTarget removes entries by that key.
     */
    private Map<Long, FighterInfo> lastAttackTargets = new HashMap<>();
    //key为唯一自增id
    protected Map<Long, SceneFighterDelayEvent> fighterDelayEvents = new HashMap<>();
    private long delayEventAutoKey = 0;
    /**
     * Keys of delayed events to drop; execDelayEvent removes them before running events and also
     * skips them while iterating.
     */
    private Set<Long> inValidateEvents = new HashSet<>();
    protected int catchRange;
    protected Collider collider;


    /**
     * Moves the collider together with the fighter, so hit tests use the new spot; collider must
     * already be set or this throws.
     */
    @Override
    public void setPos(Position p) {
        super.setPos(p);
        this.collider.setPos(p);
    }

    /**
     * Order matters: the skill agent records the release first, then skill targets are flagged for
     * clearing, and only then is the AI told. The AI step runs only when isActive is true, and it
     * returns false in this class.
     */
    @Override
    public void useSkill(int skillId) {
        skillAgent.onSkillRelease(skillId);
        this.setForceClearSkillTargets(true);
        if (aiMachine != null && this.isActive()) {
            this.aiMachine.onUseSkill(skillId);
        }
    }

    public SceneSkillAgent getSkillAgent() {
        return skillAgent;
    }

    @Override
    public boolean checkSelfOutOfBounds(Position centerPos) {
        return false;
    }

    public int getCatchRange() {
        return catchRange;
    }

    @Override
    public Collider getCollider() {
        return collider;
    }

    /**
     * Only box colliders are rotated, since their hit area depends on facing; other collider types
     * keep their shape whatever the direction.
     */
    @Override
    public void setDir(Dir dir) {
        super.setDir(dir);
        if (collider instanceof ColliderBox) {
            float degree = SkillAreaMethod.getUnityRotateYDegree(dir);
            ((ColliderBox) collider).setDegree(degree);
        }
    }

    public boolean isSneak() {
        return this.pose == 2;
    }

    @Override
    public IEffectRole getEffectRole() {
        return effectRole;
    }

    public void setEffectRole(IEffectRole effectRole) {
        this.effectRole = effectRole;
    }

    @Override
    public void notifySeeEachother(int dir) {
    }

    public boolean supportMove() {
        return this.supportMove;
    }

    @Override
    public void notifyForgetEachother(int dir) {
    }

    @Override
    public void init(long uniqId, SceneBuffInit buffinit) {
    }

    public void setBuffAgent(SceneBuffAgent buffAgent) {
        this.buffAgent = buffAgent;
    }

    public SceneBuffAgent getBuffAgent() {
        return buffAgent;
    }

    /**
     * Unregisters from the battle engine's AI registry: monsters under MONSTER and any other
     * fighter type under ROLE, using uniqId. A failure is printed and not rethrown, so destruction
     * goes on.
     */
    @Override
    public void onDestroy() {
        try {
            this.getScene()
                    .getBattleEngine()
                    .unregisterAiObject( //
                            fighterType == FighterType.FIGHTER_MONSTER ? AiObjectType.MONSTER
                                    : AiObjectType.ROLE,
                            uniqId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte getFighterType() {
        return fighterType;
    }

    @Override
    public long getUniqId() {
        return uniqId;
    }

    /**
     * On map types 3 and 4, if either side is not a role, the camps decide. Two roles there are
     * enemies unless they share a uniqId, so each other player counts as an enemy. On any other
     * map type the result is true for every pair, this fighter included.
     */
    @Override
    public boolean isEnemyRelation(IFighter fighter) {
        int mapType = this.getScene().getMapcfg().MapType;
        byte myCamp = this.getStandCamp();
        byte hisCamp = fighter.getStandCamp();
        // 如果是玩法地图，根据阵营区分
        switch (mapType) {
            case 3:
            case 4:
                if (!this.isFighterRole() || !fighter.isFighterRole()) {
                    return myCamp != hisCamp;
                } else {
                    return this.getUniqId() != fighter.getUniqId();
                }
        }
        return true;
    }

    // 技能目标
    public int getSkillTargetType(SceneFighter fighter) {
        // Self is tested first because isEnemyRelation can be true for this fighter itself; a
        // fighter that is neither enemy nor friend gives 0.
        if (isSameFighter(fighter))
            return SkillTargetType.SKILL_TYPE_SELF;
        else if (isEnemyRelation(fighter))
            return SkillTargetType.SKILL_TYPE_ENEMY;
        else if (isFriendRelation(fighter))
            return SkillTargetType.SKILL_TYPE_FRIENDS;
        return 0;
    }

    @Override
    public boolean isFriendRelation(IFighter fighter) {
        return this.getStandCamp() == fighter.getStandCamp();
    }

    @Override
    public ActionResultWrapper skillResult(int skillId, BattleResult result) {
        // With no battle result the wrapper stays empty, and notifyActionResult then sends
        // nothing.
        if (result == null) {
            return new ActionResultWrapper();
        }

        ActionResult actionResult = new ActionResult();
        actionResult.skillid = skillId;
        // Falls back to the fighter's own facing and position when the result carries none; a
        // given position is copied into a new Position.
        actionResult.fighterinfo = new FighterInfo(this.fighterType, this.uniqId);
        actionResult.changetype = result.changeType;

        if (result.attackDir != null) {
            actionResult.attackdir = result.attackDir;
        } else {
            actionResult.attackdir = getDir();
        }

        if (result.curPos != null) {
            actionResult.curpos = new Position(result.curPos);
        } else {
            actionResult.curpos = getPos();
        }

        actionResult.death = result.deadType; // 0 1

        // The value under attribute key 100 must be a Float, or this line throws
        // ClassCastException.
        Float hp = result.getChangedAttrs().get(100);
        if (hp != null) {
            actionResult.result.put(100, hp);
        }

        actionResult.useshiftpos = (byte) (result.useTargetShiftPos ? 1 : 0);
        actionResult.shifttype = result.targetBeBrokenType;
        // Rounds away from zero so a fractional hit never shows as a smaller number: 12.3 becomes
        // 13 and -12.3 becomes -13. A change of exactly 0 leaves both fields as the ActionResult
        // default.
        if (result.hpChange > 0) {
            actionResult.change = (int) Math.ceil(result.hpChange);
            actionResult.changedigital = (int) Math.ceil(result.hpChangeDigital);
        }
        if (result.hpChange < 0) {
            actionResult.change = (int) Math.floor(result.hpChange);
            actionResult.changedigital = (int) Math.floor(result.hpChangeDigital);
        }

        // 只保留优先级最高的一个变化类型
        boolean immue = true;
        // Collapses the bit mask to one type by priority: 0x80, then 0x20, then 0x40, each marked
        // immue. Next come 2, 4 and 1. For example 0x22 becomes 32 and 6 becomes 2. With none of
        // those bits, the sign of changedigital decides: positive gives 8 (256 is kept), negative
        // gives 16.
        if ((actionResult.changetype & 0x80) > 0)
        {
            actionResult.changetype = 128;
        } else if ((actionResult.changetype & 0x20) > 0)
        {
            actionResult.changetype = 32;
        } else if ((actionResult.changetype & 0x40) > 0)
        {
            actionResult.changetype = 64;
        } else {
            immue = false;
            if ((actionResult.changetype & 2) != 0)
            {
                actionResult.changetype = 2;
            } else if ((actionResult.changetype & 4) != 0)
            {
                actionResult.changetype = 4;
            } else if ((actionResult.changetype & 1) != 0)
            {
                actionResult.changetype = 1;
            } else {
                if (actionResult.changedigital > 0) {
                    // Keeps 256 because the full-heal broadcast from recoveryWithSP sets it with a
                    // positive change; 256 has none of the lower bits tested above, so it reaches
                    // this branch.
                    actionResult.changetype = (actionResult.changetype == 256) ? actionResult.changetype : (short) 8;
                } else if (actionResult.changedigital < 0) {
                    actionResult.changetype = 16;
                }
            }
        }

        if (!result.showChange) {
            actionResult.changetype = 0;
        }

        // A non-immune result with no digit to show is hidden, except type 2, which is shown even
        // with a zero change.
        if ((!immue && (actionResult.changedigital == 0) && actionResult.changetype != 2)) {
            actionResult.changetype = 0;
        }

        Set<Long> roleids = new HashSet<>();
        // A role's result goes to itself and, when visible, to every role that sees it; a
        // monster's goes to the roles around it. Other fighter types get an empty recipient set.
        if (this.getFighterType() == FighterType.FIGHTER_ROLE) {
            if (this.checkVisible()) {
                roleids.addAll(this.getWhoSeeMeRole().keySet());
            }
            roleids.add(this.getUniqId());
        } else if (this.getFighterType() == FighterType.FIGHTER_MONSTER) {
            roleids.addAll(this.getAroundRoleIDs());
        }

        ActionResultWrapper acResultWrapper = new ActionResultWrapper();
        acResultWrapper.setResult(actionResult);
        acResultWrapper.setRoleIds(roleids);
        return acResultWrapper;
    }

    @Override
    public void notifyWhoSeeMe(Message protocol) {
    }

    @Override
    public void onDeath(IFighter killer, int lastDamage) {
        // The killer is cast to SceneFighter so it can drop this target; a killer of another
        // IFighter type throws, and the error is only printed.
        try {
            if (killer != null) {
                SceneFighter killerFighter = (SceneFighter) killer;
                killerFighter.checkChangeAttackTargetWhileIKillTarget(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public byte getStandCamp() {
        return this.standCamp;
    }

    @Override
    public SceneFighter findTargetObj() {
        return null;
    }

    public SceneFighter findNearestTargetEnemy() {
        return null;
    }

    @Override
    public void exec(long tick) {
        this.curTick = tick;
    }

    @Override
    public void attacked(SceneFighter opFighter) {
        try {
            BasicAiStateMachine machine = getAiMachine();
            if (null != machine) {
                machine.onAttacked(opFighter);
                machine.input(new InputCond(2));
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public void onAttackedBack() {
    }

    /**
     * Identity is fighter type plus uniqId, the same rule equals uses, so a monster and a role may
     * share a uniqId and still differ.
     */
    public boolean isSameFighter(SceneFighter other) {
        return this.fighterType == other.fighterType && this.uniqId == other.uniqId;
    }

    public HpChange addHp(float val) {
        return this.addHp(val, null);
    }

    /**
     * A dead fighter gets a blank HpChange and its HP is not touched. change is what the effect
     * role really applied and changeDigital is the amount asked for. death is set only when HP
     * crosses from above 0 to 0 or below, so a repeat hit on 0 HP does not count twice.
     */
    public HpChange addHp(float val, SceneFighter opFighter) {
        HpChange rtn = new HpChange();

        if (this.isDeath()) return rtn;

        float oldHp = this.getEffectRole().getHp();
        float reallyChange = this.getEffectRole().addHp(val);
        rtn.change = reallyChange;
        rtn.changeDigital = val;

        float newHp = this.getEffectRole().getHp();
        rtn.newHp = newHp;
        if (oldHp > 0 && newHp <= 0) {
            rtn.death = true;
        }

        // Only real damage from a known attacker records the attacker and wakes the AI; heals and
        // sourceless damage skip both steps.
        if (reallyChange < 0 && opFighter != null) {
            this.setLastAttackedMeFighter(opFighter);
            this.attacked(opFighter);
        }

        // Every real change is passed on, but the method ignores positive values, so only damage
        // feeds the three-second total.
        checkSetDecreaseHpRecent3Sec(reallyChange);
        return rtn;
    }

    public int getLastAttackedMeSkillId() {
        return lastAttackedMeSkillId;
    }

    public void setLastAttackedMeSkillId(int lastAttackedMeSkillId) {
        this.lastAttackedMeSkillId = lastAttackedMeSkillId;
    }

    public void setLastAttackedMeFighter(SceneFighter opFighter) {
        this.lastAttactedMeFighter = new FighterInfo(opFighter.getFighterType()
                , opFighter.getUniqId());
        this.lastAttactedMeTime = System.currentTimeMillis();
    }

    public void setLastAttackedOtherTime() {
        this.lastAttackTime = System.currentTimeMillis();
    }

    /**
     * Drops the last attacker, the skill target and every recorded attack target in one call; the
     * skill target is cleared by passing null.
     */
    public void forgetEnemyData() {
        this.lastAttactedMeFighter = null;
        this.checkSetSkillTargetedFighter(null, true);
        this.getLastAttackTargets().clear();
    }

    public final float getHp() {
        return getEffectRole().getHp();
    }

    public final float getMaxHp() {
        return getEffectRole().getMaxHp();
    }

    public final float getPhy() {
        return getEffectRole().getPhy();
    }

    /**
     * Non-static inner class, so each instance is tied to the fighter that created it.
     */
    public final class HpChange {
        public boolean death;
        public float change;
        public float changeDigital;
        public float newHp;
    }

    public void setCamp(byte camp) {
        this.standCamp = camp;
    }

    public byte getCamp() {
        return this.standCamp;
    }

    public void increaseComboNum() {
    }

    @Override
    public int selectUseSkill() {
        return skillAgent.selectUseSkill();
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isPlayingSkillAct() {
        return !skillAgent.canAct();
    }

    @Override
    public Map<Integer, Float> recoveryWithSP() {

        // The buff removal runs only for a dead fighter, before HP is restored.
        if (this.isDeath()) {
            this.buffAgent.removeCBuffWithSp(500000);
        }

        //必须先计算加血量
        float hpChange = (int) (this.getEffectRole().getMaxHp() - this.getEffectRole().getHp());

        //将角色血量加满
        Map<Integer, Float> result = this.getEffectRole().recovery();

        // An empty map from recovery means nothing was restored, so no broadcast is sent.
        if (result.size() == 0) {
            return result;
        }

        //结算广播
        BattleResult sndResult = new BattleResult(true);
        // The HP gap was taken before recovery and cut to whole points: max 100.0 and hp 37.6 give
        // 62. Change type 256 makes skillResult show it as a heal.
        sndResult.hpChange = hpChange;
        sndResult.hpChangeDigital = hpChange;
        sndResult.changeType = 256;
        sndResult.updateChangedAttrs(result);

        this.notifyActionResult(0, sndResult);

        return result;
    }

    //现在你能看见的
    public Set<SceneFighter> getICanSeeFighters() {
        // Contains visible monsters, visible roles and the fighter itself, so callers that filter
        // by relation also test self.
        Set<SceneFighter> checkSet = new HashSet<>();
        for (Monster monster : this.getiCanSeeMonster().values()) {
            checkSet.add(monster);
        }
        checkSet.addAll(this.getiCanSeeRole().values());
        checkSet.add(this);
        return checkSet;
    }

    /**
     * allTheScene picks every fighter in the scene instead of only visible ones. Each candidate
     * must be an enemy and attackable, and breakable monsters are left out even when hostile.
     */
    public List<SceneFighter> getEnemyList(boolean allTheScene) {

        Set<SceneFighter> checkList = null;
        if (allTheScene) {
            checkList = this.getScene().getAllSceneFighters();
        } else {
            checkList = this.getICanSeeFighters();
        }
        List<SceneFighter> rtnList = new ArrayList<>();
        for (SceneFighter checkFighter : checkList) {
            if (!this.isEnemyRelation(checkFighter)) continue;
            if (!checkFighter.canBeAttacked()) continue;
            if (checkFighter instanceof Monster) {
                Monster monster = (Monster) checkFighter;
                byte monsterType = monster.getMonsterType();
                if (monsterType == MonsterType.MONSTER_TYPE_BREAKABLE) continue;
            }
            rtnList.add(checkFighter);
        }
        return rtnList;
    }

    /**
     * Always uses only visible fighters, with the same attackable and breakable-monster filters as
     * getEnemyList, but it keeps friends.
     */
    public List<SceneFighter> getFriendList() {
        Set<SceneFighter> checkList = getICanSeeFighters();
        List<SceneFighter> rtnList = new ArrayList<>();
        for (SceneFighter checkFighter : checkList) {
            if (!this.isFriendRelation(checkFighter)) continue;
            if (!checkFighter.canBeAttacked()) continue;
            if (checkFighter instanceof Monster) {
                Monster monster = (Monster) checkFighter;
                byte monsterType = monster.getMonsterType();
                if (monsterType == MonsterType.MONSTER_TYPE_BREAKABLE) continue;
            }
            rtnList.add(checkFighter);
        }
        return rtnList;
    }


    /**
     * Packs the fighter type into the top three bits and the uniqId below: type 1 and id 42 give
     * (1 << 61) | 42 = 2305843009213693994. Type and id stay apart only for types 0 to 7 and ids
     * below 2^61.
     */
    public long getIdentifyVal() {
        return ((long)this.getFighterType() << 61) | this.getUniqId();
    }

    /**
     * Same packing from a FighterInfo, so map keys made from a live fighter and from its
     * FighterInfo match.
     */
    public static long getIdentifyVal(FighterInfo identifyFighterInfo)
    {
        return ((long)identifyFighterInfo.fightertype << 61) | identifyFighterInfo.dataid;
    }


    public boolean checkCanUseSkill(int skillId, boolean needCheck) {
        // 可放技能
        return skillAgent.canUse(skillId, needCheck);
    }

    @Override
    public boolean isFighterRole() {
        return this.getFighterType() == FighterType.FIGHTER_ROLE;
    }

    @Override
    public boolean isFighterMonster() {
        return this.getFighterType() == FighterType.FIGHTER_MONSTER;
    }

    public int getRelationType(SceneFighter fighter) {
        if (fighter == null) return 0;
        if (!this.getScene().equals(fighter.getScene())) return 0;
        if (!this.getScene().getBattleEngine().checkAiRelationValidate(this, fighter))
            return 0;
        return 0;
    }

    //region 智能体行为定义
    @Override
    public BasicAiStateMachine getAiMachine() {
        return this.aiMachine;
    }

    @Override
    public void checkDeathAI() {
    }

    @Override
    public int getModelId() {
        return 0;
    }
    @Override
    public boolean isDeath() {
        return false;
    }

    @Override
    public void setDeath() {
    }

    @Override
    public boolean isAiTriggered(int aiId) {
        return true;
    }

    @Override
    public int getHateVal(SceneFighter fighter) {
        return 0;
    }

    @Override
    public boolean isAttakedBackTime(long now) {
        // The fighter is still knocked back while the stored end time is later than now; at the
        // end time or after it, it is not.
        return this.getAttackedBackEndTime() > now;
    }

    public long getAttackedBackEndTime() {
        return attackedBackEndTime;
    }

    /**
     * Only lengthens the knock-back: an earlier end time than the stored one is ignored.
     * onAttackedBackEnd is the way to reset it.
     */
    public void setAttackedBackEndTime(long attackedBackEndTime) {
        if (attackedBackEndTime < this.attackedBackEndTime) return;
        this.attackedBackEndTime = attackedBackEndTime;
    }

    public void onAttackedBackEnd() {
        this.attackedBackEndTime = -1;
    }

    public boolean inMyScanField(SceneFighter target)
    {
        return true;
    }

    @Override
    public void  moveToPosByAI(Position pos)
    {
        // Forwards the move to the AI only when it exists and the fighter is active; errors are
        // dropped without logging.
        try
        {
            if (this.aiMachine != null && this.isActive())
            {
                this.aiMachine.moveToPosByAI(pos);
            }
        }
        catch (Exception ex)
        {
        }
    }

    @Override
    public void moveToPosByAIEnd() {
    }

//endregion

    public FighterInfo getLastAttackMeFighter() {
        return this.lastAttactedMeFighter;
    }

    public long getLastAttackedMeTime() {
        return this.lastAttactedMeTime;
    }

    public long getLastAttackTime() {
        return this.lastAttackTime;
    }

    public void addSceneState(int sceneStateId) {
        this.sceneStates.put(sceneStateId, true);
    }

    public void rmSceneState(int sceneStateId) {
        this.sceneStates.remove(sceneStateId);
    }

    public boolean existSceneState(int sceneState) {
        return this.sceneStates.containsKey(sceneState);
    }

    /**
     * Leaves the screen before the position changes and re-enters after it, so setPos and the
     * collider move happen between the two steps.
     */
    public void gotoPosition(Position toPos) {
        this.leaveMyScreen();
        this.setPos(toPos);
        this.enterMyScreen();
    }

    public boolean isYinShenState() {
        return this.existSceneState(27);
    }

    public int getDecreaseHpRecent3Sec() {
        return this.decreaseHpRecent3sec;
    }

    /**
     * Heals return early. Damage opens a new window once more than 3000 ms passed since the last
     * start: hits of -50 at 0 ms and -30 at 1000 ms total 80, and a hit at 3500 ms starts over.
     * The compound add truncates the float sum to an int.
     */
    public void checkSetDecreaseHpRecent3Sec(float hp) {
        if (hp > 0) return;
        long now = System.currentTimeMillis();
        if (now - this.decreaseHpRecent3secStart > 3000) {
            this.decreaseHpRecent3secStart = now;
            this.decreaseHpRecent3sec = 0;
        }
        this.decreaseHpRecent3sec += Math.abs(hp);
    }

    public SkillTargetFighterInfo getSkillTargetedFighter() {
        return this.skillTargetFighterInfo;
    }

    public void checkSetSkillTargetedFighter(FighterInfo figherInfo, boolean isAutoSelected) {
        // A null target or dataid 0 clears the target. The same target keeps the existing object,
        // including its isAutoSelected flag; a different target replaces it.
        if (figherInfo == null || figherInfo.dataid == 0) {
            this.skillTargetFighterInfo = null;
        } else if (this.skillTargetFighterInfo == null
                || !this.skillTargetFighterInfo.equals(figherInfo)) {
            this.skillTargetFighterInfo = new SkillTargetFighterInfo(figherInfo, isAutoSelected);
        }

    }

    @Override
    public boolean execAiAct() {
        if (!this.isActive()) return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when type and uniqId match, whatever the concrete subclass or scene.
        if (obj == null) return false;
        if (obj instanceof SceneFighter) {
            SceneFighter check = (SceneFighter) obj;
            return check.fighterType == getFighterType() && check.getUniqId() == this.getUniqId();
        } else {
            return false;
        }
    }

    @Override
    public boolean canBeAttacked() {
        // Checks run from cheapest to engine-level: death, safe region, visibility, the battle
        // engine's veto, then the AI machine's veto; any false blocks the attack.
        if (this.isDeath()) return false;
        if (this.isInSafeRegion()) return false;
        if (!this.checkVisible()) return false;
        if (!this.getScene().getBattleEngine().canBeAttacked(this)) return false;
        if (aiMachine != null && !aiMachine.canBeAttacked()) return false;
        return true;
    }

    @Override
    public byte getDeadType() {
        return 0;
    }

    @Override
    public double getHaterate() {
        return 1.0;
    }

    @Override
    public HateRole getHateRole() {
        return this.hateRole;
    }

    public FighterInfo toFighterInfo() {
        return new FighterInfo(this.getFighterType(), this.getUniqId());
    }

    public void setComponents(Map<Short, Integer> components) {
        this.components = components;
    }

    public Map<Short, Integer> getComponents() {
        return components;
    }

    public float getMoveSpeed(boolean realSpeed) {
        return 0;
    }

    @Override
    public void setActive(byte active) {

    }


    //region 技能中断功能
    @Override
    public boolean inCombo() {
        return isInAiCombo;
    }

    @Override
    public void setInCombo(boolean isInAiCombo) {
        this.isInAiCombo = isInAiCombo;
    }

    @Override
    public boolean canAct() {
        // Both refusals are logged as errors; the still-acting case is logged only for roles, so
        // monsters refuse quietly.
        if (this.isDeath()) {
            UseSkill.logger.error("[CHECK-SKILL] isDeath = true, fighterType:{} uniqId:{}",
                    this.getFighterType(), this.getUniqId());
            return false;
        }
        if (!skillAgent.canAct()) {
            if (this.isFighterRole()) {
                UseSkill.logger
                        .error("[CHECK-SKILL] skillActTime not finish, fighterType:{} uniqId:{}",
                                this.getFighterType(), this.getUniqId());
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean canMove() {
        if (this.isDeath()) {
            return false;
        }
        return true;
    }

    public float addHpWithSp(int addHp) {
        // Applies the heal or damage without an attacker. It broadcasts only when HP really
        // changed, carrying the new HP under attribute 100 and the dead type only if this call
        // killed the fighter.
        HpChange hpChange = this.addHp(addHp, null);

        if (hpChange.change != 0) {
            BattleResult result = new BattleResult(true);
            result.hpChange = hpChange.change;
            result.hpChangeDigital = hpChange.changeDigital;
            result.deadType = hpChange.death ? this.getDeadType() : (byte) 0;
            result.getChangedAttrs().put(100, this.getHp());
            this.notifyActionResult(0, result);
        }

        return hpChange.change;
    }

    @Override
    public void addToBreak(int skillId) {
        skillAgent.addToBreak(skillId);
    }

    @Override
    public boolean reallyBreak(int skillId) {
        return skillAgent.reallyBreak(skillId);
    }

    @Override
    public void breakSkills() {
        skillAgent.breakSkills();
    }

    //endregion
    public List<Position> findPath(Position start,Position end,List<Position> breakPos) {
        // Asks the navigation mesh for a route using the scene's map id and block flag together
        // with the two end points.
        Scene scene = this.getScene();
        int mapId = scene.getMapID();
        int blockFlag = scene.getBlockFlag();
        return NavigationMesh.findPath2(mapId,blockFlag,start,end);
    }

    public void setForceClearSkillTargets(boolean force) {
        this.forceClearSkillTargets = force;
    }

    public boolean forceClearSkillTargets() {
        return this.forceClearSkillTargets;
    }

    public void setGoToUseSkill(boolean curGoToUseSkill) {
        this.curGoToUseSkill = curGoToUseSkill;
    }

    public boolean isCurGoUseSkill() {
        return curGoToUseSkill;
    }

    public int getLevel() {
        return 1;
    }

    @Override
    public boolean canHitByJiguan() {
        return false;
    }

    @Override
    public void setNextJiguanHitTime(long tick) {
        this.nextJiguanCanHitTime = tick;
    }

    @Override
    public long getNextJiguanHitTime() {
        return nextJiguanCanHitTime;
    }

    @Override
    public boolean isMoving() {
        return false;
    }


    /**
     * Runs only in battle scenes; every other fighter in the scene drops this one as its skill
     * target, last attacker and recorded attack target.
     */
    public void notifyForgetMeWhileILeaveBattle() {
        Scene s = this.getScene();
        if (!s.isBattleScene()) return;
        Set<SceneFighter> needFortetMeFighters = s.getAllSceneFighters();
        for (SceneFighter needForgetFighter : needFortetMeFighters) {
            if (needForgetFighter.equals(this)) continue;
            needForgetFighter.forgetTarget(this);
        }
    }

    /**
     * Clears each of the three links only when it points at the given fighter; other targets are
     * kept.
     */
    protected void forgetTarget(SceneFighter deathFighter) {
        if (this.equals(deathFighter)) return;
        FighterInfo info = deathFighter.toFighterInfo();
        if (skillTargetFighterInfo != null && skillTargetFighterInfo.equals(info)) {
            skillTargetFighterInfo = null;
        }
        lastAttackTargets.remove(deathFighter.getIdentifyVal());
        if (lastAttactedMeFighter != null && lastAttactedMeFighter.equals(info)) {
            lastAttactedMeFighter = null;
        }
    }
    protected void checkChangeAttackTargetWhileIKillTarget(SceneFighter deathFighter)
    {

    }


    /**
     * Returns a new list built from the map values, so callers may change it without touching the
     * live map that getLastAttackTargets returns.
     */
    public List<FighterInfo> getLastAttackTargetsCopy() {
        List<FighterInfo> result = new ArrayList<>();
        result.addAll(lastAttackTargets.values());
        return result;
    }

    public Map<Long, FighterInfo> getLastAttackTargets() {
        return lastAttackTargets;
    }

    public Position getCorrextPos() {
        return this.getPos();
    }

    public void marshal() {
    }

    public boolean isBox() {
        return false;
    }

    //正常流程, 所有的fighter 可攻击设置为true
    @Override
    public boolean attackOnceAvailable() {
        return true;
    }

    @Override
    public int getHitTime() {
        return 500;
    }

    @Override
    public int getHitDownTime() {
        return 500;
    }

    /**
     * An enemy by relation counts as direct only if it is the skill target, a recorded attack
     * target or the last attacker.
     */
    public boolean isDirectEnemy(SceneFighter fighter) {
        if (!this.isEnemyRelation(fighter)) return false;
        FighterInfo info = fighter.toFighterInfo();
        if (skillTargetFighterInfo != null && skillTargetFighterInfo.equals(info)) {
            return true;
        }
        if (lastAttackTargets.containsKey(fighter.getIdentifyVal())) {
            return true;
        }
        if (lastAttactedMeFighter != null && lastAttactedMeFighter.equals(info)) {
            return true;
        }
        return false;
    }

    /**
     * Only the fighter itself counts as a direct friend; other friends return false.
     */
    public boolean isDirectFriend(SceneFighter fighter) {
        if (!this.isFriendRelation(fighter)) return false;
        if (this.equals(fighter)) return true;
        return false;
    }

    public int getImmunityType() {
        return 0;
    }

    @Override
    public boolean responseTick() {
        return false;
    }

    public boolean immuneBuffid(int buffId) {
        return false;
    }

    @Override
    public ActionResultWrapper notifyActionResult(int skillId, BattleResult battleResult) {

        // skillResult is called with skill id 0, so the broadcast never carries the skillId passed
        // in. The packet goes through notifyWhoSeeMe, which is empty in this class, so it is
        // delivered only where a subclass overrides that method.
        ActionResultWrapper acResultWrapper = this.skillResult(0, battleResult);
        if (acResultWrapper.getResult() != null) {
            UdpBattle.S2CUdpFightActionResult.Builder sFightActionResult = UdpBattle.S2CUdpFightActionResult.newBuilder();
            sFightActionResult.addResults(acResultWrapper.getResult().toProtocol());
            this.notifyWhoSeeMe(ProtocolPack.pack(30021, sFightActionResult));
        }
        return acResultWrapper;
    }

    public ActionResultWrapper notifyJiGuanActionResult(int skillId,BattleResult battleResult)
    {
        // Builds the same result without sending it and sets shifttype to 3 when a result exists.
        ActionResultWrapper acResultWrapper = this.skillResult(0, battleResult);
        if (acResultWrapper.getResult()!= null)
        {
            acResultWrapper.getResult().shifttype = 3;
        }
        return acResultWrapper;
    }

    public boolean isForceDeath() {
        return false;
    }

    @Override
    public long getTeamId() {
        return -1;
    }

    public boolean isInSafeRegion() {
        return false;
    }

    public boolean isInEnemySafeRegion() {
        return false;
    }

    private long getAutoKey() {
        this.delayEventAutoKey += 1;
        return this.delayEventAutoKey;
    }

    public long addDelayEvent(SceneFighterDelayEvent event) {
        long autoKey = getAutoKey();
        fighterDelayEvents.put(autoKey, event);
        return autoKey;
    }

    public Set<Long> getInvaidateEvents() {
        return inValidateEvents;
    }

    /**
     * Invalidated events are dropped first. The live map is then copied and cleared, so events
     * added while others run go into the fresh map. Events that say so are removed after running.
     * The rest are merged back, and unique keys mean nothing is overwritten.
     */
    public void execDelayEvent(long tick) {
        for(long invalidateEventKey:inValidateEvents)
        {
            this.fighterDelayEvents.remove(invalidateEventKey);
        }
        inValidateEvents.clear();
        if (fighterDelayEvents.size() == 0) return;
        Map<Long, SceneFighterDelayEvent> tmpEvents = new HashMap<>(fighterDelayEvents);
        fighterDelayEvents.clear();
        try {
            Iterator<Map.Entry<Long, SceneFighterDelayEvent>> iterator = tmpEvents.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, SceneFighterDelayEvent> entry = iterator.next();
                long eventAutokey = entry.getKey();
                if(inValidateEvents.contains(eventAutokey))
                {
                    iterator.remove();
                    continue;
                }
                SceneFighterDelayEvent delayEvent = entry.getValue();
                if (!delayEvent.shouldExec(tick)) continue;
                // An exception thrown here ends this pass, so later events wait for the next tick;
                // no event is lost because the copy is still merged back.
                delayEvent.exec(this);
                if (delayEvent.shouldRemove()) {
                    iterator.remove();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        fighterDelayEvents.putAll(tmpEvents);
    }

    @Override
    public long getHitOffTime() {
        return 0;
    }

    public boolean canTurnDir()
    {
        return true;
    }

    public void useInDependentSkill(int skillId)
    {

    }

    public byte getDamageImmunityType()
    {
        return 0;
    }


    @Override
    public boolean canUseSkill() {
        // canAct is checked first. An invisible fighter cannot use skills either, and only roles
        // get a notice sent about it.
        if (!this.canAct()) {
            return false;
        }
        if (!this.checkVisible()) {
            if (this.isFighterRole())
            {
                PlayerNotifyMsg.sendNotice(this.getUniqueID(), 102157);
            }
            return false;
        }
        return true;
    }
    public boolean isIgnoreEveryThing()
    {
        return false;
    }

    public Map<String, Object> getExtraParams()
    {
        return null;
    }

    public boolean supportAutoSelectSkill()
    {
        return false;
    }

    @Override
    protected void packAddSelfBody(UdpBattle.S2CUdpAddUserScreen.Builder s2cAdd) {
    }

    @Override
    protected void packRemoveSelfBody(UdpBattle.S2CUdpRemoveUserScreen.Builder s2cRemove)
    {

    }

    public int getFighterDetailType() {
        return 0;
    }

    public void attrChange(List<PCommon.PBAttrValue> list) {
        // Writes each attribute value into the final attributes under its type, replacing older
        // values; it does nothing when the effect role or its attribute map is missing.
        if (effectRole != null && effectRole.getFinalAttrs() != null) {
            for (int i = 0; i < list.size(); i++) {
                PCommon.PBAttrValue value = list.get(i);
                effectRole.getFinalAttrs().put(value.getType(), value.getValue());
            }
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getCfgId()
    {
        return 0;
    }

    @Override
    public int getLogicHeight()
    {
        // Height comes from the model config for getModelId and is 0 when no config exists. Poses
        // 2, 4 and 5 take one off: a model height of 3 in pose 2 gives 2.
        ModelModel modelCfg =  ConfigManager.getInstance().getConf(ModelModel.class).get(this.getModelId());
        if(modelCfg == null)
        {
            return 0;
        }
        int sub = 0;
        switch (pose) {
            case 2:
            case 4:
            case 5:
                sub = 1;
                break;
            default:
                break;
        }
        int realHeight = modelCfg.getLogicHeight() - sub;
        return realHeight;
    }
}
