/*
 * Holds the integer codes for a friend's online state: 0 offline, 1 online.
 */
package Game.LobbyServer.logic.friend;

/**
 * @Description 好友枚举类
 */
public class FriendEnum {
    // 好友在线状态
    public static class FirendLine {
        public static final int OFF_LINE = 0;
        public static final int ON_LINE = 1;
    }
}
