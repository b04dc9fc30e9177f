/*
 * Lobby-side data for an online player: the current lobby server, plus the guild's id, icon map
 * and name.
 */
package Game.LogicServer.online;

import java.util.HashMap;
import java.util.Map;

public class LbPlayerInfo {
    //当前所在lobbyserver
    public int lobbyServerId;

    //公会id
    public long gentesId;

    //公会图标
    public Map<Integer, Integer> gentesIcon = new HashMap<>();

    //公会名字
    public String gentesName;
}
