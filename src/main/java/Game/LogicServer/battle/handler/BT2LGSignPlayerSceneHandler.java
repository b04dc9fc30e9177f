/*
 * Marks which battle server and which scene inside it an online player is in, copying both ids
 * from a battle-to-logic message onto the player's battle info; initBodyClass names the message
 * type that handler casts the body to.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 标记玩家所在战斗服务器id和服务器内的sceneid
 *
 */
public class BT2LGSignPlayerSceneHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
        long roleId = msg.getPlayerId();

        SsCenter.BT2LGSignPlayerScene pb = (SsCenter.BT2LGSignPlayerScene) msg.getBody();

        LgPlayerOnline player = LgOnlines.getInstance().find(roleId);
        // A player who is not online here is skipped, so the ids are dropped rather than stored.
        if(player == null) {
            return;
        }
        // Both fields are overwritten each time, so the latest message wins.
        player.getBtPlayerInfo().battleServerId = pb.getBattleserverid();
        player.getBtPlayerInfo().sceneId = pb.getSceneid();
	}

	@Override
	public Object initBodyClass() {
		return SsCenter.BT2LGSignPlayerScene.class;
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

}
