package Game.BattleServer.scene.buff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of a buff or battle operation: success, changed attributes (id to new value, 100 is hp),
 * hp change and the buffs added or removed on the way.
 */
public class BuffResult {

	private boolean success;

	private Map<Integer, Float> changedAttrs = new HashMap<>();

	private List<SceneContinualBuff> addedBuffs = new ArrayList<>();

	private List<SceneContinualBuff> deletedBuffs = new ArrayList<>();

	// 血量变化，负数为伤害
	public float hpChange;

	public float hpChangeDigital;

	public BuffResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Map<Integer, Float> getChangedAttrs() {
		return changedAttrs;
	}

	public void setChangedAttrs(Map<Integer, Float> changedAttrs) {
		this.changedAttrs = changedAttrs != null ? changedAttrs : new HashMap<>();
	}

	public void updateChangedAttrs(Map<Integer, Float> attrs) {
		if (attrs != null) {
			changedAttrs.putAll(attrs);
		}
	}

	public void addAddedBuff(SceneContinualBuff buff) {
		addedBuffs.add(buff);
	}

	public void addDeletedBuff(SceneContinualBuff buff) {
		deletedBuffs.add(buff);
	}

	/**
	 * Merges a sub-result into this one: later attribute values win, buff lists and hp changes add
	 * up, and the result stays successful only if both are. A null sub-result changes nothing.
	 */
	public void updateResult(BuffResult other) {
		if (other == null) {
			return;
		}
		changedAttrs.putAll(other.changedAttrs);
		addedBuffs.addAll(other.addedBuffs);
		deletedBuffs.addAll(other.deletedBuffs);
		hpChange += other.hpChange;
		hpChangeDigital += other.hpChangeDigital;
		success = success && other.success;
	}
}
