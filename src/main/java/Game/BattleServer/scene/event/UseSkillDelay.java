/*
 * Resolves a delayed skill use in a battle scene. exec looks up the casting fighter and stops if
 * it is gone, dead or outside a battle scene; for casts not flagged as from AI it also stops if
 * the skill agent or the role's hit validation refuses. It then gathers targets, filters them by
 * attackability and bullet relation, and hands them to BattleField2.attactSkillToFighters. Targets
 * come either from an explicit hit list given to the second constructor or from an area or ray
 * search around a config-corrected start position. The attack result is kept in a field so
 * execInstant can return it after running exec synchronously.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.scene.FighterInfo;
import Game.BattleServer.scene.MapHelper;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.BattleField2;
import Game.BattleServer.scene.battle.SceneBattle;
import Game.BattleServer.scene.battle.SceneBattleEvent;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.BattleSkillConfig;
import Game.BattleServer.scene.skill.SceneFighterWrapper;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.BattleServer.scene.skill.SkillPos;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.logic.module.SkillModule;
import Game.ServerCore.logic.module.bean.BattleBulletConfig;
import Game.ServerCore.logic.pb.UdpBattle;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UseSkillDelay extends SceneBattleEvent {
	
	private int skillId;
	
	private byte fighterType;
	
	private long uniqId;
	
	private FighterInfo dstFighter;
	
	private SkillPos skillStartPos;
	
	/**
	 * Forwarded unchanged to BattleField2.attactSkillToFighters; it stays false when the second
	 * constructor is used.
	 */
	private boolean isInstanceResult = false;
	
	/**
	 * Casts flagged as from AI skip both the skill-agent check and the damage-validator check in
	 * exec.
	 */
	private boolean fromAi;
	
	private int bulletId;
	
	/**
	 * Filled by exec and read back by execInstant; it stays null when exec returns before the
	 * attack.
	 */
	private UseSkillResult useSkillResult;
	
	private List<FighterInfo> hits;
	
	/**
	 * Set only by the second constructor; it makes exec use hits instead of searching from
	 * skillStartPos.
	 */
	private boolean isHit;
	
	/**
	 * Area-search form: targets are found from skillStartPos and the bullet config when the event
	 * runs, while hits stays null and isHit false.
	 */
	public UseSkillDelay(long uniqId, byte fighterType, int skillId, int bulletId, FighterInfo dstFighter, SkillPos skillStartPos, boolean isInstanceResult, boolean fromAi) {
		this.uniqId = uniqId;
		this.fighterType = fighterType;
		this.skillId = skillId;
		this.dstFighter = dstFighter;
		this.skillStartPos = skillStartPos;
		this.isInstanceResult = isInstanceResult;
		this.bulletId = bulletId;
		this.fromAi = fromAi;
	}
	/**
	 * Explicit-target form: skillStartPos stays null here, so attactSkillToFighters receives a
	 * null start position.
	 */
	public UseSkillDelay(long uniqId,byte fighterType,int skillId,int bulletId,List<FighterInfo> hits,boolean fromAi){
		this.uniqId = uniqId;
		this.fighterType = fighterType;
		this.skillId = skillId;
		this.bulletId = bulletId;
		this.hits = hits;
		this.isHit = true;
		this.fromAi = fromAi;
	}

	@Override
	public void exec(Scene scene) {
		SceneFighter opFighter = scene.getSceneFighter(this.fighterType, this.uniqId);
		// A dead or vanished caster cancels the whole event before any target is gathered.
		if (opFighter == null || opFighter.isDeath()) {
			return;
		}
    	if (!opFighter.getScene().isBattleScene()) return;
    	
    	if (!fromAi) {
    		if (!opFighter.getSkillAgent().canUse(this.skillId, true)) return;
	    	if (opFighter.isFighterRole()) {
	    		Role opRole = (Role)opFighter;
	    		// Roles are also validated against whether they are in a carrier; a failed check
	    		// drops the cast without any result.
	    		if (!opRole.getDamageValidator().checkHitValid(skillId, opRole.getRoleCarrierAgent().isInCarrier())) return;
	    	} 	
    	}
        
        List<SceneFighterWrapper> targetFighters = new ArrayList<SceneFighterWrapper>();
        if (isHit) {
        	for(FighterInfo fi:hits){
        		// Each listed fighter is looked up again by type and id, so fighters that left the
        		// scene or can no longer be attacked are dropped.
        		SceneFighter tmpFighter = scene.getSceneFighter(fi.fightertype,fi.dataid);
        		if(tmpFighter == null || !tmpFighter.canBeAttacked())continue;
        		SceneFighterWrapper mainFighterWrapper = new SceneFighterWrapper(tmpFighter);
                targetFighters.add(mainFighterWrapper);
        	}
        } else {
        	//矫正一下初始位置
        	BattleBulletConfig bulletConf = ((SkillModule)ModelMisc.getModule("skill")).getBulletConfig(this.bulletId);
        	// The start position is shifted by the bullet config before searching, and the
        	// corrected point replaces skillStartPos so the attack call below uses it too.
        	Position pos = SkillAreaMethod.correctPos(bulletConf,skillStartPos.getPos(),skillStartPos.getDir());
        	
        	skillStartPos = new SkillPos(pos,skillStartPos.getDir());
        	// moveType 1 searches an area around the start point and moveType 2 casts a ray along
        	// the start direction; any other value leaves targetFighters empty.
        	if (bulletConf.moveType == 1) {
        		targetFighters.addAll(SkillAreaMethod.peekAreaFighters(opFighter, this.skillId, this.bulletId, skillStartPos));
        	} else if (bulletConf.moveType == 2) {
            	targetFighters.addAll(SkillAreaMethod.getRayHitFighters(opFighter, this.skillId, bulletConf, skillStartPos, skillStartPos.getDir()));
        	}
        }
        
        List<SceneFighterWrapper> realTargets = new ArrayList<SceneFighterWrapper>();
    	// The bullet config is fetched again here because the hit-list path never loads it.
    	BattleBulletConfig bulletCfg = ((SkillModule)ModelMisc.getModule("skill")).getBulletConfig(this.bulletId);
        for (SceneFighterWrapper checkFighter : targetFighters) {
        	if (!checkFighter.getFighter().canBeAttacked()) continue;
        	
        	if (!checkFighter.getFighter().isSameFighter(opFighter) && !checkFighter.getFighter().canBeAttacked()) continue;
        	
        	// other bullet types don't filter by relation
        	boolean relationOK = true;
        	// bulletType 0 keeps only enemies of the caster and bulletType 1 only friends; any
        	// other type keeps every attackable candidate.
        	if (bulletCfg.bulletType == 0) {
        		relationOK = opFighter.isEnemyRelation(checkFighter.getFighter());
        	} else if (bulletCfg.bulletType == 1) {
        		relationOK = opFighter.isFriendRelation(checkFighter.getFighter());
        	}

        	if (relationOK) {
        		realTargets.add(checkFighter);
        		MConsole.error("============= : %s", checkFighter.getFighter().getUniqId());
        	}
        }
        
        // The attack runs even for an empty target list, and its outcome is stored for
        // execInstant.
        this.useSkillResult = BattleField2.attactSkillToFighters(opFighter, realTargets, skillId, bulletId, skillStartPos, null, isInstanceResult, true);
	}
	
	/**
	 * Reads the summon settings from skillCfg with the caster's extra params, and returns early
	 * when the summon monster id is not positive or the scene has no SceneBattle.
	 */
	public void checkSkillSummon(BattleSkillConfig skillCfg, SceneFighter opFighter) {
		int summonMonsterId = skillCfg.getSummonMonsterId(opFighter.getExtraParams());
    	if (summonMonsterId <= 0) return;
    	
    	SceneBattle battle = opFighter.getScene().getBattleEngine().getSceneBattle();
    	if (battle == null) return;
    	
        Position towardCenter = SkillAreaMethod.getTowardPosition(
				opFighter.getScene(), opFighter.getDir(), opFighter.getPos(), skillCfg.getSummonMonsterTowardDis());
        
        Map<Integer, Float> opFighterAttr = getReplaceMonsterAttr(opFighter);
    	// Runs once per configured summon count, each time computing a random point within the
    	// summon radius around the forward position and a fresh copy of the attribute map.
    	for (int i = 0; i < skillCfg.getSummonMonsterNum(opFighter.getExtraParams()); i++) {
    		MapHelper.getCircleRandPos(opFighter.getScene(), towardCenter, skillCfg.getSummonMonsterRadius());
    		
    		Map<Integer, Float> opFighterAttrCopy = new HashMap<Integer, Float>();
    		opFighterAttrCopy.putAll(opFighterAttr);
    		
    		opFighter.getStandCamp();
    	}
	}
	
	/**
	 * Returns a new empty map, so each per-summon copy starts empty.
	 */
	private Map<Integer, Float> getReplaceMonsterAttr(SceneFighter opFighter) {
		Map<Integer, Float> result = new HashMap<Integer, Float>();
    	return result;
	}
	
	/**
	 * Runs exec on the calling thread and returns its result, which is null if exec stopped before
	 * the attack.
	 */
	public UseSkillResult execInstant(Scene scene){
		exec(scene);
		return useSkillResult;
	}
	
	/**
	 * Holds the attack outcome: the fight-action message and the role ids gathered in notifyRoles,
	 * which starts as an empty set.
	 */
	public static final class UseSkillResult{
		public UdpBattle.S2CUdpFightActionResult snd;
		public Set<Long> notifyRoles;
		
		public UseSkillResult(){
			notifyRoles = new HashSet<Long>();
		}
	}
}
