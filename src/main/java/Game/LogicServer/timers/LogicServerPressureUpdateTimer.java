/*
 * Periodically reports session-server load to the lobby. It first checks that the lobby channel
 * exists and is open; if not, it logs the problem and skips the tick. It then reads the cached
 * pressure for each session server. Every session server with an open channel adds its id, its
 * pressure, and the host and port players enter through. These entries are packed with this
 * server's id under message id 103 and written to the lobby channel.
 */
package Game.LogicServer.timers;

import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.cache.LogicServerStateCache;
import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.framework.engine.SessionPressure;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.thread.DisruptorTimerTask;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 连接服务器压力统计
 * 
 */
public class LogicServerPressureUpdateTimer extends DisruptorTimerTask {
	private static Logger logger = LoggerFactory.getLogger(LogicServerPressureUpdateTimer.class);

	public LogicServerPressureUpdateTimer(long intervalMill) {
		super(intervalMill);
	}

	@Override
	public String getExecuteName() {
		return "misc";
	}

	@Override
	protected void onTime() {
		NetChannel lobbyChannel = LogicServer.instance.getService().getChannel("lobby");
		if (lobbyChannel == null){
			logger.error("lobbyChannel is null");
			return;
		}
		if (lobbyChannel.getChannel() == null){
			logger.error("channel is null");
			return;
		}
		if (!lobbyChannel.getChannel().isOpen()) {
			logger.error("channel is not open");
			return;
		}


		Map<Integer, SessionPressure> sessionPressures = LogicServerStateCache.getSessionServerPressures();
		// With no cached pressures nothing is sent. If every session channel is closed, a request
		// carrying only the server id is still sent.
		if (sessionPressures.size() < 1){
			return;
		}
		List<SessionPressure> sessionPressurelist = new ArrayList<>(sessionPressures.values());
		PServer.PBLogicPressureUpdateRequest.Builder builder = PServer.PBLogicPressureUpdateRequest.newBuilder();
		builder.setServerId(LogicServer.logicServerCfg.getId());
		for (SessionPressure sessionPressure:sessionPressurelist){
			PServer.PBSessionPressure.Builder sbuilder = PServer.PBSessionPressure.newBuilder();
			// The pressure's session id is the key into the session channel table in LgOnlines.
			int gatewayId = sessionPressure.getSessionId();
			NetChannel sessionChannel = LgOnlines.getLogicSessionChannel(gatewayId);
			if (sessionChannel == null || sessionChannel.getChannel() == null || !sessionChannel.getChannel().isOpen()) {
				continue;
			}
			sbuilder.setSessionId(gatewayId);
			sbuilder.setPressure(sessionPressure.getSessionPressure());
			sbuilder.setAddress(sessionChannel.getPlayerEnterAddress().getHostString());
			sbuilder.setPort(sessionChannel.getPlayerEnterAddress().getPort());
			builder.addSessionPressure(sbuilder);
		}

		Message msg = ProtocolPack.pack(103, builder);
		lobbyChannel.write(msg);
	}
}
