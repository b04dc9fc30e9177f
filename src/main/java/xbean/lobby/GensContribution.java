/*
 * A mutable record of scalar fields plus a map of GensContributionReceiveRecord values keyed by
 * long, built on XBean. Callers create it empty or as a copy, then change it through the setters
 * and through the live map that getReceives returns. equals and hashCode cover every field, the
 * map included. Copying, by constructor or by copyFrom, duplicates each receive record, so the two
 * objects share no mutable state. toString writes the name only as its length.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class GensContribution extends XBean {
	private long id;
	private long playerId; // Id
	private int roleModelId; // 模型
	private String playerName; // 名字
	private int level; // 等级
	private int needItemId; // 需求道具id
	private int needItemNum; // 需求道具数量
	private int contributeNum; // 已奉献数量
	private long appTime; // 申请时间
	private long refreshTime; // 刷新时间
	private int contributeValue; // 总贡献度
	/**
	 * ConcurrentHashMap rejects null keys and values, so neither may be stored here; since equals
	 * and hashCode include this map, changing its entries changes this object's hash.
	 */
	private Map<Long, GensContributionReceiveRecord> receives;

	/**
	 * Passes the parent on to XBean; playerName starts as an empty string and receives as an empty
	 * map because equals, hashCode and toString call methods on both and would throw on null.
	 */
	GensContribution(XBean _xp_) {
		super(_xp_);
		playerName = "";
		receives = new ConcurrentHashMap<>();
	}

	public GensContribution() {
		this((XBean) null);
	}

	public GensContribution(GensContribution _o_) {
		this((GensContribution) _o_, null);
	}

	@SuppressWarnings("unused")
	GensContribution(GensContribution _o_, XBean _xp_) {
		super(_xp_);
		id = _o_.id;
		playerId = _o_.playerId;
		roleModelId = _o_.roleModelId;
		playerName = _o_.playerName;
		level = _o_.level;
		needItemId = _o_.needItemId;
		needItemNum = _o_.needItemNum;
		contributeNum = _o_.contributeNum;
		appTime = _o_.appTime;
		refreshTime = _o_.refreshTime;
		contributeValue = _o_.contributeValue;
		// deep copy of the receive records
		this.receives = new ConcurrentHashMap<>();
		_o_.receives.forEach((_k_, _v_) -> this.receives.put(_k_, new GensContributionReceiveRecord(_v_)));
	}

	/**
	 * Overwrites every field from _o_; the map is replaced rather than cleared, so a Map obtained
	 * earlier from getReceives keeps the old entries and is no longer attached to this object.
	 */
	public void copyFrom(GensContribution _o_) {
		this.id = _o_.id;
		this.playerId = _o_.playerId;
		this.roleModelId = _o_.roleModelId;
		this.playerName = _o_.playerName;
		this.level = _o_.level;
		this.needItemId = _o_.needItemId;
		this.needItemNum = _o_.needItemNum;
		this.contributeNum = _o_.contributeNum;
		this.appTime = _o_.appTime;
		this.refreshTime = _o_.refreshTime;
		this.contributeValue = _o_.contributeValue;
		receives = new ConcurrentHashMap<>();
		_o_.receives.forEach((_k_, _v_) -> this.receives.put(_k_, new GensContributionReceiveRecord(_v_)));
	}

	public long getId() {
		return id;
	}

	public long getPlayerId() {
		return playerId;
	}

	public int getRoleModelId() {
		return roleModelId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getLevel() {
		return level;
	}

	public int getNeedItemId() {
		return needItemId;
	}

	public int getNeedItemNum() {
		return needItemNum;
	}

	public int getContributeNum() {
		return contributeNum;
	}

	public long getAppTime() {
		return appTime;
	}

	public long getRefreshTime() {
		return refreshTime;
	}

	public int getContributeValue() {
		return contributeValue;
	}

	/**
	 * Returns the live map, not a copy: puts and removes act on this object directly.
	 */
	public Map<Long, GensContributionReceiveRecord> getReceives() {
		return receives;
	}

	public void setId(long _v_) {
		id = _v_;
	}

	public void setPlayerId(long _v_) {
		playerId = _v_;
	}

	public void setRoleModelId(int _v_) {
		roleModelId = _v_;
	}

	/**
	 * A null name makes equals, hashCode and toString throw, as they call methods on it.
	 */
	public void setPlayerName(String _v_) {
		playerName = _v_;
	}

	public void setLevel(int _v_) {
		level = _v_;
	}

	public void setNeedItemId(int _v_) {
		needItemId = _v_;
	}

	public void setNeedItemNum(int _v_) {
		needItemNum = _v_;
	}

	public void setContributeNum(int _v_) {
		contributeNum = _v_;
	}

	public void setAppTime(long _v_) {
		appTime = _v_;
	}

	public void setRefreshTime(long _v_) {
		refreshTime = _v_;
	}

	public void setContributeValue(int _v_) {
		contributeValue = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) {
			return true;
		} else if (_o1_ instanceof GensContribution) {
			GensContribution _o_ = (GensContribution) _o1_;
			if (this.id != _o_.id) return false;
			if (this.playerId != _o_.playerId) return false;
			if (this.roleModelId != _o_.roleModelId) return false;
			if (!this.playerName.equals(_o_.playerName)) return false;
			if (this.level != _o_.level) return false;
			if (this.needItemId != _o_.needItemId) return false;
			if (this.needItemNum != _o_.needItemNum) return false;
			if (this.contributeNum != _o_.contributeNum) return false;
			if (this.appTime != _o_.appTime) return false;
			if (this.refreshTime != _o_.refreshTime) return false;
			if (this.contributeValue != _o_.contributeValue) return false;
			if (!this.receives.equals(_o_.receives)) return false;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Since h += h*31 + x, each step sets h to 32*h plus the next term; a long is folded to
		// int by xoring its high half into its low half. Example: id 1 gives h = 1, then playerId
		// 2 gives 32*1 + 2 = 34.
		_h_ += _h_ * 31 + (int) (id ^ id >>> 32);
		_h_ += _h_ * 31 + (int) (playerId ^ playerId >>> 32);
		_h_ += _h_ * 31 + roleModelId;
		_h_ += _h_ * 31 + playerName.hashCode();
		_h_ += _h_ * 31 + level;
		_h_ += _h_ * 31 + needItemId;
		_h_ += _h_ * 31 + needItemNum;
		_h_ += _h_ * 31 + contributeNum;
		_h_ += _h_ * 31 + (int) (appTime ^ appTime >>> 32);
		_h_ += _h_ * 31 + (int) (refreshTime ^ refreshTime >>> 32);
		_h_ += _h_ * 31 + contributeValue;
		_h_ += _h_ * 31 + receives.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder();
		_sb_.append(super.toString());
		_sb_.append("=(");
		_sb_.append(id).append(",");
		_sb_.append(playerId).append(",");
		_sb_.append(roleModelId).append(",");
		// Writes T and the name's length, not the name itself, so a five-character name prints as
		// T5.
		_sb_.append("T").append(playerName.length()).append(",");
		_sb_.append(level).append(",");
		_sb_.append(needItemId).append(",");
		_sb_.append(needItemNum).append(",");
		_sb_.append(contributeNum).append(",");
		_sb_.append(appTime).append(",");
		_sb_.append(refreshTime).append(",");
		_sb_.append(contributeValue).append(",");
		_sb_.append(receives).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
