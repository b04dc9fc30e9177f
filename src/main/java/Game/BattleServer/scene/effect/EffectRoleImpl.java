/*
 * Recomputes a player role's final attributes. Each configured ability attribute's init value
 * passes through calcEffectBonus, and attributes 300 and 2300 also go through calcReduceAttrs.
 * Changed values replace the cached ones and are returned. HP under key 100 is refreshed only when
 * attribute 200 changed in the same pass. Init values are filled by saveLevel1AttrCopy.
 */
package Game.BattleServer.scene.effect;

import Game.BattleServer.scene.movable.IFighter;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.AttrDefineModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EffectRoleImpl extends EffectRoleFighter{
	
	public EffectRoleImpl(IFighter ifighter){
		this.ifighter = ifighter;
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
			// For ids 300 and 2300 the reduction is applied after the bonus, so it acts on the
			// bonused value.
			if (attrId == 300 || attrId == 2300) {
				newValue = calcReduceAttr(attrId, newValue);
			}
			Float oldvalue = finalAttrs.get(attrId);
			// A missing cached value counts as 0, so a computed 0 is not reported as a change.
			if (oldvalue == null) {
				oldvalue = 0f;
			}
			if (!oldvalue.equals(newValue)) {
				finalAttrs.put(attrId, newValue);
				changedFinalAttrs.put(attrId, newValue);
			}
		}
		// Unlike the monster and carrier versions, key 100 is written only when attribute 200
		// changed during this call.
		if (changedFinalAttrs.containsKey(200)) {
			changedFinalAttrs.put(100, Math.min(getHp(), getMaxHp()));
			finalAttrs.put(100, Math.min(getHp(), getMaxHp()));
		}
		return changedFinalAttrs;
	}
	
	public float calcFinalAttr(int attrId) {
		return calcEffectBonus(attrId, getFloatVal(eRole.getInitAttrs().get(attrId)));
	}
	
	public float calcReduceAttr(int attrId, Float attrValue) {
		return calcReduceAttrs(attrId, attrValue);
	}

	@Override
	public float getInitVal(int attrId) {
		// Returns 0; calcFinalAttr reads the init attrs map directly instead.
		return 0f;
	}

	public void saveLevel1AttrCopy(Map<Integer, Float> level1attr) {
		// Each value is normalised through getFloatVal and overwrites any existing entry for the
		// same id.
		for (int attrId : level1attr.keySet()) {
			eRole.getInitAttrs().put(attrId, getFloatVal(level1attr.get(attrId)));
		}
	}
}
