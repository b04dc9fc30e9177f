/*
 * Handles a client request to remove a friend: if the sender is found online, the friend id from
 * the request is passed to PlayerFriendProxy.deleteFriend for the sender.
 */
package Game.LobbyServer.logic.friend.handler;

import Game.LobbyServer.logic.friend.PlayerFriendProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PSocial;

public class C2SDeleteFriendHandler extends ABSHandler {
	
	@Override
	public void handler(Message msg) throws Throwable {
		long myPlayerId=msg.getPlayerId();
		LbPlayerOnline player=LbOnlines.getInstance().find(myPlayerId);
		if(player==null)
			return;
		PSocial.ProtoDeleteFriendRequest protoDeleteFriendRequest=(PSocial.ProtoDeleteFriendRequest)msg.getBody();
		// Nothing here checks that the id is in the sender's friend list or differs from the
		// sender's own id; that is left to deleteFriend.
		long deleteFriendId=protoDeleteFriendRequest.getFId();
		PlayerFriendProxy proxy=new PlayerFriendProxy(myPlayerId);
		proxy.deleteFriend(deleteFriendId);
	}
	@Override
	public String getExecuteName() {
		return "lobbyFriend";
	}
	@Override
	public Object initBodyClass()
	{
		return PSocial.ProtoDeleteFriendRequest.class;
	}

}
