/*
 * Opens a dungeon resource by passing the requested resource id and the player id to
 * NewDungeon.openDungeonRes, once the player is found online.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PMap;

/**
 * 打开副本资源
 */
public class C2sOpenDungeonResHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;
		
		PMap.C2SOpenMapRes req = (PMap.C2SOpenMapRes) msg.getBody(); 
		long resId = req.getResId();

		NewDungeon dungeon = new NewDungeon(playerId);
 		// The resource id comes first and the player id second, the reverse of the order in the
 		// collection handlers' calls.
 		dungeon.openDungeonRes(resId, playerId);
		
	}
	
	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return PMap.C2SOpenMapRes.class;
	}

}
