/*
 * Lets a gens leader invite another gens to merge. It checks in turn that the player is online, is
 * a member, that the gens exists, that the player is its leader, that the target is a different
 * gens, and that the target exists. It then hands both records to
 * GentesManager.launchInvitationMerge.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesEnum;
import Game.LobbyServer.logic.gentes.GentesManager;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;

import table.lobby.Gensmember;
import table.lobby.Gentes;

import xbean.lobby.Gens;
import xbean.lobby.GensMember;

public class C2SInvitationGensMergeHandler extends ABSHandler 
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
		
		// Only the leader may invite; any other position, deputy included, is dropped with no
		// notice.
		if (self.getPosition() != GentesEnum.GentesPosition.LEADER)
		{
			return;
		}
		
		//目标
		PGentes.C2SInvitationGensMergeRequest req  = (PGentes.C2SInvitationGensMergeRequest)msg.getBody();
		long targetGenId = req.getGenId();
		
		//所在军团发出
		if (gens.getGenId() == targetGenId)
		{
			PlayerMessageSend.sendNticeMessage(110, msg.getPlayerId());
			return;
		}
		
		// An unknown target id is ignored silently.
		Gens targetGens = Gentes.get(targetGenId);
		if (targetGens == null)
		{
			return;
		}
		//发起邀请
		GentesManager.launchInvitationMerge(msg.getPlayerId(), gens, targetGens);
	}

	@Override
	public Object initBodyClass() 
	{
		return Game.ServerCore.logic.pb.PGentes.C2SInvitationGensMergeRequest.class;
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyGens";
	}
}
