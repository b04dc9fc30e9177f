/*
 * Works on one player's stored friend record, which holds friends, pending applications, a daily
 * compliment count and its refresh day. A proxy is built per player id and loads that record from
 * the Playerfriend table, adding an empty one if none exists. Sending an application writes into
 * the target's record, while accepting, deleting and adding intimacy edit both records; results go
 * out through FriendMessageSend, and the other player is pushed to only when LbOnlines finds them.
 * getFriendInfo prunes expired applications, announces the player's state to friends and resets
 * daily compliments on a new day before sending the whole panel.
 */
package Game.LobbyServer.logic.friend;

import Game.LobbyServer.logic.action.PlayerAttrToFriendUpdateAction;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.utils.TimeUtil;
import Game.ServerCore.logic.module.bean.AchieveEnum;
import Game.ServerCore.logic.pb.PSocial;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.lobby.Playerfriend;

import xbean.lobby.Friend;
import xbean.lobby.PlayerFriend;

public class PlayerFriendProxy {
    public static Logger logger = LoggerFactory.getLogger(PlayerFriendProxy.class);

    private long playerId;
    /**
     * Record for playerId that the methods change in place; refreshApplyFriends and
     * onlineAndOffOnline look it up again from the table instead of using this field.
     */
    private PlayerFriend friends;

    public PlayerFriendProxy(long playerId) {
        this.playerId = playerId;
        // A missing record is created and stored here, so the proxy has a record to work on after
        // construction.
        friends = Playerfriend.get(playerId);
        if (friends == null) {
            friends = new PlayerFriend();
            Playerfriend.add(playerId, friends);
        }
    }

    /**
     * 获取玩家的所有好友对象
     */
    public void getFriendInfo() {
        // Order matters: expired applications are dropped before the panel is built, and
        // refreshFriend resets the daily count before complimentNum is copied into the message.
        refreshApplyFriends();
        onlineAndOffOnline(true);
        refreshFriend();
        PSocial.ProtoPlayerFriend.Builder builder = createProtoPlayerFriendBuilder();
        FriendMessageSend.sendS2CGetFriendInfoMsg(playerId, builder);

        // Reports the current friend count to the achievement system every time the panel is sent.
        PlayerMessageSend.sendChangeAchieveInfo(playerId, AchieveEnum.AchieveType.FRIEND_NUM, friends.getFriends().size(), 0);
    }


    /**
     * 添加好友
     *
     * @param targetPlayerId
     * @param playerName
     * @param level
     * @param militaryRank
     * @param hairStyle
     */
    public void addFriend(long targetPlayerId, String playerName, int level, int militaryRank, int hairStyle) {
        if (friends == null) {
            return;
        }
        // 已经是好友
        if (friends.getFriends().containsKey(targetPlayerId)) {
            return;
        }

        // The limit is read as text from the FriendsLimit global parameter on each call; a
        // non-numeric value makes parseInt throw NumberFormatException.
        int friendMax = Integer.parseInt(ModelMisc.getGlobalParamValue("FriendsLimit").getValue());
        if (friends.getFriends().size() >= friendMax) {
            PlayerMessageSend.sendNticeMessage(93, playerId);
            return;
        }

        // Unlike the caller's own record, a missing target record is not created here, and the
        // request ends without any reply.
        PlayerFriend targetF = Playerfriend.get(targetPlayerId);
        if (targetF == null) {
            return;
        }
        // A second application to the same target is refused with notice 92 while the first is
        // still pending.
        if (targetF.getApplyFriends().containsKey(playerId)) {
            PlayerMessageSend.sendNticeMessage(92, playerId);
            return;
        }

        if (targetF.getFriends().size() >= friendMax) {
            PlayerMessageSend.sendNticeMessage(94, playerId);
            return;
        }

        // The application goes into the target's applyFriends under the applicant's id and carries
        // the name, rank, level and head style the caller passed in.
        Friend friend = FriendManager.createFriend(playerName, militaryRank, level, FriendEnum.FirendLine.ON_LINE, hairStyle);
        // 申请48小时后过期
        friend.setOutTime(172800000L + System.currentTimeMillis());
        targetF.getApplyFriends().put(playerId, friend);

        LbPlayerOnline target = LbOnlines.getInstance().find(targetPlayerId);
        if (target != null) {
            FriendMessageSend.sendS2CAddFriendApplicationMessage(targetPlayerId, playerId, friend);
        }
        // The applicant gets a success result even when the target is offline; the target then
        // finds the application in its panel the next time it is built.
        FriendMessageSend.sendApplyFriendResultMessage(playerId, true);
    }


    /**
     * 初始化申请好友消息
     */
    public void initApplyFriendInfo(long playerId, Friend friend, boolean isAddTime) {
        // playerId here is the parameter, which shadows the field, and that player must be online
        // because its live info is read directly.
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        friend.setName(player.getPlayerInfo().playerName);
        friend.setMilitaryRank(player.getPlayerInfo().militaryLevel);
        friend.setLevel(player.getPlayerInfo().level);
        friend.setHeadStyleId(player.getPlayerInfo().hairStyle);
        // 172800000 ms is 48 × 3600 × 1000, so the expiry lands 48 hours from now; dealFriendApply
        // passes false because the record becomes a friend entry with no expiry.
        if (isAddTime) {
            friend.setOutTime(172800000L + System.currentTimeMillis());
        }
    }


    /**
     * 处理好友申请
     *
     * @param type
     * @param targetId
     */
    public void dealFriendApply(int type, long targetId) {
        // type 1 accepts and type 2 rejects the application from targetId; any other value changes
        // nothing.
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if (type == 1) {
            // Both friend lists are checked against FriendsLimit before anything changes, so a
            // full list on either side leaves the application pending.
            int friendMax = Integer.parseInt(ModelMisc.getGlobalParamValue("FriendsLimit").getValue());
            if (friends.getFriends().size() >= friendMax) {
                PlayerMessageSend.sendNticeMessage(93, playerId);
                return;
            }

            PlayerFriend targetPF = Playerfriend.get(targetId);
            if (targetPF == null) {
                return;
            }
            if (targetPF.getFriends().size() >= friendMax) {
                PlayerMessageSend.sendNticeMessage(94, playerId);
                return;
            }
            // Without a pending application from targetId nothing changes, so a repeated accept is
            // ignored.
            if (!friends.getApplyFriends().containsKey(targetId)) {
                return;
            }

            LbPlayerOnline target = LbOnlines.getInstance().find(targetId);
            // The accepting player's entry in the target's list is built from its live info and
            // marked online, since that player is acting now.
            Friend playerMe = new Friend();
            initApplyFriendInfo(playerId, playerMe, false);
            playerMe.setState(FriendEnum.FirendLine.ON_LINE);
            targetPF.getFriends().put(playerId, playerMe);
            if (target != null) {
                FriendMessageSend.sendUpdateFriendMessage(targetId, playerMe, playerId);
                FriendMessageSend.sendDealFriendApplyRltMessage(targetId, type, playerMe.getName());
                PlayerMessageSend.sendChangeAchieveInfo(targetId, AchieveEnum.AchieveType.FRIEND_NUM, targetPF.getFriends().size(), 0);
            }

            // The stored application becomes the friend entry on this side: its expiry is cleared
            // to 0 and its state follows whether the target is online. Example: accepting an
            // offline applicant stores the entry with state 0.
            Friend apply = friends.getApplyFriends().remove(targetId);
            apply.setOutTime(0L);
            if (target != null) {
                apply.setState(FriendEnum.FirendLine.ON_LINE);
            } else {
                apply.setState(FriendEnum.FirendLine.OFF_LINE);
            }
            friends.getFriends().put(targetId, apply);
            FriendMessageSend.sendUpdateFriendMessage(playerId, apply, targetId);
            PlayerMessageSend.sendChangeAchieveInfo(playerId, AchieveEnum.AchieveType.FRIEND_NUM, friends.getFriends().size(), 0);
        } else if (type == 2) {
            // Rejecting only removes the application; if the applicant is online it is told of the
            // rejection along with this player's name.
            Friend removedApply = friends.getApplyFriends().remove(targetId);
            if (removedApply == null) {
                return;
            }
            LbPlayerOnline target = LbOnlines.getInstance().find(targetId);
            if (target != null) {
                PlayerMessageSend.sendDealFriendAppRltMessage(target.getPlayerId(), type, player.getPlayerInfo().playerName);
            }
        }
    }


    /**
     * 删除一个好友
     *
     * @param targetId
     */
    public void deleteFriend(long targetId) {
        // This side is removed first; if targetId was not a friend nothing else happens, so a
        // repeated delete sends no messages.
        Friend friend = friends.getFriends().remove(targetId);
        if (friend == null) {
            return;
        }

        // The reverse entry is removed from the target's record too, so neither side keeps the
        // other.
        PlayerFriend targetPF = Playerfriend.get(targetId);
        if (targetPF != null) {
            targetPF.getFriends().remove(playerId);
        }

        LbPlayerOnline target = LbOnlines.getInstance().find(targetId);
        if (target != null) {
            FriendMessageSend.sendDeleteFriendRltMessage(targetId, playerId, true);
        }
        // Each side gets a delete result that names the other player as fId.
        FriendMessageSend.sendDeleteFriendRltMessage(playerId, targetId, true);
    }


    public void addIntimacy(long fid) {
        // The daily reset runs first so that compliments and deepen flags used on an earlier day
        // do not block this call.
        refreshFriend();
        // Each successful call costs one compliment; at 0 no intimacy is added.
        if (friends.getComplimentNum() <= 0) {
            return;
        }
        Friend friend = friends.getFriends().get(fid);
        if (friend == null) {
            return;
        }
        // The deepen flag allows one increase per friend per day on this side, and refreshFriend
        // clears it again.
        if (friend.getIsDeepen()) {
            return;
        }
        PlayerFriend target = Playerfriend.get(fid);
        if (target == null) {
            return;
        }
        // Both records must list each other, and the target's copy is given the same intimacy so
        // the two agree. Example: intimacy 4 becomes 5 on both sides and complimentNum drops from
        // 3 to 2, while only this side's deepen flag is set.
        Friend targetFriend = target.getFriends().get(playerId);
        if (targetFriend == null) {
            return;
        }
        friend.setIsDeepen(true);
        friend.setIntimacy(friend.getIntimacy() + 1);
        friends.setComplimentNum(friends.getComplimentNum() - 1);
        targetFriend.setIntimacy(friend.getIntimacy());
        LbPlayerOnline targetOnline = LbOnlines.getInstance().find(fid);
        if (targetOnline != null) {
            // An online friend gets its updated entry for this player, while the caller gets only
            // the fid confirmation.
            FriendMessageSend.sendUpdateFriendMessage(fid, targetFriend, playerId);
        }
        FriendMessageSend.sendS2CAddIntimacyMessage(playerId, fid);
    }


    /**
     * true sends state 1 with offline time 0; false sends state 0 with the current time as the
     * offline time.
     */
    public void onlineAndOffOnline(boolean isOnline) {
        PlayerFriend pf = Playerfriend.get(playerId);
        if (pf == null) {
            return;
        }
        int pState = FriendEnum.FirendLine.OFF_LINE;
        long offlineTime = System.currentTimeMillis();
        if (isOnline) {
            pState = FriendEnum.FirendLine.ON_LINE;
            offlineTime = 0;
        }
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        Map<Long, Friend> friendMap = pf.getFriends();
        try {
            for (Map.Entry<Long, Friend> entry : friendMap.entrySet()) {
                // Each friend's copy is changed by a separate PlayerAttrToFriendUpdateAction
                // published to the server's thread service rather than being written here, using
                // the name and level from this player's online entry.
                PlayerAttrToFriendUpdateAction faction = new PlayerAttrToFriendUpdateAction(entry.getKey(), playerId, player.getPlayerInfo().playerName, player.getPlayerInfo().level, pState, offlineTime);
                LobbyServer.instance.getService().getThreadService().publishTask(faction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 刷新申请列表
     */
    public void refreshApplyFriends() {
        PlayerFriend pf = Playerfriend.get(playerId);
        if (pf == null) {
            return;
        }
        Set<Map.Entry<Long, Friend>> set = pf.getApplyFriends().entrySet();
        Iterator<Map.Entry<Long, Friend>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Friend> entry = iterator.next();
            // Each entry's expiry is compared with the current clock; an outTime of 0 is always in
            // the past, so an entry holding 0 is dropped.
            if (entry.getValue().getOutTime() < System.currentTimeMillis()) {
                iterator.remove();
                continue;
            }
            // Surviving applications get their state from the online registry so the panel shows
            // who is reachable now.
            if (LbOnlines.getInstance().find(entry.getKey()) != null) {
                entry.getValue().setState(FriendEnum.FirendLine.ON_LINE);
            } else {
                entry.getValue().setState(FriendEnum.FirendLine.OFF_LINE);
            }
        }
    }

    /**
     * Acts only when the stored day differs from TimeUtil.getToday: it then restores complimentNum
     * from the intimacy_num global parameter and clears the deepen flag on every friend.
     */
    void refreshFriend() {
        if (friends.getComplimentRefreshTime() != TimeUtil.getToday()) {
            friends.setComplimentRefreshTime(TimeUtil.getToday());
            friends.setComplimentNum(Integer.parseInt(ModelMisc.getGlobalParamValue("intimacy_num").getValue()));
            Iterator<Map.Entry<Long, Friend>> iterator = friends.getFriends().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, Friend> entry = iterator.next();
                entry.getValue().setIsDeepen(false);
            }
        }
    }


    /**
     * Adds the compliment count, every friend, up to 4 recommendations and every pending
     * application, in that order; the current friend ids are passed as the exclusion set, so
     * recommendations never repeat an existing friend.
     */
    PSocial.ProtoPlayerFriend.Builder createProtoPlayerFriendBuilder() {
        PSocial.ProtoPlayerFriend.Builder builder = PSocial.ProtoPlayerFriend.newBuilder();
        builder.setComplimentNum(friends.getComplimentNum());
        Iterator<Map.Entry<Long, Friend>> iterator = friends.getFriends().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Friend> entry = iterator.next();
            builder.addFriends(FriendManager.createBuilder(entry.getValue(), entry.getKey()));
        }
        Map<Long, Friend> recommendMap = FriendManager.getRandomRecommendFriends(playerId, friends.getFriends().keySet(), 4);
        iterator = recommendMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Friend> entry = iterator.next();
            builder.addRecommendFriends(FriendManager.createBuilder(entry.getValue(), entry.getKey()));
        }

        Iterator<Map.Entry<Long, Friend>> applyIterator = friends.getApplyFriends().entrySet().iterator();
        while (applyIterator.hasNext()) {
            Map.Entry<Long, Friend> entry = applyIterator.next();
            builder.addApplications(FriendManager.createBuilder(entry.getValue(), entry.getKey()));
        }
        return builder;
    }

}
