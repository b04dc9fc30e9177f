/*
 * Engine service for a battle server. When a link to another server opens, it files the channel
 * under the remote type and sends a registration request carrying this server's id, public IP, UDP
 * client port and type, all read from the static battle server config.
 */
package Game.BattleServer;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.server.cfg.BattleServerCfg;
import Game.ServerCore.logic.pb.PServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BattleEnginService extends EnginService {
	private static final Logger logger = LoggerFactory.getLogger(BattleEnginService.class);

	/**
	 * 连接到监控
	 * 
	 * @param channel
	 */
	public void bindChannel(String toServerType, NetChannel channel) {
		connectorMap.put(toServerType, channel);
		regist2RemoteServer(toServerType, channel);
	}

	/**
	 * Command 100 carries the protobuf session request. BattleServer.battleServerCfg must already
	 * be set, or reading the config fails.
	 */
	public void regist2RemoteServer(String remoteName, NetChannel channel) {
		Message msg = Message.newMessage();
		PServer.PBSessionInfoRequest.Builder builder = PServer.PBSessionInfoRequest.newBuilder();
		BattleServerCfg cfg = BattleServer.battleServerCfg;
		builder.setSessionId(cfg.getId());
		builder.setIp(cfg.getWanIp());
		builder.setPort(cfg.getAcceptUdpPort());
		builder.setServertype(cfg.getType());
		msg.setCmd(100);
		msg.setBody(builder.build().toByteArray());
		channel.write(msg);
		logger.warn("type:{} send Regist to :{}, battleId:{} ", cfg.getType(), remoteName, cfg.getId());
	}
}
