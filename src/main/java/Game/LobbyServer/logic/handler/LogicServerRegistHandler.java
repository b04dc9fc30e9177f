/*
 * Registers a logic server. The server id from the request becomes the session id of the channel
 * the message arrived on, and that channel is stored in LbOnlines under the same id. The
 * registration is then logged.
 */
package Game.LobbyServer.logic.handler;

import Game.LobbyServer.online.LbOnlines;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.logic.pb.PServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 逻辑服务器注册：保存逻辑服的连接
 */
public class LogicServerRegistHandler extends ABSHandler {

	private final static Logger logger = LoggerFactory.getLogger(LogicServerRegistHandler.class);
	
	@Override
	public void handler(Message msg) throws Throwable {
		PServer.PBLogicServerRequest req = (PServer.PBLogicServerRequest) msg.getBody();
		int severId = req.getServerId();
		NetChannel netChannel = msg.getChannel();
		//init sessionId	
		netChannel.setSessionId(severId);
		LbOnlines.addLogicServerChannel(severId, netChannel);	
		logger.info("LobbyServer Recieve LogicServer Regist LogicServerId :{}",  severId);
	}

	@Override
	public String getExecuteName() {
		// The other three handlers in this package return lobbyMain, but registration runs under
		// the execute name lobbyLogin.
		return "lobbyLogin";
	}

	@Override
	public Object initBodyClass() {
		return PServer.PBLogicServerRequest.class;
	}

}
