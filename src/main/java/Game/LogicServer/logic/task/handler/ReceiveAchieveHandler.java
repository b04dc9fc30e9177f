/*
 * Handles a client request to claim an achievement reward: it looks up the sender in the online
 * registry, reads the achievement type from the request body and passes it to a new achievement
 * proxy built for that player id. If the player is not in the registry, the request is dropped
 * with no reply.
 */
package Game.LogicServer.logic.task.handler;

import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PTask;

// 领取成就任务奖励
public class ReceiveAchieveHandler extends ABSHandler {
    public void handler(Message msg) throws Throwable {

        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }

        PTask.C2SReceiveAchieveRewardRequest req = (PTask.C2SReceiveAchieveRewardRequest) msg.getBody();
        int achieveType = req.getAchieveType();
        PlayerAchieveProxy proxy = new PlayerAchieveProxy(playerId);
        proxy.receiveAchieveReward(achieveType);
    }

    public String getExecuteName() {
        return super.getExecuteName();
    }


    /**
     * Names the protobuf class that handler() casts the message body to.
     */
    public Object initBodyClass() {
        return PTask.C2SReceiveAchieveRewardRequest.class;
    }

}
