/*
 * Checks a role's client-reported moves against the server's position and elapsed time, and builds
 * the stop message that pins the role in place when a check fails. onRolePosSet or init sets the
 * baseline time. validateMoveSpeed then bounds the allowed distance by the time since that
 * baseline times the role's speed. The static check flag turns every validation on or off for all
 * roles at once. Tick fields, their setters and the over-frequency counter are stored here for
 * callers to read and update.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.UdpBattle;

public class RoleMoveValidator {
    public static final int CHECK_MOVE_PERIOD = 250;
    /**
     * 角色最后记录位置时间
     */
    private long lastRecordTime;
    private Role role;
    /**
     * Static, so one switch covers every validator; while it is false every move is accepted.
     */
    public static boolean check = false;
    private long lastRoleMoveTick = -1;
    private long lastCheckMoveTick = -1;
    /**
     * 发送 role_stop 协议时间
     */
    private long lastRoleStopTick = -1;


    /**
     * 超频发包计数
     */
    private int overFrequenceCount = 0;

    public RoleMoveValidator(Role role) {
        this.role = role;
    }

    /**
     * @param tick     客户端 Tick
     * @return 允许返回 true, 否则返回false
     */
    public boolean validateMoveSpeed(long tick, long sceneId, PCommon.Pos checkpos) {
        if (!check) {
            return true;
        }
        long serverTick = System.currentTimeMillis();
        // A client tick more than 10000 ms from the server clock in either direction is rejected
        // outright. The stop goes to the role and to those who see it.
        if (Math.abs(tick - serverTick) > 10000) {
            //客户端时间非法，角色不允许移动
            role.sendWhoSeeMeAndMe(packRoleStop());
            return false;
        }
        Position checkPos = new Position(checkpos);
        boolean validate = true;
        // Clamped at zero, so a tick earlier than the last recorded time allows only the fixed
        // slack.
        long period = Math.max(0, tick - lastRecordTime);

        // Allowed distance is elapsed time times move speed plus 50 of slack. For example, 250
        // elapsed at speed 0.4 gives 100 + 50 = 150.
        int maxDis = (int) (period * role.getMoveSpeed(false) + 50f);

        // Compared with the role's current server position, ignoring height.
        validate = validateTwoPos(role.getPos(), checkPos, maxDis);

        if (!validate) {
            // Unlike the clock check above, a distance failure sends the stop through sendAround.
            role.sendAround(packRoleStop());
        }
        return validate;
    }

    /**
     * Message 30012 carries the role's server-side position and direction, so the client snaps
     * back to them.
     */
    public Message packRoleStop() {
        UdpBattle.S2CUdpRoleStop roleStop = UdpBattle.S2CUdpRoleStop.newBuilder()
                .setRoleid(role.getRoleID())
                .setPos(role.getPos().toProtocolPos())
                .setDir(role.getDir().toProtocol())
                .build();
        return ProtocolPack.pack(30012, roleStop);
    }

    /**
     * Called with the tick at which the position was accepted, which becomes the start of the next
     * elapsed period.
     */
    public void onRolePosSet(final long tick) {
        lastRecordTime = tick;
    }

    /**
     * @return 允许返回 true, 否则返回false
     */
    public boolean validateTwoPos(Position a, Position b, int maxDis) {
        //检查水平位置误差
        int dis = a.getDistanceIgnoreY(b);
        // Strictly less: a distance exactly equal to maxDis fails.
        boolean validate = dis < maxDis;

        return validate;
    }

    /**
     * Uses the server clock, unlike onRolePosSet, which takes the tick it is given.
     */
    public void init() {
        this.lastRecordTime = System.currentTimeMillis();
    }

    public long getLastRecordTime() {
        return lastRecordTime;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public long getLastRoleMoveTick() {
        return lastRoleMoveTick;
    }

    public void setLastRoleMoveTick(long lastRoleMoveTick) {
        this.lastRoleMoveTick = lastRoleMoveTick;
    }

    public long getLastCheckMoveTick() {
        return lastCheckMoveTick;
    }

    public void setLastCheckMoveTick(long lastCheckMoveTick) {
        this.lastCheckMoveTick = lastCheckMoveTick;
    }

    public long getLastRoleStopTick() {
        return lastRoleStopTick;
    }

    public void setLastRoleStopTick(long lastRoleStopTick) {
        this.lastRoleStopTick = lastRoleStopTick;
    }

    public int getOverFrequenceCount() {
        return overFrequenceCount;
    }

    public void incOverFrequenceCount() {
        overFrequenceCount++;
        // Wraps to zero once it passes 30, so the value stays between 0 and 30.
        if (overFrequenceCount > 30) {
            overFrequenceCount = 0;
        }
    }

}
