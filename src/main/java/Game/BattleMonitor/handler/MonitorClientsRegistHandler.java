/*
 * Handles a connecting server's session request. It copies the reported type, session id and ip
 * into a new ServerInfo and keeps the connection channel for later writes. It also tags the
 * channel with the server type and binds the record in BattleMonitorClientsManager under that
 * type.
 */
package Game.BattleMonitor.handler;

import Game.BattleMonitor.server.BattleMonitorClientsManager;
import Game.BattleMonitor.server.ServerInfo;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

/**
 * 功能描述： 服务器注册
 */
public class MonitorClientsRegistHandler extends ABSHandler {

	@Override
	public Object initBodyClass() {
		return PServer.PBSessionInfoRequest.class;
	}

	public String getExecuteName() {
		return "main";
	}
	
	@Override
	public void handler(Message msg) throws Throwable {
		PServer.PBSessionInfoRequest pb = (PServer.PBSessionInfoRequest)msg.getBody();
		
		ServerInfo serverInfo = new ServerInfo();
		serverInfo.serverType = pb.getServertype();
		// The session id from the request becomes this server's id.
		serverInfo.serverId = pb.getSessionId();
		serverInfo.ip = pb.getIp();
		serverInfo.netChannel = msg.getChannel();
	    serverInfo 
	    .netChannel .setCahceInfo(pb.getServertype());
		
		BattleMonitorClientsManager.getInstance().bind(serverInfo.serverType, serverInfo);
		
	}

}
