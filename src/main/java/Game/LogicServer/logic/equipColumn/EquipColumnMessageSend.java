/*
 * Static helpers build protobuf messages about equipment-slot changes and send them. Two send to
 * the player's session under fixed message ids, and one sends a component change to the map
 * server.
 */
package Game.LogicServer.logic.equipColumn;

import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.item.ItemManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.SsCenter;

import xbean.logic.Item;

public class EquipColumnMessageSend {

	/**
	 * Tells the client which slot position was emptied, as message 200008.
	 */
	public static void sendTakeOffEquipMessage(long playerId,int pos) {
		PItem.ProtoUnWearEquipResponse.Builder bd = PItem.ProtoUnWearEquipResponse.newBuilder();
		bd.setEquipPos(pos);
		SendMessage.sendLogicToSession(playerId, 200008, bd);
	}

	public static void columnItemExchange(long playerId, Item weapon, Item supply){
		PItem.ProtoReplaceEquipResponse.Builder bd = PItem.ProtoReplaceEquipResponse.newBuilder();
		// Either item may be null. Its field is then left unset, so the response carries only the
		// side that exists.
		if (weapon != null) {
			bd.setWeapon(ItemManager.getInstance().createItemBuilder(weapon));
		}
		if (supply != null) {
			bd.setSupply(ItemManager.getInstance().createItemBuilder(supply));
		}
		SendMessage.sendLogicToSession(playerId, 200017, bd);
	}

	/**
	 * 通知地图服刷新玩家组件信息
	 * @param playerId
	 * @param type
	 * @param id
	 */
	public static void refreshComponent2Battle(long playerId,int type,int id) {
		// Message 2036 carries a single key/value pair of (type, id). The player id and this logic
		// server's id are stamped on it before it is routed to the map.
		Message msg = ProtocolPack.pack(
				2036,
				SsCenter.LG2BTRoleRoleComponentsChange.newBuilder()
						.addComponents(
								PCommon.Pair.newBuilder().setKey(type).setValue(id))
						.build().toByteArray());
		msg.setPlayerId(playerId);
		msg.setServerId(LogicServer.logicServerCfg.getId());
		SendMessage.sendToMap(msg);
	}
}
