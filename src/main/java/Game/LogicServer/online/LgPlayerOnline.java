/*
 * Per-player online record. It extends the gateway and session connection info with the user and
 * player ids, an integer state, and three holders made in the constructor: battle location, lobby
 * and guild info, and player effects. No setter replaces any holder, so each getter returns the
 * same object for the record's whole lifetime and callers change the data inside it in place.
 */
package Game.LogicServer.online;

import Game.LobbyServer.online.ConnectionInfo;
import Game.LogicServer.logic.player.EffectPlayerImpl;

public class LgPlayerOnline extends ConnectionInfo {
    private final long userId;
    private final long playerId; // 角色id

    private int state;

    private BTPlayerInfo btPlayerInfo;

    private LbPlayerInfo playerInfo;
    private EffectPlayerImpl playerEffects;

    public LgPlayerOnline(int gatewayId, long sessionId, long userId, long playerId) {
        super(gatewayId, sessionId);
        this.btPlayerInfo = new BTPlayerInfo();
        this.playerInfo = new LbPlayerInfo();
        this.playerEffects = new EffectPlayerImpl();
        this.userId = userId;
        this.playerId = playerId;
    }

    public long getUserId() {
        return userId;
    }

    public long getPlayerId() {
        return playerId;
    }

    public LbPlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public BTPlayerInfo getBtPlayerInfo() {
        return btPlayerInfo;
    }

    public EffectPlayerImpl getPlayerEffects() {
        return playerEffects;
    }

    /**
     * Reads through the battle holder; a new record returns zero.
     */
    public int getBattleServerId() {
        return getBtPlayerInfo().battleServerId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
