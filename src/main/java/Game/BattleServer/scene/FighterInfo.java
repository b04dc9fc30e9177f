/*
 * Value pair of a fighter type and a data ID that converts to and from the PCommon.FighterInfo
 * protobuf message; equal pairs hash alike, so it can serve as a map key.
 */
package Game.BattleServer.scene;

import Game.ServerCore.logic.pb.PCommon;

public class FighterInfo {
	public FighterInfo() {
	}

	public FighterInfo(int fightertype, long dataid) {
		this.fightertype = fightertype;
		this.dataid = dataid;
	}

	public FighterInfo(PCommon.FighterInfo pb) {
		this(pb.getFightertype(), pb.getDataid());
	}

	public PCommon.FighterInfo toProtocol() {
		return PCommon.FighterInfo.newBuilder().setDataid(dataid).setFightertype(fightertype).build();
	}

	public int fightertype;
	public long dataid;

	@Override
	public boolean equals(Object _o1_) {
		if (_o1_ == this) {
			return true;
		}
		if (_o1_ instanceof FighterInfo) {
			FighterInfo _o_ = (FighterInfo) _o1_;
			if (fightertype != _o_.fightertype) {
				return false;
			}
			if (dataid != _o_.dataid) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The hash is the sum of both fields, narrowed to int by the compound assignment; for
		// example, type 2 and ID 5 give 7.
		int _h_ = 0;
		_h_ += fightertype;
		_h_ += dataid;
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder();
		_sb_.append("(");
		_sb_.append(fightertype).append(",");
		_sb_.append(dataid).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}
}
