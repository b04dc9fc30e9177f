/*
 * Tests how the lobby admits online users. setUp allows one ordinary place and lets the zero queue
 * fill the total up to two. Logins beyond the limit wait in arrival order, and each waiter is told
 * its position. Freeing a place admits the next waiter. setUp starts the Mdb store in a temporary
 * folder and sets the static lobby config before any login. login records each id so tearDown can
 * take every user offline before it removes the gateway channel and stops the store. sent() drains
 * what the gateway channel received, so each assertion sees only the messages since the previous
 * drain.
 */
package Game.LobbyServer.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.server.cfg.LobbyServerCfg;
import Game.ServerCore.logic.pb.PLogin;

import io.netty.channel.embedded.EmbeddedChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import warrior.mdb.Mdb;
import warrior.mdb.util.XMLUtils;

public class OnlineUsersTest {
    private static final int GATEWAY = 7;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private EmbeddedChannel gateway;
    private OnlineUsers users;
    private final List<Long> ids = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Points the lobby Mdb config's dbhome at the temporary folder, so each test starts with
        // an empty store that JUnit deletes afterwards.
        Element root = XMLUtils.getRootElement(new File("config/mdb/lobby-mdb.xml"));
        root.setAttribute("dbhome", tmp.getRoot().getPath());
        warrior.mdb.xmlgen.Mdb meta = warrior.mdb.xmlgen.Mdb.getInstance();
        meta.initialize(root);
        Mdb.getInstance().start(meta);

        Element cfg = new Element("server").setAttribute("id", "200").setAttribute("type", "lobby");
        cfg.addContent(new Element("acceptGateway").setAttribute("port", "1"));
        cfg.addContent(new Element("acceptLogic").setAttribute("port", "2"));
        cfg.addContent(new Element("http").setAttribute("port", "3"));
        // The lobby config is static, so it is set again before each test with server id 200.
        LobbyServer.lobbyServerCfg = new LobbyServerCfg(cfg);

        gateway = new EmbeddedChannel();
        // Registers the embedded channel under gateway id 7, the id every login passes. Messages
        // for logged-in users therefore land in this channel's outbound queue, which sent() reads.
        LbOnlines.addLobbyGatewayChannel(GATEWAY, new NetChannel(gateway));
        users = LbOnlines.getInstance().getOnlineUsers();
        // ordinary logins: 1 place; the zero queue may fill up to 2
        users.setInitData(1, 2);
    }

    @After
    public void tearDown() {
        for (long id : ids) {
            // LbOnlines is a shared singleton, so every user logged in by the test is taken
            // offline before the next test runs.
            users.offline(id, false);
        }
        LbOnlines.removeLobbyGatewayChannel(GATEWAY);
        Mdb.getInstance().stop();
    }

    private LbUserOnline login(long userId, boolean zeroQueue) {
        ids.add(userId);
        // The session id is userId * 10, which is why user 3's messages show as "@30".
        LbUserOnline user = new LbUserOnline(userId, GATEWAY, userId * 10, 300);
        user.setAccount("acc" + userId);
        users.online(user, zeroQueue);
        return user;
    }

    /** Messages sent to the gateway since the last call, as "cmd@session" or "cmd@session:order/length/minutes". */
    private List<String> sent() throws Exception {
        List<String> out = new ArrayList<>();
        Message m;
        // readOutbound returns null once the queue is empty, which ends the drain.
        while ((m = gateway.readOutbound()) != null) {
            String s = m.getCmd() + "@" + m.getChannelId();
            // A body is parsed only for cmd 100587, and its order, queue length and minutes are
            // appended to the entry.
            if (m.getCmd() == 100587) {
                PLogin.S2CSendQueueInfo q = PLogin.S2CSendQueueInfo.parseFrom((byte[]) m.getBody());
                s += ":" + q.getOrder() + "/" + q.getQueuelength() + "/" + q.getMinutes();
            }
            out.add(s);
        }
        return out;
    }

    @Test
    public void fullServerQueuesInArrivalOrderAndLetsTheHeadInWhenAPlaceFrees() throws Exception {
        login(1, false);
        // User 1 takes the single ordinary place, and the gateway gets a 200001 frame for session
        // 10.
        assertEquals(List.of("200001@10"), sent());

        // Users 2 and 3 find the place taken and queue in arrival order. User 2 gets order 1,
        // length 1 and 1 / 1 + 1 = 2 minutes; user 3 gets order 2, length 2 and 3 minutes.
        LbUserOnline b = login(2, false);
        LbUserOnline c = login(3, false);
        // place / speed + 1 minutes, with the starting speed of 1 a minute
        assertEquals(List.of("100587@20:1/1/2", "100587@30:2/2/3"), sent());
        assertEquals(LbUserOnline.STATE_IN_QUEUE, c.getState());

        // Freeing user 1's place admits user 2. The expected list fixes the order: user 3's
        // updated queue position (order 1, length 1) comes before user 2's login frame.
        users.offline(1, true);
        assertEquals(List.of("100587@30:1/1/2", "200001@20"), sent());
        assertEquals(LbUserOnline.STATE_ONLINE, b.getState());
        assertEquals(1, users.getUserQueueSize(LbUserOnline.STATE_ONLINE));
        assertEquals(1, users.getUserQueueSize(LbUserOnline.STATE_IN_QUEUE));
        assertNull(users.getUser(1));
    }

    @Test
    public void zeroQueueUsesThePlacesAboveHealthAndGoesFirst() throws Exception {
        // Users 1 and 2 fill the ordinary place and the queue; sent() discards their messages.
        login(1, false);
        LbUserOnline queued = login(2, false);
        sent();

        // User 3 comes through the zero queue and is told order 0 with 0 minutes. It is then
        // admitted at once, raising the online count to the limit of two.
        login(3, true);
        assertEquals(List.of("100587@30:0/1/0", "200001@30"), sent());

        // With two users online the zero-queue limit is reached, so user 4 gets order 0 but no
        // login frame.
        LbUserOnline vip = login(4, true);
        assertEquals(List.of("100587@40:0/1/0"), sent());

        // one place frees: the zero queue goes before the user who came earlier
        users.offline(1, true);
        assertEquals(LbUserOnline.STATE_ONLINE, vip.getState());
        assertEquals(LbUserOnline.STATE_IN_QUEUE, queued.getState());
    }
}
