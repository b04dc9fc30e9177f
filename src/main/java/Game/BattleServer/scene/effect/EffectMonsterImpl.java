/*
 * Recomputes the final attributes of a monster. For each configured ability attribute, the stored
 * init value is passed through calcEffectBonus and compared with the cached final value. Only
 * attributes that differ are written back and returned. HP under key 100, clamped to max HP, is
 * added on every call. The init values are supplied beforehand through saveInitAttrs.
 */
package Game.BattleServer.scene.effect;

import Game.BattleServer.scene.movable.IFighter;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.AttrDefineModel;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.fight.SceneBuffInit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EffectMonsterImpl extends EffectRoleFighter {
	
	MonsterModel monsterConfig;
	SceneBuffInit buffinit;

	public EffectMonsterImpl(IFighter ifighter, MonsterModel monsterConfig, SceneBuffInit buffinit) {
		this.ifighter = ifighter;
		this.monsterConfig = monsterConfig;
		this.buffinit = buffinit;
	}

	@Override
	public Map<Integer, Float> updateAllFinalAttrs() {
		Map<Integer, Float> finalAttrs = eRole.getFinalattrs();
		Map<Integer, Float> changedFinalAttrs = new HashMap<Integer, Float>();
		
		Set<Integer> attrIds = ConfigManager.getInstance().getConf(AttrDefineModel.class).keySet();
		for (int attrId : attrIds) {
			if (!isAbilityAttr(attrId)) {
				continue;
			}
			
			Float newValue = calcFinalAttr(attrId);
			
			Float oldvalue = finalAttrs.get(attrId);
			// A missing cached value is treated as 0, so an attribute whose new value is 0 is
			// neither stored nor reported.
			if (oldvalue == null) {
				oldvalue = 0f;
			}
			if (!oldvalue.equals(newValue)) {
				finalAttrs.put(attrId, newValue);
				changedFinalAttrs.put(attrId, newValue);
			}
		}
		// HP is refreshed unconditionally, which keeps it within max HP after any max change.
		changedFinalAttrs.put(100, Math.min(getHp(), getMaxHp()));
		finalAttrs.put(100, Math.min(getHp(), getMaxHp()));
		return changedFinalAttrs;
	}	
	
	/**
	 * Goes through getInitVal, which in this class returns the stored init attribute rather than
	 * 0.
	 */
	private float calcFinalAttr(int attrId) {
		Float initvalue = getInitVal(attrId);
		return calcEffectBonus(attrId, initvalue);
	}
	
	@Override
	public float getInitVal(int attrId) {
		return getFloatVal(eRole.getInitAttrs().get(attrId));
	}
	
	/**
	 * putAll copies the values as given, without getFloatVal, and replaces existing ids.
	 */
	public void saveInitAttrs(Map<Integer, Float> initAttrs) {
		eRole.getInitAttrs().putAll(initAttrs);
	}
}
