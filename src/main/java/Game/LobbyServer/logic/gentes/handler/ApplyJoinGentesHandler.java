/*
 * Handles a player's request to join a gens. It rejects the request when the gens is at capacity
 * or its application list is full, sending a notice in both cases, and silently ignores a repeat
 * application. Otherwise it records a new application unless the player is still in the gens
 * cooldown. Once the early checks pass, the applicant always gets a reply carrying the success
 * flag and the cooldown time.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesMessageSend;
import Game.LobbyServer.logic.gentes.GentesProxy;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;
import Game.ServerCore.logic.util.ModelMisc;

import table.lobby.Gentes;
import table.lobby.Lgplayerinfo;

import xbean.lobby.Gens;
import xbean.lobby.GensJoinApply;
import xbean.lobby.LgPlayerInfo;

public class ApplyJoinGentesHandler extends ABSHandler
{
	@Override
	public void handler(Message msg) throws Throwable 
	{
		LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
		{
			return;
		}
		PGentes.ProtoJoinGentesApplicationRequest req  = (PGentes.ProtoJoinGentesApplicationRequest)msg.getBody();
		long genId = req.getGenId();
		
		Gens gen = Gentes.get(genId);
		
		if (gen == null)
		{
			return;
		}
		
		// Capacity grows with merges: the base ClanMaxNum is multiplied by the merge count plus
		// one, so a base of 30 with 2 merges allows 90 members.
		int max = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanMaxNum").getValue());
		max *= (gen.getMergeGensNum() + 1);
		
		if (gen.getMembers().size() >= max)
		{
			PlayerMessageSend.sendNticeMessage(20, player.getPlayerId());
			return;
		}
		
		//是否申请队列满
		int maxapp = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanApplyMsgMaxNum").getValue());
		if (gen.getJoinApply().size() >= maxapp)
		{
			PlayerMessageSend.sendNticeMessage(48, player.getPlayerId());
			return;
		}
		
		// A second application to the same gens is dropped without any reply, and the existing
		// entry is kept.
		if (gen.getJoinApply().containsKey(player.getPlayerId()))
		{
			return;
		}
		LgPlayerInfo lgPlayerInfo = Lgplayerinfo.get(msg.getPlayerId());
		if (lgPlayerInfo == null)
		{
			return;
		}
		boolean isSuc = true;
		// The cooldown is an absolute millisecond timestamp. A future value marks the request as
		// failed, but the reply below still sends that time so the client can show it.
		if (lgPlayerInfo.getGenscdTime() > System.currentTimeMillis())
		{
			isSuc = false;
		}
		//是否在申请cd
		if (isSuc)
		{
			GensJoinApply apply = new GentesProxy(player.getPlayerId()).setGensJoinApply(player);
			// The leader is notified only when an application was actually stored.
			gen.getJoinApply().put(player.getPlayerId(), apply);
			//给军团长发送信息
			GentesMessageSend.sendNewInfoToGentesLeaderMessage(gen);
		}
		
		//发送申请回复
		GentesMessageSend.sendApplyJoinGentesMessage(player.getPlayerId(), isSuc, lgPlayerInfo.getGenscdTime(), genId);
	}

	@Override
	public Object initBodyClass() 
	{
		return Game.ServerCore.logic.pb.PGentes.ProtoJoinGentesApplicationRequest.class;
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyGens";
	}
}
