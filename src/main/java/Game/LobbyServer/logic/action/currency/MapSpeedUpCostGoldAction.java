/*
 * Callback for world-map speed-up; failure sends notice 100, and success asks WarZoneAreaManager
 * to apply the speed-up.
 */
package Game.LobbyServer.logic.action.currency;

import Game.LobbyServer.logic.action.CostMoneyTask;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.logic.warzone.WarZoneAreaManager;

public class MapSpeedUpCostGoldAction extends CostMoneyTask {
    @Override
    public void execute(long playerId, boolean isSuccess, String args) throws Throwable {
        if(!isSuccess){
            PlayerMessageSend.sendNticeMessage(100, playerId);
            return ;
        }
        // Args is not used; only the player id is forwarded.
        WarZoneAreaManager.getInstance().speedUpCallBack(playerId);
    }

    @Override
    public String getExecuteName() {
        // Uses "lobbyLogic", unlike the gentes callbacks' "lobbyGens".
        return "lobbyLogic";
    }
}
