/*
 * Keeps system emails in a ConcurrentHashMap keyed by long. Copies rebuild the map and clone each
 * SystemEmailInfo, so editing a copied email's lists or item map leaves the source untouched.
 * equals and hashCode delegate to the map, and through it to SystemEmailInfo's field-by-field
 * comparison.
 */
package xbean.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

@SuppressWarnings("serial")
public final class SystemEmails extends XBean {

	private Map<Long, SystemEmailInfo> systemEmailInfos;

	SystemEmails(XBean _xp_) {
		super(_xp_);
		systemEmailInfos = new ConcurrentHashMap<Long, SystemEmailInfo>();
	}

	public SystemEmails() {
		this((XBean)null);
	}

	public SystemEmails(SystemEmails _o_) {
		this((SystemEmails) _o_, null);
	}

	SystemEmails(SystemEmails _o_, XBean _xp_) {
		super(_xp_);
		systemEmailInfos = new ConcurrentHashMap<Long, SystemEmailInfo>();
		// Each clone is made with the public copy constructor, which gives it a null parent XBean.
		_o_.systemEmailInfos.forEach((k, v) -> {
			SystemEmailInfo box = this.systemEmailInfos.put(k, new SystemEmailInfo(v));
		});
	}
	
	public void copyFrom(SystemEmails _o_) {
		// Swaps in a new map instead of clearing, so a map obtained earlier from
		// getSystemEmailInfos keeps the old emails.
		this.systemEmailInfos = new ConcurrentHashMap<Long, SystemEmailInfo>();
		_o_.systemEmailInfos.forEach((k, v) -> {
			SystemEmailInfo box = this.systemEmailInfos.put(k, new SystemEmailInfo(v));
		});
	}

	public Map<Long, SystemEmailInfo> getSystemEmailInfos() {
		return systemEmailInfos;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof SystemEmails) {
			SystemEmails _o_ = (SystemEmails)_o1_;
			if (!this.systemEmailInfos.equals(_o_.systemEmailInfos)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + this.systemEmailInfos.hashCode();
		return _h_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		// Prints every email through SystemEmailInfo.toString, so titles and contents appear only
		// as lengths.
		_sb_.append(systemEmailInfos).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
