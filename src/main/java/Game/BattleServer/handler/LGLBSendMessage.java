/*
 * Reports a battle event as message 2052. The message carries the map id, the event type and the
 * integer arguments in the order they were passed, and it is sent through SendMessage's monitor
 * path. The role overload sends it twice, once addressed to the role's logic server and once to
 * its lobby server. The other overload sends it once to a given server id.
 */
package Game.BattleServer.handler;

import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.SsCenter;

public class LGLBSendMessage {

	public static void sendBattleEvent(Role role, int eventType, int... args) {
		SsCenter.BT2LBLGBattleEvent.Builder bd = SsCenter.BT2LBLGBattleEvent.newBuilder().setMapId(role.getScene().getMapID());
		for (int arg : args) {
			bd.addArgsInt(arg);
		}
		bd.setEventType(eventType);
		// Two Messages are packed from the same builder because roleSend2Monitor writes the player
		// id and target onto the Message it receives. Each copy therefore keeps its own target
		// server id.
		Message logicMsg = ProtocolPack.pack(2052, bd);
		Message lobbyMsg = ProtocolPack.pack(2052, bd);
		SendMessage.roleSend2Monitor(role.getRoleID(), logicMsg, role.getLogicId());
		SendMessage.roleSend2Monitor(role.getRoleID(), lobbyMsg, role.getLobbyId());
	}

	public static void sendBattleEvent(int mapId, int toServerId, int eventType, int... args) {
		SsCenter.BT2LBLGBattleEvent.Builder bd = SsCenter.BT2LBLGBattleEvent.newBuilder().setMapId(mapId);
		for (int arg : args) {
			bd.addArgsInt(arg);
		}
		bd.setEventType(eventType);
		Message msg = ProtocolPack.pack(2052, bd);
		SendMessage.sendToMonitor(msg, toServerId);
	}

}
