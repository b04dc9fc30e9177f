/*
 * Picks up items at a dungeon collection point. For an online player with positive hp, the collect
 * point id goes to NewDungeon.pickUpCollection. Requests from players at zero hp or below are
 * ignored, with no reply sent.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.logic.player.PlayerFightPropertyProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PItem;

/**
 * 拾取物品
 */
public class PickUpDungeonCollectionItemHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		// 获取用户信息
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;
		
		PlayerFightPropertyProxy pro = new PlayerFightPropertyProxy(playerId);
		// The hp check runs before the body is read, so requests from players at 0 hp or below
		// never reach the dungeon.
		if(pro.getHp() <= 0)
			return;
		
		// 获取客户端请求信息
		PItem.ProtoPickUpItemRequest req = (PItem.ProtoPickUpItemRequest) msg.getBody();
		long resId = req.getCollectPointId();
		
		NewDungeon dungeon = new NewDungeon(playerId);
		dungeon.pickUpCollection(resId, playerId);

	}
	
	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		// Unlike the other handlers in this package, this body type comes from PItem rather than
		// PMap.
		return PItem.ProtoPickUpItemRequest.class;
	}


}
