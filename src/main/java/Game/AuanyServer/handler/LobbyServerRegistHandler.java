/*
 * Stores the sending channel in ChannelCache under the server id from a PBLobbyServerRequest. It
 * does the same work as LobbyClientsRegistHandler but reports "recharge" as its execute name.
 */
package Game.AuanyServer.handler;

import Game.AuanyServer.cache.ChannelCache;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

public class LobbyServerRegistHandler extends ABSHandler{

	@Override
	public void handler(Message msg) throws Throwable {
		PServer.PBLobbyServerRequest req=(PServer.PBLobbyServerRequest) msg.getBody();
		int serverId=req.getServerId();
		ChannelCache.addLobbyChannel(serverId, msg.getChannel());
	}

	@Override
	public Object initBodyClass() {
		return PServer.PBLobbyServerRequest.class;
	}

	@Override
	public String getExecuteName() {
		return "recharge";
	}

}
