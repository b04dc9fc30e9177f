/*
 * Holds a scene's starting state for a fighter, namely initial attribute values plus buffs that
 * each carry an effect map, and converts it to and from the PBSceneInitBuff protocol message. The
 * constructor copies the protobuf lists into hash maps, and toProtocol rebuilds pair and
 * single-buff messages from those maps.
 */
package Game.ServerCore.logic.fight;

import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PPlayer;

import java.util.HashMap;
import java.util.Map;

public class SceneBuffInit {

	public HashMap<Integer, Float>  attrinit  = new HashMap<>();
	
	public HashMap<Integer, SingleBuffInit>  buffinfo = new HashMap<>();
	
	public SceneBuffInit() {
		
	}
	
	public SceneBuffInit(PPlayer.PBSceneInitBuff pbInitBuff){
		this();
		for(PCommon.PairF kv : pbInitBuff.getAttrinitList()){
			// A key repeated in the list keeps its last value.
			this.attrinit.put(kv.getKey(), kv.getValue());
		}
		
		for(PCommon.PBSingleBuff buff : pbInitBuff.getBuffsList()){
			// A repeated buff id keeps only the last buff's effects.
			this.buffinfo.put(buff.getBuffid(), new SingleBuffInit(buff));
		}
	}
	
	public PPlayer.PBSceneInitBuff.Builder toProtocol(){
		  PPlayer.PBSceneInitBuff.Builder builder = PPlayer.PBSceneInitBuff.newBuilder();
		  
		  // HashMap iteration order is not defined, so the output list order can differ from the
		  // input's.
		  for (Map.Entry<Integer, Float>  entry : this.attrinit.entrySet())
		  {
			  builder.addAttrinit(
					  PCommon.PairF.newBuilder()
					  .setKey(entry.getKey().intValue()).setValue(entry.getValue().floatValue()));
		  }

		  for (Map.Entry<Integer, SingleBuffInit>  entry : this.buffinfo.entrySet())
		  {

			  PCommon.PBSingleBuff.Builder sb = PCommon.PBSingleBuff.newBuilder();
			  sb.setBuffid(entry.getKey().intValue());
			  // Each effect becomes a type/value pair, the same shape SingleBuffInit reads back.
			  for (Map.Entry<Integer, Float>  kv : entry.getValue().effects.entrySet()){
				  sb.addAttrs(
						  PCommon.PBAttrValue.newBuilder().setType(kv.getKey().intValue()).setValue(kv.getValue().floatValue()));
			  }
			  
			  builder.addBuffs(sb);
		  }
		  
		  return builder;
	}
	
}
