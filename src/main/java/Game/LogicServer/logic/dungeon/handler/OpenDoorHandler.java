/*
 * Opens a dungeon door: for an online player, the door id from the request goes with the player id
 * to NewDungeon.openDoor. This handler forwards the int door id without any checks.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PMap;

/**
 * 开门
 */
public class OpenDoorHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		// 获取用户信息
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;
		
		// 获取客户端请求信息
		PMap.PBOpenDoorRequest req = (PMap.PBOpenDoorRequest)msg.getBody(); 
		int doorId = req.getDoorId();
		
		NewDungeon dungeon = new NewDungeon(playerId);
		// The door id comes first, the same id-then-player order as openDungeonRes.
		dungeon.openDoor(doorId, playerId);
		
	}
	
	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return PMap.PBOpenDoorRequest.class;
	}
}
