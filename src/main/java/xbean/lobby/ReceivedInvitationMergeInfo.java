/*
 * Records genId, an integer-to-integer icon map, genName, leaderName, memberNum and memberMax,
 * genMoney and mergeMoney, haveLand and a creation time. Both copy paths duplicate the icon map
 * entry by entry and share the immutable strings and boxed integers, so the copy is independent of
 * the source. equals and hashCode cover every field, and toString prints numbers in full but shows
 * each string only by its length.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class ReceivedInvitationMergeInfo extends XBean {

	private long genId;
	private Map<Integer, Integer> iconMap;
	private String genName;
	private int memberNum;
	private int memberMax;
	private int genMoney;
	private int haveLand;
	private int mergeMoney;
	private String leaderName;
	private long createTime;

	ReceivedInvitationMergeInfo(XBean _xp_) {
		super(_xp_);
		// Strings start as empty rather than null because equals, hashCode and toString call
		// methods on them without null checks; the setters accept null, which would then make
		// those calls throw.
		this.iconMap = new ConcurrentHashMap<>();
		this.genName = "";
		this.leaderName = "";
	}

	public ReceivedInvitationMergeInfo() {
		this((XBean) null);
	}

	public ReceivedInvitationMergeInfo(ReceivedInvitationMergeInfo _o_) {
		this(_o_, null);
	}

	ReceivedInvitationMergeInfo(ReceivedInvitationMergeInfo _o_, XBean _xp_) {
		super(_xp_);
		this.genId = _o_.genId;
		this.iconMap = new ConcurrentHashMap<>();
		_o_.iconMap.forEach((_k_, _v_) -> {
			// Map values are immutable Integers, so copying each entry is enough for an
			// independent copy; the source is a ConcurrentHashMap built by this class, so it holds
			// no null keys or values and put cannot fail on them.
			Integer integer = this.iconMap.put(_k_, _v_);
		});
		this.genName = _o_.genName;
		this.memberNum = _o_.memberNum;
		this.memberMax = _o_.memberMax;
		this.genMoney = _o_.genMoney;
		this.haveLand = _o_.haveLand;
		this.mergeMoney = _o_.mergeMoney;
		this.leaderName = _o_.leaderName;
		this.createTime = _o_.createTime;
	}

	public void copyFrom(ReceivedInvitationMergeInfo _o_) {
		this.genId = _o_.genId;
		// The old map is replaced rather than cleared, so a map taken earlier from getIconMap
		// keeps the old entries and is no longer linked to this object.
		this.iconMap = new ConcurrentHashMap<>();
		_o_.iconMap.forEach((_k_, _v_) -> {
			Integer integer = this.iconMap.put(_k_, _v_);
		});
		this.genName = _o_.genName;
		this.memberNum = _o_.memberNum;
		this.memberMax = _o_.memberMax;
		this.genMoney = _o_.genMoney;
		this.haveLand = _o_.haveLand;
		this.mergeMoney = _o_.mergeMoney;
		this.leaderName = _o_.leaderName;
		this.createTime = _o_.createTime;
	}

	public long getGenId() {
		return this.genId;
	}

	/**
	 * Returns the live map; icons are edited through it, as there is no setter for the map.
	 */
	public Map<Integer, Integer> getIconMap() {
		return this.iconMap;
	}

	public String getGenName() {
		return this.genName;
	}

	public int getMemberNum() {
		return this.memberNum;
	}

	public int getMemberMax() {
		return this.memberMax;
	}

	public int getGenMoney() {
		return this.genMoney;
	}

	public int getHaveLand() {
		return this.haveLand;
	}

	public int getMergeMoney() {
		return this.mergeMoney;
	}

	public String getLeaderName() {
		return this.leaderName;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	public void setGenId(long _v_) {
		this.genId = _v_;
	}

	public void setGenName(String _v_) {
		this.genName = _v_;
	}

	public void setMemberNum(int _v_) {
		this.memberNum = _v_;
	}

	public void setMemberMax(int _v_) {
		this.memberMax = _v_;
	}

	public void setGenMoney(int _v_) {
		this.genMoney = _v_;
	}

	public void setHaveLand(int _v_) {
		this.haveLand = _v_;
	}

	public void setMergeMoney(int _v_) {
		this.mergeMoney = _v_;
	}

	public void setLeaderName(String _v_) {
		this.leaderName = _v_;
	}

	public void setCreateTime(long _v_) {
		this.createTime = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof ReceivedInvitationMergeInfo) {
			ReceivedInvitationMergeInfo _o_ = (ReceivedInvitationMergeInfo) _o1_;
			if (this.genId != _o_.genId) return false;
			if (!this.iconMap.equals(_o_.iconMap)) return false;
			if (!this.genName.equals(_o_.genName)) return false;
			if (this.memberNum != _o_.memberNum) return false;
			if (this.memberMax != _o_.memberMax) return false;
			if (this.genMoney != _o_.genMoney) return false;
			if (this.haveLand != _o_.haveLand) return false;
			if (this.mergeMoney != _o_.mergeMoney) return false;
			if (!this.leaderName.equals(_o_.leaderName)) return false;
			if (this.createTime != _o_.createTime) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Each step is h = 32*h + v; for genId 1 and an empty icon map the first two steps give 1
		// and then 32.
		_h_ += _h_ * 31 + (int) (this.genId ^ (this.genId >>> 32));
		_h_ += _h_ * 31 + this.iconMap.hashCode();
		_h_ += _h_ * 31 + this.genName.hashCode();
		_h_ += _h_ * 31 + this.memberNum;
		_h_ += _h_ * 31 + this.memberMax;
		_h_ += _h_ * 31 + this.genMoney;
		_h_ += _h_ * 31 + this.haveLand;
		_h_ += _h_ * 31 + this.mergeMoney;
		_h_ += _h_ * 31 + this.leaderName.hashCode();
		_h_ += _h_ * 31 + (int) (this.createTime ^ (this.createTime >>> 32));
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(this.genId).append(",");
		_sb_.append(this.iconMap).append(",");
		// Only the length is printed: a genName of "abc" appears as T3, so the name text is left
		// out of the output.
		_sb_.append("T").append(this.genName.length()).append(",");
		_sb_.append(this.memberNum).append(",");
		_sb_.append(this.memberMax).append(",");
		_sb_.append(this.genMoney).append(",");
		_sb_.append(this.haveLand).append(",");
		_sb_.append(this.mergeMoney).append(",");
		_sb_.append("T").append(this.leaderName.length()).append(",");
		_sb_.append(this.createTime).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
