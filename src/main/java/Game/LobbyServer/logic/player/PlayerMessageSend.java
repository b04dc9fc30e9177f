/*
 * Builds protobuf messages, packs each under a fixed numeric message id with ProtocolPack.pack,
 * and routes it. Chat goes straight to every logic-server channel, and one notice overload writes
 * directly to a gateway session channel. The other methods go through SendMessage, addressed
 * either by player id or by gateway id and channel id. The login, area and choice messages read
 * the player's PlayerWarZoneAreaInfo from Playerareainfo, and the chunk message also pulls
 * buildings, monsters, portals and moving info from WarZoneAreaManager.
 */
package Game.LobbyServer.logic.player;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.LobbyServer.logic.warzone.WarZoneSendMessage;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.framework.utils.TimeUtil;
import Game.ServerCore.logic.pb.PLogin;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.pb.PSocial;

import java.util.List;
import java.util.Map;

import table.lobby.Playerareainfo;

import xbean.lobby.PlayerWarZoneAreaInfo;

public class PlayerMessageSend {
    /**
     * Sends a separate copy to each open logic-server channel; null or closed channels are skipped
     * silently. onlinePlayer must be non-null because its id and name are read. Level, role and
     * head style come from the arguments instead.
     */
    public static void sendChatMessage(String content, int type,  int level, int roleId, LbPlayerOnline onlinePlayer, long genId, int headStyleId){
        Map<Integer, NetChannel> channelMap = LbOnlines.getLogicServerChannels();
        for( NetChannel nc : channelMap.values() ){
            if (nc == null || nc.getChannel() == null || !nc.getChannel().isOpen()) {
                continue;
            }
            PServer.SSProtoChatMessageResponse.Builder builder = PServer.SSProtoChatMessageResponse.newBuilder();
            builder.setSenderId(onlinePlayer.getPlayerId());
            builder.setSenderName(onlinePlayer.getPlayerInfo().playerName);
            builder.setType(type);
            builder.setContent(content);
            builder.setSenderLevel(level);
            builder.setSenderRoleId(roleId);
            builder.setGenId(genId);
            builder.setSendHeadStyleId(headStyleId);
            Message message = ProtocolPack.pack(209, builder);
            // Tags the packet with the sender's id for the receiving logic server.
            message.setPlayerId(onlinePlayer.getPlayerId());

            nc.getChannel().writeAndFlush(message);
        }
    }

    /**
     * Addressed by gateway id and session id instead of player id. If the channel is missing or
     * closed, the packed message is dropped without error.
     */
    public static void sendNticeMessage(int noticeId, int serverId, long sessionId, String... params){
        PPlayer.ProtoNoticeMessageResponse.Builder builder = PPlayer.ProtoNoticeMessageResponse.newBuilder();
        builder.setNoticeId(noticeId);
        if(params != null && params.length > 0){
            for (String content : params){
                builder.addContentParams(content);
            }
        }
        Message message = ProtocolPack.pack(200079, builder);
        NetChannel netChannel = LbOnlines.getLobbySessionChannel(serverId);
        if (netChannel == null) {
            return;
        }
        if (netChannel.getChannel() == null) {
            return;
        }

        if (!netChannel.getChannel().isOpen()) {
            return;
        }
        // The channel id selects the client session behind that gateway.
        message.setChannelId(sessionId);
        netChannel.getChannel().writeAndFlush(message);
    }

    /**
     * Same notice payload, but routed by player id through SendMessage.
     */
    public static void sendNticeMessage(int tipType, long playerId, String... param) {
        PPlayer.ProtoNoticeMessageResponse.Builder builder = PPlayer.ProtoNoticeMessageResponse.newBuilder();
        builder.setNoticeId(tipType);
        if(param != null && param.length > 0){
            for (String content : param){
                builder.addContentParams(content);
            }
        }
        SendMessage.sendLobbyToSession(playerId, 200079, builder);
    }

    public static void sendDealFriendAppRltMessage(long playerId, int result, String opName){
        PSocial.ProtoDealFriendApplicationResponse.Builder builder = PSocial.ProtoDealFriendApplicationResponse.newBuilder();
        builder.setDealType(result);
        builder.setName(opName);
        SendMessage.sendLobbyToSession(playerId, 200082, builder);
    }

    /**
     * Adds one entry per id in playerIdList that has an area record; ids without a record are left
     * out of the response. The response also carries the server time in milliseconds and the time
     * zone from TimeUtil.
     */
    public static void sendPlayerEnterLobbyMessage(long playerId, long userId, String accout, List<Long> playerIdList, int serverId, long channelId){
        PLogin.ProtoLoginResponse.Builder builder = PLogin.ProtoLoginResponse.newBuilder();

        PPlayer.ProtoBasePlayerInfo.Builder pbuilder;
        for(Long pid : playerIdList){
            pbuilder = PPlayer.ProtoBasePlayerInfo.newBuilder();
            pbuilder.setPlayerId(pid);
            PlayerWarZoneAreaInfo pwzai = Playerareainfo.get(pid);
            if(pwzai != null){

                //移动数据
                WarZoneAreaManager.getInstance().refreshPlayerMoveInfo(playerId,pwzai);

                pbuilder.setHomeIndex(pwzai.getHomeIndex());
                pbuilder.setCurrentIndex(pwzai.getCurrentIndex());
                //移动数据
                if(pwzai.getMoveList().size()>0){
                    pbuilder.setMoveInfos(WarZoneSendMessage.createPBPortalMoveInfo(pwzai));
                }

                builder.addPlayers(pbuilder);
            }
        }
        builder.setServerDttm(System.currentTimeMillis());
        builder.setAccName(accout);
        builder.setTimeZone(TimeUtil.getIntTimeZone());

        Message message = ProtocolPack.pack(200001, builder);
        // Sent by gateway id and channel id together with the player and user ids.
        SendMessage.sendLobbyToSession(serverId, channelId, playerId, userId, message);
    }

    /**
     * The creation response carries only the new player's id.
     */
    public static void sendCreatePlayerMessage(long playerId, long userId, int serverId, long channelId){
        PLogin.S2CCreatePlayerResponse.Builder builder = PLogin.S2CCreatePlayerResponse.newBuilder();
        PPlayer.ProtoBasePlayerInfo.Builder pbuilder = PPlayer.ProtoBasePlayerInfo.newBuilder();
        pbuilder.setPlayerId(playerId);

        builder.setPlayer(pbuilder);

        Message message = ProtocolPack.pack(200002, builder);
        SendMessage.sendLobbyToSession(serverId,channelId,playerId,userId,message);
    }

    public static void sendS2CChoiceAreaEnterMsg(long playerId){
        PLogin.S2CChoiceAreaEnterResponse.Builder builder = PLogin.S2CChoiceAreaEnterResponse.newBuilder();
        PPlayer.ProtoBasePlayerInfo.Builder pbuilder = PPlayer.ProtoBasePlayerInfo.newBuilder();
        pbuilder.setPlayerId(playerId);

        // Indexes are set only when an area record exists; otherwise the fields stay unset.
        PlayerWarZoneAreaInfo pwzai = Playerareainfo.get(playerId);
        if(pwzai != null){
            pbuilder.setHomeIndex(pwzai.getHomeIndex());
            pbuilder.setCurrentIndex(pwzai.getCurrentIndex());
        }

        PlayerWarZoneAreaInfo playerAreaInfo = Playerareainfo.get(playerId);
        if(playerAreaInfo != null){
            pbuilder.setHomeIndex(playerAreaInfo.getHomeIndex());
        }

        builder.setPlayer(pbuilder);
        // The type is always 1 from this method.
        builder.setType(1);
        SendMessage.sendLobbyToSession(playerId, 200003,builder);
    }

    /**
     * Building, monster and portal lists are built first. Nothing is sent if the area record or
     * the online session is missing. Moving info is sent only after the chunk message has gone
     * out.
     */
    public static void sendZoneAreaChunkInfo(long playerId, short zoneId, short areaId, short centerX, short centerY, boolean isFirst){
        WarZoneAreaManager manager = WarZoneAreaManager.getInstance();
        PPlayer.S2CAreaInfo.Builder builder = PPlayer.S2CAreaInfo.newBuilder();
        builder.addAllBuildings(manager.getAreaBuildings(playerId, zoneId, areaId, centerX, centerY));
        builder.addAllMonsters(manager.getAreaMonsters(zoneId, areaId, centerX, centerY));
        builder.addAllPortals(manager.getPBAreaPortalInfo(zoneId, areaId, centerX, centerY));

        PlayerWarZoneAreaInfo pwzai = Playerareainfo.get(playerId);
        if(pwzai == null){
            return;
        }
        builder.setSelfXy(pwzai.getCurrentIndex());

        LbPlayerOnline olPlayer = LbOnlines.getInstance().find(playerId);
        if (olPlayer == null) {
            return;
        }
        builder.setDriveBuildingId(olPlayer.getPlayerInfo().curDriveBuildingId);

        builder.setIsFirst(isFirst);

        SendMessage.sendLobbyToSession(playerId, 100552, builder);
        //移动数据
        manager.sendMovingInfo(playerId,zoneId,areaId);
    }

    /**
     * Notifies the logic server with broken type 1. The user id falls back to 0 when no online
     * session is found.
     */
    public static void sendPlayerOutLineMessage(long playerId){
        PServer.PBPlayerOutLineRequest.Builder builder = PServer.PBPlayerOutLineRequest.newBuilder();
        builder.setPlayerId(playerId);
        builder.setBrokenType(1);
        LbPlayerOnline onlinePlayer = LbOnlines.getInstance().find(playerId);
        if(onlinePlayer != null){
            builder.setUserId(onlinePlayer.getUserId());
        }else{
            builder.setUserId(0);
        }
        SendMessage.sendLobbyToLogic(playerId, 202, builder);
    }

    /**
     * An empty kick request sent to the player's session under id 203.
     */
    public static void sendKickPlayerOffMessage(long playerId) {
        PLogin.ProtoKickPlayerOffRequest.Builder builder = PLogin.ProtoKickPlayerOffRequest.newBuilder();
        SendMessage.sendLobbyToSession(playerId, 203, builder);
    }

    /**
     * Targets a user session rather than a player, so the player id passed is 0. The channel and
     * user ids are also set on the packet itself.
     */
    public static void sendKickUserOffMessage(int gatewayId, long sessionId, long userId) {
        PLogin.ProtoKickPlayerOffRequest.Builder builder = PLogin.ProtoKickPlayerOffRequest.newBuilder();
        Message netProto = ProtocolPack.pack(203, builder);
        netProto.setChannelId(sessionId);
        netProto.setUserId(userId);
        SendMessage.sendLobbyToSession(gatewayId, sessionId, 0, userId, netProto);
    }

    public static void sendGetAreaPlayerNumMsg(long playerId, int playerNum, int maxNum) {
        PPlayer.S2CGetAreaPlayerNumResponse.Builder builder = PPlayer.S2CGetAreaPlayerNumResponse.newBuilder();
        builder.setPlayerNum(playerNum);
        builder.setMaxNum(maxNum);
        SendMessage.sendLobbyToSession(playerId, 100701, builder);
    }

    /**
     * Forwarded to the logic server under id 268. A targetCompleteId of 0 leaves the field unset
     * rather than sending 0.
     */
    public static void sendChangeAchieveInfo(long playerId, int achievType, int complete, int targetCompleteId){
        PServer.LB2LGChangeAchieveInfo.Builder lbld = PServer.LB2LGChangeAchieveInfo.newBuilder();
        PServer.PBChangeAchieveInfo.Builder ab = PServer.PBChangeAchieveInfo.newBuilder();
        ab.setAchieveType(achievType);
        ab.setComplete(complete);
        if (targetCompleteId != 0) {
            ab.setTargetCompleteId(targetCompleteId);
        }
        lbld.setAchieveInfo(ab);
        SendMessage.sendLobbyToLogic(playerId, 268, lbld);
    }
}
