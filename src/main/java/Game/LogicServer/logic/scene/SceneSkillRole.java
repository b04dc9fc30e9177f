/*
 * Sends a role's buff changes to the map side as protocol messages tagged with the role's id.
 * Adding a buff sends its id with every attribute type/value pair; removing one sends only the id.
 */
package Game.LogicServer.logic.scene;

import Game.LogicServer.logic.handler.SendMessage;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.SsCenter;

import java.util.Map;

/**
 * 地图角色
 * 
 */
public class SceneSkillRole {
	/**
	 * Id of the role whose buffs are changed; it is set on every outgoing message as the player
	 * id.
	 */
	private long roleId;

	public SceneSkillRole(long roleId) {
		this.roleId = roleId;
	}

	public void attachBuffEffects(int buffId, Map<Integer, Float> effects) {
		SsCenter.LG2BTAddBuff.Builder bd = SsCenter.LG2BTAddBuff.newBuilder();
		PCommon.PBSingleBuff.Builder sbb = PCommon.PBSingleBuff.newBuilder();
		sbb.setBuffid(buffId);
		// Each map entry becomes one attribute of the buff; an empty map still sends the buff with
		// no attributes.
		for (Map.Entry<Integer, Float> entry : effects.entrySet()) {
			sbb.addAttrs(PCommon.PBAttrValue.newBuilder()
					.setType(entry.getKey()).setValue(entry.getValue()));
		}
		bd.setSingleBuff(sbb);
		Message msg = ProtocolPack.pack(2044, bd);
		msg.setPlayerId(roleId);
		SendMessage.sendToMap(msg);
	}

	public void dettachBuffEffects(int buffId) {
		// Non-positive buff ids are dropped without sending anything.
		if (buffId <= 0) {
			return;
		}
		SsCenter.LG2BTRemoveBuff.Builder bd = SsCenter.LG2BTRemoveBuff
				.newBuilder().setBuffid(buffId);
		Message msg = ProtocolPack.pack(2045, bd);
		msg.setPlayerId(roleId);
		SendMessage.sendToMap(msg);
	}

}
