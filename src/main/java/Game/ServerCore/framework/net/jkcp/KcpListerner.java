/*
 * Callbacks for a KcpOnUdp session: received data as a ByteBuf, errors, and closure.
 */
package Game.ServerCore.framework.net.jkcp;

import io.netty.buffer.ByteBuf;

public interface KcpListerner {
    public void handleReceive(ByteBuf buf, KcpOnUdp kcpOnUdp);

    public void handleException(Throwable ex, KcpOnUdp kcpOnUdp);

    public void handleClose(KcpOnUdp kcpOnUdp);
}
