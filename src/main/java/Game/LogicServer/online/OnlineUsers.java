/*
 * Table of login-state users keyed by user id. A read-write lock guards a plain HashMap, so gets
 * can run at the same time while adds and removes run alone. The constructor is protected, and
 * LgOnlines creates the instance it exposes through getOnlineUsers.
 */
package Game.LogicServer.online;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class OnlineUsers {

    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    private ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    private Map<Long, LgUserOnline> users;

    protected OnlineUsers() {
        users = new HashMap<Long, LgUserOnline>();
        initData();
    }

    private void initData() {
    }

    public void addUser(long userId, LgUserOnline user) {
        writeLock.lock();
        try {
            // The key comes from user.getUserId(), not from the userId argument, so the two should
            // match.
            users.put(user.getUserId(), user);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Builds the record from the session server id and channel id. A repeated user id replaces the
     * earlier record.
     */
    public void addUser(int sessionServerId, long userId, long netChannelId) {
        writeLock.lock();
        try {
            LgUserOnline user = new LgUserOnline(sessionServerId, netChannelId, userId);
            users.put(user.getUserId(), user);
        } finally {
            writeLock.unlock();
        }
    }

    public LgUserOnline getUser(long userId) {
        readLock.lock();
        try {
            return users.get(userId);
        } finally {
            readLock.unlock();
        }
    }

    public LgUserOnline remove(long userId) {
        writeLock.lock();
        try {
            return users.remove(userId);
        } finally {
            writeLock.unlock();
        }
    }

}
