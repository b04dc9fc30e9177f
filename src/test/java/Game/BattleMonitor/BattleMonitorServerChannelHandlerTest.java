/*
 * Tests how BattleMonitorServerChannelHandler routes messages between server links. setUp builds
 * three embedded links, bound in the singleton BattleMonitorClientsManager as lobby 200, logic 300
 * and battle 50001, and caches player 7 on logic 300 and battle 50001. A message whose
 * sendParameter names another server goes to that server. Without such a target, the player's
 * cached servers decide, and an unknown player is dropped. tearDown closes the links and clears
 * the cache entry, because the manager and cache are shared across tests.
 */
package Game.BattleMonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Game.BattleMonitor.cache.PlayerDataCache;
import Game.BattleMonitor.cache.PlayerInfo;
import Game.BattleMonitor.server.BattleMonitorClientsManager;
import Game.BattleMonitor.server.ServerInfo;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.ServerAttributeKey;

import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BattleMonitorServerChannelHandlerTest {

    private final BattleMonitorClientsManager manager = BattleMonitorClientsManager.getInstance();
    private EmbeddedChannel lobby;
    private EmbeddedChannel logic;
    private EmbeddedChannel battle;

    /** a link as the acceptor makes it, registered by the peer as type/id */
    private EmbeddedChannel link(String type, int serverId) {
        // Each link gets its own engine service with fresh handler and channel managers, so no
        // routing state is shared through them.
        EnginService service = new EnginService();
        service.setHandlerManager(new HandlerManager());
        service.setChannelManager(new ChannelManager());
        BattleMonitorServerChannelHandler handler = new BattleMonitorServerChannelHandler();
        handler.setEnginService(service);
        EmbeddedChannel ch = new EmbeddedChannel(handler);
        ServerInfo info = new ServerInfo();
        info.serverType = type;
        info.serverId = serverId;
        // The handler has already stored the net channel attribute when the embedded channel
        // became active; without it, the next line would throw.
        info.netChannel = ch.attr(ServerAttributeKey.netChannel).get();
        info.netChannel.setCahceInfo(type);
        // Binding by type and id is what lets the handler find this link as a target, for example
        // battleClients under 50001.
        manager.bind(type, info);
        return ch;
    }

    private Message fromLink(EmbeddedChannel ch, int serverId, int sendParameter, long playerId) {
        Message msg = Message.newMessage();
        msg.setCmd(2053);
        msg.setServerId(serverId);
        msg.setSendParameter(sendParameter);
        msg.setPlayerId(playerId);
        msg.setBody(new byte[] {1});
        // Setting the channel marks the message as arriving from that link, which is how the
        // handler knows the sender.
        msg.setChannel(ch.attr(ServerAttributeKey.netChannel).get());
        return msg;
    }

    @Before
    public void setUp() {
        lobby = link("lobby", 200);
        logic = link("logic", 300);
        battle = link("battle", 50001);
        PlayerInfo info = new PlayerInfo();
        info.roleId = 7;
        info.logicServerId = 300;
        info.battleServerId = 50001;
        PlayerDataCache.getInstance().addPlayerData(7, info);
    }

    @After
    public void tearDown() {
        for (EmbeddedChannel ch : new EmbeddedChannel[] {lobby, logic, battle}) {
            ch.close();
        }
        // Player 7 lives in the singleton cache, so removing it keeps the next test's setUp from
        // stacking a second entry.
        PlayerDataCache.getInstance().removePlayerData(7);
    }

    @Test
    public void unhandledMessageGoesToTheServerInSendParameter() {
        // From battle 50001 with sendParameter 200 and no player, the message is forwarded as the
        // same object to lobby 200 only.
        Message msg = fromLink(battle, 50001, 200, 0);
        battle.writeInbound(msg);
        assertSame(msg, lobby.readOutbound());
        assertNull(logic.readOutbound());
    }

    @Test
    public void withoutTargetTheCachedServersOfThePlayerDecide() {
        // With sendParameter 0 and player 7, the battle link's message goes to the player's cached
        // logic server, 300.
        Message toLogic = fromLink(battle, 50001, 0, 7);
        battle.writeInbound(toLogic);
        assertSame(toLogic, logic.readOutbound());

        // a sendParameter naming the sender itself (a relayed client message) is no target
        Message toBattle = fromLink(logic, 300, 300, 7);
        logic.writeInbound(toBattle);
        assertSame(toBattle, battle.readOutbound());
        assertNull(logic.readOutbound());
    }

    @Test
    public void unknownPlayerIsDroppedWithoutPickingABattleServer() {
        // The battle server's load is read first, to prove that routing an unknown player (8)
        // never counts it as picked.
        int load = manager.battleClients.get(50001).loadNum;
        lobby.writeInbound(fromLink(lobby, 200, 0, 8));
        assertNull(battle.readOutbound());
        assertNull(logic.readOutbound());
        assertEquals(load, manager.battleClients.get(50001).loadNum);
    }

    @Test
    public void closedLinkUnbindsItsServer() {
        // Closing a link unbinds only its own server; logic 300 stays registered.
        battle.close();
        assertFalse(manager.battleClients.containsKey(50001));
        assertTrue(manager.logicClients.containsKey(300));
    }
}
