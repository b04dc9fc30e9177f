/*
 * Spends ammunition for one equipment slot: after the online check, the slot position from the
 * request goes to NewDungeon.costBattleItem. This handler does not range-check the position,
 * unlike the weapon switch handler, which accepts only 0 to 2.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PMap;

/**
 * 使用子弹
 */
public class C2SUseAmmoHandler extends ABSHandler{

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;
		
		PMap.C2SUseAmmo pb = (PMap.C2SUseAmmo)msg.getBody();

		NewDungeon dungeon = new NewDungeon(playerId);
		// costBattleItem receives only the position; the player id reaches it through the
		// dungeon's constructor.
		dungeon.costBattleItem(pb.getEquipPos());
		
	}
	
	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return PMap.C2SUseAmmo.class;
	}

}
