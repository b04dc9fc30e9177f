/*
 * Wraps a list of skill-experience entries in one S2CSkilledExpChange and sends it to the player's
 * session as message 100860.
 */
package Game.LogicServer.logic.skilled;

import Game.LogicServer.logic.handler.SendMessage;
import Game.ServerCore.logic.pb.PPlayer;

import java.util.List;

public class PlayerSkilledExpMessageSend {
	public static void sendS2CSkilledExpChangeMsg(long playerId, List<PPlayer.PBSkilledExpInfo> list) {
		PPlayer.S2CSkilledExpChange.Builder builder = PPlayer.S2CSkilledExpChange.newBuilder();
		builder.addAllChangeInfos(list);
		SendMessage.sendLogicToSession(playerId, 100860, builder);
	}

}
