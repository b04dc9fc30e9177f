/*
 * Lazily fetches this lobby server's war map and war history records, keyed by the configured
 * server id, so callers always get a non-null record.
 */
package Game.LobbyServer.logic.gentes.war;

import Game.LobbyServer.server.LobbyServer;

import table.lobby.Genswarhistory;
import table.lobby.Genswarmap;

import xbean.lobby.GensWarHitoryInfoList;
import xbean.lobby.GensWarMapInfo;

public class GentesWarDataTool {

  public static GensWarMapInfo getWarMapInfo() {
    GensWarMapInfo gensWarMapInfo = Genswarmap.get(LobbyServer.lobbyServerCfg.getId());
    // A missing entry is created and added under the same id, so the next call finds it instead of
    // building another.
    if (gensWarMapInfo == null) {
      gensWarMapInfo = new GensWarMapInfo();
      Genswarmap.add(LobbyServer.lobbyServerCfg.getId(), gensWarMapInfo);
    }

    return gensWarMapInfo;
  }


  public static GensWarHitoryInfoList getWarHistories() {
    GensWarHitoryInfoList gensWarMapInfo = Genswarhistory.get(LobbyServer.lobbyServerCfg.getId());
    if (gensWarMapInfo == null) {
      gensWarMapInfo = new GensWarHitoryInfoList();
      Genswarhistory.add(LobbyServer.lobbyServerCfg.getId(), gensWarMapInfo);
    }

    return gensWarMapInfo;
  }
}
