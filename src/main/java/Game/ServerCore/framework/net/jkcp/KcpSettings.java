package Game.ServerCore.framework.net.jkcp;

import io.jpower.kcp.netty.UkcpChannelOption;
import io.netty.channel.ChannelOption;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * KCP tuning shared by KcpServer and KcpClient. Only what was set is handed to the library, the
 * rest keeps the library's defaults. Sessions are always in message (non-stream) mode.
 */
final class KcpSettings {

    private final Map<ChannelOption<?>, Object> options = new LinkedHashMap<>();

    /** idle millis after which a session without input is closed; 0 never */
    long timeoutMillis;

    int mtu;

    /** datagram receive buffer: the library's 2048 unless the MTU needs more */
    int recvBufSize() {
        return Math.max(2048, mtu);
    }

    KcpSettings() {
        options.put(UkcpChannelOption.UKCP_STREAM, false);
    }

    void noDelay(int nodelay, int interval, int resend, int nc) {
        options.put(UkcpChannelOption.UKCP_NODELAY, nodelay != 0);
        options.put(UkcpChannelOption.UKCP_INTERVAL, interval);
        options.put(UkcpChannelOption.UKCP_FAST_RESEND, resend);
        options.put(UkcpChannelOption.UKCP_NOCWND, nc != 0);
    }

    void setMinRto(int minRto) {
        options.put(UkcpChannelOption.UKCP_MIN_RTO, minRto);
    }

    void wndSize(int sndWnd, int rcvWnd) {
        options.put(UkcpChannelOption.UKCP_SND_WND, sndWnd);
        options.put(UkcpChannelOption.UKCP_RCV_WND, rcvWnd);
    }

    void setMtu(int mtu) {
        this.mtu = mtu;
        options.put(UkcpChannelOption.UKCP_MTU, mtu);
    }

    @SuppressWarnings("unchecked")
    void applyTo(BiConsumer<ChannelOption<Object>, Object> sink) {
        for (Map.Entry<ChannelOption<?>, Object> e : options.entrySet()) {
            sink.accept((ChannelOption<Object>) e.getKey(), e.getValue());
        }
    }
}
