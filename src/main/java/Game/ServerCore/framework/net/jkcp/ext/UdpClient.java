/*
 * KCP client that forwards every received buffer, exception and close event to the handler from
 * getHandlerExt, which decodes and processes it.
 */
package Game.ServerCore.framework.net.jkcp.ext;

import Game.ServerCore.framework.net.jkcp.KcpClient;
import Game.ServerCore.framework.net.jkcp.KcpOnUdp;

import io.netty.buffer.ByteBuf;

public class UdpClient extends KcpClient {


    public UdpClient(int port) {
        super(port);
    }

    @Override
    public void handleReceive(ByteBuf bb, KcpOnUdp kcp) {
        // channelRead releases bb, so it must not be used after this call.
        getHandlerExt().channelRead(kcp, bb);
    }

    @Override
    public void handleException(Throwable ex, KcpOnUdp kcp) {
        getHandlerExt().handleException(kcp, ex);
    }

    @Override
    public void handleClose(KcpOnUdp kcp) {
        getHandlerExt().handleClose(kcp);
    }

}
