/*
 * Handles a logic server's pressure report, which lists the pressure of each of its gateway
 * sessions. If LbOnlines holds an open channel for the server id, each session entry is copied
 * into a SessionPressure and added to a new ServerPressure, and the total is recomputed. The
 * result is then stored with LobbyServerStateCache.addLogicServerPressure. Progress is logged
 * except when App.devMode is set.
 */
package Game.LobbyServer.logic.handler;

import Game.LobbyServer.cache.LobbyServerStateCache;
import Game.LobbyServer.online.LbOnlines;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.engine.ServerPressure;
import Game.ServerCore.framework.engine.SessionPressure;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.logic.pb.PServer;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 整个逻辑服的压力消息 （就是 逻辑网关新的压力值）
 */
public class LogicServerPressureUpdatetHandler extends ABSHandler {
	private static Logger logger = LoggerFactory.getLogger(LogicServerPressureUpdatetHandler.class);

	@Override
	public void handler(Message msg) throws Throwable {
		PServer.PBLogicPressureUpdateRequest req = (PServer.PBLogicPressureUpdateRequest) msg.getBody();
		int serverId = req.getServerId();
		// A report from a server id with no channel in LbOnlines is dropped before its session
		// list is read.
		if(LbOnlines.getLogicServerChannel(serverId) ==null){
			return;
		}
		List<PServer.PBSessionPressure> list = req.getSessionPressureList();

		NetChannel channel = LbOnlines.getLogicServerChannel(serverId);
		if (channel== null) {
			return ;
		}
		// A report is also dropped when the channel's underlying connection is missing or closed,
		// so pressure is only cached for logic servers with a live connection.
		if (channel.getChannel() == null) {
			return ;
		}
		if (!channel.getChannel().isOpen()) {
			return ;
		}
		ServerPressure serverPressure = new ServerPressure();
		//init serverId
		serverPressure.setServerId(serverId);
		if(!App.devMode) {
			logger.info("*****************LogicServer 压力更新,serverId:{} ：pressuresize:{}",serverId,list.size());
		}
		// The total is recomputed after every added session, so after the loop it covers all
		// entries. For example, with two sessions reporting 10 and 30, calculateServerPressure
		// runs twice and the second run sees both. With an empty list it never runs, and a
		// ServerPressure with no sessions is cached.
		for(PServer.PBSessionPressure pbSessionPressure : list){
			//init sessionPressure
			SessionPressure sessionPressure = new SessionPressure();
			sessionPressure.setSessionId(pbSessionPressure.getSessionId());
			sessionPressure.setSessionPressure(pbSessionPressure.getPressure());
			sessionPressure.setAddress(pbSessionPressure.getAddress());
			sessionPressure.setPort(pbSessionPressure.getPort());
			//添加 sessionPressure
			serverPressure.addSessionPressure(sessionPressure);
			//计算server的压力
			serverPressure.calculateServerPressure();
			if(!App.devMode) {
				logger.info("*****************逻辑服务器网关压力：{} --{} --{}:{}--{}",pbSessionPressure.getSessionId() , pbSessionPressure.getPressure() , pbSessionPressure.getAddress(),pbSessionPressure.getPort(),pbSessionPressure.getPressure());
			}
		}
		if(!App.devMode) {
			logger.info("**********************总压力:{}**********************************",serverPressure.getServerPressure());
		}
		// Every accepted report builds a fresh ServerPressure, so what is kept for a server that
		// reports repeatedly depends on addLogicServerPressure.
		LobbyServerStateCache.addLogicServerPressure(serverPressure);
	}

	@Override
	public String getExecuteName() {
		return "lobbyMain";
	}

	@Override
	public Object initBodyClass() {
		return PServer.PBLogicPressureUpdateRequest.class;
	}

}
