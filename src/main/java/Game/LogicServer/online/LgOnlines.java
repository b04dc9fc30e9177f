/*
 * Process-wide registry of online players on the logic server, plus a static table of channels to
 * session servers keyed by server id. Players are indexed twice, by player id and by session id.
 * insert and remove change both maps under one write lock, so the two indexes stay in step, while
 * lookups take the read lock. The single instance is built at class load, and its constructor also
 * creates the login-state user table. getPlayers returns a copy, so timers can iterate without
 * holding the lock.
 */
package Game.LogicServer.online;

import Game.ServerCore.framework.message.NetChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LgOnlines {
    /**
     * Guards the two player maps as a pair. Each map is concurrent on its own; the lock keeps a
     * player entry and its session entry consistent with each other.
     */
    private static final ReentrantReadWriteLock onlinelock = new ReentrantReadWriteLock();
    private static final ReentrantReadWriteLock.ReadLock readlock = onlinelock.readLock();
    private static final ReentrantReadWriteLock.WriteLock writelock = onlinelock.writeLock();
    private static LgOnlines instance = new LgOnlines();

    public static LgOnlines getInstance() {
        return instance;
    }

    /**
     * Session-server channels keyed by session server id. It is a concurrent map used without the
     * lock, and getLogicGatewayChannels hands out this live map rather than a copy.
     */
    private static Map<Integer, NetChannel> logicGatewayChannels = new ConcurrentHashMap<Integer, NetChannel>();

    public static void addLogicSessionChannel(int sessionServerId, NetChannel info) {
        logicGatewayChannels.put(sessionServerId, info);
    }

    public static NetChannel getLogicSessionChannel(int sessionServerId) {
        return logicGatewayChannels.get(sessionServerId);
    }

    public static Map<Integer, NetChannel> getLogicGatewayChannels() {
        return logicGatewayChannels;
    }

    public static void removeLogicSessionChannel(int sessionServerId) {
        logicGatewayChannels.remove(sessionServerId);
    }

    private OnlineUsers users;//登录态玩家


    public OnlineUsers getOnlineUsers() {
        return users;
    }

    private ConcurrentHashMap<Long, LgPlayerOnline> players = new ConcurrentHashMap<>();     //key为playid
    /**
     * Reverse index from session id to player id. insert fills it, and remove clears it through
     * the session id stored on the player entry.
     */
    private ConcurrentHashMap<Long, Long> session2player = new ConcurrentHashMap<>();    //key为sessionid

    private LgOnlines() {
        super();
        users = new OnlineUsers();
    }

    public LgPlayerOnline find(Long playerid) {
        readlock.lock();
        try {
            return players.get(playerid);
        } finally {
            readlock.unlock();
        }
    }

    public Long findRoleIdBySessionid(Long sid) {
        readlock.lock();
        try {
            return session2player.get(sid);
        } finally {
            readlock.unlock();
        }

    }

    /**
     * A repeated playerId replaces the stored entry. The earlier entry's session id is not removed
     * from session2player.
     */
    public void insert(int gatewayId, long sessionId, long userId, long playerId) {
        writelock.lock();
        try {
            LgPlayerOnline lr = new LgPlayerOnline(gatewayId, sessionId, userId, playerId);
            players.put(playerId, lr);
            session2player.put(sessionId, playerId);
        } finally {
            writelock.unlock();
        }
    }

    /**
     * Drops the player entry, then uses the removed entry's session id to drop the reverse
     * mapping. An unknown id changes nothing.
     */
    public void remove(Long playerId) {

        writelock.lock();
        try {
            LgPlayerOnline role = players.remove(playerId);
            if (role != null) {
                session2player.remove(role.getSessionId());
            }
        } finally {
            writelock.unlock();
        }
    }

    //玩家是否在线
    public static boolean isPlayerOnline(long playerId) {
        if (LgOnlines.getInstance().find(playerId) != null) {
            return true;
        }
        return false;
    }

    public Map<Long, LgPlayerOnline> getPlayers() {
        // The HashMap copy lets callers iterate without the lock, and later inserts or removes do
        // not show up in it.
        return new HashMap<>(players);
    }

    //玩家是否在战斗中
    public boolean isPlayerInOlBattle(long playerId) {
        LgPlayerOnline olPlayer = find(playerId);
        // A battle server id above zero marks the player as in battle. A missing player, or one
        // whose battle info has been cleared to zero, reads as not in battle.
        if (olPlayer != null && olPlayer.getBattleServerId() > 0) {
            return true;
        }
        return false;
    }
}
