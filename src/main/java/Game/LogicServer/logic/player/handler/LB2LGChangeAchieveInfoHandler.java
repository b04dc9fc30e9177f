/*
 * Passes an achievement progress change from the lobby on to the player's achievement tracking.
 * For an online player, the handler unpacks the achieve type, the completion value and the
 * target-complete id from the request's achieve info, then calls monitorAchieve on a new
 * PlayerAchieveProxy.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

/**
 * 修改成就值的处理函数
 */
public class LB2LGChangeAchieveInfoHandler extends ABSHandler{

    @Override
    public void handler(final Message msg) throws Throwable {
    	LgPlayerOnline player = LgOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
			return;		
		
		PServer.LB2LGChangeAchieveInfo req = (PServer.LB2LGChangeAchieveInfo)msg.getBody();
		int type = req.getAchieveInfo().getAchieveType();		
		int complete = req.getAchieveInfo().getComplete();
		int targetCompeteId = req.getAchieveInfo().getTargetCompleteId();
		PlayerAchieveProxy proxy = new PlayerAchieveProxy(msg.getPlayerId());
		// The arguments go in a different order from the reads: the target id comes first and the
		// type comes last.
		proxy.monitorAchieve(targetCompeteId, complete, type);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PServer.LB2LGChangeAchieveInfo.class;
    }
}
