/*
 * Handles a character-creation request by finding the sender's online user record and passing it
 * to PlayerProxy.createPlayer, together with the character id and player name from the request.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.player.PlayerProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbUserOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PLogin;

/**
 * 创建角色
 *
 */
public class CreatePlayerHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        long userId = msg.getUserId();
        PLogin.C2SCreatePlayerRequest req = (PLogin.C2SCreatePlayerRequest) msg.getBody();

        // The lookup uses the message's user id rather than a player id, since the request is for
        // making a player. A user who is not online ends the request silently, with no reply.
        LbUserOnline user = LbOnlines.getInstance().getOnlineUsers().getUser(userId);
        if (user == null) {
            return;
        }
        PlayerProxy.createPlayer(user, req.getCharacterId(), req.getPlayerName());
    }

    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }

    @Override
    public Object initBodyClass() {
        return PLogin.C2SCreatePlayerRequest.class;
    }
}
