/*
 * Handles a logic server's enter-map validation request for a player already online in the lobby.
 * It refreshes the lobby's cached player data from the request and records login and online-time
 * statistics. It then builds a reply with account, server, gens, offline mail, gens land,
 * achievement and home data. Both the player and its owning user must be found in LbOnlines;
 * otherwise the request is logged and dropped without a reply. The reply is written back into the
 * incoming message as bytes and is also sent to the logic server through SendMessage.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.gentes.GentesMessageSend;
import Game.LobbyServer.logic.gentes.GentesProxy;
import Game.LobbyServer.logic.gentes.war.GentesWarProxy;
import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.logic.player.LgPlayerInfoProxy;
import Game.LobbyServer.logic.player.PlayerProxy;
import Game.LobbyServer.logic.player.PlayerStatisticsProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.LobbyServer.online.LbUserOnline;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PServer;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.lobby.Gentes;
import table.lobby.Offlineemail;
import table.lobby.Playerareainfo;

import xbean.lobby.Gens;
import xbean.lobby.OfflineEmailInfo;
import xbean.lobby.OfflinePlayerEmails;
import xbean.lobby.PlayerWarZoneAreaInfo;

public class PlayerEnterMapValidateHandler extends ABSHandler 
{
    private static Logger logger = LoggerFactory.getLogger(PlayerEnterMapValidateHandler.class);

    @Override
    public void handler(Message msg) throws Throwable 
    {
        PServer.Lg2LbEnterMapValidate req = (PServer.Lg2LbEnterMapValidate)msg.getBody();
        long playerId = req.getPlayerId();
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if(player == null)
        {
            logger.error("lbplayer is not online !!!!!!");
            return;
        }
        // The user is looked up by the player's userId, so a player record without a matching
        // online user is treated as not logged in.
        LbUserOnline lbUser = LbOnlines.getInstance().getOnlineUsers().getUser(player.getUserId());
        if(lbUser == null)
        {
            logger.error("lbuser is not online !!!!!!");
            return;
        }
        // Records on the online user which player it is entering the map with.
        lbUser.setPlayerId(player.getPlayerId());
        player.getPlayerInfo().roleModelId = req.getRoleModelId();
        player.getPlayerInfo().playerName = req.getPlayerName();
        player.getPlayerInfo().hairStyle = req.getHairStyle();
        player.getPlayerInfo().bodyColor = req.getBodyColor();
        player.getPlayerInfo().curDriveBuildingId = req.getCurDrive();
        player.getPlayerInfo().curOil = req.getCurOil(); 
        player.getPlayerInfo().militaryLevel = req.getMilitaryLevel(); 
        // Equipment is merged by slot position. Each entry overwrites the item stored for its pos,
        // and slots absent from the request keep whatever item was cached before.
        for(PPlayer.PBLBPlayerEquipInfo equipInfo : req.getEquipInfosList())
        {
            player.getPlayerInfo().equipInfoMap.put(equipInfo.getPos(), equipInfo.getItemId());
        }

        // The login time is stamped only after all request fields are copied, and before the
        // cached info is refreshed and online-time statistics are updated.
        player.setLoginTime(System.currentTimeMillis());
        new LgPlayerInfoProxy(playerId).refreshPlayerInfo();

        // 统计时间
        new PlayerStatisticsProxy(playerId).refresOnlineTime(System.currentTimeMillis());

        PServer.Lb2LgEnterMapValidate.Builder builder = PServer.Lb2LgEnterMapValidate.newBuilder();
        builder.setPlayerId(playerId)
               .setSuc(true)
               .setAccount(lbUser.getAccount())
               .setPlatform(lbUser.getPlatform());
        builder.setClentVersion(String.valueOf(App.version));
        builder.setLobbyServerId(LobbyServer.lobbyServerCfg.getId());

        // 家族信息
        GentesProxy gentes = new GentesProxy(playerId);
        // Gens data is added only for a member whose gens id is positive. An id of 0 or less
        // counts as no gens and leaves the gens fields unset in the reply.
        if(gentes.getGensMember() != null && gentes.getGensMember().getGensId() > 0)
        {
            builder.setGentesId(gentes.getGensMember().getGensId());
            Gens gens = Gentes.get(gentes.getGensMember().getGensId());
            builder.addAllGentesIcon(GentesMessageSend.showPbGentesIconValueList(gens.getIconMap()));
            builder.setGentesName(gens.getGenName());
        }

        // 离线邮件
        OfflinePlayerEmails playerEmail = Offlineemail.get(playerId);
        // Each stored offline mail becomes one SSProtoEmailRequest in the reply, with its model
        // id, title and content params, award params as key/value pairs and award items as
        // id/count pairs. Null or empty award maps add nothing; e.g. award items {1001: 2} yield
        // one ProtoEmailAwardItemValue with itemId 1001 and itemNum 2.
        if (playerEmail != null && playerEmail.getEmailinfos().size() > 0) 
        {
            Map<Long, OfflineEmailInfo> offlineMap = playerEmail.getEmailinfos();
            for (Map.Entry<Long, OfflineEmailInfo> entry : offlineMap.entrySet()) 
            {
                PServer.SSProtoEmailRequest.Builder ssp = PServer.SSProtoEmailRequest.newBuilder();
                ssp.setPlayerId(playerId);

                ssp.setEmailModelId(entry.getValue().getEmailModelId());
                ssp.addAllTitleParams(entry.getValue().getTitleParams());
                ssp.addAllContentParams(entry.getValue().getContentParams());

                Map<String, String> pkvMap = entry.getValue().getAwardParams();
                if (pkvMap != null && pkvMap.size() > 0) 
                {
                    for (Map.Entry<String, String> epkv : pkvMap.entrySet()) 
                    {
                        PServer.ProtoStringKeyValue.Builder pkv = PServer.ProtoStringKeyValue.newBuilder();
                        pkv.setKey(epkv.getKey());
                        pkv.setValue(epkv.getValue());
                        ssp.addArwardParams(pkv);
                    }
                }
                Map<Integer, Integer> itemMap = entry.getValue().getAwardItemMap();
                if (itemMap != null && itemMap.size() > 0) 
                {
                    for (Map.Entry<Integer, Integer> itemEntry : itemMap.entrySet()) 
                    {

                        PServer.ProtoEmailAwardItemValue.Builder itemBuilder = PServer.ProtoEmailAwardItemValue
                                .newBuilder();
                        itemBuilder.setItemId(itemEntry.getKey());
                        itemBuilder.setItemNum(itemEntry.getValue());
                        ssp.addAwardItemParams(itemBuilder);

                    }
                }
                builder.addOfflineEmail(ssp);
            }

        }
    
        // 家族领地
        if(gentes.getGensMember() != null && gentes.getGensMember().getGensId() > 0)
        {
            builder.addAllGensLandInfo(new GentesWarProxy(playerId).showPbPlayerGensLandInfo(gentes.getGensMember().getGensId()));
        }
        // 成就
        builder.addAllAchieves(PlayerProxy.showPBAchieveInfo(playerId));
        PlayerWarZoneAreaInfo playerZoneInfo = Playerareainfo.get(playerId);
        builder.setHomeIndex(playerZoneInfo.getHomeIndex());
        // The message body is replaced by the serialized reply and tagged with the player id. The
        // builder itself is also sent to the logic server on the next line.
        msg.setBody(builder.build().toByteArray());
        msg.setPlayerId(playerId);
        SendMessage.sendLobbyToLogic(playerId, 201, builder);
    }
    @Override
    public String getExecuteName() 
    {
        return "lobbyLogin";
    }

    @Override
    public Object initBodyClass() 
    {
        // The cast at the top of handler relies on the body being this request type.
        return PServer.Lg2LbEnterMapValidate.class;
    }
    
}
