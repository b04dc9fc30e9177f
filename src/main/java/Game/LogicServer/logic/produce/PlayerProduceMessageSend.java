/*
 * Sends the client message 200013 after a successful craft; the productItemId field carries the
 * drawing id passed in.
 */
package Game.LogicServer.logic.produce;

import Game.LogicServer.logic.handler.SendMessage;
import Game.ServerCore.logic.pb.PItem;

public class PlayerProduceMessageSend
{
    public static void playerProduceItemMessage(int drawingId,long playerId)
    {
        PItem.ProtoMakeItemResponse.Builder builder = PItem.ProtoMakeItemResponse.newBuilder();
        builder.setProductItemId(drawingId);
        SendMessage.sendLogicToSession(playerId, 200013, builder);
    }
}
