/*
 * Contract for a fighter's dynamic attributes: HP and oil with their maxima, stacking and removing
 * buff effects, reduction factors, level changes, full recovery and reset. EffectRole implements
 * it with maps keyed by integer ids.
 */
package Game.ServerCore.logic.fight;

import java.util.Map;

public interface IEffectRole {
	float addHp(float v);

	float getPhy();

	float addOil(float v);

	float getOil();

	float getMaxOil();

	float getHp();

	float getMaxHp();

	float getAttrById(int attrId);

	Map<Integer, Float> getFinalAttrs();

	Map<Integer, Float> getReduceAttrs();

	Map<Integer, Float> levelUp();

	void attachEffect(int effectType, float value);

	void detachEffect(int effectType, float value);

	void attachEffects(Map<Integer, Float> effects);

	void detachEffects(Map<Integer, Float> effects);

	Map<Integer, Float> updateAllFinalAttrs();

	Map<Integer, Float> recovery();

	void setLevel(short level);

	boolean isAbilityAttr(int attrId);

	float getHpPercent();

	void attachReduceAttr(int type, float value);

	void attachReduceAttrs(Map<Integer, Float> reduceAttrs);

	public void clean();
}
