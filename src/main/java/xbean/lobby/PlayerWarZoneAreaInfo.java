/*
 * Stores homeIndex, mapBuildingId, currentIndex, one WarZoneAreaMoveInfo child and a copy-on-write
 * list of PlayerPortalMove entries, all compared, hashed and printed by value. The constructors
 * and copyFrom create the move info with this object passed as its XBean argument. Copying builds
 * a new move info and a new PlayerPortalMove for each source element, so the copy does not share
 * those objects with the source.
 */
package xbean.lobby;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

public final class PlayerWarZoneAreaInfo extends XBean {

	private long homeIndex;
	private int mapBuildingId;
	private long currentIndex;
	private WarZoneAreaMoveInfo moveInfo;
	private List<PlayerPortalMove> moveList;

	PlayerWarZoneAreaInfo(XBean _xp_) {
		super(_xp_);
		// Both children start non-null, which equals, hashCode and toString rely on since they
		// dereference moveInfo and moveList without checks.
		this.moveInfo = new WarZoneAreaMoveInfo(this);
		this.moveList = new CopyOnWriteArrayList<>();
	}

	public PlayerWarZoneAreaInfo() {
		this((XBean) null);
	}

	public PlayerWarZoneAreaInfo(PlayerWarZoneAreaInfo _o_) {
		this(_o_, null);
	}

	PlayerWarZoneAreaInfo(PlayerWarZoneAreaInfo _o_, XBean _xp_) {
		super(_xp_);
		this.homeIndex = _o_.homeIndex;
		this.mapBuildingId = _o_.mapBuildingId;
		this.currentIndex = _o_.currentIndex;
		this.moveInfo = new WarZoneAreaMoveInfo(_o_.moveInfo, this);
		this.moveList = new CopyOnWriteArrayList<>();
		_o_.moveList.forEach(_v_ -> {
			this.moveList.add(new PlayerPortalMove(_v_));
		});
	}

	public void copyFrom(PlayerWarZoneAreaInfo _o_) {
		this.homeIndex = _o_.homeIndex;
		this.mapBuildingId = _o_.mapBuildingId;
		this.currentIndex = _o_.currentIndex;
		// copyFrom swaps in a new move info and a new list instead of updating the old ones, so
		// references taken earlier from getMoveInfo or getMoveList no longer track this object.
		this.moveInfo = new WarZoneAreaMoveInfo(_o_.moveInfo, this);
		this.moveList = new CopyOnWriteArrayList<>();
		_o_.moveList.forEach(_v_ -> {
			this.moveList.add(new PlayerPortalMove(_v_));
		});
	}

	public long getHomeIndex() {
		return this.homeIndex;
	}

	public int getMapBuildingId() {
		return this.mapBuildingId;
	}

	public long getCurrentIndex() {
		return this.currentIndex;
	}

	public WarZoneAreaMoveInfo getMoveInfo() {
		return this.moveInfo;
	}

	public List<PlayerPortalMove> getMoveList() {
		return this.moveList;
	}

	public void setHomeIndex(long _v_) {
		this.homeIndex = _v_;
	}

	public void setMapBuildingId(int _v_) {
		this.mapBuildingId = _v_;
	}

	public void setCurrentIndex(long _v_) {
		this.currentIndex = _v_;
	}

	/**
	 * Stores the caller's object as given, without copying it or rebuilding it with this object as
	 * its XBean argument; passing null makes equals and hashCode throw.
	 */
	public void setMoveInfo(WarZoneAreaMoveInfo _v_) {
		this.moveInfo = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof PlayerWarZoneAreaInfo) {
			PlayerWarZoneAreaInfo _o_ = (PlayerWarZoneAreaInfo) _o1_;
			if (this.homeIndex != _o_.homeIndex) return false;
			if (this.mapBuildingId != _o_.mapBuildingId) return false;
			if (this.currentIndex != _o_.currentIndex) return false;
			if (!this.moveInfo.equals(_o_.moveInfo)) return false;
			if (!this.moveList.equals(_o_.moveList)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Each step computes h = 32*h + v; a long is folded to an int by XOR of its high and low
		// halves, so homeIndex 5 contributes 5.
		_h_ += _h_ * 31 + (int) (this.homeIndex ^ (this.homeIndex >>> 32));
		_h_ += _h_ * 31 + this.mapBuildingId;
		_h_ += _h_ * 31 + (int) (this.currentIndex ^ (this.currentIndex >>> 32));
		_h_ += _h_ * 31 + this.moveInfo.hashCode();
		_h_ += _h_ * 31 + this.moveList.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(this.homeIndex).append(",");
		_sb_.append(this.mapBuildingId).append(",");
		_sb_.append(this.currentIndex).append(",");
		_sb_.append(this.moveInfo).append(",");
		_sb_.append(this.moveList).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
