/*
 * Handles a client request to change one system setting. It ignores requests from players not
 * found among the online players, reads the setting type and value from the request body, and
 * passes them to a per-player settings proxy.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.player.SystemSettingProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

public class SetSystemSettingHandler extends ABSHandler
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
        PPlayer.ProtoSetSystemSettigRequest req = (PPlayer.ProtoSetSystemSettigRequest)msg.getBody();
        int type  = req.getType();
        int value = req.getValue();
        // A new proxy is built for each request from the player id alone, so the handler keeps no
        // state between calls.
        SystemSettingProxy playerProxy = new SystemSettingProxy(playerId);
        playerProxy.setSystemSetting(type,value);
    }

    @Override
    public String getExecuteName()
    {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass()
    {
        return PPlayer.ProtoSetSystemSettigRequest.class;
    }
}
