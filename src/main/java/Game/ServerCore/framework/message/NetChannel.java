package Game.ServerCore.framework.message;

import io.netty.channel.Channel;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A connection with the state the handlers and codecs keep for it. Creating one stores it, and its
 * id, as attributes of the netty channel.
 */
public class NetChannel {

    private static final AtomicLong ID_GENERATOR = new AtomicLong();

    private final Channel channel;
    /** unique, positive; on the gateway it is the client's session id */
    private final long channelId;

    /** one reader-idle period has already passed */
    private volatile boolean heartBeat;

    /** the seeds have been exchanged; frames after that are under the cipher */
    private boolean recieveSeed;
    private int readSeed;
    private int sendSeed;

    private long lastMessageTime;
    private int frequentlyMessageCount;

    private volatile long playerId;
    private volatile long userId;
    private volatile int version;

    /** id of the peer server registered on this link */
    private volatile int sessionId;
    /** address the peer gateway tells clients to use */
    private volatile InetSocketAddress playerEnterAddress;
    /** peer server type */
    private volatile String cahceInfo;

    public NetChannel(Channel channel) {
        this.channel = channel;
        this.channelId = ID_GENERATOR.incrementAndGet();
        channel.attr(ServerAttributeKey.netChannel).set(this);
        channel.attr(ServerAttributeKey.channel_Id).set(channelId);
    }

    public void write(Message msg) {
        channel.writeAndFlush(msg);
    }

    public void close() {
        channel.close();
    }

    public boolean isValid() {
        return channel != null && channel.isActive();
    }

    public Channel getChannel() {
        return channel;
    }

    public long getChannelId() {
        return channelId;
    }

    public boolean isHeartBeat() {
        return heartBeat;
    }

    public void setHeartBeat(boolean heartBeat) {
        this.heartBeat = heartBeat;
    }

    public boolean isRecieveSeed() {
        return recieveSeed;
    }

    public void setRecieveSeed(boolean recieveSeed) {
        this.recieveSeed = recieveSeed;
    }

    public int getReadSeed() {
        return readSeed;
    }

    public void setReadSeed(int readSeed) {
        this.readSeed = readSeed;
    }

    public int getSendSeed() {
        return sendSeed;
    }

    public void setSendSeed(int sendSeed) {
        this.sendSeed = sendSeed;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public int getFrequentlyMessageCount() {
        return frequentlyMessageCount;
    }

    public void setFrequentlyMessageCount(int frequentlyMessageCount) {
        this.frequentlyMessageCount = frequentlyMessageCount;
    }

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public InetSocketAddress getPlayerEnterAddress() {
        return playerEnterAddress;
    }

    public void setPlayerEnterAddress(InetSocketAddress playerEnterAddress) {
        this.playerEnterAddress = playerEnterAddress;
    }

    public String getCahceInfo() {
        return cahceInfo;
    }

    public void setCahceInfo(String cahceInfo) {
        this.cahceInfo = cahceInfo;
    }
}
