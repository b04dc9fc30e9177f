/*
 * Handles a request to wear equipment. For an online player it reads the source inventory type,
 * resource id, item serial and target slot, then forwards them to PlayerEquipProxy.wearEquip.
 * Requests for players not found online are dropped.
 */
package Game.LogicServer.logic.equipColumn.handler;

import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PItem;

public class WearEquipHandler extends ABSHandler{
    public WearEquipHandler() {
        super();
    }

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        
        PItem.ProtoWearEquipRequest req = (PItem.ProtoWearEquipRequest) msg.getBody();

		int bagType = req.getInventoryType();
		long resId = req.getResId();
		long srl = req.getItemSrl();
		int loc = req.getEquipPos();
		
		// The argument order differs from the order the fields are read: slot first, then serial,
		// inventory type and resource id.
		new PlayerEquipProxy(playerId).wearEquip(playerId,loc,srl,bagType,resId);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PItem.ProtoWearEquipRequest.class;
    }
}
