package Game.ServerCore.framework.net.jkcp;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * Last handler of a session's pipeline: hands each whole message, error and the close to the
 * listener, and closes the session when the idle handler before it fires.
 */
final class KcpSessionHandler extends ChannelInboundHandlerAdapter {

    private final KcpOnUdp session;

    private final KcpListerner listener;

    KcpSessionHandler(KcpOnUdp session, KcpListerner listener) {
        this.session = session;
        this.listener = listener;
    }

    /**
     * The listener takes ownership of the buffer.
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        listener.handleReceive((ByteBuf) msg, session);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        listener.handleException(cause, session);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
        if (evt instanceof IdleStateEvent) {
            ctx.close();
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        listener.handleClose(session);
    }
}
