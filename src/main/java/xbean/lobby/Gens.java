/*
 * Mutable record on XBean holding ids, a name, a level, a notice, an ordered list of long ids, a
 * leader id, gold, counters and several keyed maps, some of whose values are nested beans. An
 * instance starts empty, is built as a copy of another, or is overwritten in place by copyFrom.
 * After that, collections change only through the live references the getters return, because no
 * setters exist for them. equals, hashCode, toString and both copy paths all read the same
 * seventeen fields, so a new field has to be added to all five.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class Gens extends XBean {
	private long genId;
	private String genName;
	private Map<Integer, Integer> iconMap;
	private int genLv;
	private String genNotice;
	/**
	 * CopyOnWriteArrayList lets iteration read a snapshot while another thread adds or removes
	 * ids. List equality depends on order, and nothing here rejects a duplicate id.
	 */
	private java.util.List<Long> members;
	private long leaderId;
	private Map<Long, xbean.lobby.GensJoinApply> joinApply;
	private long createTime;
	private Map<Integer, Integer> gensActivity;
	private Map<Integer, xbean.lobby.GensGroup> groupInfoMap;
	private long gensGold;
	private int mergeGensNum;
	private Map<Long, xbean.lobby.LaunchInvitationMergeInfo> launchMergeInfoMap; // <genId, info>
	private Map<Long, xbean.lobby.ReceivedInvitationMergeInfo> receivedMergeInfo; // <genId, info>
	private int winNum; // 胜利次数
	private int loseNum; // 失败次数

	/**
	 * The strings start as empty and each collection as an empty concurrent container, while
	 * numeric fields stay zero. A fresh instance therefore has no null field for equals, hashCode
	 * or toString to read.
	 */
	Gens(XBean _root_) {
		super(_root_);
		genName = "";
		iconMap = new ConcurrentHashMap<>();
		genNotice = "";
		members = new CopyOnWriteArrayList<>();
		joinApply = new ConcurrentHashMap<>();
		gensActivity = new ConcurrentHashMap<>();
		groupInfoMap = new ConcurrentHashMap<>();
		launchMergeInfoMap = new ConcurrentHashMap<>();
		receivedMergeInfo = new ConcurrentHashMap<>();
	}

	public Gens() {
		this((XBean) null);
	}

	public Gens(Gens _o1_) {
		this(_o1_, null);
	}

	/**
	 * Scalars and strings are assigned directly, and each collection is rebuilt as a new
	 * container, so later changes to one instance's maps or list do not reach the other. Integer
	 * and Long elements are shared because they are immutable. Each nested bean value is replaced
	 * by a new instance built by that type's copy constructor.
	 */
	Gens(Gens _o1_, XBean _root_) {
		super(_root_);
		genId = _o1_.genId;
		genName = _o1_.genName;
		iconMap = new ConcurrentHashMap<>();
		_o1_.iconMap.forEach((_k3, _v3) -> {
			// The result of put is discarded, since keys taken from the source map are unique and
			// no entry gets overwritten.
			final Integer _v = iconMap.put(_k3, _v3);
		});
		genLv = _o1_.genLv;
		genNotice = _o1_.genNotice;
		members = new CopyOnWriteArrayList<>();
		_o1_.members.forEach(_v3 -> {
			members.add((_v3));
		});
		leaderId = _o1_.leaderId;
		joinApply = new ConcurrentHashMap<>();
		_o1_.joinApply.forEach((_k3, _v3) -> {
			final GensJoinApply _v = joinApply.put(_k3, new GensJoinApply(_v3));
		});
		createTime = _o1_.createTime;
		gensActivity = new ConcurrentHashMap<>();
		_o1_.gensActivity.forEach((_k3, _v3) -> {
			final Integer _v = gensActivity.put(_k3, _v3);
		});
		groupInfoMap = new ConcurrentHashMap<>();
		_o1_.groupInfoMap.forEach((_k3, _v3) -> {
			final GensGroup _v = groupInfoMap.put(_k3, new GensGroup(_v3));
		});
		gensGold = _o1_.gensGold;
		mergeGensNum = _o1_.mergeGensNum;
		launchMergeInfoMap = new ConcurrentHashMap<>();
		_o1_.launchMergeInfoMap.forEach((_k3, _v3) -> {
			final LaunchInvitationMergeInfo _v = launchMergeInfoMap.put(_k3, new LaunchInvitationMergeInfo(_v3));
		});
		receivedMergeInfo = new ConcurrentHashMap<>();
		_o1_.receivedMergeInfo.forEach((_k3, _v3) -> {
			final ReceivedInvitationMergeInfo _v = receivedMergeInfo.put(_k3, new ReceivedInvitationMergeInfo(_v3));
		});
		winNum = _o1_.winNum;
		loseNum = _o1_.loseNum;
	}

	/**
	 * Overwrites every field from the source but keeps this instance's root. Collections get new
	 * containers instead of being cleared, so a map or list fetched earlier from a getter keeps
	 * the old contents and is no longer part of this instance; fetch it again after the call.
	 */
	public void copyFrom(Gens _o1_) {
		genId = _o1_.genId;
		genName = _o1_.genName;
		iconMap = new ConcurrentHashMap<>();
		_o1_.iconMap.forEach((_k3, _v3) -> {
			final Integer _v = iconMap.put(_k3, _v3);
		});
		genLv = _o1_.genLv;
		genNotice = _o1_.genNotice;
		members = new CopyOnWriteArrayList<>();
		_o1_.members.forEach(_v3 -> {
			members.add((_v3));
		});
		leaderId = _o1_.leaderId;
		joinApply = new ConcurrentHashMap<>();
		_o1_.joinApply.forEach((_k3, _v3) -> {
			final GensJoinApply _v = joinApply.put(_k3, new GensJoinApply(_v3));
		});
		createTime = _o1_.createTime;
		gensActivity = new ConcurrentHashMap<>();
		_o1_.gensActivity.forEach((_k3, _v3) -> {
			final Integer _v = gensActivity.put(_k3, _v3);
		});
		groupInfoMap = new ConcurrentHashMap<>();
		_o1_.groupInfoMap.forEach((_k3, _v3) -> {
			final GensGroup _v = groupInfoMap.put(_k3, new GensGroup(_v3));
		});
		gensGold = _o1_.gensGold;
		mergeGensNum = _o1_.mergeGensNum;
		launchMergeInfoMap = new ConcurrentHashMap<>();
		_o1_.launchMergeInfoMap.forEach((_k3, _v3) -> {
			final LaunchInvitationMergeInfo _v = launchMergeInfoMap.put(_k3, new LaunchInvitationMergeInfo(_v3));
		});
		receivedMergeInfo = new ConcurrentHashMap<>();
		_o1_.receivedMergeInfo.forEach((_k3, _v3) -> {
			final ReceivedInvitationMergeInfo _v = receivedMergeInfo.put(_k3, new ReceivedInvitationMergeInfo(_v3));
		});
		winNum = _o1_.winNum;
		loseNum = _o1_.loseNum;
	}

	public long getGenId() {
		return this.genId;
	}

	public String getGenName() {
		return this.genName;
	}

	/**
	 * This and the other collection getters return the live container, not a copy, and editing it
	 * is the only way to change that field.
	 */
	public Map<Integer, Integer> getIconMap() {
		return this.iconMap;
	}

	public int getGenLv() {
		return this.genLv;
	}

	public String getGenNotice() {
		return this.genNotice;
	}

	public java.util.List<Long> getMembers() {
		return this.members;
	}

	public long getLeaderId() {
		return this.leaderId;
	}

	public Map<Long, xbean.lobby.GensJoinApply> getJoinApply() {
		return this.joinApply;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	public Map<Integer, Integer> getGensActivity() {
		return this.gensActivity;
	}

	public Map<Integer, xbean.lobby.GensGroup> getGroupInfoMap() {
		return this.groupInfoMap;
	}

	public long getGensGold() {
		return this.gensGold;
	}

	public int getMergeGensNum() {
		return this.mergeGensNum;
	}

	public Map<Long, xbean.lobby.LaunchInvitationMergeInfo> getLaunchMergeInfoMap() {
		return this.launchMergeInfoMap;
	}

	public Map<Long, xbean.lobby.ReceivedInvitationMergeInfo> getReceivedMergeInfo() {
		return this.receivedMergeInfo;
	}

	public int getWinNum() {
		return this.winNum;
	}

	public int getLoseNum() {
		return this.loseNum;
	}

	public void setGenId(long _v_) {
		this.genId = _v_;
	}

	public void setGenName(String _v_) {
		this.genName = _v_;
	}

	public void setGenLv(int _v_) {
		this.genLv = _v_;
	}

	public void setGenNotice(String _v_) {
		this.genNotice = _v_;
	}

	public void setLeaderId(long _v_) {
		this.leaderId = _v_;
	}

	public void setCreateTime(long _v_) {
		this.createTime = _v_;
	}

	public void setGensGold(long _v_) {
		this.gensGold = _v_;
	}

	public void setMergeGensNum(int _v_) {
		this.mergeGensNum = _v_;
	}

	public void setWinNum(int _v_) {
		this.winNum = _v_;
	}

	public void setLoseNum(int _v_) {
		this.loseNum = _v_;
	}

	/**
	 * Primitives are compared with != and strings and collections with equals. Maps match
	 * regardless of insertion order and nested values use their own equals, but members must match
	 * element by element in order.
	 */
	@Override
	public boolean equals(Object _o_) {
		if (_o_ == this) return true;
		if (_o_ instanceof Gens == false) return false;
		Gens _o_1_ = (Gens)_o_;
		if (genId != _o_1_.genId) return false;
		if (!genName.equals(_o_1_.genName)) return false;
		if (!iconMap.equals(_o_1_.iconMap)) return false;
		if (genLv != _o_1_.genLv) return false;
		if (!genNotice.equals(_o_1_.genNotice)) return false;
		if (!members.equals(_o_1_.members)) return false;
		if (leaderId != _o_1_.leaderId) return false;
		if (!joinApply.equals(_o_1_.joinApply)) return false;
		if (createTime != _o_1_.createTime) return false;
		if (!gensActivity.equals(_o_1_.gensActivity)) return false;
		if (!groupInfoMap.equals(_o_1_.groupInfoMap)) return false;
		if (gensGold != _o_1_.gensGold) return false;
		if (mergeGensNum != _o_1_.mergeGensNum) return false;
		if (!launchMergeInfoMap.equals(_o_1_.launchMergeInfoMap)) return false;
		if (!receivedMergeInfo.equals(_o_1_.receivedMergeInfo)) return false;
		if (winNum != _o_1_.winNum) return false;
		if (loseNum != _o_1_.loseNum) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Each step _h_ += _h_ * 31 + x works out to _h_ = 32 * _h_ + x, and int overflow wraps
		// silently. Long fields XOR their high 32 bits into the low ones: genId 5 gives 5, and an
		// empty genName then gives 5 + 155 + 0 = 160.
		int _h_ = 0;
		_h_ += (int)(genId ^ genId >>> 32);
		_h_ += _h_ * 31 + genName.hashCode();
		_h_ += _h_ * 31 + iconMap.hashCode();
		_h_ += _h_ * 31 + genLv;
		_h_ += _h_ * 31 + genNotice.hashCode();
		_h_ += _h_ * 31 + members.hashCode();
		_h_ += _h_ * 31 + (int)(leaderId ^ leaderId >>> 32);
		_h_ += _h_ * 31 + joinApply.hashCode();
		_h_ += _h_ * 31 + (int)(createTime ^ createTime >>> 32);
		_h_ += _h_ * 31 + gensActivity.hashCode();
		_h_ += _h_ * 31 + groupInfoMap.hashCode();
		_h_ += _h_ * 31 + (int)(gensGold ^ gensGold >>> 32);
		_h_ += _h_ * 31 + mergeGensNum;
		_h_ += _h_ * 31 + launchMergeInfoMap.hashCode();
		_h_ += _h_ * 31 + receivedMergeInfo.hashCode();
		_h_ += _h_ * 31 + winNum;
		_h_ += _h_ * 31 + loseNum;
		return _h_;
	}

	@Override
	public String toString() {
		// Starts from XBean's own text. Each string appears only as T plus its length, so a name
		// "abc" prints T3 and its text is left out. Every field, including the last one before
		// ")", is followed by a comma.
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(genId).append(",");
		_sb_.append("T").append(genName.length()).append(",");
		_sb_.append(iconMap).append(",");
		_sb_.append(genLv).append(",");
		_sb_.append("T").append(genNotice.length()).append(",");
		_sb_.append(members).append(",");
		_sb_.append(leaderId).append(",");
		_sb_.append(joinApply).append(",");
		_sb_.append(createTime).append(",");
		_sb_.append(gensActivity).append(",");
		_sb_.append(groupInfoMap).append(",");
		_sb_.append(gensGold).append(",");
		_sb_.append(mergeGensNum).append(",");
		_sb_.append(launchMergeInfoMap).append(",");
		_sb_.append(receivedMergeInfo).append(",");
		_sb_.append(winNum).append(",");
		_sb_.append(loseNum).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
