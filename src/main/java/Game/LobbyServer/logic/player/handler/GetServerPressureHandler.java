/*
 * Tells a client where to connect. It takes the lowest-pressure logic server from
 * LobbyServerStateCache, then that server's lowest-pressure session, and writes that session's
 * address and port back on the requesting channel. When the cache has no pressure entry for the
 * chosen server, or the entry lists no sessions, it logs an error and replies with a notice
 * message instead.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.cache.LobbyServerStateCache;
import Game.ServerCore.framework.engine.ServerPressure;
import Game.ServerCore.framework.engine.SessionPressure;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PLogin;
import Game.ServerCore.logic.pb.PPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetServerPressureHandler extends ABSHandler {
	 private static final Logger logger = LoggerFactory.getLogger(GetServerPressureHandler.class);

	@Override
	public void handler(Message msg) throws Throwable {
		int logicServerId = LobbyServerStateCache.getLowPressureLogicServer();
		ServerPressure serverP = LobbyServerStateCache.getLogicServerPressure(logicServerId);
		// A missing entry and an empty session map both take this branch. The session lookup below
		// is reached only when at least one session is listed.
		if(serverP==null || serverP.getSessions().isEmpty()){
			logger.error("get logicServer error , logicServerId : {}",logicServerId);
			PPlayer.ProtoNoticeMessageResponse.Builder builder = PPlayer.ProtoNoticeMessageResponse.newBuilder();
			builder.setNoticeId(75);
			Message message = ProtocolPack.pack(200079,builder);
			// The reply copies the request's channel id and is written to the request's own
			// channel, so it goes back to the same client.
			message.setChannelId(msg.getChannelId());
	    	msg.getChannel().write(message);
			return;
		}
		// The session id comes from the chosen server's own pressure data, so the address and port
		// belong to that logic server.
		int lowSessionId = serverP.getLowPressureSessionServer();
		SessionPressure sp = serverP.getSessions().get(lowSessionId);
		String ip = sp.getAddress();
		int port = sp.getPort();
		
		PLogin.ProtoGetServerPressureResponse.Builder builder = PLogin.ProtoGetServerPressureResponse.newBuilder();
		builder.setPressureIp(ip);
		builder.setPressurePort(port);
		Message message = ProtocolPack.pack(90009, builder);
		message.setChannelId(msg.getChannelId());
    	msg.getChannel().write(message);
	}

	@Override
	public String getExecuteName() {
		// This returns lobbyLogin, unlike most handlers here, which return lobbyLogic.
		return "lobbyLogin";
	}

	@Override
	public Object initBodyClass() {
		return PLogin.ProtoGetServerPressureRequest.class;
	}

 
}
