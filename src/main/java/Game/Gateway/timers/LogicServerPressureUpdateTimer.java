/*
 * Reports this gateway's load to the logic server on every tick. The load is the number of entries
 * in the engine service's channel manager map. It is sent together with the gateway's id, WAN IP
 * and client-accepting port, packed as request 102. Nothing is sent unless the "logic" NetChannel
 * exists, holds a channel, and that channel is open.
 */
package Game.Gateway.timers;

import Game.Gateway.server.GatewayEnginService;
import Game.Gateway.server.GatewayServer;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.server.cfg.GatewayServerCfg;
import Game.ServerCore.framework.thread.DisruptorTimerTask;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogicServerPressureUpdateTimer extends DisruptorTimerTask {
	private static Logger logger = LoggerFactory.getLogger(LogicServerPressureUpdateTimer.class);
	
	private GatewayEnginService service;
	
	public LogicServerPressureUpdateTimer(long intervalMill,GatewayEnginService ser)
	{
		super(intervalMill);
		this.service=ser;
	}

	@Override
	public String getExecuteName() {
		// Runs on the executor named "main", separate from the "connection" executor used by the
		// reconnect timer.
		return "main";
	}

	@Override
	protected void onTime() {
		NetChannel logicChannel = this.service.getChannel("logic");
		
		// 逻辑服务器没有连接，不更新压力
		if(logicChannel == null){
			logger.error("logic netchannel is null");
			return;
		}
		
		if(logicChannel.getChannel() == null){
			logger.error("logic channel is null");
			return;
		}
		
		if(logicChannel.getChannel().isOpen() == false)
		{
			logger.error("logic channel is not open");
			return;
		}
		
		// 上报逻辑服务器
		int pressure = this.service.getChannelManager().channelMap.size();
		
		// The gateway's own server id is what the request carries as the session id.
		int sessionServerId = GatewayServer.serverCfg.getId();
		
		PServer.PBSessionPressure.Builder sbuilder = PServer.PBSessionPressure.newBuilder();
		sbuilder.setSessionId(sessionServerId);
		sbuilder.setPressure(pressure);
		sbuilder.setAddress(GatewayServer.serverCfg.getWanIp());
		// The cast requires the gateway's config to be a GatewayServerCfg; any other config type
		// throws ClassCastException here.
		sbuilder.setPort((((GatewayServerCfg)GatewayServer.serverCfg).getAcceptClientsPort()));
		PServer.PBSessionPressureUpdateRequest.Builder requestBuilder = PServer.PBSessionPressureUpdateRequest.newBuilder();
		requestBuilder.setSessionPressure(sbuilder);
		
		// The request is packed under protocol id 102, which the receiver uses to identify the
		// message.
		Message msg = ProtocolPack.pack(102, requestBuilder);
		this.service.getChannel("logic").write(msg);
	}
}
