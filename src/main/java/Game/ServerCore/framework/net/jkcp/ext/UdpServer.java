/*
 * KCP server that hands received data, exceptions and closes to the handler extension, as
 * UdpClient does, and has a main that starts a standalone instance.
 */
package Game.ServerCore.framework.net.jkcp.ext;

import Game.ServerCore.framework.net.jkcp.KcpOnUdp;
import Game.ServerCore.framework.net.jkcp.KcpServer;

import io.netty.buffer.ByteBuf;

public class UdpServer extends KcpServer {

    public UdpServer(int port, int workerSize) {
        super(port, workerSize);
    }


    @Override
    public void handleReceive(ByteBuf bb, KcpOnUdp kcp) {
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


    public static void main(String[] args) {
        // Listens on port 2222 with a worker size of 1; all of the settings that follow are
        // applied before start is called.
        UdpServer s = new UdpServer(2222, 1);
        s.noDelay(1, 10, 2, 1);
        s.setMinRto(10);
        s.wndSize(256, 256);
        s.setTimeout(10 * 1000);
        s.setMtu(65535);
        s.start();
    }
}
