/*
 * Holds one mail record: title and content text with their parameter lists, an item map, read,
 * claim and delete states, send and delete times, a type and a model id. The int constants give
 * the values for the three state fields and the type field, but nothing in this class checks that
 * a stored value is one of them. It is built empty, built with a host, or copied from another
 * EmailInfo; copying rebuilds the map and both lists as new concurrent collections holding the
 * same elements. equals and hashCode cover all twelve fields.
 */
package xbean.logic;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import warrior.mdb.XBean;

/**
 *
 * 邮件信息
 *
 */
public final class EmailInfo extends XBean {

	/**
	 * NO_READ, NO_RECEIVE and NO_DELETE are all 0, the default int value, so a newly built mail
	 * starts unread, unclaimed and not deleted. EMAIL_PLAYER is also 0, so the type defaults to a
	 * player mail.
	 */
	public static final int NO_READ = 0; // 未读
	public static final int READED = 1; // 已读
	public static final int NO_RECEIVE = 0; // 未领取
	public static final int RECEIVE = 1; // 已领取
	public static final int NO_DELETE = 0; // 未删除
	public static final int DELETE = 1; // 已删除
	public static final int EMAIL_PLAYER = 0; //玩家之间发送的邮件
	public static final int EMAIL_SERVER = 1; //系统邮件
	private String emailTitle; // 邮件主题
	private String emailContent; // 邮件内容
	private int readState; // 阅读邮件状态
	private int itemState; // 领取邮件里的内容状态
	private Map<Integer, Integer> emailItems; // 邮件的内容信息
	private long deleteTime; // 移除邮件时间
	private long sendTime; // 发送邮件时间
	private int deleteState; // 删除邮件状态(0:未删除;1:已删除)
	private int emailType;// 邮件类型,见上面
	private List<String> titleParams; // 邮件标题内的参数
	private List<String> contentParams; // 邮件内容内的参数
	private int emailModelId;// 邮件模型ID

	/**
	 * Title and content start as empty strings rather than null, because equals, hashCode and
	 * toString call methods on them without a null check.
	 */
	EmailInfo(XBean _host_) {
		super(_host_);
		emailTitle = "";
		emailContent = "";
		// ConcurrentHashMap rejects null keys and values, so anything put through getEmailItems
		// must be a non-null Integer.
		emailItems = new ConcurrentHashMap<Integer, Integer>();
		titleParams = new CopyOnWriteArrayList<String>();
		contentParams = new CopyOnWriteArrayList<String>();
	}

	public EmailInfo() {
		this((XBean) null);
	}

	public EmailInfo(EmailInfo _o1_) {
		this(_o1_, null);
	}

	/**
	 * The Strings are shared, which is harmless since they are immutable. The map and both lists
	 * get new containers holding the same elements.
	 */
	EmailInfo(EmailInfo _o1_, XBean _host_) {
		super(_host_);
		emailTitle = _o1_.emailTitle;
		emailContent = _o1_.emailContent;
		readState = _o1_.readState;
		itemState = _o1_.itemState;
		emailItems = new ConcurrentHashMap<Integer, Integer>();
		// Entries are copied one by one into the new map, so later puts on either map leave the
		// other unchanged.
		_o1_.emailItems.forEach((k, v) -> emailItems.put(k, v));
		deleteTime = _o1_.deleteTime;
		sendTime = _o1_.sendTime;
		deleteState = _o1_.deleteState;
		emailType = _o1_.emailType;
		titleParams = new CopyOnWriteArrayList<String>();
		_o1_.titleParams.forEach(item -> {
			titleParams.add(item);
		});
		contentParams = new CopyOnWriteArrayList<String>();
		_o1_.contentParams.forEach(item -> {
			contentParams.add(item);
		});
		emailModelId = _o1_.emailModelId;
	}

	/**
	 * Swaps in a new map and new lists rather than refilling the old ones. References fetched
	 * earlier through the getters keep the old contents.
	 */
	public void copyFrom(EmailInfo _o1_) {
		emailTitle = _o1_.emailTitle;
		emailContent = _o1_.emailContent;
		readState = _o1_.readState;
		itemState = _o1_.itemState;
		emailItems = new ConcurrentHashMap<Integer, Integer>();
		_o1_.emailItems.forEach((k, v) -> emailItems.put(k, v));
		deleteTime = _o1_.deleteTime;
		sendTime = _o1_.sendTime;
		deleteState = _o1_.deleteState;
		emailType = _o1_.emailType;
		titleParams = new CopyOnWriteArrayList<String>();
		_o1_.titleParams.forEach(item -> {
			titleParams.add(item);
		});
		contentParams = new CopyOnWriteArrayList<String>();
		_o1_.contentParams.forEach(item -> {
			contentParams.add(item);
		});
		emailModelId = _o1_.emailModelId;
	}

	public String getEmailTitle() {
		return emailTitle;
	}

	public String getEmailContent() {
		return emailContent;
	}

	public int getReadState() {
		return readState;
	}

	public int getItemState() {
		return itemState;
	}

	/**
	 * Returns the live map. The map and both parameter lists have no setters, so they are changed
	 * only by mutating what the getters return.
	 */
	public Map<Integer, Integer> getEmailItems() {
		return emailItems;
	}

	public long getDeleteTime() {
		return deleteTime;
	}

	public long getSendTime() {
		return sendTime;
	}

	public int getDeleteState() {
		return deleteState;
	}

	public int getEmailType() {
		return emailType;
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

	/**
	 * A null title would make equals, hashCode and toString throw NullPointerException, since they
	 * dereference it directly.
	 */
	public void setEmailTitle(String _v_) {
		emailTitle = _v_;
	}

	public void setEmailContent(String _v_) {
		emailContent = _v_;
	}

	public void setReadState(int _v_) {
		readState = _v_;
	}

	public void setItemState(int _v_) {
		itemState = _v_;
	}

	public void setDeleteTime(long _v_) {
		deleteTime = _v_;
	}

	public void setSendTime(long _v_) {
		sendTime = _v_;
	}

	public void setDeleteState(int _v_) {
		deleteState = _v_;
	}

	public void setEmailType(int _v_) {
		emailType = _v_;
	}

	public void setEmailModelId(int _v_) {
		emailModelId = _v_;
	}

	@Override
	public boolean equals(Object _o_) {
		if (_o_ == this)
			return true;
		if (_o_ instanceof EmailInfo) {
			EmailInfo _o_1_ = (EmailInfo)_o_;
			// Strings compare by content, and the map compares entries regardless of order. The
			// two parameter lists compare element by element in order.
			if (!emailTitle.equals(_o_1_.emailTitle)) return false;
			if (!emailContent.equals(_o_1_.emailContent)) return false;
			if (readState != _o_1_.readState) return false;
			if (itemState != _o_1_.itemState) return false;
			if (!emailItems.equals(_o_1_.emailItems)) return false;
			if (deleteTime != _o_1_.deleteTime) return false;
			if (sendTime != _o_1_.sendTime) return false;
			if (deleteState != _o_1_.deleteState) return false;
			if (emailType != _o_1_.emailType) return false;
			if (!titleParams.equals(_o_1_.titleParams)) return false;
			if (!contentParams.equals(_o_1_.contentParams)) return false;
			if (emailModelId != _o_1_.emailModelId) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// Uses the same 32 * _h_ + field step as the other beans. The String, map and list hashes
		// depend only on their contents.
		_h_ += 31 * _h_ + emailTitle.hashCode();
		_h_ += 31 * _h_ + emailContent.hashCode();
		_h_ += 31 * _h_ + readState;
		_h_ += 31 * _h_ + itemState;
		_h_ += 31 * _h_ + emailItems.hashCode();
		_h_ += 31 * _h_ + (int)(deleteTime ^ (deleteTime >>> 32));
		_h_ += 31 * _h_ + (int)(sendTime ^ (sendTime >>> 32));
		_h_ += 31 * _h_ + deleteState;
		_h_ += 31 * _h_ + emailType;
		_h_ += 31 * _h_ + titleParams.hashCode();
		_h_ += 31 * _h_ + contentParams.hashCode();
		_h_ += 31 * _h_ + emailModelId;
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		// 标题和内容只输出长度
		_sb_.append("T").append(emailTitle.length()).append(",");
		// Content gets the same T prefix as the title, so the two lengths differ only by position.
		// Example: a 5-character title and 12-character content print as T5,T12,.
		_sb_.append("T").append(emailContent.length()).append(",");
		_sb_.append(readState).append(",");
		_sb_.append(itemState).append(",");
		_sb_.append(emailItems).append(",");
		_sb_.append(deleteTime).append(",");
		_sb_.append(sendTime).append(",");
		_sb_.append(deleteState).append(",");
		_sb_.append(emailType).append(",");
		// The parameter lists are printed in full, unlike the title and content.
		_sb_.append(titleParams).append(",");
		_sb_.append(contentParams).append(",");
		_sb_.append(emailModelId).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
