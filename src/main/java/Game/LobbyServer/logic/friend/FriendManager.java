/*
 * Static helpers for the friend module: they pick recommended friends from the online player
 * registry, create Friend records, and turn either a Friend or raw player fields into a
 * ProtoFriend message. The recommendation scan and the id-based builder read LbOnlines at call
 * time, so the online state they report is the state at that moment. The Friend-based builder
 * instead sends whatever state the record already holds.
 */
package Game.LobbyServer.logic.friend;

import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.pb.PSocial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import xbean.lobby.Friend;

public class FriendManager {


    /**
     * 推荐好友：推荐对方等级跟自己等级相差不大于3级
     *
     * @param playerId
     * @param friendIds
     * @param num
     * @return
     */
    public static Map<Long, Friend> getRandomRecommendFriends(long playerId, Set<Long> friendIds, int num) {
        Map<Long, Friend> map = new HashMap<>();
        LbPlayerOnline myPlayer = LbOnlines.getInstance().find(playerId);
        if (myPlayer == null) {
            return map;
        }

        int level = myPlayer.getPlayerInfo().level;
        Map<Long, LbPlayerOnline> players = LbOnlines.getInstance().getPlayers();
        // The scan starts at a random index into a snapshot of the online ids, walks forward to
        // the end, then walks backward from just before the start, so each id is visited at most
        // once while different calls favour different players. Example: with 10 players and a
        // start of 6, indexes 6 to 9 are tried first, then 5 down to 0.
        int random = Misc.getRandomBetween(0, players.size());
        List<Long> ids = new ArrayList<>(players.keySet());
        for (int i = random; i < players.size(); i++) {
            long pid = ids.get(i);
            LbPlayerOnline player = players.get(pid);
            // The size check comes before the filters, so the scan stops as soon as num entries
            // are collected; with num at 0 or below the first visited id returns an empty map.
            if (map.size() >= num) {
                return map;
            }
            if (pid == playerId) {
                continue;
            }
            if (player == null) {
                continue;
            }
            // The caller itself, players at level 0 or below and ids already in friendIds are
            // never recommended.
            if (player.getPlayerInfo().level <= 0) {
                continue;
            }
            if (friendIds.contains(pid)) {
                continue;
            }

            // Both differences are checked so the gap is at most 3 either way: at level 10,
            // players from level 7 to 13 qualify.
            if ((player.getPlayerInfo().level - level) > 3) {
                continue;
            }
            if ((level - player.getPlayerInfo().level) > 3) {
                continue;
            }

            // Recommended entries are marked online, with roleModelId filling the military-rank
            // field and hairStyle the head-style field.
            Friend friend = createFriend(player.getPlayerInfo().playerName, player.getPlayerInfo().roleModelId, player.getPlayerInfo().level, FriendEnum.FirendLine.ON_LINE, player.getPlayerInfo().hairStyle);
            map.put(pid, friend);
        }
        // The second pass repeats the first pass's filters; a change to the rules has to be made
        // in both loops.
        for (int i = random - 1; i >= 0; i--) {
            long pid = ids.get(i);
            LbPlayerOnline player = players.get(pid);
            if (map.size() >= num) {
                return map;
            }
            if (pid == playerId) {
                continue;
            }
            if (player == null) {
                continue;
            }
            if (player.getPlayerInfo().level <= 0) {
                continue;
            }
            if (friendIds.contains(pid)) {
                continue;
            }

            if ((player.getPlayerInfo().level - level) > 3) {
                continue;
            }
            if ((level - player.getPlayerInfo().level) > 3) {
                continue;
            }

            Friend friend = createFriend(player.getPlayerInfo().playerName, player.getPlayerInfo().roleModelId, player.getPlayerInfo().level, FriendEnum.FirendLine.ON_LINE, player.getPlayerInfo().hairStyle);
            map.put(pid, friend);
        }
        return map;
    }

    /**
     * Only these five fields are set; offline time, intimacy and the deepen flag keep whatever a
     * new Friend holds.
     */
    public static Friend createFriend(String name, int militaryRank, int level, int state, int headStyleId) {
        Friend friend = new Friend();
        friend.setName(name);
        friend.setMilitaryRank(militaryRank);
        friend.setLevel(level);
        friend.setState(state);
        friend.setHeadStyleId(headStyleId);
        return friend;
    }


    /**
     * 创建好友proto消息结构对象
     *
     * @param friend
     * @param id
     * @return
     */
    public static PSocial.ProtoFriend createBuilder(Friend friend, long id) {
        PSocial.ProtoFriend.Builder builder = PSocial.ProtoFriend.newBuilder();
        builder.setPlayerId(id);
        builder.setName(friend.getName());
        builder.setMilitaryRank(friend.getMilitaryRank());
        builder.setLevel(friend.getLevel());
        builder.setState(friend.getState());
        // Offline time is sent only when the stored state is offline, so an online entry carries
        // none.
        if (friend.getState() == FriendEnum.FirendLine.OFF_LINE) {
            builder.setOfflineTime(friend.getOfflineTime());
        }
        builder.setIsDeepen(friend.getIsDeepen());
        builder.setIntimacy(friend.getIntimacy());
        builder.setHeadStyleId(friend.getHeadStyleId());
        return builder.build();
    }

    /**
     * 创建好友proto消息结构对象
     *
     * @param id
     * @param name
     * @param militaryRank
     * @param level
     * @param headStyleId
     * @return
     */
    public static PSocial.ProtoFriend createBuilder(long id, String name, int militaryRank, int level, int headStyleId) {
        PSocial.ProtoFriend.Builder builder = PSocial.ProtoFriend.newBuilder();
        builder.setPlayerId(id);
        builder.setName(name);
        builder.setMilitaryRank(militaryRank);
        builder.setLevel(level);
        builder.setHeadStyleId(headStyleId);
        // Unlike the Friend-based builder, state comes from the online registry at call time, and
        // offline time, intimacy and the deepen flag are left unset.
        LbPlayerOnline player = LbOnlines.getInstance().find(id);
        if (player != null) {
            builder.setState(FriendEnum.FirendLine.ON_LINE);
        } else {
            builder.setState(FriendEnum.FirendLine.OFF_LINE);
        }
        return builder.build();
    }


}
