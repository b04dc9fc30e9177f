/*
 * Handles a lobby gateway's pressure report. The handler reads the session id and pressure value
 * from the request, and builds a SessionPressure from them only when LbOnlines holds an open
 * channel for that session. It runs under the execute name lobbyMain.
 */
package Game.LobbyServer.logic.handler;

import Game.LobbyServer.online.LbOnlines;
import Game.ServerCore.framework.engine.SessionPressure;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.logic.pb.PServer;

/**
 * 更新LobbyGatewayServer 本身的压力信息
 */
public class LobbySessionPressureUpdatetHandler extends ABSHandler {


	@Override
	public void handler(Message msg) throws Throwable {
		PServer.PBSessionPressureUpdateRequest req = (PServer.PBSessionPressureUpdateRequest) msg.getBody();
		PServer.PBSessionPressure pbSessionPressure = req.getSessionPressure();
		int seesionId = pbSessionPressure.getSessionId();
		NetChannel channel = LbOnlines.getLobbySessionChannel(seesionId);
		// A report is dropped without a reply or log entry if its session has no channel, if the
		// channel has no underlying connection, or if that connection is closed.
		if (channel == null) {return;}
		if (channel.getChannel() == null) {return;}
		if (!channel.getChannel().isOpen()) {return;} 
		SessionPressure sessionPressure = new SessionPressure();
		sessionPressure.setSessionId(seesionId);
		sessionPressure.setSessionPressure(pbSessionPressure.getPressure());
	}

	@Override
	public String getExecuteName() {
		return "lobbyMain";
	}

	@Override
	public Object initBodyClass() {
		// handler casts msg.getBody() to this type, so this declared body class and that cast must
		// stay in step.
		return PServer.PBSessionPressureUpdateRequest.class;
	}

}
