/*
 * Describes one system email: title and content text, an item map of integer pairs, a level range,
 * send and delete times, two lists of string parameters and a model id. Strings and boxed integers
 * are shared when copying, since they cannot change. The map and both lists are rebuilt, so a copy
 * is independent of its source. Equality checks every field, with the parameter lists compared in
 * order, and toString prints only the lengths of the title and content.
 */
package xbean.logic;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

@SuppressWarnings("serial")
public final class SystemEmailInfo extends XBean {

	/**
	 * emailTitle and emailContent start as empty strings and are dereferenced by equals, hashCode
	 * and toString, so setting either to null makes those methods throw NullPointerException.
	 */
	private String emailTitle;
	private String emailContent;
	/**
	 * ConcurrentHashMap, so a null key or value put through getEmailItems is refused with
	 * NullPointerException.
	 */
	private Map<Integer, Integer> emailItems;
	/**
	 * minLevel and maxLevel are stored as given; nothing checks that minLevel is not above
	 * maxLevel.
	 */
	private int minLevel;
	private int maxLevel;
	private long deleteTime;
	private long sendTime;
	/**
	 * Kept in insertion order, and equals compares by position, so the same strings in a different
	 * order make two emails unequal.
	 */
	private List<String> titleParams;
	private List<String> contentParams;
	private int emailModelId;

	SystemEmailInfo(XBean _xp_) {
		super(_xp_);
		emailTitle = "";
		emailContent = "";
		emailItems = new ConcurrentHashMap<Integer, Integer>();
		titleParams = new CopyOnWriteArrayList();
		contentParams = new CopyOnWriteArrayList();
	}

	public SystemEmailInfo() {
		this((XBean)null);
	}

	public SystemEmailInfo(SystemEmailInfo _o_) {
		this((SystemEmailInfo)_o_, null);
	}

	SystemEmailInfo(SystemEmailInfo _o_, XBean _xp_) {
		super(_xp_);
		// String fields are copied by reference, which is enough because String is immutable.
		this.emailTitle = _o_.emailTitle;
		this.emailContent = _o_.emailContent;
		emailItems = new ConcurrentHashMap<Integer, Integer>();
		// Keys and values are immutable Integer objects, so a shallow put gives an independent
		// map.
		_o_.emailItems.forEach((k, v) -> {
			Integer info = this.emailItems.put(k, v);
		});
		this.minLevel = _o_.minLevel;
		this.maxLevel = _o_.maxLevel;
		this.deleteTime = _o_.deleteTime;
		this.sendTime = _o_.sendTime;
		titleParams = new CopyOnWriteArrayList();
		_o_.titleParams.forEach(e -> {
			this.titleParams.add(e);
		});
		contentParams = new CopyOnWriteArrayList();
		_o_.contentParams.forEach(e -> {
			this.contentParams.add(e);
		});
		this.emailModelId = _o_.emailModelId;
	}

	public void copyFrom(SystemEmailInfo _o_) {
		this.emailTitle = _o_.emailTitle;
		this.emailContent = _o_.emailContent;
		// Fresh collections replace the old ones, so references taken earlier from the getters no
		// longer reflect this object.
		emailItems = new ConcurrentHashMap<Integer, Integer>();
		_o_.emailItems.forEach((k, v) -> {
			Integer info = this.emailItems.put(k, v);
		});
		this.minLevel = _o_.minLevel;
		this.maxLevel = _o_.maxLevel;
		this.deleteTime = _o_.deleteTime;
		this.sendTime = _o_.sendTime;
		titleParams = new CopyOnWriteArrayList();
		_o_.titleParams.forEach(e -> {
			this.titleParams.add(e);
		});
		contentParams = new CopyOnWriteArrayList();
		_o_.contentParams.forEach(e -> {
			this.contentParams.add(e);
		});
		this.emailModelId = _o_.emailModelId;
	}

	public String getEmailTitle() {
		return emailTitle;
	}

	public String getEmailContent() {
		return emailContent;
	}

	/**
	 * Returns the live map, not a copy; there is no setter for it, so callers edit items through
	 * this reference.
	 */
	public Map<Integer, Integer> getEmailItems() {
		return emailItems;
	}

	public int getMinLevel() {
		return minLevel;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public long getDeleteTime() {
		return deleteTime;
	}

	public long getSendTime() {
		return sendTime;
	}
	
	public List<String> getTitleParams() {
		return titleParams;
	}

	public List<String> getContentParams() {
		return contentParams;
	}
	
	public int getEmailModelId() {
		return emailModelId;
	}

	public void setEmailTitle(String _v_) {
		emailTitle = _v_;

	}

	public void setEmailContent(String _v_) {
		emailContent = _v_;

	}

	public void setMinLevel(int _v_) {
		minLevel = _v_;

	}

	public void setMaxLevel(int _v_) {
		maxLevel = _v_;

	}

	public void setDeleteTime(long _v_) {
		deleteTime = _v_;

	}

	public void setSendTime(long _v_) {
		sendTime = _v_;

	}
	
	public void setEmailModelId(int _v_) {
		emailModelId = _v_;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof SystemEmailInfo) {
			SystemEmailInfo _o_ = (SystemEmailInfo)_o1_;
			if (!this.emailTitle.equals(_o_.emailTitle)) return false;
			if (!this.emailContent.equals(_o_.emailContent)) return false;
			if (!this.emailItems.equals(_o_.emailItems)) return false;
			if (this.minLevel != _o_.minLevel) return false;
			if (this.maxLevel != _o_.maxLevel) return false;
			if (this.deleteTime != _o_.deleteTime) return false;
			if (this.sendTime != _o_.sendTime) return false;
			if (!this.titleParams.equals(_o_.titleParams)) return false;
			if (!this.contentParams.equals(_o_.contentParams)) return false;
			if (this.emailModelId != _o_.emailModelId) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + this.emailTitle.hashCode();
		_h_ += _h_ * 31 + this.emailContent.hashCode();
		_h_ += _h_ * 31 + this.emailItems.hashCode();
		_h_ += _h_ * 31 + this.minLevel;
		_h_ += _h_ * 31 + this.maxLevel;
		// Each long time is folded to an int by XOR of its high and low halves, then added into
		// the same _h_*32 running sum.
		_h_ += _h_ * 31 + (int)(this.deleteTime ^ this.deleteTime >>> 32);
		_h_ += _h_ * 31 + (int)(this.sendTime ^ this.sendTime >>> 32);
		_h_ += _h_ * 31 + this.titleParams.hashCode();
		_h_ += _h_ * 31 + this.contentParams.hashCode();
		_h_ += _h_ * 31 + this.emailModelId;
		return _h_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		// Writes "T" and the character count, so a 12-character title shows as T12 and the text
		// itself is left out of the output.
		_sb_.append("T").append(emailTitle.length()).append(",");
		_sb_.append("T").append(emailContent.length()).append(",");
		_sb_.append(emailItems).append(",");
		_sb_.append(minLevel).append(",");
		_sb_.append(maxLevel).append(",");
		_sb_.append(deleteTime).append(",");
		_sb_.append(sendTime).append(",");
		_sb_.append(titleParams).append(",");
		_sb_.append(contentParams).append(",");
		_sb_.append(emailModelId).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
