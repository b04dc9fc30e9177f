/*
 * Drives the client's first steps against the servers end to end: each test takes a fresh account
 * from newAccount and opens gateway connections through connect, which records every one so the
 * After hook can close them. The helpers chain in the order the servers expect: a login (100001)
 * comes before choosing an area (100003, whose reply carries the new player id), and that comes
 * before entering the game (100004) with that id. loginAgain retries a login while the account's
 * previous session is still being taken offline. hasRow polls the logic server's players table on
 * disk to learn that a disconnect has saved the player.
 */
package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.map.WarZoneAreaModel;
import Game.ServerCore.logic.pb.PLogin;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PSdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The first client jobs end to end, each on its own account, against the six servers of AllStart
 * (GameServers): version and ping, SDK login, create character, choose the start area, enter the
 * game, and log in again after a disconnect.
 */
public class EntryJobsTest {

    /**
     * Shared with TestPlayer, so every await in this class uses the same timeout.
     */
    private static final long WAIT = TestPlayer.WAIT;
    /**
     * Static, so the counter keeps rising across all tests in the JVM and two accounts made in the
     * same millisecond still get different names.
     */
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();

    private GameServers servers;
    /**
     * Holds every connection opened during a test, in opening order, including each connection a
     * failed loginAgain attempt left behind.
     */
    private final List<GameClient> clients = new ArrayList<>();

    @Before
    public void servers() {
        servers = GameServers.get();
    }

    @After
    public void closeClients() {
        // Runs even when a test fails, so no connection outlives its test.
        clients.forEach(GameClient::close);
    }

    private GameClient connect() throws Exception {
        GameClient c = servers.client();
        clients.add(c);
        return c;
    }

    private static String newAccount() {
        // At a clock of 1712345678 ms, the third account is "e2e45678_3", since 1712345678 %
        // 100000 is 45678; the time part keeps names apart between runs and the counter keeps them
        // apart within one.
        return "e2e" + System.currentTimeMillis() % 100000 + "_" + ACCOUNTS.incrementAndGet();
    }

    private static PSdk.ProtoSDKLoginRequest loginRequest(String account) {
        return PSdk.ProtoSDKLoginRequest.newBuilder().setPlatformId(1).setToken(account).build();
    }

    private GameClient login(String account) throws Exception {
        GameClient c = connect();
        c.send(100001, loginRequest(account));
        // Waits for the 200001 reply without parsing it; tests that check the reply's body call
        // await with a parser themselves.
        c.await(200001, WAIT);
        return c;
    }

    /**
     * Logs in once the lobby has taken the account's previous session offline: until then a login
     * is refused (notice 6, then kicked), so it is tried again.
     */
    private PLogin.ProtoLoginResponse loginAgain(String account) throws Exception {
        for (int attempt = 1;; attempt++) {
            // Each attempt needs a new connection because a refused login is kicked; connect also
            // records it, so the After hook closes it.
            GameClient c = connect();
            c.send(100001, loginRequest(account));
            try {
                // A refusal shows up here as an AssertionError, because await throws when the
                // connection closes before 200001 arrives or when WAIT runs out.
                return c.await(200001, PLogin.ProtoLoginResponse.parser(), WAIT);
            } catch (AssertionError e) {
                // On the tenth failure the last AssertionError goes to the test; at worst that is
                // ten waits of WAIT plus nine pauses of 300 ms.
                if (attempt == 10) {
                    throw e;
                }
                Thread.sleep(300);
            }
        }
    }

    private static int firstAreaId() {
        return ConfigManager.getInstance().getConf(WarZoneAreaModel.class).firstKey();
    }

    /** Logs in, chooses the first configured area and returns the new player's id. */
    private long newPlayer(GameClient c) throws Exception {
        // Uses the same first area that the dungeon tests search for dungeons.
        c.send(100003, PLogin.C2SChoiceAreaEnterRequest.newBuilder().setAreaId(firstAreaId()).build());
        PLogin.S2CChoiceAreaEnterResponse rsp = c.await(200003, PLogin.S2CChoiceAreaEnterResponse.parser(), WAIT);
        return rsp.getPlayer().getPlayerId();
    }

    private static PLogin.ProtoEnterMapResponse enterGame(GameClient c, long playerId) throws Exception {
        c.send(100004, PLogin.ProtoEnterMapRequest.newBuilder().setPlayerId(playerId).build());
        return c.await(200004, PLogin.ProtoEnterMapResponse.parser(), WAIT);
    }

    private static int notice(GameClient c) throws Exception {
        return c.await(200079, PPlayer.ProtoNoticeMessageResponse.parser(), WAIT).getNoticeId();
    }

    @Test
    public void versionCheckAndPing() throws Exception {
        GameClient c = connect();
        // Both requests go over one connection, so the second answer (1) also shows that a version
        // mismatch (0) does not close the connection.
        c.send(100201, PLogin.ProtoVersionConfirmRequest.newBuilder().setCurProtocolVer(App.version + 1).build());
        assertEquals(0, c.await(200201, PLogin.ProtoVersionConfirmResponse.parser(), WAIT).getCorrect());
        c.send(100201, PLogin.ProtoVersionConfirmRequest.newBuilder().setCurProtocolVer(App.version).build());
        assertEquals(1, c.await(200201, PLogin.ProtoVersionConfirmResponse.parser(), WAIT).getCorrect());

        c.send(100300, PPlayer.ProtoLobbyPingRequest.newBuilder().setPingCode(4711).build());
        assertEquals(4711, c.await(200300, PPlayer.ProtoLobbyPingResponse.parser(), WAIT).getPingCode());
    }

    @Test
    public void sdkLoginAndASecondLoginKicksBoth() throws Exception {
        String account = newAccount();
        GameClient first = connect();
        first.send(100001, loginRequest(account));
        PLogin.ProtoLoginResponse rsp = first.await(200001, PLogin.ProtoLoginResponse.parser(), WAIT);
        // A new account has no player before the first login's reply.
        assertEquals(0, rsp.getPlayersCount());
        assertTrue(rsp.getServerDttm() > 0);

        // The second login is told (notice 6) and dropped; the first session gets notice 24 and
        // is dropped too (100588 before each close).
        GameClient second = connect();
        second.send(100001, loginRequest(account));
        assertEquals(6, notice(second));
        // The awaits are ordered: the second client's notice and close are checked before the
        // first client's, and the cmds of each client are taken from its own inbox.
        second.await(100588, WAIT);
        assertTrue(second.awaitClosed(WAIT));
        assertEquals(24, notice(first));
        first.await(100588, WAIT);
        assertTrue(first.awaitClosed(WAIT));

        // Once the old session is gone the account logs in again.
        assertEquals(0, loginAgain(account).getPlayersCount());
    }

    @Test
    public void createCharacterRefusesABadName() throws Exception {
        GameClient c = login(newAccount());
        c.send(100002, PLogin.C2SCreatePlayerRequest.newBuilder().setCharacterId(7).setPlayerName("a b").build());
        // A name with a space is refused with notice 2, and an empty name with notice 1.
        assertEquals(2, notice(c));
        c.send(100002, PLogin.C2SCreatePlayerRequest.newBuilder().setCharacterId(7).setPlayerName("").build());
        assertEquals(1, notice(c));

        // The login already made the account's one player, so a good name creates no other.
        c.send(100002, PLogin.C2SCreatePlayerRequest.newBuilder().setCharacterId(7).setPlayerName("e2eok").build());
        // The ping's round trip, plus the second of sleep that follows, gives a late 200002 time
        // to arrive before the inbox is checked.
        c.send(100300, PPlayer.ProtoLobbyPingRequest.newBuilder().setPingCode(1).build());
        c.await(200300, WAIT);
        Thread.sleep(1000);
        // The cmds still unclaimed become the failure message, so a stray 200002 is shown with
        // everything else that came in.
        assertFalse(c.cmds().toString(), c.cmds().contains(200002));
    }

    @Test
    public void chooseStartArea() throws Exception {
        GameClient c = login(newAccount());
        c.send(100003, PLogin.C2SChoiceAreaEnterRequest.newBuilder().setAreaId(firstAreaId()).build());
        PLogin.S2CChoiceAreaEnterResponse rsp = c.await(200003, PLogin.S2CChoiceAreaEnterResponse.parser(), WAIT);
        assertEquals(1, rsp.getType());
        assertNotEquals(0, rsp.getPlayer().getPlayerId());
    }

    @Test
    public void enterGameReceivesThePlayer() throws Exception {
        GameClient c = login(newAccount());
        long playerId = newPlayer(c);
        PLogin.ProtoEnterMapResponse rsp = enterGame(c, playerId);
        assertEquals(playerId, rsp.getPlayer().getPlayerId());
        // A new player's name is its id written in decimal.
        assertEquals(String.valueOf(playerId), rsp.getPlayer().getPlayerName());
        assertEquals(200, rsp.getPlayer().getGold());
        assertEquals(1, rsp.getPlayer().getPlayerLevel());
    }

    @Test
    public void afterADisconnectThePlayerIsSavedAndLoggedInAgain() throws Exception {
        String account = newAccount();
        GameClient c = login(account);
        long playerId = newPlayer(c);
        enterGame(c, playerId);
        // Closing the connection is what takes the player offline.
        c.close();

        // Going offline writes the logic server's player row.
        File players = new File(servers.dbHome("logic"), "players");
        // Polls every 200 ms; the assertion fails the test once WAIT has passed without a row.
        long end = System.currentTimeMillis() + WAIT;
        while (!hasRow(players, playerId)) {
            assertTrue("no row of player " + playerId + " in " + players, System.currentTimeMillis() < end);
            Thread.sleep(200);
        }

        PLogin.ProtoLoginResponse rsp = loginAgain(account);
        // After the save, the account's login lists the one player made before the disconnect.
        assertEquals(1, rsp.getPlayersCount());
        assertEquals(playerId, rsp.getPlayers(0).getPlayerId());
        // The connection on which loginAgain succeeded is the last one added to clients, so the
        // game is entered over it.
        PLogin.ProtoEnterMapResponse again = enterGame(clients.get(clients.size() - 1), playerId);
        assertEquals(String.valueOf(playerId), again.getPlayer().getPlayerName());
    }

    /** A row file is "key\nvalue"; the key of a player row is its id. */
    private static boolean hasRow(File table, long playerId) throws IOException {
        // listFiles gives null when the table directory does not exist yet, which counts as no
        // row.
        File[] rows = table.listFiles((d, n) -> n.endsWith(".row"));
        if (rows != null) {
            for (File f : rows) {
                // The newline after the id keeps a prefix from matching: player 12 does not match
                // a row whose key is 123.
                if (new String(Files.readAllBytes(f.toPath())).startsWith(playerId + "\n")) {
                    return true;
                }
            }
        }
        return false;
    }
}
