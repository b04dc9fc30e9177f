/*
 * Records a lobby gateway when it registers. The session id and the player entry ip and port from
 * the request are set on the channel the message arrived on. That channel is then stored in
 * LbOnlines under the session id.
 */
package Game.LobbyServer.logic.handler;

import Game.LobbyServer.online.LbOnlines;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.logic.pb.PServer;

import java.net.InetSocketAddress;

/**
 * 登记大厅网关的连接和玩家接入地址
 */
public class LobbySessionRegistHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		PServer.PBSessionInfoRequest req = (PServer.PBSessionInfoRequest) msg.getBody();
		int severId = req.getSessionId();
		String address = req.getIp();
		int port = req.getPort();
		NetChannel netChannel = msg.getChannel();
		// The InetSocketAddress constructor tries to resolve the host name. It throws
		// IllegalArgumentException for a port outside 0 to 65535, before anything is set on the
		// channel or stored.
		InetSocketAddress adress = new InetSocketAddress( address, port);
		netChannel.setSessionId(severId);
		netChannel.setPlayerEnterAddress(adress);
		LbOnlines.addLobbyGatewayChannel(severId, netChannel);
	}

	@Override
	public String getExecuteName() {
		return "lobbyMain";
	}

	@Override
	public Object initBodyClass() {
		return PServer.PBSessionInfoRequest.class;
	}

}
