/*
 * Handles a cost-money result reported for a player. It finds the pending CostMoneyTask by the
 * task id in the message and wraps it in an AbsCostMoneyAction, together with the player id,
 * success flag and arguments. That action is then published to the lobby server's thread service
 * instead of being run inside this handler.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.action.AbsCostMoneyAction;
import Game.LobbyServer.logic.action.CostMoneyTask;
import Game.LobbyServer.logic.action.LobbyAddCostMoneyManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

public class LG2LBAddCostMoneyHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId() ;
		LbPlayerOnline playerInfo = LbOnlines.getInstance().find(playerId) ;
		// An offline player ends handling before the body is read.
		if (playerInfo == null) {
			return ;
		}
		
		PServer.LG2LBAddCostMoneyResponse req = (PServer.LG2LBAddCostMoneyResponse) msg.getBody() ;
		CostMoneyTask task = LobbyAddCostMoneyManager.getCostMoneyTask(req.getTaskId()) ;
		// If the manager returns no task for this id, nothing is published.
		if (task == null) {
			return ;
		}

		AbsCostMoneyAction action = new AbsCostMoneyAction(task, playerId, req.getIsSuccess(), req.getArgs()) ;
		LobbyServer.instance.getService().getThreadService().publishTask(action);
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic" ;
	}

	@Override
	public Object initBodyClass() {
		return PServer.LG2LBAddCostMoneyResponse.class;
	}
}
