/*
 * Keeps a player's training records as a ConcurrentHashMap from integer key to TrainInfo. Both
 * copy paths build a new map and clone every value with the TrainInfo copy constructor. equals and
 * hashCode are delegated to the map.
 */
package xbean.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

@SuppressWarnings("serial")
public final class PlayerTrain extends XBean {

	private Map<java.lang.Integer, TrainInfo> trainInfos;
	
	PlayerTrain(XBean _xp_) {
		super(_xp_);
		trainInfos = new ConcurrentHashMap<java.lang.Integer, TrainInfo>();
	}

	public PlayerTrain() {
		this((XBean)null);
	}

	public PlayerTrain(PlayerTrain _o_) {
		this((PlayerTrain) _o_, null);
	}

	PlayerTrain(PlayerTrain _o_, XBean _xp_) {
		super(_xp_);
		trainInfos = new ConcurrentHashMap<java.lang.Integer, TrainInfo>();
		// The value returned by put is ignored; the target map starts empty and source keys are
		// unique, so put never replaces an entry here.
		_o_.trainInfos.forEach((k, v) -> {
			TrainInfo info = this.trainInfos.put(k, new TrainInfo(v));
		});
	}
	
	public void copyFrom(PlayerTrain _o_) {
		// Replacing the field rather than clearing it means maps handed out earlier by
		// getTrainInfos no longer belong to this bean.
		this.trainInfos = new ConcurrentHashMap<java.lang.Integer, TrainInfo>();
		_o_.trainInfos.forEach((k, v) -> {
			TrainInfo info = this.trainInfos.put(k, new TrainInfo(v));
		});
	}

	public Map<java.lang.Integer, TrainInfo> getTrainInfos() {
		return trainInfos;
	}
	
	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) return true;
		if (_o1_ instanceof PlayerTrain) {
			PlayerTrain _o_ = (PlayerTrain) _o1_;
			if (!this.trainInfos.equals(_o_.trainInfos)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _h_ = 0;
		// With _h_ starting at 0, the result is just the map's hash code.
		_h_ += _h_ * 31 + this.trainInfos.hashCode();
		return _h_;
	}
	
	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(trainInfos).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
