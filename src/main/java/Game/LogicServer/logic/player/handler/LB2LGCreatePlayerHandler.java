/*
 * Creates or refreshes a player's stored record at the lobby's request and acknowledges it. The
 * handler loads the player from Players by id. If none exists, it builds a new record with
 * starting values (gold 200, level 1, military level 1, zero exp and honor) and adds it. In either
 * case it then overwrites the character, hair style and body color from the request. It replies
 * with command 249, carrying the player and area ids, addressed by user and player id through
 * SendMessage.sendTobby.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.handler.SendMessage;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Players;

import xbean.logic.Player;

public class LB2LGCreatePlayerHandler extends ABSHandler {
    private static final Logger logger = LoggerFactory.getLogger(LB2LGCreatePlayerHandler.class);

    @Override
    public void handler(final Message msg) throws Throwable {
        PServer.LB2LGCreatePlayer req = (PServer.LB2LGCreatePlayer) msg.getBody();
        Player player = Players.get(req.getPlayerId());
        // A repeated request for an existing id keeps that player's gold, level, name and other
        // progress, and only the appearance fields below are applied again.
        if (player == null) {
            player = new Player();
            player.setCreateTime(System.currentTimeMillis());
            player.setPlayerId(req.getPlayerId());
            player.setUserId(req.getUserId());
            player.setPlayerName(req.getName());
            // 初始化玩家数据
            player.setGold(200L);
            player.setPlayerLevel(1);
            player.setCurExp(0);
            player.setHonor(0L);
            player.setIntaccumulationHonor(0L);
            player.setMilitaryLevel(1);
            Players.add(req.getPlayerId(), player);
        }
        player.setCharacterId(req.getCharacterId());
        player.setPlayerHairStyle(req.getHairStyle());
        player.setPlayerBodyColorId(req.getBodyColor());
        PServer.LG2LBCreatePlayerResp.Builder builder = PServer.LG2LBCreatePlayerResp.newBuilder();
        builder.setPlayerId(req.getPlayerId());
        builder.setAreaId(req.getAreaId());
        Message message = ProtocolPack.pack(249, builder);
        message.setUserId(req.getUserId());
        message.setPlayerId(req.getPlayerId());
        SendMessage.sendTobby(message);
        // The log includes the thread name, which shows which worker ran the creation.
        logger.info("logic createPlayer: {} threadName: {}",req.getPlayerId(), Thread.currentThread().getName());
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PServer.LB2LGCreatePlayer.class;
    }
}
