/*
 * Tracks a fighter's changing attributes in one EffectData: final values keyed by attribute id,
 * stacked buff effects keyed by effect id, and reduction factors. attachEffect merges an effect
 * into its stack and detachEffect undoes it. calcEffectBonus turns an attribute's stacked flat and
 * percent entries into its value, and calcReduceAttrs scales a value by a stored factor. HP and
 * oil are written straight into the final map and clamped to their maxima. levelUp and
 * updateAllFinalAttrs return null, setLevel does nothing and the extra-bonus hooks return 0 here,
 * all overridable.
 */
package Game.ServerCore.logic.fight;

import java.util.HashMap;
import java.util.Map;

//用于角色因各种外部因素动态变化的属性计算
public class EffectRole implements IEffectRole{

	protected EffectData eRole = new EffectData();

	@Override
	public Map<Integer, Float> getFinalAttrs() {
		return eRole.getFinalattrs();
	}

	@Override
	public float addHp(float v){
		// Clamps the result to the range 0 to getMaxHp() and returns the change actually applied:
		// hp 80, max 100, v 50 stores 100 and returns 20.
		float oldValue = getFloatVal(eRole.getFinalattrs().get(100));
		float newValue = Math.max(0, Math.min(oldValue + v, getMaxHp()));
		newValue = Math.min(newValue, Integer.MAX_VALUE);
		eRole.getFinalattrs().put(100, newValue);
		return newValue - oldValue;
	}

	@Override
	public float getHp() {
		return getFloatVal(eRole.getFinalattrs().get(100));
	}

	@Override
	public float addOil(float v){
		float oldValue = getFloatVal(eRole.getFinalattrs().get(2000));
		float newValue = Math.max(0, Math.min(oldValue + v, getMaxOil()));
		newValue = Math.min(newValue, Integer.MAX_VALUE);
		eRole.getFinalattrs().put(2000, newValue);
		return newValue - oldValue;
	}

	@Override
	public float getOil() {
		return getAttrById(2000);
	}

	@Override
	public float getMaxOil() {
		return getAttrById(2100);
	}

	protected float getFloatVal(Float val){
		// Missing or NaN entries read as 0, so an attribute never set counts as zero.
		return val == null || val.isNaN() ? 0 : val;
	}

	//计算单个buff属性的叠加效果
	@Override
	public void attachEffect(int effectType, float value) {
		if(!validEffectId(effectType)){//判断Id合法性
			return;
		}
		// Only ids ending in 1 (flat amount, summed) or 2 (percent, compounded) are stacked; any
		// other id is ignored.
		int check = effectType%10;
		if(check != 1 && check != 2){
			return;
		}
		Float oldValue = eRole.getEffects().get(effectType);
		if(oldValue == null){
			eRole.getEffects().put(effectType, value);
		}else{
			float newValue = oldValue;
			if(effectType % 10 == 1){
				newValue = oldValue + value;
			}else if(effectType % 10 == 2){
				// Percents compound rather than add: 0.2 then 0.5 gives 1.2 * 1.5 - 1 = 0.8.
				newValue = (1+oldValue) * (1+value) -1;
			}
			eRole.getEffects().put(effectType, newValue);
		}
	}

	/**
	 * Always true here; subclasses can override it to filter ids.
	 */
	protected boolean validEffectId(int effectId){
		return true;
	}

	protected float makePositiveVal(float val){//负的能力属性属性置0
		return Math.max(0f, val);
	}

	@Override
	public void detachEffect(int effectType, float value) {
		if(!validEffectId(effectType)){//判断Id合法性
			return;
		}

		Float oldValue = eRole.getEffects().get(effectType);
		if(oldValue == null){
			oldValue = 0f;
		}
		// Unlike attachEffect, ids ending in other digits are not filtered; they are stored back
		// unchanged, or as 0 if absent.
		float newValue = oldValue;
		if(effectType % 10 == 1){
			newValue = oldValue - value;
		}else if(effectType % 10 == 2){
			// Inverse of the compounding in attachEffect: 0.8 detaching 0.5 gives 1.8 / 1.5 - 1 =
			// 0.2.
			newValue = (1+oldValue) / (1+value) -1;
		}
		eRole.getEffects().put(effectType, newValue);
	}

	@Override
	public void attachEffects(Map<Integer, Float> effects){
		if(effects == null){
			return;
		}
		for(Integer effectType : effects.keySet()){
			attachEffect(effectType, effects.get(effectType));
		}
	}

	@Override
	public void detachEffects(Map<Integer, Float> effects){
		if(effects == null){
			return;
		}
		for(Integer effectType : effects.keySet()){
			detachEffect(effectType, effects.get(effectType));
		}
	}

	//计算单个属性经过效果加成后的值
	//效果编号个位为1表示加成值的数值，2表示加成值的百分比
	protected float calcEffectBonus(int attrType, float attrValue){
		// Reads the flat entry at attrType+1 and the percent entry at attrType+2, each plus the
		// subclass extras: base 100, flat 20, percent 0.5 gives (100 + 20) * 1.5 = 180, and a
		// negative result becomes 0.
		Float abl = eRole.getEffects().get(attrType+1);
		abl = abl == null ? 0f : abl;
		abl += getExtraAbl(attrType);
		Float pct = eRole.getEffects().get(attrType+2);
		pct = pct == null ? 0f : pct;
		pct += getExtraPct(attrType);
		float value = (attrValue + abl) * (1 + pct);
		return makePositiveVal(value);
	}

	//计算削弱属性数值
	protected float calcReduceAttrs(int attrType, Float attrValue){
		if(attrValue == null){
			attrValue = 0f;
		}
		Float reduce = eRole.getReduceAttrs().get(attrType);
		if(reduce == null){
			reduce = 1f;
		}
		float value = 0f;
		// Only types 300 and 2300 are handled: 300 is multiplied by its factor and 2300 divided by
		// it, while any other type returns 0. A missing factor counts as 1.
		if(attrType == 300){
			value = attrValue * reduce;
		}else if(attrType == 2300){
			value = attrValue / reduce;
		}
		return makePositiveVal(value);
	}

	@Override
	public Map<Integer, Float> levelUp() {
		return null;
	}

	@Override
	public Map<Integer, Float> updateAllFinalAttrs(){
		return null;
	}

	@Override
	public Map<Integer, Float> recovery() {
		//回满血量
		float oldHp = getHp();
		// The gap to max HP is cast to int, so a fraction is dropped: max 100 and hp 40.5 add 59,
		// ending at 99.5. The returned map holds only key 100.
		addHp((int) (getMaxHp() - oldHp));
		Map<Integer, Float> result = new HashMap<>();
		result.put(100, getHp());
		return result;
	}

	@Override
	public float getAttrById(int attrId) {
		return makePositiveVal(getFloatVal(eRole.getFinalattrs().get(attrId)));
	}

	@Override
	public void setLevel(short level) {

	}

	@Override
	public boolean isAbilityAttr(int attrId) {
		// Only attribute 100, the key getHp reads, counts as non-ability.
		switch (attrId) {
		case 100:
			return false;
		default:
			return true;
	}
	}

	@Override
	public float getHpPercent() {
		float hpmax = getMaxHp();
		float hp = getHp();
		// A zero max HP returns 0 instead of dividing by zero.
		if(hpmax == 0){
			return 0;
		}
		return hp / hpmax;
	}

	public float getInitVal(int attrId) {
		return 0;
	}

	public float getExtraAbl(int attrId) { return 0; }

	public float getExtraPct(int attrId) { return 0; }

	@Override
	public float getPhy() {
		return 0;
	}

	@Override
	public float getMaxHp() {
		return getAttrById(200);
	}

	@Override
	public void clean() {

		// Empties all four maps; the EffectData object itself is kept.
		eRole.getInitAttrs().clear();
		eRole.getEffects().clear();
		eRole.getFinalattrs().clear();
		eRole.getReduceAttrs().clear();
	}

	@Override
	public Map<Integer, Float> getReduceAttrs() {
		return eRole.getReduceAttrs();
	}

	@Override
	public void attachReduceAttr(int type, float value) {
		// Overwrites rather than stacks: a second factor for the same type replaces the first.
		eRole.getReduceAttrs().put(type, value);
	}

	@Override
	public void attachReduceAttrs(Map<Integer, Float> reduceAttrs) {
		if(reduceAttrs == null){
			return;
		}
		for(Integer type : reduceAttrs.keySet()){
			attachReduceAttr(type, reduceAttrs.get(type));
		}
	}
}
