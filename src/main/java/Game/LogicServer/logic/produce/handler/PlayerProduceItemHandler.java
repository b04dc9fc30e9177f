/*
 * Handles a client make-item request. It ignores players not found online, takes the drawing id
 * from the request body and hands it to a new PlayerDrawingProxy, whose produceItem does every
 * check and sends the replies.
 */
package Game.LogicServer.logic.produce.handler;

import Game.LogicServer.logic.produce.PlayerDrawingProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PItem;

public class PlayerProduceItemHandler extends ABSHandler
{
    @Override
    public void handler(Message msg) throws Throwable
    {
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);

        if (player == null)
        {
            return;
        }

        // The cast matches the class returned by initBodyClass.
        PItem.ProtoMakeItemRequest req = (PItem.ProtoMakeItemRequest)msg.getBody();
        int drawingId = req.getDrawingId();

        // The proxy loads or creates the player's drawing record, so a player with no drawings yet
        // fails produceItem's opened-drawing check.
        PlayerDrawingProxy playerProxy = new PlayerDrawingProxy(playerId);
        playerProxy.produceItem(drawingId);
    }

    @Override
    public String getExecuteName()
    {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass()
    {
        return PItem.ProtoMakeItemRequest.class;
    }
}
