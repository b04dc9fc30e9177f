package Game.ServerCore.logic.module.bean.buff;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One row of the buff conflict table: which held buffs stop this buff (or buff type) from being
 * added, and which held buffs it replaces.
 */
public class SceneBuffConflicts {
	private final int buffId;
	private final String name;
	private final Set<Integer> conflictBuffs = new HashSet<>();
	private final Set<Integer> overrideBuffs = new HashSet<>();

	public SceneBuffConflicts(int buffId, String name) {
		this.buffId = buffId;
		this.name = name;
	}

	public int getBuffId() {
		return buffId;
	}

	public void addConflictBuffId(int buffId) {
		conflictBuffs.add(buffId);
	}

	/**
	 * The live set; callers add to it directly.
	 */
	public Set<Integer> getOverrideBuffs() {
		return overrideBuffs;
	}

	/**
	 * The first held id that conflicts with this buff, or 0 when none does.
	 */
	public int checkBuffConflict(Set<Integer> existIds) {
		for (Integer id : existIds) {
			if (conflictBuffs.contains(id)) {
				return id;
			}
		}
		return 0;
	}

	/**
	 * The held ids this buff replaces, in a new list so the caller may remove them while walking
	 * it.
	 */
	public List<Integer> getOverridedBuffIds(Set<Integer> existIds) {
		List<Integer> ids = new ArrayList<>();
		for (Integer id : existIds) {
			if (overrideBuffs.contains(id)) {
				ids.add(id);
			}
		}
		return ids;
	}
}
