/*
 * Handles a request to exchange items between equipment columns. It ignores players who are not
 * online, reads the exchange type from the request and passes the player id and type to
 * PlayerEquipProxy.itemExchange, which does the actual exchange.
 */
package Game.LogicServer.logic.equipColumn.handler;

import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PItem;

public class EquipColumnItemExchageHandler extends ABSHandler{
    public EquipColumnItemExchageHandler() {
        super();
    }

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        
        PItem.ProtoReplaceEquipRequest req = (PItem.ProtoReplaceEquipRequest) msg.getBody();

		int type = req.getExchangeType();
		new PlayerEquipProxy(playerId).itemExchange(playerId,type);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        // The class returned must match the cast in handler, which relies on the body being of
        // this type.
        return PItem.ProtoReplaceEquipRequest.class;
    }
}
