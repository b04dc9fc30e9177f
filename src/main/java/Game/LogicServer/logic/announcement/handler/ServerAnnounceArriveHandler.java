/*
 * Handles a server-to-server system announcement request on the "misc" executor. It forwards the
 * request's content and type to each player in the online player map, one message per player.
 */
package Game.LogicServer.logic.announcement.handler;

import Game.LogicServer.logic.announcement.ServerAnnounceMessageSend;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

import java.util.Map;

public class ServerAnnounceArriveHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		PServer.SSSystemAnnounceRequest req = (PServer.SSSystemAnnounceRequest) msg.getBody();
		String content = req.getConten();
		int type = req.getType();
		// 向所有玩家发送
		Map<Long, LgPlayerOnline> players = LgOnlines.getInstance().getPlayers();
		for (LgPlayerOnline player : players.values()) {
			ServerAnnounceMessageSend.sendFreeChatTimesMessage(player.getPlayerId(), content, type);
		}
	}

	@Override
	public String getExecuteName() {
		return "misc";
	}

	@Override
	public Object initBodyClass() {
		// The returned class matches the cast applied to the message body in handler.
		return PServer.SSSystemAnnounceRequest.class;
	}

}
