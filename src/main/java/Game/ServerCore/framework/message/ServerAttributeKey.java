package Game.ServerCore.framework.message;

import Game.ServerCore.framework.filter.IVerified;

import io.netty.util.AttributeKey;

/**
 * Attributes kept on every netty channel.
 */
public class ServerAttributeKey {

    /** the NetChannel wrapping the channel, set by the NetChannel constructor */
    public static final AttributeKey<NetChannel> netChannel = AttributeKey.valueOf("netChannel");

    /** the NetChannel's id, set by the NetChannel constructor; ChannelManager removes by it */
    public static final AttributeKey<Long> channel_Id = AttributeKey.valueOf("channel_Id");

    /** why a client link broke (BrokenType), read when the channel goes inactive */
    public static final AttributeKey<Integer> brokenType = AttributeKey.valueOf("brokenType");

    /** client side: called once the server's seed packet has arrived */
    public static final AttributeKey<IVerified> onVerifiedInstance = AttributeKey.valueOf("onVerifiedInstance");
}
