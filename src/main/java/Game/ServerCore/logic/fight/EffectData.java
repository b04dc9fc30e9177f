/*
 * Holds four attribute maps keyed by integer id, one each for initial, final, effect and reduction
 * values, for one effect calculation. The getters return the maps themselves, so callers fill and
 * read them in place.
 */
package Game.ServerCore.logic.fight;

import java.util.HashMap;
import java.util.Map;

/** 保存参与效果计算的属性和效果*/
public class EffectData {
	/** 初始值 */
	private Map<Integer, Float> initAttrs = new HashMap<Integer, Float>();
	/** 最终值 */
	private Map<Integer, Float> finalattrs = new HashMap<Integer, Float>();
	/** 效果 */
	private Map<Integer, Float> effects = new HashMap<Integer, Float>();
	
	/**减免属性**/
	private Map<Integer, Float> reduceAttrs = new HashMap<Integer, Float>();
	
	public Map<Integer, Float> getFinalattrs() {
		return finalattrs;
	}
	public Map<Integer, Float> getEffects() {
		return effects;
	}
	public Map<Integer, Float> getInitAttrs() {
		return initAttrs;
	}
	
	public Map<Integer, Float> getReduceAttrs() {
		return reduceAttrs;
	}
	
	
}
