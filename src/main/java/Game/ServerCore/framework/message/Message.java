package Game.ServerCore.framework.message;

/**
 * One protocol message with its routing header. The body is protobuf bytes when sent, and the parsed
 * MessageLite when received for a cmd whose body class is registered (otherwise still byte[]).
 */
public class Message {

    private int cmd;
    private int serverId;
    private int sendParameter;
    private long channelId;
    private long userId;
    private long playerId;
    private int version;
    /** first byte of a client frame; replies use 0 */
    private byte reserved;
    private Object body;
    /** the connection the message came in on; not sent */
    private NetChannel channel;
    /** battle scene of the sender; in memory only, not sent */
    public long sceneId;

    public static Message newMessage() {
        return new Message();
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getSendParameter() {
        return sendParameter;
    }

    public void setSendParameter(int sendParameter) {
        this.sendParameter = sendParameter;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public byte getReserved() {
        return reserved;
    }

    public void setReserved(byte reserved) {
        this.reserved = reserved;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public NetChannel getChannel() {
        return channel;
    }

    public void setChannel(NetChannel channel) {
        this.channel = channel;
    }
}
