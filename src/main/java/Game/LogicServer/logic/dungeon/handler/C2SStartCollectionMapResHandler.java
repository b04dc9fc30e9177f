/*
 * Starts a timed collection on a map resource. For an online player, the request's type, resource
 * id, weapon item serial and data id go straight to NewDungeon.startCollectionMapRes. Unlike the
 * instant collection handler, this one also forwards the type field.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PMap;

/**
 * 采集地图上资源点   需要读条
 */
public class C2SStartCollectionMapResHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;
		
		PMap.C2SStartCollectionMapRes req = (PMap.C2SStartCollectionMapRes) msg.getBody(); 
		// A new NewDungeon is built from the player id on each request; nothing is kept between
		// calls.
		NewDungeon dungeon = new NewDungeon(playerId);
 		dungeon.startCollectionMapRes(playerId, req.getType(), req.getResId(),req.getWeaponItemSrl(), req.getDataId());
 		
	}
	
	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return PMap.C2SStartCollectionMapRes.class;
	}

}
