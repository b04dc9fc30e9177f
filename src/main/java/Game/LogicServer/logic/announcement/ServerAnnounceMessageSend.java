/*
 * Builds an announcement response carrying the text and type, and sends it to one player's session
 * under message id 90007.
 */
package Game.LogicServer.logic.announcement;

import Game.LogicServer.logic.handler.SendMessage;
import Game.ServerCore.logic.pb.PLogin;

public class ServerAnnounceMessageSend {

	/**
	 * 发送公告
	 * 
	 * @param playerId
	 * @param txt
	 * @param type
	 */
	public static void sendFreeChatTimesMessage(long playerId, String txt, int type) {
		PLogin.ProtoAnnouncementBoroadcastResponse.Builder builder = PLogin.ProtoAnnouncementBoroadcastResponse.newBuilder();
		builder.setTxt(txt);
		builder.setType(type);
		SendMessage.sendLogicToSession(playerId, 90007, builder.build());
	}

}
