/*
 * Tests two lobby channel handlers on embedded channels. The handler for links to an auany-type
 * server binds its channel under that type in the engine service and sends a 106 registration
 * frame. The handler for logic-server links sends nothing on connect, and closing its channel
 * drops it from LbOnlines. setUp sets the static lobby config with server id 200 and builds a
 * fresh engine service with a handler manager and a channel manager. Each handler gets that
 * service before its channel is built.
 */
package Game.LobbyServer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import Game.LobbyServer.online.LbOnlines;
import Game.ServerCore.framework.manager.HandlerManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;
import Game.ServerCore.framework.server.cfg.LobbyServerCfg;
import Game.ServerCore.logic.pb.PServer;

import io.netty.channel.embedded.EmbeddedChannel;

import org.jdom.Element;
import org.junit.Before;
import org.junit.Test;

public class LobbyServerChannelHandlersTest {
    private LobbyEnginService service;

    @Before
    public void setUp() {
        Element cfg = new Element("server").setAttribute("id", "200").setAttribute("type", "lobby");
        cfg.addContent(new Element("acceptGateway").setAttribute("port", "1"));
        cfg.addContent(new Element("acceptLogic").setAttribute("port", "2"));
        cfg.addContent(new Element("http").setAttribute("port", "3"));
        LobbyServer.lobbyServerCfg = new LobbyServerCfg(cfg);
        service = new LobbyEnginService();
        service.setHandlerManager(new HandlerManager());
        service.setChannelManager(new ServerClientChannelManager());
    }

    @Test
    public void auanyLinkIsBoundByTypeAndRegistersTheLobby() throws Exception {
        LobbyServerAndMapAndPayChannelHandler handler = new LobbyServerAndMapAndPayChannelHandler();
        handler.setEnginService(service);
        // The type must be set before the channel is built, because the EmbeddedChannel
        // constructor activates the channel, and activation is when binding and registration
        // happen.
        handler.setServerType("auany");
        EmbeddedChannel ch = new EmbeddedChannel(handler);

        assertSame(ch, service.getChannel("auany").getChannel());
        Message regist = ch.readOutbound();
        assertEquals(106, regist.getCmd());
        // The registration body carries the lobby's own server id, 200 from the config set in
        // setUp.
        assertEquals(200, PServer.PBLobbyServerRequest.parseFrom((byte[]) regist.getBody()).getServerId());
    }

    @Test
    public void lostLogicLinkIsForgotten() {
        LobbyServerAndLogicServerChannelHandler handler = new LobbyServerAndLogicServerChannelHandler();
        handler.setEnginService(service);
        EmbeddedChannel ch = new EmbeddedChannel(handler);
        // no seed frame goes to the logic server
        assertNull(ch.readOutbound());
        // The handler's NetChannel is read back from the channel attribute so the test can
        // register it under session 300 itself.
        NetChannel nc = ch.attr(ServerAttributeKey.netChannel).get();
        // what LogicServerRegistHandler does on 101
        nc.setSessionId(300);
        LbOnlines.addLogicServerChannel(300, nc);
        assertNotNull(LbOnlines.getLogicServerChannel(300));

        // Closing the channel fires its inactive event, after which LbOnlines no longer returns
        // the channel for 300.
        ch.close();
        assertNull(LbOnlines.getLogicServerChannel(300));
    }
}
