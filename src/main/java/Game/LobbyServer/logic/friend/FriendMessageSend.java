/*
 * Push side of the friend module: each method fills one PSocial response builder and sends it to a
 * single player's session through SendMessage.sendLobbyToSession under a fixed message id. None of
 * these methods check whether the receiver is online; when PlayerFriendProxy pushes to the other
 * player it checks LbOnlines first, while pushes to the acting player are sent directly.
 */
package Game.LobbyServer.logic.friend;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.ServerCore.logic.pb.PSocial;

import java.util.List;

import xbean.lobby.Friend;

/**
 * @Description 好友模块消息推送类
 */
public class FriendMessageSend {

    /**
     * 回应申请好友申请结果
     *
     * @param playerId
     * @param rlt
     */
    public static void sendApplyFriendResultMessage(long playerId, boolean rlt) {
        PSocial.ProtoAddFriendApplicationResponse.Builder builder = PSocial.ProtoAddFriendApplicationResponse.newBuilder();
        builder.setRlt(rlt);
        // This method and the chat push serialize the message to bytes before sending; the other
        // methods pass the builder itself.
        SendMessage.sendLobbyToSession(playerId, 200080, builder.build().toByteArray());

    }

    /**
     * 好友之间聊天，推送给在线的玩家
     *
     * @param playerId 接收的玩家id
     * @param fromId   发送的玩家id
     * @param content  聊天内容
     */
    public static void sendFriendChatToPlayer(long playerId, long fromId, String content) {
        PSocial.ProtoSendFriendMessageResponse.Builder builder = PSocial.ProtoSendFriendMessageResponse.newBuilder();
        // playerId is the receiver and fromId is stored as the sender, so the recipient sees who
        // wrote the content.
        builder.setSender(fromId);
        builder.setContent(content);
        SendMessage.sendLobbyToSession(playerId, 200302, builder.build().toByteArray());
    }

    /**
     * 推送处理好友申请结果消息
     *
     * @param playerId
     * @param type
     * @param name
     */
    public static void sendDealFriendApplyRltMessage(long playerId, int type, String name) {
        PSocial.ProtoDealFriendApplicationResponse.Builder builder = PSocial.ProtoDealFriendApplicationResponse.newBuilder();
        // The receiver gets the deal type together with the name of the player who handled its
        // application.
        builder.setDealType(type);
        builder.setName(name);
        SendMessage.sendLobbyToSession(playerId, 200082, builder);
    }

    /**
     * 推送单个好友更新消息
     *
     * @param playerId 接收的玩家id
     * @param fr       好友xbean对象
     * @param targetId 对方id
     */
    public static void sendUpdateFriendMessage(long playerId, Friend fr, long targetId) {
        PSocial.ProtoUpdateFriendResponse.Builder builder = PSocial.ProtoUpdateFriendResponse.newBuilder();
        // The entry is built through FriendManager.createBuilder, so an offline record also
        // carries its offline time, and targetId becomes the entry's player id.
        builder.setFriend(FriendManager.createBuilder(fr, targetId));
        SendMessage.sendLobbyToSession(playerId, 100083, builder);
    }

    /**
     * 删除好友结果
     *
     * @param playerId
     * @param fId
     * @param suc
     */
    public static void sendDeleteFriendRltMessage(long playerId, long fId, boolean suc) {
        PSocial.ProtoDeleteFriendResponse.Builder builder = PSocial.ProtoDeleteFriendResponse.newBuilder();
        builder.setFId(fId);
        // fId is the removed friend and playerId the receiver; the proxy sends this twice with the
        // ids swapped so each side learns who left its list.
        builder.setPlayerId(playerId);
        builder.setSuc(suc);
        SendMessage.sendLobbyToSession(playerId, 200076, builder);
    }

    /**
     * 搜索好友回复
     *
     * @param playerId
     * @param list
     */
    public static void sendSearchFriendRltMessage(long playerId, List<PSocial.ProtoFriend> list) {
        PSocial.ProtoSearchFriendsResponse.Builder builder = PSocial.ProtoSearchFriendsResponse.newBuilder();
        // Takes entries that are already built; an empty list sends a response with no results.
        builder.addAllSearchInfos(list);
        SendMessage.sendLobbyToSession(playerId, 200078, builder);
    }


    public static void sendS2CGetFriendInfoMsg(long playerId, PSocial.ProtoPlayerFriend.Builder friendBuilder) {
        PSocial.S2CGetPlayerFriendInfoResponse.Builder builder = PSocial.S2CGetPlayerFriendInfoResponse.newBuilder();
        // Carries the whole friend panel built by PlayerFriendProxy: compliment count, friends,
        // recommendations and applications.
        builder.setFriendInfo(friendBuilder);
        SendMessage.sendLobbyToSession(playerId, 100671, builder);
    }

    public static void sendS2CAddFriendApplicationMessage(long playerId, long targetPlayerId, Friend friend) {
        PSocial.ProtoFriendApplicationArriveResponse.Builder builder = PSocial.ProtoFriendApplicationArriveResponse.newBuilder();
        // targetPlayerId is the applicant, so the receiver sees the application under the
        // applicant's id.
        builder.setApplication(FriendManager.createBuilder(friend, targetPlayerId));
        SendMessage.sendLobbyToSession(playerId, 100081, builder);
    }

    public static void sendS2CAddIntimacyMessage(long playerId, long fid) {
        PSocial.S2CAddIntimacyResponse.Builder builder = PSocial.S2CAddIntimacyResponse.newBuilder();
        // Only the friend id is sent back to the caller; the new intimacy reaches the other player
        // through an update push.
        builder.setFid(fid);
        SendMessage.sendLobbyToSession(playerId, 100673, builder);
    }
}
