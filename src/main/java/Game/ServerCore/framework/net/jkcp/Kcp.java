package Game.ServerCore.framework.net.jkcp;

import io.jpower.kcp.netty.UkcpChannel;
import io.netty.buffer.ByteBuf;

/**
 * The KCP engine of one session. The protocol (segments, windows, retransmission) runs in the
 * kcp-netty library behind the session's channel; this is the handle the session sends through.
 */
public class Kcp {

    private final UkcpChannel channel;

    Kcp(UkcpChannel channel) {
        this.channel = channel;
    }

    /**
     * Queues one whole message; callable from any thread. The channel takes ownership of bb and
     * releases it, also when the session is already closed.
     */
    void send(ByteBuf bb) {
        channel.writeAndFlush(bb);
    }

    boolean isActive() {
        return channel.isActive();
    }
}
