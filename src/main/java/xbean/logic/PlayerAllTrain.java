/*
 * Keeps a ConcurrentHashMap from Integer keys to PlayerTrain values and declares six int
 * constants, from 1 to 6. Copying builds a new PlayerTrain for each entry and reuses each Integer
 * key. equals, hashCode and toString each delegate to that single map.
 */
package xbean.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

public final class PlayerAllTrain extends XBean {
    
    public static final int TRAIN_SKILL_TYPE = 1;
    
    public static final int TRAIN_SMALL_WEAPON_TYPE = 2;
    
    public static final int TRAIN_HEAVY_WEAPON_TYPE = 3;
    
    public static final int TRAIN_ATRILLERY_TYPE = 4;
    
    public static final int TRAIN_CARRY_TYPE = 5;
    
    public static final int TRAIN_ASSIST_TYPE = 6;

	/**
	 * ConcurrentHashMap throws NullPointerException when given a null key or value. Reads may run
	 * while other threads write.
	 */
	private Map<Integer, PlayerTrain> allTrains = new ConcurrentHashMap<>();

	PlayerAllTrain(XBean _xp_) {
		super(_xp_);
	}

	@SuppressWarnings("unused")
	public PlayerAllTrain() {
		this((XBean) null);
	}

	public PlayerAllTrain(PlayerAllTrain _o_) {
		this(_o_, null);
	}

	PlayerAllTrain(PlayerAllTrain _o_, XBean _xp_) {
		super(_xp_);
		// Each value goes through the PlayerTrain copy constructor, so the copy does not hold the
		// source's PlayerTrain objects.
		_o_.allTrains.forEach((_k_, _v_) -> {
			allTrains.put(_k_, new PlayerTrain(_v_));
		});
	}

	public void copyFrom(PlayerAllTrain _o_) {
		// This keeps the parent and swaps in a new map, so a reference from an earlier
		// getAllTrains call points at the old map.
		allTrains = new ConcurrentHashMap<>();
		_o_.allTrains.forEach((_k_, _v_) -> {
			allTrains.put(_k_, new PlayerTrain(_v_));
		});
	}

	/**
	 * Returns the live map, so changes made through it change this object.
	 */
	public Map<Integer, PlayerTrain> getAllTrains() {
		return allTrains;
	}

	@SuppressWarnings("unused")
	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this)
			return true;
		if (_o1_ instanceof PlayerAllTrain) {
			PlayerAllTrain _o_ = (PlayerAllTrain) _o1_;
			// Two objects are equal when their maps hold the same keys with equal PlayerTrain
			// values, in any order.
			if (!allTrains.equals(_o_.allTrains))
				return false;
			return true;
		}
		return false;
	}

	@SuppressWarnings("unused")
	@Override
	public int hashCode() {
		int _h_ = 0;
		// Starting from 0, h*31 adds nothing, so the result equals the map's own hash code.
		_h_ += _h_ * 31 + allTrains.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("=(");
		sb.append(allTrains).append(",");
		sb.append(")");
		return sb.toString();
	}
}
