/*
 * Stores three primitive values under an XBean parent. Since there are no collections, the copy
 * constructor and copyFrom make a full independent copy by plain assignment, and equals, hashCode
 * and toString read the fields in declared order.
 */
package xbean.lobby;

import warrior.mdb.XBean;

public final class MapDungeonResourceBagItems extends XBean  {
	private long itemSrl; // 道具流水
	private int itemId; // 道具id
	private int itemNum;

	
	MapDungeonResourceBagItems(XBean _p_) {
		super(_p_);
	}

	public MapDungeonResourceBagItems() {
		this((XBean) null);
	}

	public MapDungeonResourceBagItems(final MapDungeonResourceBagItems _o_) {
		this(_o_, null);
	}

	MapDungeonResourceBagItems(final MapDungeonResourceBagItems _o_, XBean _p_) {
		super(_p_);
		itemSrl = _o_.itemSrl;
		itemId = _o_.itemId;
		itemNum = _o_.itemNum;
	}

	public void copyFrom(MapDungeonResourceBagItems _o_) {
		itemSrl = _o_.itemSrl;
		itemId = _o_.itemId;
		itemNum = _o_.itemNum;
	}

	public long getItemSrl() {
		return itemSrl;
	}

	public int getItemId() {
		return itemId;
	}

	public int getItemNum() {
		return itemNum;
	}

	public void setItemSrl(final long _v_) {
		itemSrl=_v_;
	}

	public void setItemId(final int _v_) {
		itemId=_v_;
	}

	public void setItemNum(final int _v_) {
		itemNum=_v_;
	}

	/**
	 * Output is the parent's text followed by "=(" and each field with a trailing comma, so
	 * itemSrl 5, itemId 6 and itemNum 7 give "=(5,6,7,)" after it.
	 */
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(itemSrl).append(",");
		_sb_.append(itemId).append(",");
		_sb_.append(itemNum).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof MapDungeonResourceBagItems) {
			MapDungeonResourceBagItems _o_ = (MapDungeonResourceBagItems)_o1_;
			if (itemSrl != _o_.itemSrl) 
				return false;
			if (itemId != _o_.itemId) 
				return false;
			if (itemNum != _o_.itemNum) 
				return false;
			return true;
		}
		return false;
	}

	/**
	 * With h = 32*h + field per step, itemSrl 1, itemId 2 and itemNum 3 give 1, then 34, then
	 * 1091.
	 */
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + (int)(itemSrl ^ itemSrl >>> 32);
		_h_ += _h_ * 31 + (int)itemId;
		_h_ += _h_ * 31 + (int)itemNum;
		return _h_;
	}

} // MapDungeonResourceBagItems
