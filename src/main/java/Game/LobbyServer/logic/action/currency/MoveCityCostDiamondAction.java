/*
 * Callback for moving a city with diamonds. It forwards the target position and the success flag
 * to WarZoneAreaManager for an online player.
 */
package Game.LobbyServer.logic.action.currency;

import Game.LobbyServer.logic.action.CostMoneyTask;
import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.utils.Misc;

import java.util.List;

public class MoveCityCostDiamondAction extends CostMoneyTask {
    @Override
    public void execute(long playerId, boolean isSuccess, String args) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        // An offline player is dropped before isSuccess is even examined.
        if(player == null){
            return;
        }
        List<String> params = Misc.parseArgs(args);
        // The first param must parse as a long position; this runs on failure too.
        long targetPos = Long.parseLong(params.get(0));
        // Both outcomes go to the manager, which receives isSuccess instead of this class
        // branching on it.
        WarZoneAreaManager.getInstance().moveCityCallback(player, targetPos, isSuccess);
    }

    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }
}
