/*
 * Keeps hate totals that one fighter holds toward others, keyed by a packed long identity, and
 * picks targets from them. addHateVal accumulates the totals. getHatestEnemy and hasHateTarget
 * unpack each key into a fighter type and a unique id, look the fighter up in the context's scene,
 * and skip anyone who is not currently an enemy in scan range.
 */
package Game.BattleServer.scene.battle.ai;

import Game.BattleServer.scene.FighterInfo;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.movable.SceneFighter;

import java.util.HashMap;
import java.util.Map;

public class HateRole {
	private SceneFighter context;
	public static final int MAX_NUM = 30;

	private Map<Long, Double> hateRoles = new HashMap<Long, Double>();

	public HateRole(SceneFighter context) {
		this.context = context;
	}

	public void addHateVal(Long idendifyId, Double addVal) {
		// Once the map holds more than MAX_NUM entries, that is 31, the whole map is wiped before
		// the add; for example, at 31 entries the next call leaves only the new key.
		if ( hateRoles.size() > MAX_NUM) {
			hateRoles.clear();
		}
		
		Double val = hateRoles.get(idendifyId);
		if (val == null)
			val = 0d;

		// A missing entry counts as 0, so a first hit of 5.0 stores 5.0 and a second stores 10.0.
		hateRoles.put(idendifyId, val + addVal);
		
		checkSendHateVal();
	}
	
	private void checkSendHateVal(){
	}

	/**
	 * 根据目标对象查找仇恨值
	 */
	public double getHateVal(SceneFighter target) {
		Double val = hateRoles.get(target.getIdentifyVal());
		if (val == null)
			return 0;
		else
			return val;
	}

	/**
	 * 根据目标对象{@link FighterInfo}属性作为SN来查找仇恨对象值
	 */
	public double getHateVal(FighterInfo targetInfo) {
		long identifyId = SceneFighter.getIdentifyVal(targetInfo);
		Double val = hateRoles.get(identifyId);
		if (val == null)
			return 0;
		else
			return val;
	}
	
	/**
	 * 获取最有价值的攻击目标：仇恨值最高敌军
	 */
	public SceneFighter getHatestEnemy() {
		// Starting at negative infinity lets any finite value win, even a negative one; equal
		// values are skipped, so a tie keeps the entry met first in HashMap iteration order.
		double maxHateVal = Double.NEGATIVE_INFINITY;
		SceneFighter hatestFighter = null;
		Scene scene = context.getScene();
		if ( scene == null ){
			return null;
		}
		for ( Map.Entry<Long, Double> entry : hateRoles.entrySet() ){
			double checkVal = entry.getValue();
			if ( checkVal <= maxHateVal ){
				continue;
			}
			long identifyId = entry.getKey();
			// The key is read as the fighter type in its top 3 bits and the unique id in the
			// remaining 61; for example, (2L << 61) | 100 gives type 2 and id 100.
			byte fighterType = (byte) (identifyId >> 61);
			long tmpVal = (( identifyId << 3));
			long fighterUiqId = tmpVal >> 3;
			SceneFighter checkFighter = scene.getSceneFighter(fighterType, fighterUiqId);
			if ( checkFighter == null ){
				continue;
			}
			
			if ( !context.isEnemyRelation(checkFighter) ){
				continue;
			}
			
			if ( !context.inMyScanField(checkFighter) ){ //---仇恨若有，不一定现在能看到
				continue;
			}
			
			if ( checkFighter.isDeath() ){
				continue;
			}
			
			if ( !checkFighter.canBeAttacked() ){
				continue;
			}

			maxHateVal = checkVal;
			hatestFighter = checkFighter;
		}
		
		return hatestFighter;
	}
	
	/**
	 * Unlike getHatestEnemy, dead fighters and fighters that cannot be attacked still count here,
	 * and the hate value itself is ignored.
	 */
	public boolean hasHateTarget() {
		Scene scene = context.getScene();
		if(scene == null){
			return false;
		}
		
		for (Map.Entry<Long, Double> entry : hateRoles.entrySet()) {
			long identifyId = entry.getKey();
			byte fighterType = (byte) (identifyId >> 61);
			long tmpVal = ((identifyId << 3));
			long fighterUiqId = tmpVal >> 3;
			SceneFighter checkFighter = scene.getSceneFighter(fighterType, fighterUiqId);
			if (checkFighter == null) {
				continue;
			}

			if (!context.isEnemyRelation(checkFighter)) {
				continue;
			}

			if (!context.inMyScanField(checkFighter)) { // ---仇恨若有，不一定现在能看到
				continue;
			}

			return true;
		}
		
		return false;
	}

	public void forgetAllTargets() {
		hateRoles.clear();
	}

	public void forgetEnemy(long identifyId) {
		// The key must be the packed identity, the same form that addHateVal stores.
		this.hateRoles.remove(identifyId);
	}
}
