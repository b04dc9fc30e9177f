/*
 * Looks up a player by exact name and replies with a list holding at most one match. The name maps
 * to an id through Lgplayerinfoname. If that player is online with a nonzero level, the entry is
 * built from the online player info; otherwise it comes from the stored Lgplayerinfo record. Once
 * the name is nonempty, the list is sent back through sendSearchFriendRltMessage even when it is
 * empty.
 */
package Game.LobbyServer.logic.friend.handler;

import Game.LobbyServer.logic.friend.FriendManager;
import Game.LobbyServer.logic.friend.FriendMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PSocial;

import java.util.ArrayList;
import java.util.List;

import table.lobby.Lgplayerinfo;
import table.lobby.Lgplayerinfoname;

import xbean.lobby.LgPlayerInfo;

public class C2SSearchFriendHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		long myPlayerId = msg.getPlayerId();
	
		
		LbPlayerOnline player=LbOnlines.getInstance().find(myPlayerId);
		if(player==null)
			return;
		
		PSocial.ProtoSearchFriendsRequest protoSearchFriendsRequest=(PSocial.ProtoSearchFriendsRequest)msg.getBody();
		String playerName=protoSearchFriendsRequest.getName();
		// An empty name returns without any reply, unlike an unknown name, which still gets an
		// empty result list.
		if(playerName==null||playerName.length()==0)
			return;
		List<PSocial.ProtoFriend> builds=new ArrayList<PSocial.ProtoFriend>();
		Long searchedPlayerId=Lgplayerinfoname.get(playerName);
		if(searchedPlayerId!=null)
		{
			LbPlayerOnline searchedPlayer=LbOnlines.getInstance().find(searchedPlayerId);
			// An online player whose level is 0 falls through to the stored record instead of
			// being skipped.
			if(searchedPlayer!=null&&searchedPlayer.getPlayerInfo().level!=0)
			{ 
				builds.add(FriendManager.createBuilder(searchedPlayer.getPlayerId(), searchedPlayer.getPlayerInfo().playerName, searchedPlayer.getPlayerInfo().militaryLevel,
						searchedPlayer.getPlayerInfo().level,searchedPlayer.getPlayerInfo().hairStyle));
			}
			else
			{
				LgPlayerInfo lgInfo=Lgplayerinfo.get(searchedPlayerId);
				if(lgInfo!=null)
				{
					// The stored name must equal the searched name exactly, so an index entry
					// whose record now holds a different name yields no result.
					if(lgInfo.getPlayerName().equals(playerName))
						builds.add(FriendManager.createBuilder(lgInfo.getPlayerId(), lgInfo.getPlayerName(), lgInfo.getMilitaryRank(), lgInfo.getLevel(), lgInfo.getHeadStyleId()));
				}
			}
		}
		
	
		FriendMessageSend.sendSearchFriendRltMessage(myPlayerId,builds);
	}
	@Override
	public String getExecuteName() {
		return "lobbyFriend";
	}
	@Override
	public Object initBodyClass()
	{
		return PSocial.ProtoSearchFriendsRequest.class;
	}
}
