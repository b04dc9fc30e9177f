package Game.ServerCore.framework.net.jkcp;

import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.net.jkcp.ext.KcpHandlerHolder;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One KCP session with one remote address, with a session map and id for the application.
 */
public class KcpOnUdp {

    private static final Logger logger = LoggerFactory.getLogger(KcpOnUdp.class);

    private final Kcp kcp;

    /** the server or client this session belongs to; its handler extension holds the encoder */
    private final KcpHandlerHolder owner;

    private final Map<Object, Object> sessionMap = new ConcurrentHashMap<>();

    private volatile String sessionId;

    KcpOnUdp(Kcp kcp, KcpHandlerHolder owner) {
        this.kcp = kcp;
        this.owner = owner;
    }

    public Map<Object, Object> getSessionMap() {
        return sessionMap;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Encodes msg with the owner's encoder and queues it as one KCP message. Safe from any thread;
     * msg is neither changed nor kept, so one Message may go to many sessions. Dropped once the
     * session is closed.
     */
    public void sendEx(Message msg) {
        if (!kcp.isActive()) {
            return;
        }
        ByteBuf bb;
        try {
            bb = owner.getHandlerExt().getEncoder().encode(msg);
        } catch (Exception e) {
            logger.error("kcp encode error, cmd: {}", msg.getCmd(), e);
            return;
        }
        kcp.send(bb);
    }
}
