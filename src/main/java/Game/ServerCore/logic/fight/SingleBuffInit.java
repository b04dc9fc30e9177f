/*
 * Holds one buff's effects as a map from effect type to value, filled from a protobuf single-buff
 * message; a repeated type keeps its last value.
 */
package Game.ServerCore.logic.fight;

import Game.ServerCore.logic.pb.PCommon;

import java.util.HashMap;

public class SingleBuffInit {

	public HashMap<Integer, Float>  effects  = new HashMap<>();
	
	public SingleBuffInit() {
		
	}
	
	//反序列化使用
	public SingleBuffInit(PCommon.PBSingleBuff buffs) {
		this();
		for(PCommon.PBAttrValue kv : buffs.getAttrsList()){
			this.effects.put(kv.getType(), kv.getValue());
		}
	}
}
