/*
 * Relays a chat message from one player to another through
 * FriendMessageSend.sendFriendChatToPlayer. It sends only when both players are found online and
 * each player's Playerfriend friends map has the other's id as a key. Any failed check returns
 * silently, with no reply to the sender.
 */
package Game.LobbyServer.logic.friend.handler;

import Game.LobbyServer.logic.friend.FriendMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PSocial;

import table.lobby.Playerfriend;

import xbean.lobby.PlayerFriend;

public class C2SFriendChatHandler extends ABSHandler {
	// 向用户发送聊天信息

	@Override
	public void handler(Message msg) throws Throwable {
		long myPlayerId = msg.getPlayerId();
		
		LbPlayerOnline me=LbOnlines.getInstance().find(myPlayerId);
		if(me==null)
			return;
		
		PSocial.ProtoSendFriendMessageRequest protoSendFriendMessageRequest = (PSocial.ProtoSendFriendMessageRequest) msg.getBody();
		long targetPlayerId = protoSendFriendMessageRequest.getFriendId();
		String message = protoSendFriendMessageRequest.getContent();
		
		LbPlayerOnline targetPlayer=LbOnlines.getInstance().find(targetPlayerId);
		if(targetPlayer==null)
			return;
		
		// Friendship is checked in both directions, so a one-sided entry, such as A listing B
		// while B no longer lists A, blocks the message.
		PlayerFriend myFriendIds=Playerfriend.get(myPlayerId);
		if(myFriendIds==null)
			return;
		if(!myFriendIds.getFriends().containsKey(targetPlayerId))
			return;
		
		PlayerFriend targetFriendids=Playerfriend.get(targetPlayerId);
		if(targetFriendids==null)
			return;
		if(!targetFriendids.getFriends().containsKey(myPlayerId))
			return;		


		FriendMessageSend.sendFriendChatToPlayer(targetPlayerId, myPlayerId, message);
	}

	@Override
	public String getExecuteName() {
		// Unlike the other friend handlers, this one uses the lobbyChat execute name.
		return "lobbyChat";
	}
	@Override
	public Object initBodyClass()
	{
		return PSocial.ProtoSendFriendMessageRequest.class;
	}
}
