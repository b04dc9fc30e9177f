/*
 * Handles a one-key ammo refill. Once the player is found online, PlayerEquipProxy.changeAmmo does
 * all the work, keyed only by the player id.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PMap;

/**
 * 一键补子弹
 */
public class C2SChangeAmmoHandler extends ABSHandler{

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;
		
		PlayerEquipProxy equipBag = new PlayerEquipProxy(playerId);
		equipBag.changeAmmo(playerId);
		
	}
	
	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		// The body type is registered for decoding, but handler never reads any field from it.
		return PMap.C2SChangeAmmo.class;
	}

}
