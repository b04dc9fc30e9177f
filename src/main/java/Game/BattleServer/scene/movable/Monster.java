/*
 * Represents a configured monster inside a battle scene. The full constructor loads its AI
 * settings, sight sector, alive time and body collider, then `init` wires the effect role, buff
 * agent and skill agent that share the same attribute state. Each `exec` tick handles timed
 * deletion, sleep and wake-up, and movement gating before feeding tick input to the AI state
 * machine. Visibility is kept two-way with roles and monsters through the see/forget methods, and
 * clients get add/remove screen packets. Damage flows from `addHp` to `onDeath`, which destroys
 * the monster, runs death AI and battle processing, and may schedule a respawn. `findPath` refines
 * a navmesh path using `detectBlocks` detours around colliders.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.handler.LGLBSendMessage;
import Game.BattleServer.jni.NavigationMesh;
import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.scene.MapHelper;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.battle.SceneBattle;
import Game.BattleServer.scene.battle.ai.InputCond;
import Game.BattleServer.scene.battle.ai.MonsterAiStateMachine;
import Game.BattleServer.scene.battle.math.Collider;
import Game.BattleServer.scene.battle.math.ColliderCircle;
import Game.BattleServer.scene.battle.math.OutValue;
import Game.BattleServer.scene.battle.FighterType;
import Game.BattleServer.scene.buff.BuffMisc;
import Game.BattleServer.scene.buff.SceneBuffAgent;
import Game.BattleServer.scene.buff.SceneContinualBuff;
import Game.BattleServer.scene.buff.AgentType;
import Game.BattleServer.scene.effect.EffectMonsterImpl;
import Game.BattleServer.scene.event.DungeonSummonMonsterEvent;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SceneFighterWrapper;
import Game.BattleServer.scene.skill.SceneSkillMonster;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.character.monster.MonsterAiModel;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.fight.IEffectRole;
import Game.ServerCore.logic.fight.SceneBuffInit;
import Game.ServerCore.logic.fight.SingleBuffInit;
import Game.ServerCore.logic.module.CharacterModule;
import Game.ServerCore.logic.module.SkillModule;
import Game.ServerCore.logic.module.bean.ModelBean;
import Game.ServerCore.logic.module.bean.dungeon.DungeonAiWayPoint;
import Game.ServerCore.logic.module.bean.MonsterType;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.UdpBattle;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Monster extends SceneFighter {

    /**
     * Reused across calls rather than rebuilt, so `marshal` must clear repeated fields before
     * refilling them; `getMonsterBasicOctets` always runs `marshal` first so callers see the
     * current state.
     */
    private UdpBattle.MonsterBasic.Builder monsterBasicOctets = UdpBattle.MonsterBasic.newBuilder();
    protected int attackDistance = 3000;
    /**
     * Only the configured constructor fills this in; the short constructor leaves it at 0.
     */
    protected long attackDistanceSquare;

    public static final int DROP_ITEM_RADIUS = 200;		// 掉落物品半径

    protected MonsterModel monsterCfg; // 怪物数据
    protected MonsterAiModel aiModel;
    /**
     * The spawn position; `inMyScanField` measures detection distance from here, not from the
     * current position.
     */
    protected Position birthPos = null;

    private boolean isMoving = false;

    // 怪物类型
    protected byte monsterType;
    // 是否在出生点
    protected byte isBorn = 0;
    private boolean isDeath = false;
    /**已经解锁的技能**/
    protected Map<Integer, Short> skills;
    private boolean isSleep = false;
    /**
     * Compared against squared distances in `checkAwake`, so it holds a squared length.
     */
    private long wakeupRadiusSquare;
    /**
     * These four values feed the await getters as base plus `random * [0,1)`, clamped at zero.
     */
    protected int startAttackBaseAwait = 0;
    protected int startAttackRandomAwait = 0;
    protected int spaceAttackBaseAwait = 0;
    protected int spaceAttackRandomAwait = 0;
    protected long lastActTime = -1;      //怪物最后行动时间
    private boolean isForceDeath = false;    //强制death
    private boolean isEscape = false;        //逃跑状态
    protected int aiPatrolType;
    /**
     * -1 means no expiry; `exec` deletes the monster once the tick passes this wall-clock
     * millisecond value.
     */
    protected long deleteTime = -1;			//删除时间
    protected boolean timeOutPlayDeathAct = false;		//时间到了播放死亡动作
    /**
     * -1 means no attack cooldown has been recorded yet.
     */
    protected long nextAttackAvailableTick = -1; //下次可攻击时间
    protected int inMapId;
    protected int specialId;
    protected long specialKey;
    /**
     * When set, `marshal` sends it as the monster's owner (`belongTo`).
     */
    private SceneFighter directOpFighter = null;

    private byte aiMsgType = 0;
    /**
     * True between `onAttackedBack` and `onAttackedBackEnd`; `attacked` only broadcasts a stop
     * while it is true.
     */
    private boolean attacked = false;
    private long lastMoveTime = 0l;

    /**
     * Only the superclass is initialised, leaving `monsterCfg`, the AI machine and the collider
     * unset, so config-dependent methods need the other constructor.
     */
    Monster(long uid, String nm, Scene s, Position p, Dir d) {
        super(uid, nm, s, p, d);
    }

    /**
     * Order matters: AI config and sight values are read first, then `init` builds the effect
     * state, and only after that are the AI machine and the collider created.
     */
    Monster(long uid, MonsterModel monsterConfig, String nm, Scene s, Position p, Dir d, byte camp, byte monsterType, Map<Integer, Float> initAttrs) {
        super(uid, nm, s, p, d);
        this.monsterCfg = monsterConfig;
        this.standCamp = camp;
        this.monsterType = monsterType;
        // Multiplies in long so large distances cannot overflow int; with the default 3000 the
        // square is 9,000,000.
        attackDistanceSquare = attackDistance * (long) attackDistance;
        birthPos = p;

        // Without an AI id, `aiModel` stays null and the sight and catch values stay 0; `exec`
        // then skips AI input, and `getScanFieldSquare` and `checkSelfOutOfBounds` must not be
        // reached.
        if (monsterConfig.getMonsterAI() > 0) {
            aiModel = ConfigManager.getInstance().getConf(MonsterAiModel.class).get(monsterConfig.getMonsterAI());
            if (aiModel == null)
                throw new RuntimeException("怪物AI配置找不到，怪物ID: " + monsterConfig.getId());

            aiPatrolType = aiModel.getAiType();

            // `SightRange` must hold at least three entries: full sector angle, outer radius and
            // inner radius.
            if (aiModel.SightRange.size() < 3) {
                throw new RuntimeException("怪物视野配置错误 : " + monsterConfig.id);
            }

            // For example, `SightRange` [120, 8, 1] gives a half angle of 60, an outer radius of
            // 8000 and an inner radius of 1000, because radii are scaled by 1000 into position
            // units.
            this.sightSectorDegreeHalf = (float) (aiModel.SightRange.get(0) / 2.0);
            this.sightSectorOutRadius = (int) (aiModel.SightRange.get(1) * 1000.0);
            this.sightSectorInnerRadius = (int) (aiModel.SightRange.get(2) * 1000.0);

            // Scaled by 1000 like the sight radii, so 5 becomes 5000.
            this.catchRange = (int) (aiModel.CatchRange * 1000.0);
        }

        // 初始化实体属性
        init(getUniqueID(), getEffectInit(monsterConfig, initAttrs, s));

        if (monsterCfg.getAliveTime() > 0) {
            // For example, an alive time of 30 sets the deadline to now plus 30000 ms.
            this.deleteTime = System.currentTimeMillis() + monsterCfg.getAliveTime() * 1000;
        }
        aiMachine = new MonsterAiStateMachine(this);
        CharacterModule characterBean = ModelMisc.getModule("character");
        // The model's half length replaces the default body radius only when the model has a
        // collider.
        ModelBean mb = characterBean.getModelColliderBean(monsterConfig.getModelID());
        if (mb != null && mb.hasCollider()) {
            radius = mb.halfLength;
        }
        // Must follow the radius assignment, because the circle takes its size from
        // `getBodyRadius`.
        this.collider = new ColliderCircle(1, this.getPos(), getBodyRadius());
    }

    @Override
    public int getModelId() {
        return monsterCfg.getModelID();
    }

    @Override
    public int getCfgId() {
        return monsterCfg.getId();
    }

    public UdpBattle.MonsterBasic.Builder getMonsterBasicOctets() {
        marshal();
        return monsterBasicOctets;
    }

    /**
     * 实体初始化
     *
     * @param uniqId   实体ID
     * @param buffinit 实体属性
     */
    @Override
    public void init(long uniqId, SceneBuffInit buffinit) {
        // 初始化效果
        IEffectRole effectRole = new EffectMonsterImpl(this, getMonsterConfig(), buffinit);
        setEffectRole(effectRole);
        this.fighterType = FighterType.FIGHTER_MONSTER;
        this.uniqId = uniqId;

        SceneBuffAgent buffAgent = new SceneBuffAgent(uniqId, AgentType.MONSTER);
        buffAgent.setEffectRole(effectRole);
        buffAgent.setContextFighter(this);
        setBuffAgent(buffAgent);

        skillAgent = new SceneSkillMonster(this, skills);

        // 初始化属性
        effectRole.getFinalAttrs().putAll(buffinit.attrinit);
        ((EffectMonsterImpl) effectRole).saveInitAttrs(buffinit.attrinit);
        // 初始化buff
        for (Map.Entry<Integer, SingleBuffInit> entry : buffinit.buffinfo.entrySet()) {
            int buffId = entry.getKey();
            Map<Integer, Float> result = entry.getValue().effects;

            // Buff ids with no buff behind them (null result) are skipped silently.
            SceneContinualBuff buff = BuffMisc.createSceneCBuff(buffId);
            if (buff == null)
                continue;

            // Configured effect values overwrite the defaults held in the new buff's bean.
            buff.getBuffBean().getEffects().putAll(result);
            buffAgent.addCBuff(buff);
        }
        // Final attributes are recalculated only after every buff is added, and only then is
        // recovery applied.
        effectRole.updateAllFinalAttrs();
        if (bornWithRecover()) {
            effectRole.recovery();
        }
    }

    public boolean bornWithRecover() {
        // Tank-off-model monsters spawn without the initial recovery; every other type recovers at
        // birth.
        if (getMonsterConfig().MonsterType == MonsterType.MONSTER_TANK_OFF_MODEL) {
            return false;
        }
        return true;
    }

    public boolean supportGoBackState() {
        return true;
    }

    public void onMoveToPosArrived(Position pos) {
        // Does nothing when the scene has no battle attached.
        SceneBattle battle = getScene().getBattleEngine().getSceneBattle();
        if (battle == null)
            return;
        battle.onMoveToPosArrived(this, pos);
    }

    @Override
    public boolean canBeAttacked() {
        // Sleeping monsters and broken tanks are never attackable, whatever the superclass rules
        // say.
        if (isSleep()) {
            return false;
        }
        if (monsterCfg.getMonsterType() == MonsterType.MONSTER_TANK_BROKEN) {
            return false;
        }
        return super.canBeAttacked();
    }

    /**
     * 获取effect属性(兼容性初始化属性)
     */
    public SceneBuffInit getEffectInit(MonsterModel monsterConfig, Map<Integer, Float> attrs, Scene scene) {
        // Config attributes come first, then key 200 is copied into key 100, then `attrs`
        // overrides. For example, config {200: 5000} with attrs {100: 3000} ends as 100=3000 and
        // 200=5000.
        SceneBuffInit result = new SceneBuffInit();

        Map<Integer, Float> initAttrs = ModelMisc.getMonsterAllAttr(monsterConfig);
        result.attrinit.putAll(initAttrs);
        if (result.attrinit.containsKey(200)) {
            result.attrinit.put(100, result.attrinit.get(200));
        }
        if (attrs != null) {
            result.attrinit.putAll(attrs);
        }

        return result;
    }


    public long getMonsterKey() {
        return getUniqueID();
    }

    public int getinMapId() {
        return this.inMapId;
    }

    public void setInMapId(int inMapId) {
        this.inMapId = inMapId;
    }

    /**
     * Requires the AI machine built by the full constructor. Patrol type 3 must have waypoint key
     * 1, and the monster is moved to that waypoint's x and z.
     */
    public void setWayPoints(Map<Integer, DungeonAiWayPoint> wayPoints) {
        ((MonsterAiStateMachine) aiMachine).setWayPoints(wayPoints);
        if (getAiPatrolType() == 3) {
            DungeonAiWayPoint waypoint = wayPoints.get(1);
            if (waypoint == null) {
                throw new RuntimeException("路点巡逻怪没配置初始点");
            }
            this.setPos(new Position(waypoint.x, waypoint.z));
        }
    }

    public int getSpecialId() {
        return specialId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public long getSpecialKey() {
        return specialKey;
    }

    public void setSpecialKey(long specialKey) {
        this.specialKey = specialKey;
    }

    public int getAiPatrolType() {
        return aiPatrolType;
    }

    public MonsterAiModel getAiModel() {
        return this.aiModel;
    }

    @Override
    public void notifySeeEachother(int dir) {
        Scene s = getScene();

        if (null == s)
            return;

        // A direction of -1 means every surrounding screen; any other value means only the screens
        // ahead in that direction.
        Set<Long> screenIndexs = -1 == dir ? getAroundScreenIndexs() : getForwardScreenIndex(dir);

        /*icansee*/
        Map<Integer, Map<Long, MoveUnit>> icanseeNew = getIcanseeNew(screenIndexs);
        /*whoseme*/
        Set<Long> whoseemeNew = getWhoseemeNew(icanseeNew);

        // Only the units in `whoseemeNew` receive this monster's add-screen packet.
        if (sendScreenInfo2Client()) {
            /*让whoseme看见我*/
            sendSeeEachother(whoseemeNew);
        }
    }

    private void sendSeeEachother(Set<Long> whoseemeNew) {
        // The add packet is built once and sent to every id in the set.
        Message me = packAddScreenProtocol();
        Onlines.getInstance().send(whoseemeNew, me);
    }

    /**
     * Only role ids are returned, because only roles are sent the removal packet. Monster ids are
     * gathered too, so both of this monster's who-sees-me maps are trimmed.
     */
    private Set<Long> getWhofogetme(Set<Long> indexs) { //whoseeme、whoseme
        Set<Long> set = new HashSet<Long>();
        Set<Long> monsterSet = new HashSet<Long>();
        // With more than five screens, every watcher is dropped regardless of screen and the whole
        // set is cleared in one step.
        if (indexs.size() > 5) {//indexs比较多直接遍历全部，否则按屏幕号筛选
            for (Role c : getWhoSeeMeRole().values()) {
                c.rmiCanSeeMonster(this);
                set.add(c.getRoleID());
            }
            for (Monster m : getWhoSeeMeMonster().values()) {
                m.rmiCanSeeMonster(this);
                monsterSet.add(m.getMonsterKey());
            }
            this.clearWhoseeme();
            return set;
        }
        for (Role c : this.getWhoSeeMeRole().values()) {
            if (indexs.contains(c.getMyScreenIndex())) {
                c.rmiCanSeeMonster(this);
                set.add(c.getRoleID());
            }
        }

        for (Monster m : this.getWhoSeeMeMonster().values()) {
            if (indexs.contains(m.getMyScreenIndex())) {
                m.rmiCanSeeMonster(this);
                monsterSet.add(m.getMonsterKey());
            }
        }

        // Removal happens after the loops so the maps being iterated are not changed while they
        // are walked.
        for (long rid : set) {
            this.rmWhoSeeMeRoleByid(rid);
        }
        for (long mid : monsterSet) {
            this.rmWhoSeeMeMonsterByid(mid);
        }
        return set;
    }

    public void removeWhithSP() {
        this.onDestroy();
    }

    /**
     * Mirror of `getWhofogetme` for this monster's own i-can-see sets: each dropped unit also
     * forgets this monster as a watcher.
     */
    private void getIneedforget(Set<Long> indexs) {//icansee、iseemone
        Set<Long> monsters = new HashSet<Long>();
        Set<Long> roleids = new HashSet<Long>();
        // The same more-than-five-screens shortcut clears everything at once.
        if (indexs.size() > 5) {
            for (Role c : this.getiCanSeeRole().values()) {
                c.rmWhoSeeMeMonster(this);
                roleids.add(c.getRoleID());
            }
            for (Monster m : this.getiCanSeeMonster().values()) {
                m.rmWhoSeeMeMonster(this);
                monsters.add(m.getMonsterKey());
            }
            this.clearIcansee();
            return;
        }
        for (Role c : this.getiCanSeeRole().values()) {
            if (indexs.contains(c.getMyScreenIndex())) {
                c.rmWhoSeeMeMonster(this);
                roleids.add(c.getRoleID());
            }
        }
        for (Monster m : this.getiCanSeeMonster().values()) {
            if (indexs.contains(m.getMyScreenIndex())) {
                m.rmWhoSeeMeMonster(this);
                monsters.add(m.getMonsterKey());
            }
        }
        for (long rid : roleids) {
            this.rmiCanSeeRoleById(rid);
        }
        for (long mid : monsters) {
            this.rmiCanSeeMonsterById(mid);
        }
    }

    @Override
    public void notifyForgetEachother(int dir) {
        Scene s = getScene();

        if (null == s)
            return;

        // Uses the screens behind the given direction, the ones being left, or every surrounding
        // screen when dir is -1.
        Set<Long> screenIndexs = -1 == dir ? getAroundScreenIndexs() : getBackScreenIndex(dir);        //该方向内的屏幕号
        /*whoforgetme*/
        Set<Long> whoforgetme = getWhofogetme(screenIndexs);
        /*ineedforget*/
        getIneedforget(screenIndexs);
        if (sendScreenInfo2Client()) {
            /* 通知whoforgetme移除我 */
            Message me = packRemoveScreenProtocol();
            Onlines.getInstance().send(whoforgetme, me);
        }
    }

    /**
     * Both notify methods skip client packets when this returns false.
     */
    public boolean sendScreenInfo2Client() {
        return true;
    }

    @Override
    public void packAddSelfBody(UdpBattle.S2CUdpAddUserScreen.Builder s2cAdd) {
        s2cAdd.addMonsterlist(this.getMonsterBasicOctets().build());
    }

    @Override
    public void packRemoveSelfBody(UdpBattle.S2CUdpRemoveUserScreen.Builder s2cRemove) {
        s2cRemove.addMonsterkeys(getMonsterKey());
    }

    @Override
    public void marshal() {
        monsterBasicOctets.setMonsterkey(getMonsterKey());
        monsterBasicOctets.setMonsterid(getMonsterConfig().getId());
        monsterBasicOctets.setName(getName());
        monsterBasicOctets.setDir(getDir().toProtocol());
        // Repeated fields are cleared first; otherwise every marshal would append another
        // destination.
        monsterBasicOctets.clearDestpos();
        if (getAiMachine().getDesPosition() != null) {
            monsterBasicOctets.addDestpos(getAiMachine().getDesPosition().toProtocolPos());
        }
        monsterBasicOctets.setCamp(getCamp());
        monsterBasicOctets.setPos(getPos().toProtocolPos());
        // 血量
        monsterBasicOctets.setHp((int) getHp());
        monsterBasicOctets.setHpmax((int) getMaxHp());
        // 以下为AI内容
        if (getAiMachine() instanceof MonsterAiStateMachine) {
            MonsterAiStateMachine monsterAiMachine = (MonsterAiStateMachine) getAiMachine();
            monsterBasicOctets.setMovespeed(monsterAiMachine.getMoveSpeed());
            monsterBasicOctets.setAiState(getAiMachine().state());
        }
        monsterBasicOctets.setSpecialId(specialId);
        monsterBasicOctets.setSpecialKey(specialKey);
        // Components are cleared and refilled for the same reason as the destination list.
        monsterBasicOctets.clearComponents();
        for (Map.Entry<Short, Integer> entry : components.entrySet()) {
            monsterBasicOctets.addComponents(PCommon.Pair.newBuilder()
                    .setKey(entry.getKey()).setValue(entry.getValue()).build());
        }
        if (this.directOpFighter != null) {
            monsterBasicOctets.setBelongTo(this.directOpFighter.toFighterInfo().toProtocol());
        }
    }

    /**
     * Holds a pursuit path plus the index of the node currently being walked toward.
     */
    public static class MonsterPursueInfo {
        public List<Position> path = new ArrayList<Position>();
        int curPathPosIndex = 0;     //当前正向哪个结点走。

        public int getCurPathPosIndex() {
            return curPathPosIndex;
        }

        public void setCurPathPosIndex(int curPathPosIndex) {
            this.curPathPosIndex = curPathPosIndex;
        }
    }

    @Override
    public void notifyWhoSeeMe(Message protocol) {
        sendAround(protocol);
    }

    /**
     * 怪死亡
     */
    @Override
    public void onDeath(IFighter killer, int lastDamage) {
        super.onDeath(killer, lastDamage);
        this.setDeath();
        if (killer != null) {
            long killRoleId = -1;
            if (killer instanceof Role) {
                killRoleId = killer.getUniqId();
            }

            SceneBattle battle = getScene().getBattleEngine().getSceneBattle();
            // 行为处理
            if (killer instanceof Role) {
                this.triggerDropOut(killer);
                Role role = (Role) killer;
                int killweaponId = 0;
                // The kill weapon comes from the last skill that hit this monster; when no weapon
                // id is found it falls back to the role's current weapon.
                if (this.getLastAttackedMeSkillId() > 0) {
                    killweaponId = ((SkillModule) ModelMisc.getModule("skill")).getWeaponIdBySkillId(this.getLastAttackedMeSkillId());
                }
                if (killweaponId <= 0) {
                    killweaponId = role.getWeaponId();
                }
                // The battle event carries the monster config id and the kill weapon id.
                LGLBSendMessage.sendBattleEvent(role, 1, new int[]{this.monsterCfg.getId(), killweaponId});
            }
        }

        // Destroyed before the death AI and engine processing run, so those steps see a monster
        // already removed from the scene.
        this.destroy();

        this.checkDeathAI();

        getScene().getBattleEngine().processMonsterDeath(this, killer);
        this.getBuffAgent().clearIllegalBuffWhileDead();
        // `RefreshTime` is in minutes: 5 schedules a respawn of this map slot after 300000 ms,
        // using long arithmetic.
        if (this.getMonsterConfig().RefreshTime > 0) {
            //一定时间后刷新
            getScene().addDelayEvent(this.getMonsterConfig().RefreshTime * 60000L, new DungeonSummonMonsterEvent(inMapId));
        }
    }

    //create a virtual death ai condition for action
    @Override
    public void checkDeathAI() {
        // 处理AI效果
        super.checkDeathAI();
        // Condition 3 is the death input; `exec` sends 1 with the tick and `onAttackedBack` sends
        // 4.
        getAiMachine().input(new InputCond(3));
    }

    @Override
    public void destroy() {

        Scene scene = getScene();

        if (null == scene)
            return;
        //monster之间的消失
        scene.removeBodyFromScreen(this);
        //清理场景对象数据
        scene.removeSceneMonster(getMonsterKey());

        Set<Long> screenIndexs = getAroundScreenIndexs();
		/*whoforgetme*/
        Set<Long> whoforgetme = getWhofogetme(screenIndexs);
		/*ineedforget*/
        getIneedforget(screenIndexs);

        this.onDestroy();
    }

    public void setPlayDeathActWhileTimeOut() {
        this.timeOutPlayDeathAct = true;
    }

    @Override
    public void exec(long tick) {
        if (this.deleteTime > 0 && tick > this.deleteTime) {
            this.deleteWhileTimeOut();
            return;
        }

        if (!this.responseTick()) {
            return;
        }

        super.exec(tick);

        if (isSleep()) {
            checkAwake();
            return;
        }

        // Monsters that cannot move, such as escaping ones or tank-off-model types, get no AI tick
        // input.
        if (!canMove()) {
            return;
        }

        if (this.getAiModel() != null) {
            getAiMachine().input(new InputCond(1, Long.valueOf(tick)));
        }
    }

    public boolean supportAi() {
        return true;
    }

    public void deleteWhileTimeOut() {
        this.delete();
    }

    public MonsterModel getMonsterConfig() {
        return monsterCfg;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    public byte getMonsterType() {
        return monsterType;
    }

    /**
     * 怪的攻击范围半径
     */
    public int getBanjing() {
        // A fixed value of 10; `canTraseTarget` only requires it to be positive.
        return 10;
    }

    public Position getBirthPos() {
        return this.birthPos;
    }

    public int getAttackDistance() {
        return attackDistance;
    }

    public long getAttackDistanceSquare() {
        return this.attackDistanceSquare;
    }

    @Override
    public float getMoveSpeed(boolean realSpeed) {
        // `realSpeed` is ignored, and `WalkSpeed` is truncated to an int, so 3.7 becomes 3.0.
        return (int) this.monsterCfg.WalkSpeed;
    }

    @Override
    public boolean checkSelfOutOfBounds(Position center) {
        // Chase range is scaled by 1000 and squared before comparing: 15 gives 15000, so the limit
        // is 225,000,000. Requires `aiModel` to be set.
        long banjing = (long) (aiModel.getChaseRange() * 1000.0);
        if (this.getPos().getDirectDistanceSquare(center) > banjing * banjing) {
            return true;
        }
        return false;
    }

    public void setIsBorn(byte isBorn) {
        this.isBorn = isBorn;
    }

    public boolean isBornState() {
        return isBorn == 1;
    }

    public boolean isWaypointMonster() {
        return getAiPatrolType() == 3;
    }

    /**
     * 尝试产生掉落
     */
    public void triggerDropOut(IFighter fighter) {
        // Only role killers can produce drops; the drop result is ignored.
        if (fighter == null) {
            return;
        }
        if (!(fighter instanceof Role)) {
            return;
        }
        Role role = (Role) fighter;
        if (!_dropItem(role, -1)) {
        }
    }

    /**
     * 产生掉落
     */
    public boolean _dropItem(Role killer, int specifyAwardId) {
        SceneBattle battle = getScene().getBattleEngine().getSceneBattle();
        if (battle == null) {
            return false;
        }

        // 击杀者id
        long killerId = -1;
        if (killer != null) {
            killerId = killer.getRoleID();
        }
        long sceneId = getScene().getSceneID();

        int awardId = -1;
        if (specifyAwardId > 0) {
            awardId = specifyAwardId;
        }
        int dungeonId = getScene().getBattleEngine().getDungeonId();
        byte monsterType = getMonsterType() == MonsterType.MONSTER_TYPE_BOSS ? (byte) 1 : (byte) 0;
        return true;
    }

    @Override
    public boolean isDeath() {
        return isDeath;
    }

    @Override
    public void setDeath() {
        this.isDeath = true;
    }

    public long getScanFieldSquare(boolean isSneak) {
        double sneakRange = getAiModel().getDetectRangeSneak();
        // The sneak range applies only when the target is sneaking and that range is positive.
        // With detect 10 and sneak 4, a sneaking target is checked against 16,000,000 instead of
        // 100,000,000.
        double range = isSneak && sneakRange > 0 ? sneakRange : getAiModel().getDetectRange();
        long len = (long) (range * 1000L);
        return len * len;
    }

    @Override
    public boolean inMyScanField(SceneFighter target) {
        boolean isSneak = false;
        if (target.isFighterRole()) {
            isSneak = ((Role) target).isSneak();
        }
        // The target must be in the same scene and strictly inside the range, measured from the
        // birth position.
        return getScene().equals(target.getScene())
                && this.getBirthPos().getDirectDistanceSquare(target.getPos()) < getScanFieldSquare(isSneak);
    }

    @Override
    public byte getDeadType() {
        return 0;
    }

    @Override
    public double getHaterate() {
        return 1;
    }

    public Map<Integer, Float> recoveryWithSpForAI() {
        // A dead monster first loses buff 500000 before recovering.
        if (isDeath()) {
            getBuffAgent().removeCBuffWithSp(500000);
        }
        // The HP gap is measured before recovery, truncated to int, and sent as the HP change.
        float hpChange = (int) (getEffectRole().getMaxHp() - getEffectRole().getHp());
        Map<Integer, Float> result = getEffectRole().recovery();
        // An empty recovery result sends nothing.
        if (result.size() == 0) {
            return result;
        }
        if (showHpBar()) {
        }
        BattleResult sndResult = new BattleResult(true);
        // Unlike `recoveryWithSP`, the broadcast is marked to hide the change.
        sndResult.showChange = false;
        sndResult.hpChange = hpChange;
        sndResult.updateChangedAttrs(result);
        notifyActionResult(0, sndResult);
        return result;
    }

    @Override
    public HpChange addHp(float val, SceneFighter opFighter) {
        HpChange result = super.addHp(val, opFighter);

        // 出血AI
        if (val < 0) {
            /* 出血处理 */
            getScene().getBattleEngine().processMonsterAttacked(this, result.change, opFighter);
        }
        // Death triggered through this path always runs `onDeath` with the damaging fighter as
        // killer.
        if (result.death) {
            this.onDeath(opFighter, (int) result.change);
        }

        return result;
    }

    public void forceDeath(boolean disapear) {
        // Subtracting `Integer.MAX_VALUE` with no attacker kills any monster whose HP is finite,
        // and `onDeath` then gets a null killer, so no drops or kill event happen.
        HpChange hpChange = this.addHp(-Integer.MAX_VALUE, null);
        if (hpChange.death) {
            if (disapear) {
                // Disappearing sends a screen removal; otherwise clients get a death result
                // carrying the dead type and the current HP under key 100.
                sendAround(packRemoveScreenProtocol());
            } else {
                BattleResult result = new BattleResult(true);
                result.deadType = getDeadType();
                result.hpChange = hpChange.change;
                result.getChangedAttrs().put(100, getHp());
                notifyActionResult(0, result);
            }
        }
    }

    public void forceDeath() {
        // The force-death flag is set before the kill so that death handling can already see it.
        setForceDeath();
        forceDeath(false);
    }

    public boolean canTraseTarget() {
        // Requires a positive move speed and a positive attack radius.
        return getMoveSpeed(true) > 0 && getBanjing() > 0;
    }

    public boolean isNegativeMonster() {
        return false;
    }

    public boolean canIdleWalk() {
        if (getMoveSpeed(true) <= 0) {
            return false;
        }
        return true;
    }

    public boolean canAttackEnemy() {
        return true;
    }

    @Override
    public boolean canTurnDir() {
        return true;
    }

    @Override
    public boolean isMoving() {
        return this.isMoving;
    }

    public void setMoving(boolean moving) {
        this.isMoving = moving;
    }

    /**
     * Set only by the constructor when AI config exists; otherwise all three stay 0.
     */
    private float sightSectorDegreeHalf;
    private int sightSectorOutRadius, sightSectorInnerRadius;

    @Override
    public SceneFighter findNearestTargetEnemy() {
        SceneFighter tmpTargetFighter = null;
        // Queries the sight sector around the current position and facing, with inner and outer
        // radii and the half angle.
        List<SceneFighterWrapper> aims = SkillAreaMethod.getSelectorFighters(this, this.getPos(), this.getDir(), sightSectorOutRadius, sightSectorInnerRadius, sightSectorDegreeHalf, true);
        long minAttackDistanceSquare = Long.MAX_VALUE;
        for (SceneFighterWrapper wrap : aims) {
            SceneFighter fighter = wrap.getFighter();
            if (!isEnemyRelation(fighter) || !fighter.canBeAttacked()) {
                continue;
            }
            long checkDistanceSquare = wrap.getDistanceSquare();
            // Strict less-than keeps the first-found fighter on equal distances; the method
            // returns null when no attackable enemy is in the sector.
            if (checkDistanceSquare < minAttackDistanceSquare) { //取最近的目标
                minAttackDistanceSquare = checkDistanceSquare;
                tmpTargetFighter = fighter;
            }
        }
        if (tmpTargetFighter != null) {
            return tmpTargetFighter;
        }
        return tmpTargetFighter;
    }

    @Override
    public void attacked(SceneFighter opFighter) {
        super.attacked(opFighter);

        // Only a non-boss monster that is moving while the attacked flag is set broadcasts a stop
        // packet (30013) at its current position and facing.
        if (this.getMonsterType() != MonsterType.MONSTER_TYPE_BOSS && isMoving() && attacked) {
            Message monsterStop = ProtocolPack.pack(30013,
                    UdpBattle.S2CUdpMonsterStop.newBuilder().setMonsterkey(getMonsterKey()).setSrcpos(getPos().toProtocolPos()).
                            setDir(this.getDir().toProtocol()).setState(0));
            sendAround(monsterStop);
        }
    }

    @Override
    public int getHitTime() {
        return 1;
    }

    @Override
    public int getHitDownTime() {
        return 1;
    }

    public void speak(int msgId, List<String> params) {
        if (this.getAiMsgType() == 1) {
        }
    }

    @Override
    public boolean isBox() {
        return false;
    }

    public boolean isStaticWeapon() {
        return this instanceof StaticWeapon;
    }

    public boolean isSleep() {
        return isSleep;
    }

    /**
     * 检测附近角色是否唤醒怪物
     */
    public void checkAwake() {
        // Only roles this monster can already see are checked; the first one strictly inside the
        // wake radius wakes it.
        Collection<Role> checkRoles = getiCanSeeRole().values();
        for (Role checkRole : checkRoles) {
            if (checkRole.getPos().getDirectDistanceSquare(getPos()) < wakeupRadiusSquare) {
                SceneBattle fubenBattle = getScene().getBattleEngine().getFubenBattle();
                this.awake();
                return;
            }
        }
    }

    public void awake() {
        this.isSleep = false;
        this.setIsBorn(this.isBorn);
    }

    @Override
    public boolean attackOnceAvailable() {
        return true;
    }


    public boolean showHpBar() {
        return true;
    }

    //是否要发给inMoveUnit
    public boolean exceptInMoveUnit() {
        return false;
    }

    @Override
    public int getImmunityType() {
        return 0;
    }

    @Override
    public boolean responseTick() {
        // Type 9 ignores ticks, so `exec` stops right after the timeout check.
        switch (monsterType) {
            case 9:
                return false;
            default:
                return true;
        }
    }

    @Override
    public boolean immuneBuffid(int id) {
        return false;
    }

    @Override
    public Map<Integer, Float> recoveryWithSP() {
        if (isDeath()) {
            getBuffAgent().removeCBuffWithSp(500000);
        }
        float hpChange = (int) (getEffectRole().getMaxHp() - getEffectRole().getHp());
        Map<Integer, Float> result = getEffectRole().recovery();
        if (result.size() == 0) {
            return result;
        }

        // Same recovery steps as `recoveryWithSpForAI`, but the broadcast result keeps its default
        // show-change setting.
        if (showHpBar()) {
            SceneBattle sceneBattle = getScene().getBattleEngine().getSceneBattle();
            if (sceneBattle != null && sceneBattle.getCurBossHpKey() == getMonsterKey()) {
            }
        }

        BattleResult sndResult = new BattleResult(true);
        sndResult.updateChangedAttrs(result);
        sndResult.hpChange = hpChange;
        notifyActionResult(0, sndResult);
        return result;
    }

    public long getStartAttackAwaitTime() {
        // For example, a base of 500 and a random of 1000 yields 500 to 1499 ms; negative sums
        // clamp to 0.
        return (long) Math.max(0, startAttackBaseAwait + startAttackRandomAwait * Math.random());
    }

    public long getSpaceAttackAwaitTime() {
        return (long) Math.max(0, spaceAttackBaseAwait + spaceAttackRandomAwait * Math.random());
    }

    public void setLastActTime(long time) {
        this.lastActTime = time;
    }

    public long getLastActTime() {
        return lastActTime;
    }

    public void setNextAttackAvailableTick(long time) {
        this.nextAttackAvailableTick = time;
    }

    public long getNextAttackAvailableTick() {
        return this.nextAttackAvailableTick;
    }

    @Override
    public boolean isForceDeath() {
        return isForceDeath;
    }

    public void setForceDeath() {
        this.isForceDeath = true;
    }

    public void setEscape() {
        this.isEscape = true;
    }

    public boolean isEscape() {
        return this.isEscape;
    }

    @Override
    public boolean canMove() {
        // Escaping monsters and tank-off-model types never move, whatever the superclass allows.
        if (this.isEscape()) {
            return false;
        }
        if (this.getMonsterType() == MonsterType.MONSTER_TANK_OFF_MODEL) {
            return false;
        }
        return super.canMove();
    }

    @Override
    public void onAttackedBack() {
        // The flag is set before the AI input so that `attacked` can see it.
        attacked = true;
        getAiMachine().input(new InputCond(4));
    }

    //强制设置怪坐标，需要看见其他人
    public void forceSetPos(Position pos) {
        // Leaving the old screens before moving and entering after makes visibility recompute from
        // the new position.
        this.leaveMyScreen();
        this.setPos(pos);
        this.enterMyScreen();
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long delTime) {
        this.deleteTime = delTime;
    }

    /**
     * The field initializer runs before the constructor body, so the model's half length assigned
     * there wins over this default.
     */
    private int radius = 1000;

    @Override
    public int getBodyRadius() {
        return radius;
    }

    @Override
    public long getHitOffTime() {
        return 1;
    }

    @Override
    public byte getDamageImmunityType() {
        return 0;
    }

    @Override
    public boolean canUseSkill() {
        // Escaping monsters cannot use skills.
        if (this.isEscape()) {
            return false;
        }
        return super.canUseSkill();
    }

    public SceneFighter getDirectOpFighter() {
        return directOpFighter;
    }

    public void setDirectOpFighter(SceneFighter opFighter) {
        this.directOpFighter = opFighter;
    }

    public byte getAiMsgType() {
        return aiMsgType;
    }

    public void setAiMsgType(byte aiMsgType) {
        this.aiMsgType = aiMsgType;
    }

    public long getLastMoveTime() {
        return lastMoveTime;
    }

    public void setLastMoveTime(long lastMoveTime) {
        this.lastMoveTime = lastMoveTime;
    }

    @Override
    public void onAttackedBackEnd() {
        super.onAttackedBackEnd();
        attacked = false;
    }


    @Override
    public boolean updatePosition(Position p) {
        return super.updatePosition(p);
    }

    @Override
    public int getFighterDetailType() {
        // Maps the config monster type to a detail code: bombs 6, guns and artillery 4, breakables
        // 5, tank-off-model 3, and everything else 2.
        switch (monsterCfg.getMonsterType()) {
            case MonsterType.MONSTER_TYPE_BOMB:
                return 6;
            case MonsterType.MONSTER_TYPE_MACHINEGUN:
            case MonsterType.MONSTER_TYPE_ARTILLERY:
                return 4;
            case MonsterType.MONSTER_TYPE_BREAKABLE:
            case MonsterType.MONSTER_TYPE_BREAKABLE_ATTACK:
                return 5;
            case MonsterType.MONSTER_TANK_OFF_MODEL:
                return 3;
            default:
                return 2;
        }
    }

    @Override
    public List<Position> findPath(Position start, Position end,
                                   List<Position> breakPos) {
        long beginTime = System.nanoTime();
        List<Position> navmeshPos = super.findPath(start, end, breakPos);
        LinkedList<Position> ret = new LinkedList<Position>();
        breakPos.add(start);
        Position lastBreakPos = null;
        Iterator<Position> iter = navmeshPos.iterator();
        while (iter.hasNext()) {
            Position bp = null;
            Position ep = null;
            // The first segment takes two navmesh nodes, or the single node paired with the end.
            // With nodes [A, B, C] and no blocks: the first pass adds A and B, the second removes
            // B and adds B and C, giving [A, B, C].
            if (lastBreakPos == null) {
                bp = iter.next();
                if (iter.hasNext()) {
                    ep = iter.next();
                } else {
                    ep = end;
                }
            } else {
                // After a detour, the detour point becomes the start of the next segment; after a
                // clear segment, its end does. Either is paired with the next navmesh node.
                bp = lastBreakPos;
                ep = iter.next();
            }
            Position correctPos = detectBlocks(bp, ep);
            // Drops a trailing copy of the segment start so consecutive segments don't duplicate
            // their shared point.
            if (ret.size() > 0 && ret.getLast().equals(bp)) {
                ret.removeLast();
            }
            if (correctPos.equals(ep)) {
                lastBreakPos = ep;
                ret.add(bp);
                ret.add(ep);
            } else {
                lastBreakPos = correctPos;
                // A blocked segment becomes a navmesh sub-path to the detour point, and that point
                // then starts the next segment.
                ret.addAll(super.findPath(bp, correctPos, null));
                breakPos.add(correctPos);
            }
        }
        // The end is appended only if missing; an empty navmesh path gives an empty result, with
        // `breakPos` holding just start and end.
        if (ret.size() > 0 && !ret.getLast().equals(end)) {
            ret.add(end);
        }
        breakPos.add(end);
        double cost = (System.nanoTime() - beginTime) * 0.000001;
        return ret;
    }

    /**
     * Casts a ray from src to des against nearby colliders and keeps the hit with the smallest t,
     * the closest one. With no hit, `des` is returned unchanged.
     */
    public Position detectBlocks(Position src, Position des) {
        long tmin = Long.MAX_VALUE;
        Collider collider = null;
        OutValue ov = new OutValue();
        List<Body> colliders = this.getAroundColliders(true);
        SkillAreaMethod.drawColliders(colliders, this);
        for (Body b : colliders) {
            Collider c = b.getCollider();
            if (c == null) {
                continue;
            }
            boolean hit = c.testRay(src, des, ov);
            if (hit) {
                long t = ov.getT();
                if (t < tmin) {
                    tmin = t;
                    collider = c;
                }
            }
        }
        if (collider == null) {
            return des;
        }
        Position hitCenter = collider.getCenter();
        Dir directDir = MapHelper.getDirBySrcAndDesPos(src, hitCenter);
        List<Position> pathList = new ArrayList<Position>();
        pathList.add(src);
        pathList.add(hitCenter);
        SkillAreaMethod.drawPoints(pathList, this);
        // The side directions are the src-to-obstacle direction rotated by +90 and -90 degrees;
        // the search starts on the right.
        Dir rightDir = SkillAreaMethod.getUnityDirByRotateYFromX(directDir, 90);
        Dir leftDir = SkillAreaMethod.getUnityDirByRotateYFromX(directDir, -90);
        Scene scene = getScene();
        Position p = null;
        boolean left = false;
        int count = 0;
        long radiusSqure = collider.getLength() * collider.getLength();
        // 左右交替、逐步加大距离，寻找碰撞体外的绕行点
        while ((p == null || p.getDirectDistanceSquare(hitCenter) < radiusSqure) && count < 10) {
            // The offset grows every two tries: with a collider length of 500 and a body radius of
            // 1000, tries go right 2500, left 2500, right 4500, left 4500, and so on, up to 10
            // tries.
            p = NavigationMesh.getTowardPosition(scene.getMapID(), scene.getBlockFlag(), hitCenter, left ? leftDir : rightDir, collider.getLength() + this.getBodyRadius() * 2 * (count / 2 + 1));
            count ++;
            left = !left;
        }
        // Falls back to `des` only when the navmesh returned no point; after 10 tries, the last
        // point is returned even if still inside the radius.
        return p == null ? des : p;
    }

    private boolean inCollider(Position p, List<Body> colliders) {
        // Bodies without a collider are skipped; returns true as soon as any collider contains the
        // point.
        for (Body body : colliders) {
            if (body.getCollider() != null
                    && body.getCollider().isIn(p)) {
                return true;
            }
        }
        return false;
    }
}
