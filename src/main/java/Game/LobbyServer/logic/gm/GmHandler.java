package Game.LobbyServer.logic.gm;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PItem;

/**
 * Runs a player's GM text command in the lobby first. The trimmed parameter string goes to the
 * lobby GMFacade along with the player's user and role ids. A negative result sends the original
 * request on to the player's logic server.
 */
public class GmHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        // A player missing from LbOnlines gets nothing: the command is neither run nor forwarded.
        if (player == null)
            return;
        PItem.ProtoGmRequest gmReq = (PItem.ProtoGmRequest) msg.getBody();
        int result = GMFacadeLbImpl.getInstance().execCommand(player.getUserId(), player.getPlayerId(), 0L,
                gmReq.getParam().trim(), true, LobbyServer.instance.getService());
        // unknown to the lobby: forward to the logic server
        if (result < 0) {
            PItem.ProtoGmRequest body = (PItem.ProtoGmRequest) msg.getBody();
            // Before forwarding, the body is replaced with the request's protobuf byte form.
            msg.setBody(body.toByteArray());
            SendMessage.sendLobbyToLogic(player.getLogicId(), msg);
        }
    }

    @Override
    public Object initBodyClass() {
        return PItem.ProtoGmRequest.class;
    }

    @Override
    public String getExecuteName() {
        // Unlike the gens-war handlers and the GM commands, this handler uses lobbyConnection.
        return "lobbyConnection";
    }

}
