/*
 * Mutable record for one achievement: its id, a set of target ids and one integer parameter. The
 * set starts as an empty HashSet, and the getter hands back that same set, so callers can add ids
 * to it in place.
 */
package Game.ServerCore.logic.module.bean;

import java.util.HashSet;
import java.util.Set;

public class AchieveBean {

	/**
	 * 成就ID
	 */
	private int id;

	private Set<Integer> targetCompleteId = new HashSet<>();

	private int targetCompleteParam;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Set<Integer> getTargetCompleteId() {
		return targetCompleteId;
	}

	public void setTargetCompleteId(Set<Integer> targetCompleteId) {
		this.targetCompleteId = targetCompleteId;
	}

	public int getTargetCompleteParam() {
		return targetCompleteParam;
	}

	public void setTargetCompleteParam(int targetCompleteParam) {
		this.targetCompleteParam = targetCompleteParam;
	}
}
