/*
 * Collects a map item that needs no progress bar. Once the sender is online, the resource id, the
 * weapon item serial and the data id from the request go to NewDungeon.collectionMapRes. This
 * handler does no checks on any of these ids.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PMap;

/**
 * 采集地图上未处于读条状态的采集物  比如  体力球  资源点
 */
public class C2SLifeCollectionMapResHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;
		
		PMap.C2SLifeCollectionMapRes req = (PMap.C2SLifeCollectionMapRes) msg.getBody(); 
		long resId = req.getResId();		//采集物Id
 		// The weapon serial is forwarded as received, together with the data id read straight from
 		// the request.
 		long weaponItemSrl = req.getWeaponItemSrl();
 		
 		NewDungeon dungeon = new NewDungeon(playerId);
 		dungeon.collectionMapRes(playerId, resId,weaponItemSrl, req.getDataId());
 		
	}
	
	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return PMap.C2SLifeCollectionMapRes.class;
	}

}
