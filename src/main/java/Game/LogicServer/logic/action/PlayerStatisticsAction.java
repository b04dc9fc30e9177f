/*
 * Queues one statistics record for a player on the "misc" executor and, when run, hands the type,
 * num and param to PlayerStatisticsManager.
 */
package Game.LogicServer.logic.action;

import Game.LogicServer.logic.player.PlayerStatisticsManager;

public class PlayerStatisticsAction extends LogicBaseAction {

	long playerId;
	int type;
	int num;
	int param;

	public PlayerStatisticsAction(long playerId, int type, int num, int param) {
		super("misc");
		this.playerId = playerId;
		this.type = type;
		this.num = num;
		this.param = param;
	}

	@Override
	public void execute() throws Throwable {
		PlayerStatisticsManager.getInstance().save(playerId, type, num, param);
	}
}
