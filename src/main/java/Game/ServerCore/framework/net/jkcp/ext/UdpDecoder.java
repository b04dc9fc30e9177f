/*
 * Converts one raw received buffer into a message of type M, and may throw.
 */
package Game.ServerCore.framework.net.jkcp.ext;

import io.netty.buffer.ByteBuf;

public interface UdpDecoder<M> {
    M decode(ByteBuf bb) throws Exception;
}
