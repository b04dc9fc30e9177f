/*
 * Keeps a map from short keys to WarZoneAreaChunk values and copies it deeply by building a new
 * chunk from each source chunk, so edits to a copy's chunks do not touch the source.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class WarZone extends XBean {

	private Map<Short, WarZoneAreaChunk> warZoneArea = new ConcurrentHashMap<>();

	WarZone(XBean _xp_) {
		super(_xp_);
	}

	public WarZone() {
		this((XBean) null);
	}

	public WarZone(WarZone _o_) {
		this(_o_, null);
	}

	/**
	 * The copy constructor fills the map created by the field initializer, while copyFrom installs
	 * a new map, leaving any earlier getWarZoneArea reference detached.
	 */
	WarZone(WarZone _o_, XBean _xp_) {
		super(_xp_);
		_o_.warZoneArea.forEach((_k_, _v_) -> {
			WarZoneAreaChunk chunk = this.warZoneArea.put(_k_, new WarZoneAreaChunk(_v_));
		});
	}

	public void copyFrom(WarZone _o_) {
		this.warZoneArea = new ConcurrentHashMap<>();
		_o_.warZoneArea.forEach((_k_, _v_) -> {
			WarZoneAreaChunk chunk = this.warZoneArea.put(_k_, new WarZoneAreaChunk(_v_));
		});
	}

	public Map<Short, WarZoneAreaChunk> getWarZoneArea() {
		return this.warZoneArea;
	}

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof WarZone) {
			WarZone _o_ = (WarZone) _o1_;
			// Chunks compare by value through WarZoneAreaChunk.equals.
			if (!this.warZoneArea.equals(_o_.warZoneArea)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		_h_ += _h_ * 31 + this.warZoneArea.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(this.warZoneArea).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
