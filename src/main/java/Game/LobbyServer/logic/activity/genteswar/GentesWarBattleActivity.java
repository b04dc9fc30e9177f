/*
 * Drives the gentes war battle phase as a scheduled activity. init starts the battle, and both
 * stop and end close it through the same manager call. preStart marks the war as pre-started and
 * collects every land that has both a declaring and an occupying gens. It sends one scene
 * pre-creation request, message 2032, listing those lands to the map side.
 */
package Game.LobbyServer.logic.activity.genteswar;

import Game.LobbyServer.logic.activity.AbstractScheduledActivity;
import Game.LobbyServer.logic.gentes.GentesMessageSend;
import Game.LobbyServer.logic.gentes.war.GentesWarDataTool;
import Game.LobbyServer.logic.gentes.war.GentesWarManager;
import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.SsCenter;

import table.lobby.Gentes;

import xbean.lobby.Gens;
import xbean.lobby.GensWarLandInfo;

public class GentesWarBattleActivity extends AbstractScheduledActivity {
    public GentesWarBattleActivity(int baseid, int id, long startTime, long endTime) {
        super(baseid, id, startTime, endTime);
    }

    @Override
    protected boolean init() throws Exception {
        GentesWarManager.getInstance().startBattle();
        return true;
    }

    @Override
    protected boolean stopActivity() {
        // Stopping and ending are handled identically.
        GentesWarManager.getInstance().endBattle();
        return true;
    }

    @Override
    protected boolean endActivity() {
        GentesWarManager.getInstance().endBattle();
        return true;
    }

    @Override
    protected boolean preStart() throws Exception {
        // The pre-start flag is set even when no land qualifies and nothing is sent.
        GentesWarManager.getInstance().setPreStart(true);
        SsCenter.LB2BTPreCreateGentesWarScene.Builder builder= SsCenter.LB2BTPreCreateGentesWarScene.newBuilder();
        for (GensWarLandInfo landInfo:GentesWarDataTool.getWarMapInfo().getLandMap().values()){
            // Skips a land unless it has both an attacker and a defender id greater than zero.
            if(landInfo.getDeclareGensId()<=0 || landInfo.getOccupyGens()<=0){
                continue;
            }
            SsCenter.BattleLandInfo.Builder landBuilder= SsCenter.BattleLandInfo.newBuilder();
            landBuilder.setAttackGens(landInfo.getDeclareGensId());
            Gens attackGens=Gentes.get(landInfo.getDeclareGensId());
            // If either gens is missing from the table, the partly filled land builder is
            // discarded, because it is only added to the request at the end of the loop.
            if(attackGens==null){
                continue;
            }
            landBuilder.setAttackGensName(attackGens.getGenName());
            landBuilder.addAllAttackGensIcon(GentesMessageSend.showPbGentesIconValueList(attackGens.getIconMap()));
            landBuilder.setAttackGensLv(attackGens.getGenLv());
            landBuilder.setInitscoreattack(landInfo.getBattleInfo().getAttackInitDonate());
            landBuilder.setDefenceGens(landInfo.getOccupyGens());
            Gens defenceGens=Gentes.get(landInfo.getOccupyGens());
            if(defenceGens==null){
                continue;
            }
            landBuilder.setDefenceGensName(defenceGens.getGenName());
            landBuilder.addAllDefenceGensIcon(GentesMessageSend.showPbGentesIconValueList(defenceGens.getIconMap()));
            landBuilder.setDefenceGensLv(defenceGens.getGenLv());
            landBuilder.setInitscoredefence(landInfo.getBattleInfo().getDefenceInitDonate());
            landBuilder.setLandId(landInfo.getLandId());
            // Every land gets the same start time, taken from this activity's start time.
            landBuilder.setStartmills(activityStartTime);
            landBuilder.setFromServerId(LobbyServer.lobbyServerCfg.getId());
            builder.addLands(landBuilder);
        }
        // When no land qualifies, a warning is logged and preStart still reports success.
        if(builder.getLandsCount()<=0){
            logger.warn("no need to create BattleScene");
            return true;
        }
        Message ss= ProtocolPack.pack(2032,builder);
        // The request is tagged with this lobby server's id, the same id set as the source server
        // on each land.
        ss.setServerId(LobbyServer.lobbyServerCfg.getId());
        SendMessage.sendLobbyToMap(ss);
        // Writes the activity id through the error-level console output.
        MConsole.error("prestart actid : %s",id);
        return true;
    }

}
