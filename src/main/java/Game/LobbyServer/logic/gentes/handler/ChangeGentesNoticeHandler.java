/*
 * Changes the gens notice on behalf of an online player. The text is passed to
 * GentesProxy.changeNotice exactly as received; this handler checks only that the player is
 * online.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

public class ChangeGentesNoticeHandler extends ABSHandler
{
	@Override
	public void handler(Message msg) throws Throwable 
	{
		LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
		{
			return;
		}
		PGentes.ProtoChangeGentesNoticeMessageRequest req  = (PGentes.ProtoChangeGentesNoticeMessageRequest)msg.getBody();
		String notice = req.getNotice();
		
		// A new proxy is built for each request from the player id.
		new GentesProxy(player.getPlayerId()).changeNotice(notice);
	}

	@Override
	public Object initBodyClass() 
	{
		return Game.ServerCore.logic.pb.PGentes.ProtoChangeGentesNoticeMessageRequest.class;
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyGens";
	}
}
