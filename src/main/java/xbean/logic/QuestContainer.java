/*
 * Holds a player's quests keyed by integer in a ConcurrentHashMap, plus a CopyOnWriteArraySet of
 * integer ids marked as accepted. Copying clones each Quest and copies the accepted ids directly,
 * since boxed Integer values cannot change. Nothing here ties the two collections together: the
 * code does not check that an accepted id has a questMap entry.
 */
package xbean.logic;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import warrior.mdb.XBean;

@SuppressWarnings("serial")
public final class QuestContainer extends XBean {

	private Map<java.lang.Integer, Quest> questMap; // 任务列表 编号 任务
	/**
	 * Adding an id that is already present leaves the set unchanged, because CopyOnWriteArraySet
	 * keeps no duplicates.
	 */
	private Set<java.lang.Integer> acceptedSet; // 已接取任务

	QuestContainer(XBean _xp_) {
		super(_xp_);
		questMap = new ConcurrentHashMap<java.lang.Integer, Quest>();
		acceptedSet = new CopyOnWriteArraySet<java.lang.Integer>();
	}

	public QuestContainer() {
		this((XBean)null);
	}

	public QuestContainer(QuestContainer _o_) {
		this((QuestContainer)_o_, null);
	}

	QuestContainer(QuestContainer _o_, XBean _xp_) {
		super(_xp_);
		questMap = new ConcurrentHashMap<java.lang.Integer, Quest>();
		acceptedSet = new CopyOnWriteArraySet<java.lang.Integer>();
		_o_.questMap.forEach((k, v) -> {
			Quest box = this.questMap.put(k, new Quest(v));
		});
		// Integers are immutable, so sharing them with the source still gives an independent set.
		_o_.acceptedSet.forEach(e -> {
			this.acceptedSet.add(e);
		});
	}

	public void copyFrom(QuestContainer _o_) {
		this.questMap = new ConcurrentHashMap<java.lang.Integer, Quest>();
		_o_.questMap.forEach((k, v) -> {
			Quest box = this.questMap.put(k, new Quest(v));
		});
		// Both collections are replaced, not cleared, so references taken earlier from the getters
		// keep the old contents.
		acceptedSet = new CopyOnWriteArraySet<java.lang.Integer>();
		_o_.acceptedSet.forEach(e -> {
			this.acceptedSet.add(e);
		});
	}

	public Map<java.lang.Integer, Quest> getQuestMap() {
		return questMap;
	}

	public Set<java.lang.Integer> getAcceptedSet() {
		return acceptedSet;
	}


	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof QuestContainer) {
			QuestContainer _o_ = (QuestContainer)_o1_;
			if (!this.questMap.equals(_o_.questMap)) return false;
			// Set equality ignores insertion order; only membership counts.
			if (!this.acceptedSet.equals(_o_.acceptedSet)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + this.questMap.hashCode();
		_h_ += _h_ * 31 + this.acceptedSet.hashCode();
		return _h_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(questMap).append(",");
		_sb_.append(acceptedSet).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
