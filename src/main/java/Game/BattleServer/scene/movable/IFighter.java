/*
 * The contract every scene combatant implements for battle logic. It covers casting and
 * interrupting skills, friend and enemy checks against another fighter, reporting skill results to
 * viewers, death handling, and hate values used by AI targeting. It also has gating queries such
 * as canAct, canMove, canUseSkill and canBeAttacked that battle code checks before acting on a
 * fighter.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.scene.battle.ActionResultWrapper;
import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.battle.ai.HateRole;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.fight.IEffectRole;
import Game.ServerCore.logic.fight.SceneBuffInit;

import java.util.Map;

public interface IFighter {

	void useSkill(int skillId);
	
	void addToBreak(int skillId);
	
	void breakSkills();
	
	boolean reallyBreak(int skillid);
	
	IEffectRole getEffectRole();
	
	void init(long uid, SceneBuffInit buffInit);
	
	void onDestroy();
	
	boolean isEnemyRelation(IFighter other);
	
	boolean isFriendRelation(IFighter other);
	
	ActionResultWrapper skillResult(int skillId, BattleResult result);
	
	ActionResultWrapper notifyActionResult(int skillId, BattleResult result);
	
	void notifyWhoSeeMe(Message msg);
	
	void onDeath(IFighter killer, int deadType);

	byte getStandCamp();
	
	boolean isPlayingSkillAct();
	
	byte getFighterType();
	
	long getUniqId();
	
	Map<Integer, Float> recoveryWithSP();
	
	int getModelId();
	
	int getCfgId();
	
	boolean isDeath();
	
	void setDeath();

	int getHateVal(SceneFighter attacker);

	boolean canBeAttacked();

	byte getDeadType();

	double getHaterate();

	HateRole getHateRole();

	boolean canAct();

	boolean canMove();
	
	boolean isFighterRole();
	
	boolean isFighterMonster();

	boolean canHitByJiguan();

	void setNextJiguanHitTime(long l);

	long getNextJiguanHitTime();

	boolean isMoving();

	int getHitTime();

	int getHitDownTime();

	boolean responseTick();

	long getTeamId();

	long getHitOffTime();

	boolean canUseSkill();
}
