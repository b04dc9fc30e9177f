/*
 * Keeps a stored profile summary per player (name, level, head style, military rank) in
 * Lgplayerinfo, plus a name-to-id entry in Lgplayerinfoname. The constructor loads any existing
 * record, and refreshPlayerInfo creates one if needed, then copies the fields from the player's
 * online session.
 */
package Game.LobbyServer.logic.player;

import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;

import table.lobby.Lgplayerinfo;
import table.lobby.Lgplayerinfoname;

import xbean.lobby.LgPlayerInfo;

public class LgPlayerInfoProxy {
    long playerId;
    LgPlayerInfo lgPlayerInfo;

    public LgPlayerInfoProxy(long playerId){
        this.playerId = playerId;
        this.lgPlayerInfo = Lgplayerinfo.get(playerId);
    }

    public void refreshPlayerInfo(){
        // The empty record is added even when the player is not online, leaving a row with no
        // fields set.
        if(lgPlayerInfo == null){
            lgPlayerInfo = new LgPlayerInfo();
            Lgplayerinfo.add(playerId,lgPlayerInfo);
        }
        LbPlayerOnline onlinePlayer = LbOnlines.getInstance().find(playerId);

        if(onlinePlayer != null){
            lgPlayerInfo.setPlayerId(playerId);
            lgPlayerInfo.setPlayerName(onlinePlayer.getPlayerInfo().playerName);
            lgPlayerInfo.setLevel(onlinePlayer.getPlayerInfo().level);
            lgPlayerInfo.setHeadStyleId(onlinePlayer.getPlayerInfo().hairStyle);
            lgPlayerInfo.setMilitaryRank(onlinePlayer.getPlayerInfo().militaryLevel);

            // Lets later lookups by name resolve to this player's id.
            Lgplayerinfoname.add(onlinePlayer.getPlayerInfo().playerName,playerId);
        }
    }


}
