/*
 * Recomputes the final attributes of a carrier. For each configured attribute id that is an
 * ability attribute, the stored init value passes through calcEffectBonus. Only values that differ
 * from the cached final value are written back and returned. HP under key 100 is then added,
 * clamped to max HP. The init values are filled by saveInitAttrCopy.
 */
package Game.BattleServer.scene.effect;

import Game.BattleServer.scene.movable.IFighter;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.AttrDefineModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EffectCarrierImpl extends EffectRoleFighter{
	
	public EffectCarrierImpl(IFighter ifighter) {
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

			Float oldvalue = finalAttrs.get(attrId);
			// A missing cached value counts as 0, so a new value of 0 is not reported as a change.
			if (oldvalue == null) {
				oldvalue = 0f;
			}
			if (!oldvalue.equals(newValue)) {
				finalAttrs.put(attrId, newValue);
				changedFinalAttrs.put(attrId, newValue);
			}
		}
		// Key 100 is put into both maps on every call, even when no other attribute changed.
		changedFinalAttrs.put(100, Math.min(getHp(), getMaxHp()));
		finalAttrs.put(100, Math.min(getHp(), getMaxHp()));
		return changedFinalAttrs;
	}

	public float calcFinalAttr(int attrId) {
		return calcEffectBonus(attrId, getFloatVal(eRole.getInitAttrs().get(attrId)));
	}

	@Override
	public float getInitVal(int attrId) {
		// Returns 0 here; calcFinalAttr reads the stored init attrs directly instead of using
		// this.
		return 0f;
	}
	
	public void saveInitAttrCopy(Map<Integer, Float> level1attr){
		// Each value goes through getFloatVal before it is stored, and existing ids are
		// overwritten.
		for (int attrId : level1attr.keySet()) {
			eRole.getInitAttrs().put(attrId, getFloatVal(level1attr.get(attrId)));
		}
	}
}
