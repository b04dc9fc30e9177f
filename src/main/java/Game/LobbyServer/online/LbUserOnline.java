package Game.LobbyServer.online;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PLogin;

/**
 * 登录用户: one per account that passed the Auany check, from then until its gateway reports it
 * offline. It may still be waiting in a login queue (see OnlineUsers).
 */
public class LbUserOnline extends ConnectionInfo {
	/** 零排队: waits in the priority queue and is let in first */
	public static final int STATE_ZERO_QUEUE = 1;
	/** 排队中: waits in the ordinary queue */
	public static final int STATE_IN_QUEUE = 2;
	/** 已登录: let in, the lobby login reply (200001) was sent */
	public static final int STATE_ONLINE = 3;

	private final long userid;
	private final int logicId;
	/** 0 until PlayerEnterMapValidateHandler binds the role entering the game */
	private long playerId;
	private int state;
	private String account;
	private String platform;
	private String clientVersion;
	/** platform sub-channel for the logs; the Auany reply carries none */
	private String channelId = "";

	/**
	 * @param gatewayId gateway the login came through
	 * @param sessionId the client's channel id on that gateway
	 * @param logicId logic server the gateway is linked to
	 */
	public LbUserOnline(long userid, int gatewayId, long sessionId, int logicId) {
		super(gatewayId, sessionId);
		this.userid = userid;
		this.logicId = logicId;
	}

	/**
	 * Sends the queue state (100587) to the client. The user id goes in the header, so the gateway
	 * binds it to the connection and reports it when the connection drops.
	 */
	public void sendQueue(PLogin.S2CSendQueueInfo.Builder builder) {
		Message message = ProtocolPack.pack(100587, builder);
		SendMessage.sendLobbyToSession(getGatewayId(), getSessionId(), playerId, userid, message);
	}

	public long getUserid() {
		return userid;
	}

	public int getLogicId() {
		return logicId;
	}

	public long getPlayerId() {
		return playerId;
	}

	public void setPlayerId(long playerId) {
		this.playerId = playerId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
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

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getChannelId() {
		return channelId;
	}

	@Override
	public String toString() {
		return "LbUser [userid=" + userid + ", gatewayId=" + getGatewayId() + ", sessionId=" + getSessionId()
				+ ", state=" + state + "]";
	}
}
