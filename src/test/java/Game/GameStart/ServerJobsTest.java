/*
 * Checks server-side behaviour across the running servers from GameServers, either through real
 * client connections (GameClient, TestPlayer) or by calling server singletons directly. Each test
 * opens its connections through player() or client(), which record them so the @After method
 * closes them once the test ends. Much of the work checked here happens in the background on
 * timers or reports, so tests poll with until() or retry loops against a deadline instead of
 * expecting one immediate reply. Tests that change server state, such as the online limits or the
 * pushed timers, undo it in a finally block so later tests start from the usual state.
 */
package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Game.BattleMonitor.server.BattleMonitorClientsManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.OnlineUsers;
import Game.LogicServer.Server.DisruptorThreadMgr;
import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.timers.CrossDayTimer;
import Game.LogicServer.timers.ServerTimeTimer;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.server.cfg.GatewayServerCfg;
import Game.ServerCore.logic.pb.PLogin;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PSdk;
import Game.ServerCore.logic.pb.PSocial;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Server-level jobs of the Gateway, Auany, BattleMonitor, Lobby and Logic against the six servers
 * of AllStart (GameServers): drops, refused login, registrations, the login queue, rename, the
 * gateway address for load balancing, statistics, world chat, the timed pushes and going offline.
 */
public class ServerJobsTest {

    /**
     * Same wait as the TestPlayer helpers use, so timeouts here match theirs.
     */
    private static final long WAIT = TestPlayer.WAIT;
    /**
     * Static counter giving each rename in this class a fresh suffix.
     */
    private static final AtomicInteger NAMES = new AtomicInteger();

    private GameServers servers;
    /**
     * Every connection a test opened through player() or client(); close() closes them in the
     * order they were opened.
     */
    private final List<AutoCloseable> open = new ArrayList<>();

    @Before
    public void servers() {
        servers = GameServers.get();
    }

    @After
    public void close() throws Exception {
        for (AutoCloseable c : open) {
            c.close();
        }
    }

    private TestPlayer player() throws Exception {
        TestPlayer p = TestPlayer.enter(servers);
        open.add(p);
        return p;
    }

    private GameClient client() throws Exception {
        GameClient c = servers.client();
        open.add(c);
        return c;
    }

    /**
     * Checks the condition before sleeping, so a condition that already holds returns at once;
     * otherwise it re-checks every 200 ms and fails with the message once the deadline passes
     * while the condition is still false. With 60000 ms that is about 300 checks.
     */
    private static void until(String what, Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    @Test
    public void gatewayDropsAFloodingClient() throws Exception {
        GameClient c = client();
        // 30 messages less than 30 ms apart.
        try {
            // Sends 40 messages, more than the 30 the flood rule counts. The gateway may close the
            // socket part way through, which shows up here as an IllegalStateException from send
            // and ends the loop early.
            for (int i = 0; i < 40; i++) {
                c.send(100300, PPlayer.ProtoLobbyPingRequest.newBuilder().setPingCode(i).build());
            }
        } catch (IllegalStateException closedMeanwhile) {
            // dropped before the last one
        }
        // The real check is that the connection ends up closed, whether or not every send got out.
        assertTrue(c.awaitClosed(WAIT));
    }

    @Test
    public void auanyRefusesAnEmptyToken() throws Exception {
        GameClient c = client();
        c.send(100001, PSdk.ProtoSDKLoginRequest.newBuilder().setPlatformId(1).setToken("").build());
        // An empty token gets notice 1 back in place of a login reply.
        assertEquals(1, c.await(200079, PPlayer.ProtoNoticeMessageResponse.parser(), WAIT).getNoticeId());
    }

    @Test
    public void battleMonitorRegistersLogicLobbyAndBattle() throws Exception {
        BattleMonitorClientsManager bm = BattleMonitorClientsManager.getInstance();
        // Registration happens in the background after start-up, so the test polls with a long 60
        // s deadline.
        until("logic, lobby and battle registered on the battle monitor",
                () -> bm.getServerById(300) != null && bm.getServerById(200) != null
                        && bm.getServerById(50001) != null, 60000);
        // The servers with ids 300, 200 and 50001 must report these type names.
        assertEquals("logic", bm.getServerType(300));
        assertEquals("lobby", bm.getServerType(200));
        assertEquals("battle", bm.getServerType(50001));
    }

    @Test
    public void aLoginOverTheLimitWaitsInTheQueue() throws Exception {
        OnlineUsers users = LbOnlines.getInstance().getOnlineUsers();
        GameClient c = client();
        // The limits a properties reload would pass: nobody more may log in.
        users.setInitData(0, 0);
        try {
            c.send(100001, PSdk.ProtoSDKLoginRequest.newBuilder().setPlatformId(1).setToken("queue" + System.nanoTime()).build());
            PLogin.S2CSendQueueInfo queue = c.await(100587, PLogin.S2CSendQueueInfo.parser(), WAIT);
            // Order 1 in a queue of length 1: this login is the only one waiting.
            assertEquals(1, queue.getOrder());
            assertEquals(1, queue.getQueuelength());
        } finally {
            // Restored even when the queue assertions fail; MAX_VALUE lifts both limits, which
            // lets the queued login through.
            users.setInitData(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        // Room again: the waiting user is let in.
        c.await(200001, WAIT);
    }

    @Test
    public void renameReachesLogic() throws Exception {
        TestPlayer p = player();
        p.send(100690, PPlayer.C2SUpdatePlayerNameRequest.newBuilder().setPlayerName("a b").build());
        // A name containing a space is refused with notice 2.
        assertEquals(2, p.notice());

        String name = "rn" + NAMES.incrementAndGet();
        p.send(100690, PPlayer.C2SUpdatePlayerNameRequest.newBuilder().setPlayerName(name).build());
        assertEquals(name, p.await(100691, PPlayer.S2CUpdatePlayerNameResponse.parser()).getPlayerName());
    }

    @Test
    public void lobbyGivesTheGatewayAddressFromTheLoadReports() throws Exception {
        // Gateway -> Logic (102, every 5 s), then Logic -> Lobby (103, every 30 s).
        GameClient c = client();
        GatewayServerCfg gw = (GatewayServerCfg) App.getAllServerConfigs().getServer(400);
        PLogin.ProtoGetServerPressureResponse rsp = null;
        // 45 s covers one 5 s gateway report followed by one 30 s logic report (35 s), with some
        // time to spare.
        long end = System.currentTimeMillis() + 45000;
        while (rsp == null) {
            c.send(90008, PLogin.ProtoGetServerPressureRequest.getDefaultInstance());
            try {
                // A one-second await; an AssertionError from it means no 90009 came, and the lobby
                // must then have sent notice 75 before the next try two seconds later.
                rsp = c.await(90009, PLogin.ProtoGetServerPressureResponse.parser(), 1000);
            } catch (AssertionError e) {
                // No load figures yet: notice 75.
                assertEquals(75, c.await(200079, PPlayer.ProtoNoticeMessageResponse.parser(), WAIT).getNoticeId());
                assertTrue("no 90009 within 45 s", System.currentTimeMillis() < end);
                Thread.sleep(2000);
            }
        }
        // The address handed out must be the configured WAN address and client port of gateway
        // 400.
        assertEquals(gw.getWanIp(), rsp.getPressureIp());
        assertEquals(gw.getAcceptClientsPort(), rsp.getPressurePort());
    }

    @Test
    public void statisticsOfThePlayer() throws Exception {
        TestPlayer p = player();
        p.send(100801, PPlayer.C2SGetPlayerBasicsStatisticsInfo.newBuilder().setType(1).build());
        // Passes as long as a 100802 reply arrives; its content is not checked.
        p.await(100802, PPlayer.S2CPlayerBasicsLog.parser());
    }

    @Test
    public void worldChatReachesTheOthers() throws Exception {
        TestPlayer from = player();
        TestPlayer to = player();
        from.send(100303, PSocial.ProtoChatMessageRequest.newBuilder().setType(1).setContent("hello all").build());
        PSocial.ProtoChatMessageResponse rsp = to.await(200303, PSocial.ProtoChatMessageResponse.parser());
        assertEquals("hello all", rsp.getContent());
        assertEquals(from.playerId, rsp.getSenderId());
        // Gives a wrongly echoed 200303 time to arrive before checking that the sender never
        // received its own message.
        Thread.sleep(500);
        assertTrue(from.client.cmds().toString(), !from.client.cmds().contains(200303));
    }

    @Test
    public void logicPushesServerTimeAndCrossDay() throws Exception {
        TestPlayer p = player();
        DisruptorThreadMgr executor = LogicServer.instance.getService().getThreadService();
        // The logic server's own timers, run now instead of in 150 s and at midnight.
        ServerTimeTimer time = new ServerTimeTimer(150000);
        // An initial delay of 0 makes the timer fire as soon as it is pushed.
        time.setInitDelay(0);
        CrossDayTimer crossDay = new CrossDayTimer(0, 86400000L);
        // Taken before the timers are pushed, so the server time they send can be no earlier than
        // this.
        long before = System.currentTimeMillis();
        executor.pushTimerTask(time);
        executor.pushTimerTask(crossDay);
        try {
            long dttm = p.await(90010, PLogin.S2CUpdateServerTime.parser()).getServerDttm();
            assertTrue(dttm >= before);
            p.await(90011, PPlayer.S2CCrossDay.parser());
        } finally {
            // Called in finally so both timers are ended even when an await fails.
            time.over();
            crossDay.over();
        }
    }

    @Test
    public void offlineTakesThePlayerOutOfLobbyAndLogic() throws Exception {
        TestPlayer p = player();
        // Read before closing, because find returns null once the player is gone.
        long userId = LbOnlines.getInstance().find(p.playerId).getUserId();
        p.close();
        until("player still online", () -> LbOnlines.getInstance().find(p.playerId) == null
                && LgOnlines.getInstance().find(p.playerId) == null, WAIT);
        // The user must also be gone from the lobby's online list by user id.
        assertNull(LbOnlines.getInstance().getOnlineUsers().getUser(userId));
    }

    /** A connection to the logic server's gateway port that closes before it registers logs no one out. */
    @Test
    public void anUnregisteredConnectionToLogicLogsNoOneOut() throws Exception {
        TestPlayer p = player();
        // Connects and closes at once without sending anything, so the logic server never sees a
        // registration.
        new Socket("127.0.0.1", LogicServer.logicServerCfg.getAcceptGatewayPort()).close();
        // Gives the logic server a second to handle the closed socket before checking that the
        // player is still online there.
        Thread.sleep(1000);
        p.logicCaughtUp();
        assertNotNull(LgOnlines.getInstance().find(p.playerId));
    }
}
