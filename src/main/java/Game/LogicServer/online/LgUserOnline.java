/*
 * Extends ConnectionInfo's gateway and session ids with the account's fixed user id and four
 * descriptive strings set after construction.
 */
package Game.LogicServer.online;

import Game.LobbyServer.online.ConnectionInfo;

/**
 * One logged-in account, created when the lobby validates map entry; the account, platform,
 * channel and client version feed the operation logs.
 */
public class LgUserOnline extends ConnectionInfo {
    /**
     * Set once in the constructor; unlike the other fields it has no setter.
     */
    private final long userId;
    private String account;
    private String platform;
    private String channelId;
    private String clientVersion;

    /**
     * Account, platform, channel id and client version stay null until their setters are called,
     * so code that logs them earlier sees null.
     */
    public LgUserOnline(int gatewayId, long sessionId, long userId) {
        super(gatewayId, sessionId);
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}
