/*
 * Callback for a gentes-war donation; on success it parses landId and tp from args and forwards
 * them to GentesWarProxy.
 */
package Game.LobbyServer.logic.action.currency;

import Game.LobbyServer.logic.action.CostMoneyTask;
import Game.LobbyServer.logic.gentes.war.GentesWarProxy;
import Game.ServerCore.framework.utils.Misc;

import java.util.List;

public class GentesWarDonateCostGoldAction extends CostMoneyTask {
    @Override
    public void execute(long playerId, boolean isSuccess, String args) throws Throwable {
        if(!isSuccess){
            // Failure is silent: no notice is sent.
            return;
        }
        List<String> params = Misc.parseArgs(args);
        // Args needs at least two integer params in this order; fewer causes an index exception.
        int landId = Integer.parseInt(params.get(0));
        int tp = Integer.parseInt(params.get(1));
        new GentesWarProxy(playerId).donateCallback(landId, tp);
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }
}
