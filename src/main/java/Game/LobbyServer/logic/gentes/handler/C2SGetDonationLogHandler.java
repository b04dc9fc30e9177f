/*
 * Sends the donation log of the requester's own gens back to them. The request body carries
 * nothing that is read; the gens is found through the player's membership record.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

import table.lobby.Gensmember;
import table.lobby.Gentes;

import xbean.lobby.Gens;
import xbean.lobby.GensMember;

public class C2SGetDonationLogHandler extends ABSHandler 
{
	@Override
	public void handler(Message msg) throws Throwable 
	{
		LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
		{
			return;
		}
		
		// Players without a membership record get no reply, because there is no gens log to show.
		GensMember self = Gensmember.get(player.getPlayerId());
		if (self == null)
		{
			return;
		}
		
		// A membership can point to a gens that no longer exists. Checking here avoids sending a
		// log request for a missing gens.
		Gens gens = Gentes.get(self.getGensId());
		if (gens == null)
		{
			return;
		}
		GentesMessageSend.sendS2CGetDonationLogMsg(msg.getPlayerId(), self.getGensId());
	}

	@Override
	public Object initBodyClass() 
	{
		return Game.ServerCore.logic.pb.PGentes.C2SGetDonationLogRequest.class;
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyGens";
	}
}
