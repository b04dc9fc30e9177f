/*
 * Base for pluggable UDP message handling: channelRead decodes each incoming buffer with the
 * configured decoder and passes the result to the subclass's channelRead0. Any failure in either
 * step goes to handleException. The decoder must be set before the first read.
 */
package Game.ServerCore.framework.net.jkcp.ext;

import Game.ServerCore.framework.net.jkcp.KcpOnUdp;

import io.netty.buffer.ByteBuf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 扩展接口，可写任何扩展业务
 *
 * @param <M>
 */
public abstract class SimpleUdpHandler<M> {

    private static final Logger logger = LoggerFactory.getLogger(SimpleUdpHandler.class);

    protected UdpDecoder<M> decoder;
    protected UdpEncoder<M> encoder;

    public UdpEncoder<M> getEncoder() {
        return encoder;
    }

    public void setEncoder(UdpEncoder<M> encoder) {
        this.encoder = encoder;
    }

    public UdpDecoder<M> getDecoder() {
        return decoder;
    }

    public void setDecoder(UdpDecoder<M> decoder) {
        this.decoder = decoder;
    }

    protected void channelRead(KcpOnUdp kcp, ByteBuf bb) {
        try {
            M msg = decoder.decode(bb);
            channelRead0(kcp, msg);
        } catch (Exception e) {
            handleException(kcp, e);
        } finally {
            // Releasing in finally frees the buffer once whether decoding and handling succeed or
            // throw, so decoders and channelRead0 must not keep or release it.
            bb.release();
        }
    }

    protected abstract void channelRead0(KcpOnUdp kcp, M msg) throws Exception;

    public abstract void handleException(KcpOnUdp kcp, Throwable cause);

    public abstract void handleClose(KcpOnUdp kcp);

}
