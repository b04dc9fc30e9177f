/*
 * Callback for a gold donation to a gentes. On failure it sends notice 16; on success it passes
 * the first arg, parsed as an integer, to GentesManager for an online player.
 */
package Game.LobbyServer.logic.action.currency;

import Game.LobbyServer.logic.action.CostMoneyTask;
import Game.LobbyServer.logic.gentes.GentesManager;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.utils.Misc;

import java.util.List;

public class GentesDonationCostGoldAction extends CostMoneyTask {
    @Override
    public void execute(long playerId, boolean isSuccess, String args) throws Throwable {
        if(!isSuccess){
            // Failure ends here; args is never read.
            PlayerMessageSend.sendNticeMessage(16, playerId);
            return;
        }
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if(player == null){
            return;
        }
        List<String> params = Misc.parseArgs(args);
        // Empty args means nothing is donated; a non-numeric first param throws.
        if(params.size() < 1){
            return;
        }
        GentesManager.gentesDonationGoldCallBack(player, Integer.parseInt(params.get(0)));
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }
}
