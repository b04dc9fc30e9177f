/*
 * Grants a special achievement named in the lobby's check response: the handler reads the achieve
 * id and calls addSpecialAchieve on a PlayerAchieveProxy for the message's player. No
 * online-player lookup is made before that call.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

public class LB2LGCheckAahieveHandler extends ABSHandler{

    @Override
    public void handler(final Message msg) throws Throwable {
    	PServer.LB2LGCheckAahieveResponse req = (PServer.LB2LGCheckAahieveResponse)msg.getBody();
    	PlayerAchieveProxy proxy = new PlayerAchieveProxy(msg.getPlayerId());
    	proxy.addSpecialAchieve(req.getAchieveId());
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PServer.LB2LGCheckAahieveResponse.class;
    }

}
