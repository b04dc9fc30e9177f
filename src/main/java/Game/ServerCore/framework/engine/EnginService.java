package Game.ServerCore.framework.engine;

import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.manager.PBMessageManager;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.thread.BaseDisruptorExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What one server's network side needs: handlers, body classes, accepted channels, executors, and
 * the links this server opened to other servers.
 */
public class EnginService {

    /** outbound links by server type ("lobby", "logic", "battlemonitor", "auany") */
    protected Map<String, NetChannel> connectorMap = new ConcurrentHashMap<>();

    private HandlerManager handlerManager;
    private PBMessageManager messageManager;
    private ChannelManager channelManager;
    private BaseDisruptorExecutor threadService;

    /**
     * Called once the managers and executor are set, before the handlers are registered.
     */
    public void init() {
    }

    /**
     * The link to the server of that type, or null when it is not connected yet.
     */
    public NetChannel getChannel(String serverType) {
        return connectorMap.get(serverType);
    }

    public HandlerManager getHandlerManager() {
        return handlerManager;
    }

    public void setHandlerManager(HandlerManager handlerManager) {
        this.handlerManager = handlerManager;
    }

    public PBMessageManager getMessageManager() {
        return messageManager;
    }

    public void setMessageManager(PBMessageManager messageManager) {
        this.messageManager = messageManager;
    }

    public ChannelManager getChannelManager() {
        return channelManager;
    }

    public void setChannelManager(ChannelManager channelManager) {
        this.channelManager = channelManager;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseDisruptorExecutor> T getThreadService() {
        return (T) threadService;
    }

    public void setThreadService(BaseDisruptorExecutor threadService) {
        this.threadService = threadService;
    }
}
