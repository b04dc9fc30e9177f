package Game.BattleMonitor;

import Game.BattleMonitor.cache.PlayerDataCache;
import Game.BattleMonitor.cache.PlayerInfo;
import Game.BattleMonitor.server.BattleMonitorClientsManager;
import Game.BattleMonitor.server.ServerInfo;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;
import Game.ServerCore.framework.thread.BaseTask;
import Game.ServerCore.framework.thread.ITask;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.ArrayList;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Accept side of the lobby, logic and battle links. A message with a handler runs as a task on its
 * executor; any other message is relayed, also on "main" so that it keeps its order with the
 * handled ones (see relayTarget).
 */
public class BattleMonitorServerChannelHandler extends SimpleChannelInboundHandler<Message> {
    private static final Logger logger = LoggerFactory.getLogger(BattleMonitorServerChannelHandler.class);

    private static final IHandler RELAY = new RelayHandler();

    protected EnginService service;

    public void setEnginService(EnginService service) {
        this.service = service;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        service.getChannelManager().addChannel(ctx.channel());
        logger.info("server connected to battlemonitor: {}", ctx.channel().remoteAddress());
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Message msg) throws Exception {
        IHandler handler = service.getHandlerManager().getHandler(msg.getCmd());
        if (handler == null) {
            handler = RELAY;
        }
        BaseTask task = new BaseTask(msg, handler, service);
        try {
            if (service.getThreadService() == null) {
                task.execute();
            } else {
                service.getThreadService().publishTask(task);
            }
        } catch (Throwable e) {
            throw new Exception(e);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        final NetChannel netChannel = ctx.channel().attr(ServerAttributeKey.netChannel).get();
        service.getChannelManager().delChannel(ctx.channel());
        logger.error("{} link to battlemonitor lost: {}", netChannel == null ? null : netChannel.getCahceInfo(),
                ctx.channel().remoteAddress());
        if (netChannel == null || netChannel.getCahceInfo() == null) {
            return;
        }
        // on "main", where the registrations are bound
        ITask unbind = new ITask() {
            @Override
            public void execute() throws Throwable {
                unbind(netChannel);
            }

            @Override
            public String getExecuteName() {
                return MonitorThreadMgr.main;
            }
        };
        if (service.getThreadService() == null) {
            unbind(netChannel);
        } else {
            service.getThreadService().publishTask(unbind);
        }
    }

    /**
     * Unbinds the registered server whose record holds this channel (none if it never registered,
     * or if its registration was refused as a duplicate).
     */
    static void unbind(NetChannel netChannel) {
        String type = netChannel.getCahceInfo();
        BattleMonitorClientsManager manager = BattleMonitorClientsManager.getInstance();
        Map<Integer, ServerInfo> servers;
        switch (type) {
        case "logic":
            servers = manager.logicClients;
            break;
        case "lobby":
            servers = manager.lobbyClients;
            break;
        case "battle":
            servers = manager.battleClients;
            break;
        default:
            return;
        }
        for (ServerInfo info : new ArrayList<>(servers.values())) {
            if (info.netChannel == netChannel) {
                manager.unbind(type, info.serverId);
            }
        }
    }

    /**
     * Where a message no handler takes goes:
     * <ul>
     * <li>a non-zero sendParameter that is not the sender's own id names the target server;</li>
     * <li>otherwise the player's cached servers decide: from battle to its logic server, from
     * logic or lobby to its battle server.</li>
     * </ul>
     * Null when there is no such target (no cached player, server not connected).
     */
    static ServerInfo relayTarget(Message msg) {
        BattleMonitorClientsManager manager = BattleMonitorClientsManager.getInstance();
        int toServerId = msg.getSendParameter();
        if (toServerId != 0 && toServerId != msg.getServerId()) {
            return manager.getServerById(toServerId);
        }
        PlayerInfo info = PlayerDataCache.getInstance().getPlayerInfo(msg.getPlayerId());
        if (info == null) {
            return null;
        }
        String fromType = msg.getChannel() == null ? null : msg.getChannel().getCahceInfo();
        if ("battle".equals(fromType)) {
            toServerId = info.logicServerId;
        } else if ("logic".equals(fromType) || "lobby".equals(fromType)) {
            toServerId = info.battleServerId;
        } else {
            return null;
        }
        // id 0 would pick (and load) the best battle server
        return toServerId == 0 ? null : manager.getServerById(toServerId);
    }

    static class RelayHandler extends ABSHandler {

        @Override
        public void handler(Message msg) throws Throwable {
            ServerInfo target = relayTarget(msg);
            if (target == null) {
                logger.debug("no relay target, cmd:{} playerId:{} sendParameter:{}", msg.getCmd(), msg.getPlayerId(),
                        msg.getSendParameter());
                return;
            }
            target.sendMessage(msg);
        }

        @Override
        public Object initBodyClass() {
            return null;
        }

        @Override
        public String getExecuteName() {
            return MonitorThreadMgr.main;
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        logger.error("Netty Handler error", cause);
        super.exceptionCaught(ctx, cause);
    }
}
