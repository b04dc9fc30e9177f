/*
 * Relays a chat message from an online player after a per-player cooldown: the content is masked
 * through the shield module, and it goes to PlayerMessageSend.sendChatMessage together with the
 * sender's level, role model, hair style and gens id.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.module.ShieldModule;
import Game.ServerCore.logic.pb.PSocial;
import Game.ServerCore.logic.util.ModelMisc;

import table.lobby.Gensmember;

import xbean.lobby.GensMember;

/**
 * 玩家发送聊天信息
 */
public class C2SSendChatMessageHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null) return;
        
        // The cooldown is a global parameter in seconds, converted to milliseconds; with cd 5 and
        // the last send 3000 ms ago, 3000 < 5000, so the message is dropped silently.
        int cd = Integer.parseInt(ModelMisc.getGlobalParamValue("chat_message_cd_time").getValue());
        
        if(System.currentTimeMillis() - player.getChatcdTime() < cd*1000)
        {
        	return;
        }
        // The timestamp is updated before the body is read, so every message that passes the check
        // restarts the cooldown.
        player.setChatcdTime(System.currentTimeMillis());

        PSocial.ProtoChatMessageRequest req = (PSocial.ProtoChatMessageRequest) msg.getBody();

        int type = req.getType();
        String content = req.getContent();
        int level = player.getPlayerInfo().level;
        int roleId = player.getPlayerInfo().roleModelId;
        int headStyleId = player.getPlayerInfo().hairStyle;
        ShieldModule module = ModelMisc.getModule("shield");
        
        content = module.filterChatMsg(content, module.filter_deep, "*");

        GensMember self = Gensmember.get(player.getPlayerId());

        // A player with no Gensmember row sends gens id 0.
        PlayerMessageSend.sendChatMessage(content, type, level, roleId, player, (self==null?0L:self.getGensId()), headStyleId);

    }

    @Override
    public String getExecuteName() {
        return "lobbyChat";
    }

    @Override
    public Object initBodyClass() {
        return PSocial.ProtoChatMessageRequest.class;
    }

}
