/*
 * Models a moving projectile as a special monster tied to the fighter that cast it. The
 * constructor sets an absolute expiry from the config lifetime, or 30 seconds, and moves the
 * bullet to a config-corrected birth point. It then builds the effect role and buff agent from the
 * caster's final attributes, which also runs a first damage pass, attaches a BulletStateMachine
 * and registers the bullet as a missile with the battle engine. realTimeCheck moves the bullet
 * along its direction, damages fighters in its area it has not hit before, and deletes it when it
 * bursts on contact or its lifetime ends. onDestroy then unregisters the missile.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.BattleField2;
import Game.BattleServer.scene.battle.ai.BulletStateMachine;
import Game.BattleServer.scene.battle.ai.InputCond;
import Game.BattleServer.scene.battle.FighterType;
import Game.BattleServer.scene.buff.BuffMisc;
import Game.BattleServer.scene.buff.SceneBuffAgent;
import Game.BattleServer.scene.buff.SceneContinualBuff;
import Game.BattleServer.scene.buff.AgentType;
import Game.BattleServer.scene.effect.EffectMonsterImpl;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SceneFighterWrapper;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.BattleServer.scene.skill.SkillPos;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.fight.IEffectRole;
import Game.ServerCore.logic.fight.SceneBuffInit;
import Game.ServerCore.logic.fight.SingleBuffInit;
import Game.ServerCore.logic.module.bean.BattleBulletConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Bullet extends Monster {

	Bullet(long uid, String nm, Scene s, Position p, Dir d, SceneFighter opFighter, byte camp, BattleBulletConfig bulletCfg, int skillId) {
		super(uid, nm, s, p, d);

		this.bulletCfg = bulletCfg;
		this.opFighter = opFighter;
		this.standCamp = camp;
		this.skillId = skillId;
		isBorn = 1;
		bornTime = System.currentTimeMillis();
		this.startPosition = new Position(p.toProtocolPos());
		// Example: liveTime 2000 with bornTime T gives destroyTime T+2000, while a liveTime of 0
		// or less falls back to T+30000.
		destroyTime = bornTime + (bulletCfg.liveTime > 0 ? bulletCfg.liveTime : MAX_EXIST_TIME);
		
		Position bornPos = SkillAreaMethod.correctPos(bulletCfg,p,d);
		setPos(bornPos);
		this.birthPos = bornPos;
		// init runs doDamage at the bullet's position, so setPos has to come before it.
		this.init(this.getUniqueID(), this.getEffectInit(null, opFighter.getEffectRole().getFinalAttrs(), s));
		
		this.aiMachine = new BulletStateMachine(this);
		
		this.getScene().getBattleEngine().addMissile(this.getMonsterKey(), this);
		
		this.setDirectOpFighter(opFighter);
	}
	
	@Override
    public void init(long uniqId, SceneBuffInit buffinit) {
		// The effect role is built without a monster model, and the bullet is typed as a monster
		// fighter.
		IEffectRole effectRole = new EffectMonsterImpl(this, null, buffinit);
		setEffectRole(effectRole);
		this.fighterType = FighterType.FIGHTER_MONSTER;
		this.uniqId = uniqId;
		SceneBuffAgent buffAgent = new SceneBuffAgent(uniqId, AgentType.MONSTER);
		buffAgent.setEffectRole(effectRole);
		buffAgent.setContextFighter(this);
		setBuffAgent(buffAgent);
		// The initial attributes are copied into the final attributes and also saved as init
		// attributes before any buff is applied.
		effectRole.getFinalAttrs().putAll(buffinit.attrinit);
		((EffectMonsterImpl)(effectRole)).saveInitAttrs(buffinit.attrinit);
		for (Map.Entry<Integer, SingleBuffInit> entry:buffinit.buffinfo.entrySet()) {
			int buffId = entry.getKey();
			Map<Integer, Float> result = entry.getValue().effects;
			SceneContinualBuff buff = BuffMisc.createSceneCBuff(buffId);
			// Buff ids the BuffMisc factory cannot create are skipped; for the rest, the
			// configured effect values are merged over the buff bean's effects.
			if (null == buff) {
				continue;
			}
			buff.getBuffBean().getEffects().putAll(result);
			buffAgent.addCBuff(buff);
		}
		// Final attributes are recomputed after all buffs are added, and only then does the first
		// damage pass run.
		effectRole.updateAllFinalAttrs();
		this.doDamage();
    }
	
	@Override
	public SceneBuffInit getEffectInit(MonsterModel monsterConfig,
	        Map<Integer, Float> attrs, Scene scene) {
        // The monster config and scene are not used; only the given attributes seed the init, and
        // no buff entries are added here.
        SceneBuffInit result = new SceneBuffInit();
        if (null != attrs) {
            result.attrinit.putAll(attrs);
        }
        return result;
    }
	
	public int getBulletId() {
		return bulletCfg.bulletId;
	}
	
	@Override
	public boolean exceptInMoveUnit() {
		return true;
	}
	
	public long getBulletKey() {
		return this.getUniqueID();
	}
	
	public void realTimeCheck() {
		long now = System.currentTimeMillis();
		// The bullet moves before the damage check, so hits are tested at the new position.
		this.updatePosition(this.calcBulletNextPosition());
		
		int hitCount = this.doDamage();
		// destroyType 2 removes the bullet on the first pass that hits anyone; other types keep
		// flying until the lifetime check.
		if (hitCount > 0 && this.bulletCfg.destroyType == 2) { //子弹碰到人破裂，则下次碰到不再计算子弹伤害
			this.doDispear(1);
			return;
		}

		// Expiry compares wall-clock time, not the tick value.
		if (now > destroyTime) {
			this.doDispear(0);
		}
	}
	
	private int doDamage() {
		SkillPos startPos = new SkillPos(this);
    	// The bullet itself is the searching fighter and the source of the start position.
    	List<SceneFighterWrapper> targetFighters = SkillAreaMethod.peekAreaFighters(this, this.skillId, this.getBulletId(), startPos);
    	if (targetFighters.size() > 0) {
    		List<SceneFighterWrapper> realTargets = new ArrayList<SceneFighterWrapper>();
    		for (SceneFighterWrapper checkFighter : targetFighters) {
    			// hited holds every fighter id already damaged, so each target is hit at most once
    			// during the bullet's life.
    			if (this.hited.contains(checkFighter.getFighter().getUniqId())) continue;
    			
    			if (!checkFighter.getFighter().isSameFighter(opFighter) && !checkFighter.getFighter().canBeAttacked()) continue;
    			
    			// other bullet types don't filter by relation
    			boolean relationOK = true;
    			if (bulletCfg.bulletType == 0) {
    				relationOK = opFighter.isEnemyRelation(checkFighter.getFighter());
    			} else if (bulletCfg.bulletType == 1) {
    				relationOK = opFighter.isFriendRelation(checkFighter.getFighter());
    			}
    			
    			if (relationOK) {
            		realTargets.add(checkFighter);
            		this.hited.add(checkFighter.getFighter().getUniqId());
            	}
    		}
    		
			// The attack is called even when every candidate was filtered out; the returned count
			// covers only new valid hits, which decide whether the bullet bursts.
			BattleField2.attactSkillToFighters(opFighter, realTargets, skillId, this.getBulletId(), startPos, null, true, true);
			return realTargets.size();
    	}
    	return 0;
	}
	
	private void doDispear(int type) {
		this.delete();
	}
	
	private Position calcBulletNextPosition() {
		// Each step is 50 times moveSpeed; for example moveSpeed 4 moves the bullet 200 units
		// along its facing direction.
		int length = 50 * bulletCfg.moveSpeed;
		return SkillAreaMethod.getStraightForwardPoint(this.getPos().getX(), this.getPos().getY(), this.getPos().getZ(), this.getDir(), length).toPos();
	}
	
	@Override
	public void exec(long tick) {
		// Each tick is passed to the state machine as input condition 1 along with the tick value.
		this.getAiMachine().input(new InputCond(1, tick));
	}
	
	@Override
	public boolean canBeAttacked() {
		// Bullets cannot be targeted, so target filters that check canBeAttacked skip them.
		return false;
	}
	
	@Override
	public boolean responseTick() {
		return true;
	}
	
	public SceneFighter getOpFighter() {
		return opFighter;
	}

	private SceneFighter opFighter;
	
	private int skillId;
	
	private BattleBulletConfig bulletCfg;
	
	private long bornTime;
	
	private static final int MAX_EXIST_TIME = 30000;
	
	/**
	 * Overwritten in the constructor with an absolute timestamp.
	 */
	private long destroyTime = MAX_EXIST_TIME;
	
	private Position startPosition;
	
	private Set<Long> hited = new HashSet<Long>();

	@Override
	public void onDestroy() {
		// Removes the missile entry registered in the constructor, using getBulletKey, which is
		// the unique id.
		this.getScene().getBattleEngine().rmMissile(this.getBulletKey());
	}

	@Override
	public boolean sendScreenInfo2Client() {
		return false;
	}
	
	public static interface RealTimeCheckHandler{
		void doHandle();
	}
}
