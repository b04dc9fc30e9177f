/*
 * Switches the player's current weapon slot. The requested position is range-checked, and a
 * non-zero slot must hold an item whose id is unlocked. The new position is then stored on the
 * player, sent to the battle server when one is assigned, and the equipment change hook runs last.
 * Any failed check returns before any state changes.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.skilled.PlayerSkilledExpInfoProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PMap;
import Game.ServerCore.logic.pb.SsCenter;

import xbean.logic.Item;

/**
 * 切换武器 
 */
public class C2SChangeWeaponHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
		if (olPlayer == null)
			return;

		PlayerProxy playerProxy = new PlayerProxy(playerId);
		
		PMap.C2SChangeWeapon req = (PMap.C2SChangeWeapon) msg.getBody(); 
		// Only positions 0, 1 and 2 pass; position 0 skips the item and unlock checks below.
		if (req.getEquipPos() < 0 || req.getEquipPos() > 2)
			return;
		
		PlayerEquipProxy equipBag = new PlayerEquipProxy(playerId);
		if(req.getEquipPos() > 0){
			Item weapon =  equipBag.getEquipColumn(req.getEquipPos());
			if(weapon == null)
				return;
			PlayerSkilledExpInfoProxy pro = new PlayerSkilledExpInfoProxy(playerId);
			// A locked weapon sends notice 118 to the player and leaves the current slot
			// unchanged.
			if(!pro.checkItemUnlock(weapon.getItemId())){
				PlayerMessageSend.sendNticeMessage(118, playerId);
				return;
			}
		}

		playerProxy.getPlayer().setCurWeaponPos(req.getEquipPos());			//设置当前武器到位置

		// 如果在战斗服中,把数据传到战斗服
		if (olPlayer.getBattleServerId() > 0) {
			// Message 2056 carries only the new position; players whose battle server id is 0 or
			// below skip this send.
			Message toBt = ProtocolPack.pack(2056,
					SsCenter.LG2BTWeaponSelect.newBuilder()
						.setCurLoc(req.getEquipPos()));
			SendMessage.roleSend2Map(playerId, toBt);
		}

		// Reached only on the success path, after setCurWeaponPos and the battle server sync.
		equipBag.onEquipChange(1);
		
	}
	
	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return PMap.C2SChangeWeapon.class;
	}

}
