/*
 * Describes one connected server (its type, id, address and current load) and sends messages to it
 * over its channel; writes are skipped silently when no channel is attached.
 */
package Game.BattleMonitor.server;

import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;

public class ServerInfo {
	/**
	 * 服务器类型
	 */
	public String serverType;
	/**
	 * 服务器id
	 */
	public int serverId;
	/**
	 * 连接通道
	 */
	public NetChannel netChannel;
	/**
	 * 服务器ip
	 */
	public String ip;
	/**
	 * 服务器接收连接port
	 */
	public int port;
	/**
	 * 当前承载负荷
	 */
	public int loadNum;

	@Override
	public String toString() {
		return "ServerInfo [serverType=" + serverType + ", serverId=" + serverId + ", netChannel=" + (netChannel == null
				? null : netChannel.getChannel()) + ", ip=" + ip + ", port=" + port + ", loadNum=" + loadNum + "]";
	}

	/**
	 * Writes and flushes in one call, and a message for a server with no channel is dropped
	 * without error.
	 */
	public void sendMessage(Message msg) {
		if (null != netChannel && null != netChannel.getChannel()) {
			netChannel.getChannel().writeAndFlush(msg);
		}
	}
}
