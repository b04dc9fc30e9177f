/*
 * Passes a gens leader's answer to a merge invitation on to
 * GentesManager.solveInvitationMergeInfo. It first runs the same online, membership, gens and
 * leader checks as the invitation handler.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesEnum;
import Game.LobbyServer.logic.gentes.GentesManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

import table.lobby.Gensmember;
import table.lobby.Gentes;

import xbean.lobby.Gens;
import xbean.lobby.GensMember;

public class C2SRefuseInvitationGensMergeHandler extends ABSHandler 
{

	@Override
	public void handler(Message msg) throws Throwable
	{
		LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
		{
			return;
		}
		
		GensMember self = Gensmember.get(player.getPlayerId());
		if (self == null)
		{
			return;
		}
		
		Gens gens = Gentes.get(self.getGensId());
		if (gens == null)
		{
			return;
		}
		
		// Non-leaders are dropped silently, so only the leader's answer reaches the manager.
		if (self.getPosition() != GentesEnum.GentesPosition.LEADER)
		{
			return;
		}
		
		PGentes.C2SRefuseInvitationGensMergeRequest req  = (PGentes.C2SRefuseInvitationGensMergeRequest)msg.getBody();
		
		// The request type and the inviting gens id go through unchecked, so the meaning of each
		// type value is decided entirely by solveInvitationMergeInfo.
		GentesManager.solveInvitationMergeInfo(msg.getPlayerId(), gens, req.getType(), req.getGenId());
	}

	@Override
	public Object initBodyClass() 
	{
		return Game.ServerCore.logic.pb.PGentes.C2SRefuseInvitationGensMergeRequest.class;
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyGens";
	}
}
