/*
 * Handles a request to take off equipment. For an online player it reads the slot position and the
 * target inventory type and passes both to PlayerEquipProxy.takeOffEquip. Players who are not
 * found online are ignored.
 */
package Game.LogicServer.logic.equipColumn.handler;

import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PItem;

public class TakeOffEquipHandler extends ABSHandler{
    public TakeOffEquipHandler() {
        super();
    }

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        
        PItem.ProtoUnWearEquipRequest req = (PItem.ProtoUnWearEquipRequest) msg.getBody();

		int pos = req.getEquipPos();
		int toBagType = req.getInventoryType();
		new PlayerEquipProxy(playerId).takeOffEquip(playerId,pos,toBagType);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        // The class returned must match the cast in handler, which relies on the body being of
        // this type.
        return PItem.ProtoUnWearEquipRequest.class;
    }
}
