/*
 * Turns an outgoing message, typed only as Object, into a buffer to send.
 */
package Game.ServerCore.framework.net.jkcp.ext;

import io.netty.buffer.ByteBuf;

public interface UdpEncoder<M> {
    ByteBuf encode(Object pbMessage) throws Exception;
}
