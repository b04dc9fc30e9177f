/*
 * Tracks battle-server players in two maps, pending and online, through one shared instance.
 * addPendingPlayer puts a RoleInfo into the pending map; online moves it to the online map and
 * resets addTime; offline drops it from both and notifies the monitor server. checkPendingTimeout
 * expires old pending entries and queues an offline call on the owning map thread for online
 * players whose addTime is older than the heartbeat limit. send delivers messages only to online
 * players, over their KCP connection.
 */
package Game.BattleServer.onlines;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.scene.MapThread;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.task.SceneDefaultTask;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.GameProp;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Onlines
{
    private static Onlines onlines = new Onlines();
    public static Onlines getInstance() { return onlines; }

    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private ReentrantReadWriteLock.ReadLock rLock = lock.readLock();
    private ReentrantReadWriteLock.WriteLock wLock = lock.writeLock();

    //待上线玩家
    private Map<Long, RoleInfo> pendingPlayers = new ConcurrentHashMap<Long, RoleInfo>();
    //在线玩家
    private ConcurrentHashMap<Long, RoleInfo> onlinePlayers = new ConcurrentHashMap<Long, RoleInfo>();

    public void send(Collection<Long> roleIds, Message message)
    {
        for(long roleId : roleIds)
        {
            send(roleId, message);
        }
    }

    public void send(long roleId, Message message)
    {
        // Players who are not online, including pending ones, are skipped silently.
        RoleInfo roleInfo = onlinePlayers.get(roleId);
        if(roleInfo == null)
            return;
        roleInfo.kcp.sendEx(message);
    }

    public RoleInfo online(long roleId)
    {
        // Only a pending player can come online; without a pending entry this returns null and
        // changes nothing. addTime is reset so heartbeat timing starts now.
        RoleInfo roleInfo = pendingPlayers.remove(roleId);
        if(roleInfo == null)
            return null;
        roleInfo.addTime = System.currentTimeMillis();
        onlinePlayers.put(roleId, roleInfo);
        return roleInfo;
    }

    public void offline(long roleId)
    {
        // Removing from both maps works whichever state the player is in, and the monitor is
        // always told with offline set to true.
        pendingPlayers.remove(roleId);
        onlinePlayers.remove(roleId);
        //通知Moni清除战斗服所有信息
        notifyMonitorRemoveRole(roleId, true);
    }

    public void checkPendingTimeout()
    {
        // Both limits are read from config on every call and count as milliseconds, since they are
        // compared with differences of currentTimeMillis.
        long pendingRoleTimeout = GameProp.getIntValue("battleserver", "battle.server.pendingroletimeout");
        long now = System.currentTimeMillis();
        Iterator<RoleInfo> iter = pendingPlayers.values().iterator();
        while(iter.hasNext())
        {
            RoleInfo role = iter.next();
            if(now - role.addTime > pendingRoleTimeout)
            {
                // An expired pending player is dropped and the monitor is told with offline set to
                // false.
                iter.remove();
                // 通知Monitor移除roleId对应信息
                notifyMonitorRemoveRole(role.playerInfo.getPlayerId(), false);
            }
        }

        long onlineHeartBeatChecktime = GameProp.getIntValue("battleserver", "battle.server.online.heartbeat");
        Iterator<RoleInfo> olIter = onlinePlayers.values().iterator();
        while(olIter.hasNext())
        {
            RoleInfo role = olIter.next();
            // An online entry whose addTime is too old counts as timed out. It stays in
            // onlinePlayers unless its map thread is gone, so later calls may queue it again.
            if(now - role.addTime > onlineHeartBeatChecktime)
            {
                //玩家心跳超时
                MapThread mapThread = BattleThreadManager.getInstance().getMapThreadBySceneId(role.sceneId);
                if(mapThread == null)
                {
                    olIter.remove();
                    continue;
                }
                // Scene and role lookups run inside the task, so they happen on the map thread
                // that owns the scene.
                mapThread.getThread().put(new SceneDefaultTask()
                {
                    @Override
                    public void execute() throws Throwable
                    {
                        Scene scene = mapThread.getSceneManager().getSceneByID(role.sceneId);
                        if (scene == null)
                        {
                            return;
                        }
                        Role sceneRole = scene.getSceneRoleByRoleId(role.playerInfo.getPlayerId());
                        sceneRole.offline();
                    }
                });
            }
        }
    }

    public RoleInfo getPendingPlayer(long roleId)
    {
        return pendingPlayers.get(roleId);
    }

    public RoleInfo getOnlinePlayer(long roleId)
    {
        return onlinePlayers.get(roleId);
    }

    public void addPendingPlayer(long roleId, RoleInfo pendingRole)
    {
        pendingPlayers.put(roleId, pendingRole);
    }

    public boolean isOnline(long roleId)
    {
        return onlinePlayers.containsKey(roleId);
    }

    /**
     * 通知Monitor移除roleId对应信息
     */
    public void notifyMonitorRemoveRole(long roleId, boolean offline)
    {
        // Message 2030 carries only the offline flag; roleSend2Monitor gets the role id
        // separately.
        Message msg = ProtocolPack.pack(2030, SsCenter.BT2BMClearRoleInfo.newBuilder().setIsoffline(offline));
        SendMessage.roleSend2Monitor(roleId, msg);
    }

    /**
     * 响应Ping
     * @param roleId
     */
    public void sendPong(long roleId)
    {
        // Pong 30001 carries the server time in milliseconds and is dropped if the player is not
        // online.
        Message snd = ProtocolPack.pack(30001, UdpBattle.S2CUdpPong.newBuilder().setStime(System.currentTimeMillis()));
        Onlines.getInstance().send(roleId, snd);
    }
}
