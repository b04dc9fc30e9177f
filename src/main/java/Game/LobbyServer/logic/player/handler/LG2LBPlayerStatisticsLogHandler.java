/*
 * Saves a batch of basic statistics log entries by handing the list from the message body to a new
 * PlayerStatisticsProxy made for the message's player id.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.player.PlayerStatisticsProxy;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

import java.util.List;

public class LG2LBPlayerStatisticsLogHandler extends ABSHandler{

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		
		PServer.LG2LBPlayerStatisticsLog req = (PServer.LG2LBPlayerStatisticsLog)msg.getBody();
		// A null body skips saving; an empty list is still passed to saveData.
		if (req != null){
			List<PServer.PbPlayerBasicsLog> list = req.getLogInfosList();
			PlayerStatisticsProxy statisticsProxy = new PlayerStatisticsProxy(playerId);
			statisticsProxy.saveData(list);
	
		}
	}

	@Override
	public String getExecuteName() {
		// This returns lobbyLog, not the lobbyLogic used by most handlers here.
		return "lobbyLog";
	}

	@Override
	public Object initBodyClass() {
		return PServer.LG2LBPlayerStatisticsLog.class;
	}

}
