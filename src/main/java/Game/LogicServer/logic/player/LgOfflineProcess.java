/*
 * Runs the steps around a player's logout. beforeOffline records statistics, marks the player
 * offline, pulls them out of their dungeon, revives them if their HP is 0 or less, and sends
 * command 2031 to the map server. afterOffline then flushes the player's cached data and writes
 * the logout log.
 */
package Game.LogicServer.logic.player;

import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.dungeon.PlayerDungeonManager;
import Game.LogicServer.logic.handler.SendMessage;
import Game.ServerCore.framework.message.Message;

import warrior.mdb.Mdb;

public class LgOfflineProcess {

    public static void beforeOffline(long playerId) {
        PlayerStatisticsManager.getInstance().offline(playerId);

        //玩家下线
        new PlayerProxy(playerId).offline();

        //玩家下线退出副本
        PlayerDungeonManager.getInstance().playerOutDungeon(playerId);

        //重置角色血量
        PlayerFightPropertyProxy pro = new PlayerFightPropertyProxy(playerId);
        // playerRevive reads HP through LgOnlines and dereferences the result, so this step needs
        // the player still registered as online.
        pro.playerRevive();

        //将玩家移除出地图
        Message msg = Message.newMessage();
        msg.setCmd(2031);
        msg.setPlayerId(playerId);
        SendMessage.sendToMap(msg);
    }

    public static void afterOffline(long playerId) {
        //flush dbcache
        Mdb.getInstance().flush(playerId,false);

        //退出日志
        LogFactory.writeLogoutLog(playerId);
    }

}
