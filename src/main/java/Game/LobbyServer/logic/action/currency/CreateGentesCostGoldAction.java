/*
 * Callback for the gold charged to create a gentes. On failure it reads the CreateClanGold global
 * parameter and sends notice 15 with that amount. On success it parses name, description and an
 * icon map from args, then hands them to GentesManager for an online player.
 */
package Game.LobbyServer.logic.action.currency;

import Game.LobbyServer.logic.action.CostMoneyTask;
import Game.LobbyServer.logic.gentes.GentesManager;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateGentesCostGoldAction extends CostMoneyTask {
    @Override
    public void execute(long playerId, boolean isSuccess, String args) throws Throwable {
        if(!isSuccess){
            // The global value must parse as an integer, or a NumberFormatException escapes from
            // execute.
            int goldNeed = Integer.parseInt(ModelMisc.getGlobalParamValue("CreateClanGold").getValue());
            PlayerMessageSend.sendNticeMessage(15, playerId, String.valueOf(goldNeed));
            return;
        }
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        // If the player went offline after a successful charge, creation is skipped.
        if(player == null){
            return;
        }
        // 参数：名称、描述、图标（id:值;id:值）
        List<String> params = Misc.parseArgs(args);
        // Fewer than three params aborts quietly.
        if(params.size() < 3){
            return;
        }
        Map<Integer, Integer> iconMap = new HashMap<>();
        String[] icons = params.get(2).split(";");
        // "1:3;2:7" yields {1=3, 2=7}; a repeated id keeps its last value, and an entry without
        // ":" or with non-numeric parts throws.
        for(String icon : icons){
            iconMap.put(Integer.parseInt(icon.split(":")[0]), Integer.parseInt(icon.split(":")[1]));
        }
        GentesManager.creasteGentesCallBack(player, params.get(0), params.get(1), iconMap);
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }
}
