/*
 * Takes a player's hp reported by the battle process and records it through the player's
 * fight-property proxy, but only while the player is online; initBodyClass gives the message type
 * handler casts to.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.logic.player.PlayerFightPropertyProxy;
import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 从战斗进程把玩家的血量属性同步回来
 *
 */
public class BT2LGSyncAttrHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        // Updates for offline players are discarded, not kept for a later login.
        if(!LgOnlines.isPlayerOnline(playerId)){
            return;
        }
        SsCenter.BT2LGSyncAttr pb = (SsCenter.BT2LGSyncAttr) msg.getBody();
        PlayerFightPropertyProxy proxy=new PlayerFightPropertyProxy(playerId);
        proxy.recordHp(pb.getHp(),true);
	}

	@Override
	public Object initBodyClass() {
		return SsCenter.BT2LGSyncAttr.class;
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

}
