package Game.ServerCore.logic.module.bean;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids a talent skill unlocks from a given level on, for one unlock type.
 */
public class SkilledUnlockBean {
	private int level;
	private int type;
	private final Set<Integer> sets = new HashSet<>();

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The live set; callers add to it directly.
	 */
	public Set<Integer> getSets() {
		return sets;
	}
}
