/*
 * Collects per-player statistics and forwards them to the lobby. monito drops non-positive amounts
 * and queues a PlayerStatisticsAction carrying the same four values on the server's thread
 * service. save merges one entry into the player's StatisticsInfo in map, then sends and clears
 * it. offline removes the player's entry and sends whatever it still holds.
 */
package Game.LogicServer.logic.player;

import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.logic.action.PlayerStatisticsAction;
import Game.LogicServer.logic.handler.SendMessage;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.module.bean.StatisticsInfo;
import Game.ServerCore.logic.pb.PServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerStatisticsManager {

    private static PlayerStatisticsManager instance = new PlayerStatisticsManager();

    public static PlayerStatisticsManager getInstance() {
        return instance;
    }

    /**
     * Pending statistics per player id; save creates entries on first use and offline removes
     * them.
     */
    Map<Long, StatisticsInfo> map = new HashMap<>();

    /**
     * If publishing fails, the stack trace is printed and the entry is dropped without telling the
     * caller.
     */
    public void monito(long playerId, int type, int num, int param) {
        if (num <= 0) {
            return;
        }
        PlayerStatisticsAction action = new PlayerStatisticsAction(playerId, type, num, param);

        try {
            LogicServer.instance.getService().getThreadService().publishTask(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 逻辑线程
    public void save(long playerId, int type, int num, int param) {
        StatisticsInfo info = map.get(playerId);
        if (info == null) {
            info = new StatisticsInfo();
            info.setLastStorageTime(System.currentTimeMillis());
            map.put(playerId, info);
        }

        // Entries with a param are kept one by one in a list per param, while param 0 entries are
        // summed into one record per type: amounts of 50 and 30 for type 6 in the same batch
        // become one value of 80.
        if (param != 0) {
            List<PServer.PbPlayerBasicsLog> list = info.getParamMap().get(param);
            if (list == null) {
                list = new ArrayList<>();
                info.getParamMap().put(param, list);
            }
            PServer.PbPlayerBasicsLog.Builder builder = PServer.PbPlayerBasicsLog.newBuilder();
            builder.setKey(type);
            builder.setValue(num);
            builder.setParam(param);
            list.add(builder.build());
        } else {
            PServer.PbPlayerBasicsLog.Builder builder = info.getInfoMap().get(type);
            if (builder == null) {
                builder = PServer.PbPlayerBasicsLog.newBuilder();
                builder.setKey(type);
                builder.setValue(0);
                info.getInfoMap().put(type, builder);
            }
            builder.setValue(builder.getValue() + num);
        }

        // Elapsed time is compared with 0, so unless the clock steps back, each save sends the
        // batch right away and empties both maps for the next one.
        if (System.currentTimeMillis() - info.getLastStorageTime() >= 0) {
            info.setLastStorageTime(System.currentTimeMillis());
            sendDataToLobby(playerId, info);
            info.getInfoMap().clear();
            info.getParamMap().clear();
        }
    }

    /**
     * Sends the summed records first, then the per-param lists, packed as message 269 with the
     * player id set; an empty batch sends nothing.
     */
    void sendDataToLobby(long playerId, StatisticsInfo info) {

        List<PServer.PbPlayerBasicsLog> list = new ArrayList<>();

        for (PServer.PbPlayerBasicsLog.Builder builder : info.getInfoMap().values()) {
            list.add(builder.build());
        }

        for (List<PServer.PbPlayerBasicsLog> oldList : info.getParamMap().values()) {
            list.addAll(oldList);
        }

        if (list.size() <= 0) {
            return;
        }

        PServer.LG2LBPlayerStatisticsLog.Builder builder = PServer.LG2LBPlayerStatisticsLog.newBuilder();
        builder.addAllLogInfos(list);
        Message message = ProtocolPack.pack(269, builder);

        message.setPlayerId(playerId);

        SendMessage.sendTobby(message);
    }

    /**
     * Because the entry is removed before sending, a later save for this player starts a new
     * StatisticsInfo.
     */
    public void offline(long playerId) {
        StatisticsInfo info = map.remove(playerId);
        if (info != null) {
            sendDataToLobby(playerId, info);
        }
    }
}
