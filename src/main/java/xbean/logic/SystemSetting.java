/*
 * Holds three integer settings in a bean that can sit under a parent XBean, with copying,
 * field-wise equality, a matching hash and a text form. The public constructors build a bean with
 * no parent, while the package-level ones attach it to the parent they are given.
 */
package xbean.logic;

import warrior.mdb.XBean;

public final class SystemSetting extends XBean {

	private int music;

	private int musicEffect;

	private int imageQuality;

	SystemSetting(XBean _parent_) {
		super(_parent_);
	}

	public SystemSetting() {
		this((XBean) null);
	}

	/**
	 * Copies all three values into a new bean with no parent; the source must not be null.
	 */
	public SystemSetting(SystemSetting _o1_) {
		this(_o1_, null);
	}

	SystemSetting(SystemSetting _o1_, XBean _parent_) {
		super(_parent_);
		this.music = _o1_.music;
		this.musicEffect = _o1_.musicEffect;
		this.imageQuality = _o1_.imageQuality;
	}

	public void copyFrom(SystemSetting _o1_) {
		this.music = _o1_.music;
		this.musicEffect = _o1_.musicEffect;
		this.imageQuality = _o1_.imageQuality;
	}

	public int getMusic() {
		return music;
	}

	public int getMusicEffect() {
		return musicEffect;
	}

	public int getImageQuality() {
		return imageQuality;
	}

	public void setMusic(int _v_) {
		music = _v_;
	}

	public void setMusicEffect(int _v_) {
		musicEffect = _v_;
	}

	public void setImageQuality(int _v_) {
		imageQuality = _v_;
	}

	public boolean equals(Object _o_) {
		if (_o_ == this)
			return true;
		if (_o_ instanceof SystemSetting) {
			SystemSetting _o_1_ = (SystemSetting) _o_;
			if (music != _o_1_.music)
				return false;
			if (musicEffect != _o_1_.musicEffect)
				return false;
			if (imageQuality != _o_1_.imageQuality)
				return false;
			return true;
		}
		return false;
	}

	public int hashCode() {
		int _h_ = 0;
		// Each step adds h*31 to h, so h becomes h*32 plus the field; with values 1, 2 and 3 the
		// hash goes 1, then 34, then 1091.
		_h_ += _h_ * 31 + music;
		_h_ += _h_ * 31 + musicEffect;
		_h_ += _h_ * 31 + imageQuality;
		return _h_;
	}

	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(music).append(",");
		_sb_.append(musicEffect).append(",");
		_sb_.append(imageQuality).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
