/*
 * A monster placed by a fighter as a static weapon or missile, run by its own AI state machine.
 * The constructor sets the owner, camp, config and birth data, then builds the effect attributes,
 * registers the AI and loads skills from the AI config. It also adds a box collider when the model
 * defines one. exec passes each tick to the AI machine, and realTimeCheck picks a handler by
 * monster type: type 4 crashes, type 8 pulses damage, and both end once MAX_EXIST_TIME has passed
 * since bornTime.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.scene.FighterInfo;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.ai.AiObjectType;
import Game.BattleServer.scene.battle.ai.InputCond;
import Game.BattleServer.scene.battle.ai.StaticWeaponAiStateMachine;
import Game.BattleServer.scene.battle.math.ColliderBox;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SceneFighterWrapper;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.monster.MonsterAiModel;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.data.character.monster.StaticWeaponModel;
import Game.ServerCore.logic.module.CharacterModule;
import Game.ServerCore.logic.module.bean.ModelBean;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.List;

public class StaticWeapon extends Monster {
    /**
     * Built from the placing fighter's unique id; RoleStaticWeaponManager compares its dataid with
     * a role id to check ownership.
     */
    private FighterInfo ownFighter;

    /**
     * 导弹最大存在时长 (毫秒)
     */
    public static final long MAX_EXIST_TIME = 360000;

    private long bornTime;
    Position desPos = null;
    private boolean isFirstCheck = true;
    /**
     * Starts at -1, so the first type-8 check deals damage at once.
     */
    private long nextDamageTime = -1;
    private StaticWeaponModel staticWeaponCfg;
    public static final int MISSILE_CRASH_DISTANCE = 1000;

    StaticWeapon(long uid, String nm, Scene s, Position p, Dir d, int speed, SceneFighter opFighter, MonsterModel monsterConfig, byte camp) {
        super(uid, nm, s, p, d);
        Position bornPos = p;

        // The owner is captured here as an id, not as a reference to the fighter.
        this.ownFighter = new FighterInfo(1, opFighter.getUniqId());

        this.standCamp = camp;
        this.monsterCfg = monsterConfig;
        this.monsterType = (byte)monsterConfig.getMonsterType();
        this.birthPos = bornPos;

        this.isBorn = 1;
        this.bornTime = System.currentTimeMillis();

        /// 基础属性
        init(this.getUniqueID(), super.getEffectInit(monsterConfig, null, s));

        this.aiMachine = new StaticWeaponAiStateMachine(this);
        // Registered as a monster under its monster key, so the battle engine drives its AI. This
        // happens before the AI config lookup below can throw.
        this.getScene().getBattleEngine().registerAiObject(AiObjectType.MONSTER, this.getMonsterKey(), this);

        MonsterAiModel aiModel = ConfigManager.getInstance().getConf(MonsterAiModel.class).get(monsterConfig.getMonsterAI());
        if (aiModel == null) {
            throw new RuntimeException("Static Weapon AI Config not exist : " + monsterConfig.getId());
        }

        for (Integer skillId : aiModel.Skills) {
            // Each skill listed in the AI config becomes active with value 1; a repeated id is
            // stored once.
            this.skillAgent.getActiveSkills().put(skillId, (short)1);
        }

        CharacterModule cm = ModelMisc.getModule("character");
        ModelBean mb = cm.getModelColliderBean(monsterConfig.getModelID());
        // A collider is built only when the model bean defines one. It is a box moved from the
        // position by the model offset, with the model's half length and width, and turned by the
        // weapon's Y rotation.
        if (mb != null && mb.hasCollider()) {
            float degree = SkillAreaMethod.getUnityRotateYDegree(getDir());
            collider = new ColliderBox(2, getPos().add(new Dir(mb.offsetX, mb.offsetZ)),
                    new Dir(mb.halfLength, mb.halfWidth), degree);
        }
        // Sets the birth position again after setup.
        this.setPos(bornPos);
    }

    public long getMissileKey() {
        return getUniqueID();
    }

    public void realTimeCheck() {
        // Types 4, 7 and 8 each get a handler; every other type does nothing. A new handler object
        // is made on each call.
        switch (monsterCfg.getMonsterType()) {
            case 4:
                new Missile1Handler().doHandle();
                break;
            case 7:
                new Missile2Handler().doHandle();
                break;
            case 8:
                new Missile3Handler().doHandle();
                break;
            default:
                break;
        }
    }

    public interface RealTimeCheckHandler {
        void doHandle();
    }

    public class Missile1Handler implements RealTimeCheckHandler {
        @Override
        public void doHandle() {
            // A hit ends the missile at once. Otherwise it is destroyed only when now passes
            // bornTime + 360000; born at 1000, it ends on the first check after 361000.
            if (damageAroundEnemy()) {
                doCrash();
                return;
            }
            long now = System.currentTimeMillis();
            if (now > bornTime + MAX_EXIST_TIME) {
                doCrash();
            }
        }
    }

    /**
     * Type 7 does nothing on real-time checks.
     */
    public class Missile2Handler implements RealTimeCheckHandler {
        @Override
        public void doHandle() {
        }
    }

    public class Missile3Handler implements RealTimeCheckHandler {
        @Override
        public void doHandle() {
            long now = System.currentTimeMillis();
            // Damage is tried at most once per second. With checks at 0, 400 and 1200, damage runs
            // at 0 and 1200.
            if (now > nextDamageTime) {
                nextDamageTime = now + 1000;
                damageAroundEnemy();
            }
            if (now > bornTime + MAX_EXIST_TIME) {
                // Type 8 ends through delete, while type 4 ends through destroy.
                doDispear();
            }
        }
    }

    private void doDispear() {
        delete();
    }

    private boolean checkCrash() {
        Position myPos = getPos();
        // Returns false on every call, so both damage methods return false before any targets are
        // gathered.
        return false;
    }

    private boolean damageAroundEnemy() {
        boolean check = checkCrash();
        if (!check) {
            return false;
        }

        Position myPos = getPos();

        int damageRadius = 10;
        // Fighters within radius 10 of the weapon; only those that can be attacked are collected
        // into realTargets.
        List<SceneFighterWrapper> icanseefighters = SkillAreaMethod.getCirleFighters(this, myPos, damageRadius, 0);
        List<SceneFighterWrapper> aroundFighters = new ArrayList<>();
        int i=0;
        List<SceneFighterWrapper> realTargets = new ArrayList<>();
        for (SceneFighterWrapper checkFighter : icanseefighters) {
            if (!checkFighter.getFighter().canBeAttacked()) {
                continue;
            }
            getSkillTargetType(checkFighter.getFighter());
            realTargets.add(checkFighter);
        }
        return check;
    }

    private boolean damageSquareEnemy() {
        boolean check = checkCrash();
        if (!check) {
            return false;
        }

        Position myPos = getPos();
        int damageLength = 10;
        int damageWidth = 10;
        // Same flow as damageAroundEnemy, but over a 10 by 10 rectangle facing the weapon's
        // direction.
        List<SceneFighterWrapper> icanseefighters = SkillAreaMethod.getRectFighters(this, myPos, damageWidth, damageLength, getDir());
        List<SceneFighterWrapper> aroundFighters = new ArrayList<>();
        int i=0;
        List<SceneFighterWrapper> realTargets = new ArrayList<>();
        for (SceneFighterWrapper checkFighter : icanseefighters) {
            if (!checkFighter.getFighter().canBeAttacked()) {
                continue;
            }
            getSkillTargetType(checkFighter.getFighter());
            realTargets.add(checkFighter);
        }
        return check;
    }

    private void doCrash() {
        destroy();
    }

    @Override
    public void exec(long tick) {
        // Each tick reaches the AI state machine as input type 1 carrying the tick value.
        getAiMachine().input(new InputCond(1, Long.valueOf(tick)));
    }

    @Override
    public boolean canBeAttacked() {
        // Always attackable, whatever the monster config says.
        return true;
    }

    @Override
    public void marshal() {
        super.marshal();
    }

    @Override
    public boolean responseTick() {
        // Returns false for every static weapon.
        return false;
    }

    public FighterInfo getOpFighter() {
        return this.ownFighter;
    }


}
