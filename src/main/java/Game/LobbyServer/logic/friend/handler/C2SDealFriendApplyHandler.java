/*
 * Handles a client's decision on a pending friend application. After confirming the sender is
 * online, it reads the applicant's id and a deal type from the request. It hands both to
 * PlayerFriendProxy.dealFriendApply, which takes the deal type first and the target id second.
 */
package Game.LobbyServer.logic.friend.handler;

import Game.LobbyServer.logic.friend.PlayerFriendProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PSocial;

public class C2SDealFriendApplyHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		long myPlayerId = msg.getPlayerId();

		LbPlayerOnline player=LbOnlines.getInstance().find(myPlayerId);
		if(player==null)
			return;
		
	
		
		PSocial.ProtoDealFriendApplicationRequest protoDealFriendApplicationRequest=(PSocial.ProtoDealFriendApplicationRequest)msg.getBody();
		
		long targetId=protoDealFriendApplicationRequest.getPlayerId();	
		
		// The deal type is passed through unchecked, so its meaning and any range check are left
		// to dealFriendApply.
		int dealType=protoDealFriendApplicationRequest.getDealType();
		
		PlayerFriendProxy playerFriendProxy=new PlayerFriendProxy(myPlayerId);
		playerFriendProxy.dealFriendApply(dealType, targetId);
	}
	@Override
	public String getExecuteName() {
		return "lobbyFriend";
	}
	@Override
	public Object initBodyClass()
	{
		return PSocial.ProtoDealFriendApplicationRequest.class;
	}
}
