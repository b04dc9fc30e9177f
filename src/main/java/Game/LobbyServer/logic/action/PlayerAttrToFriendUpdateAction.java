/*
 * Copies a player's changed attributes (name, level, state, offline time) into another player's
 * stored friend entry for them. If the owner is online, it also pushes the updated entry to them.
 * playerId owns the friend list and targetPlayerId is the friend whose data changed.
 */
package Game.LobbyServer.logic.action;

import Game.LobbyServer.logic.friend.FriendMessageSend;
import Game.LobbyServer.online.LbOnlines;

import table.lobby.Playerfriend;

import xbean.lobby.Friend;
import xbean.lobby.PlayerFriend;

/**
 * 角色属性修改，同步好友数据
 */
public class PlayerAttrToFriendUpdateAction extends LobbyBaseAction {

    long targetPlayerId ;
    long playerId ;
    String name;
    int level;
    int state;
    long offlineTime ;

    public PlayerAttrToFriendUpdateAction(long playerId, long targetId, String name, int level, int state, long offlineTime) {
        // Queued under the shared "lobbyFriend" name.
        super("lobbyFriend");
        this.playerId = playerId ;
        this.targetPlayerId = targetId;
        this.name = name;
        this.level = level;
        this.state = state;
        this.offlineTime = offlineTime ;
    }

    @Override
    public void execute() throws Throwable {
        PlayerFriend pf = Playerfriend.get(playerId) ;
        // No friend record, or the target is not in the list, means there is nothing to update.
        if (pf == null){
            return ;
        }
        if (!pf.getFriends().containsKey(targetPlayerId)){
            return ;
        }
        Friend friend = pf.getFriends().get(targetPlayerId) ;

        // Mutates the Friend object held in the owner's map directly; no new entry is created.
        friend.setName(name);
        friend.setLevel(level);

        friend.setState(state);
        friend.setOfflineTime(offlineTime);

        // The stored entry is updated either way; only the client push depends on the owner being
        // online.
        if (LbOnlines.getInstance().find(playerId) != null){
            FriendMessageSend.sendUpdateFriendMessage(playerId, friend, targetPlayerId);
        }
    }
}
