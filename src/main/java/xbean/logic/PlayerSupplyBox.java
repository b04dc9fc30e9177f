/*
 * Stores a player's supply box state: a box count, a list of BaseItemBean entries, an integer
 * state, an item index and a cooldown start time. Copying rebuilds the list and clones each
 * element through BaseItemBean's copy constructor, while the primitives are copied by value.
 * equals compares every field, with the list compared element by element in order.
 */
package xbean.logic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

@SuppressWarnings("serial")
public final class PlayerSupplyBox extends XBean {

	private int haveBoxNum;// 拥有的宝箱数量
	/**
	 * CopyOnWriteArrayList, so iterating what getBaseItems returns sees a snapshot, and each add
	 * copies the whole backing array.
	 */
	private List<BaseItemBean> baseItems;
	private int boxState;
	private int itemIndex;
	private long cdStartTime;

	PlayerSupplyBox(XBean _xp_) {
		super(_xp_);
		baseItems = new CopyOnWriteArrayList();
	}

	public PlayerSupplyBox() {
		this((XBean)null);
	}

	public PlayerSupplyBox(PlayerSupplyBox _o_) {
		this((PlayerSupplyBox)_o_, null);
	}

	PlayerSupplyBox(PlayerSupplyBox _o_, XBean _xp_) {
		super(_xp_);
		this.haveBoxNum = _o_.haveBoxNum;
		baseItems = new CopyOnWriteArrayList();
		// Elements are rebuilt one by one in source order, so list order, and with it list
		// equality, is kept.
		_o_.baseItems.forEach(e -> {
			this.baseItems.add(new BaseItemBean(e));
		});
		this.boxState = _o_.boxState;
		this.itemIndex = _o_.itemIndex;
		this.cdStartTime = _o_.cdStartTime;
	}

	public void copyFrom(PlayerSupplyBox _o_) {
		this.haveBoxNum = _o_.haveBoxNum;
		// Assigns a fresh list instead of clearing, so a list fetched earlier from getBaseItems
		// keeps the old items.
		baseItems = new CopyOnWriteArrayList();
		_o_.baseItems.forEach(e -> {
			this.baseItems.add(new BaseItemBean(e));
		});
		this.boxState = _o_.boxState;
		this.itemIndex = _o_.itemIndex;
		this.cdStartTime = _o_.cdStartTime;
	}

	public int getHaveBoxNum() {
		return haveBoxNum;
	}

	public List<BaseItemBean> getBaseItems() {
		return baseItems;
	}

	public int getBoxState() {
		return boxState;
	}

	public int getItemIndex() {
		return itemIndex;
	}

	public long getCdStartTime() {
		return cdStartTime;
	}

	public void setHaveBoxNum(int _v_) {
		haveBoxNum = _v_;
	}

	public void setBoxState(int _v_) {
		boxState = _v_;
	}

	public void setItemIndex(int _v_) {
		itemIndex = _v_;
	}

	public void setCdStartTime(long _v_) {
		cdStartTime = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof PlayerSupplyBox) {
			PlayerSupplyBox _o_ = (PlayerSupplyBox)_o1_;
			if (this.haveBoxNum != _o_.haveBoxNum) return false;
			if (!this.baseItems.equals(_o_.baseItems)) return false;
			if (this.boxState != _o_.boxState) return false;
			if (this.itemIndex != _o_.itemIndex) return false;
			if (this.cdStartTime != _o_.cdStartTime) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Because += adds _h_ once more, each step sets _h_ to _h_*32 plus the field; int overflow
		// wraps silently.
		_h_ += _h_ * 31 + this.haveBoxNum;
		_h_ += _h_ * 31 + this.baseItems.hashCode();
		_h_ += _h_ * 31 + this.boxState;
		_h_ += _h_ * 31 + this.itemIndex;
		// Folds the long into an int by XOR of its high and low halves: for 4294967297 (2^32+1)
		// the shift gives 1, the XOR gives 2^32, and the cast keeps the low 32 bits, which are 0.
		_h_ += _h_ * 31 + (int)(this.cdStartTime ^ this.cdStartTime >>> 32);
		return _h_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		// Fields print in declaration order, each followed by a comma, so the text always ends
		// with ",)".
		_sb_.append(haveBoxNum).append(",");
		_sb_.append(baseItems).append(",");
		_sb_.append(boxState).append(",");
		_sb_.append(itemIndex).append(",");
		_sb_.append(cdStartTime).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
