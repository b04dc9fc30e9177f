/*
 * End-to-end tests against the shared servers from GameServers.get(). Players enter through
 * TestPlayer, and GM commands go as command 1000 with a colon-separated parameter string. The
 * tests wait for the specific response commands those jobs produce. HTTP checks read live ports
 * from the server configuration. The last test copies ./config, rewrites every port to a free one,
 * and launches AllStart2 in a child JVM until the lobby's HTTP port accepts connections.
 */
package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.server.cfg.AuanyServerCfg;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PLogin;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;

/**
 * Operator jobs against the servers of AllStart (GameServers): GM commands of the Lobby and Logic
 * through 1000, an announcement to everyone online, the recharge callback on Auany's HTTP port,
 * the lobby's HTTP server; and AllStart2 starting the Lobby alone in a JVM of its own.
 */
public class AdminJobsTest {

    private final List<TestPlayer> players = new ArrayList<>();

    @After
    public void close() {
        players.forEach(TestPlayer::close);
    }

    private TestPlayer player() throws Exception {
        // GameServers.get() gives the servers shared by all the tests, starting them if needed,
        // and enter returns once the player is in the game.
        TestPlayer p = TestPlayer.enter(GameServers.get());
        players.add(p);
        return p;
    }

    private static void gm(TestPlayer p, String command) throws Exception {
        // The whole command, name and arguments separated by colons, travels in the param field of
        // one GM request.
        p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam(command).build());
    }

    @Test
    public void lobbyGmCommands() throws Exception {
        TestPlayer p = player();
        gm(p, "adddnotice:77");
        // notice() waits for the next notice and returns its code, here the one the command asked
        // for.
        assertEquals(77, p.notice());

        gm(p, "setxy:3:4");
        long pos = p.await(100580, PPlayer.S2CAreaArrive.parser()).getNewPos();
        // setxy:3:4 makes the lobby send an area-arrive (100580), whose new position holds the
        // tile index of (3, 4) in its low half.
        assertEquals(Misc.getIntIndexByXY((short) 3, (short) 4), Misc.getLongLow(pos));
    }

    @Test
    public void logicGmCommandsThroughTheLobby() throws Exception {
        TestPlayer p = player();
        gm(p, "addgold:100");
        // The expected total is the gold seen at entry plus 100, so the check holds whatever the
        // starting gold is.
        assertEquals(p.entered.getPlayer().getGold() + 100,
                p.await(200005, PPlayer.ProtoUpdateGoldInfoResponse.parser()).getGolds());

        gm(p, "addexp:150");
        PPlayer.ProtoUpdateExpAndLevelInfoResponse exp = p.await(200019, PPlayer.ProtoUpdateExpAndLevelInfoResponse.parser());
        // After adding 150 experience, the update must show level 2 with 50 experience left over.
        assertEquals(2, exp.getLevel());
        assertEquals(50, exp.getExp());

        gm(p, "additem:1001:3");
        // additem takes item id then count, and the bag update (200009) carries the new stack as
        // its first item.
        PItem.ProtoInventoryItem item = p.await(200009, PItem.ProtoUpdateBagResponse.parser()).getItems(0);
        assertEquals(1001, item.getItemId());
        assertEquals(3, item.getItemCount());
    }

    @Test
    public void anUnknownGmCommandIsRefused() throws Exception {
        TestPlayer p = player();
        gm(p, "nosuchcommand:1");
        // A command name the server does not know is answered with notice 31 instead of being
        // applied.
        assertEquals(31, p.notice());
    }

    @Test
    public void announcementReachesEveryoneOnline() throws Exception {
        TestPlayer a = player();
        TestPlayer b = player();
        // 214 as a back-office tool sends it, over the lobby's link to Logic.
        SendMessage.sendLobbyToLogic(300, ProtocolPack.pack(214,
                PServer.SSSystemAnnounceRequest.newBuilder().setConten("maintenance at noon").setType(1)));
        for (TestPlayer p : new TestPlayer[] {a, b}) {
            // Both players must receive the broadcast (90007) with the same text and type, which
            // shows it reached everyone online and not just one session.
            PLogin.ProtoAnnouncementBoroadcastResponse rsp = p.await(90007, PLogin.ProtoAnnouncementBoroadcastResponse.parser());
            assertEquals("maintenance at noon", rsp.getTxt());
            assertEquals(1, rsp.getType());
        }
    }

    @Test
    public void rechargeCallbackAnswersThroughThePlatform() throws Exception {
        GameServers.get();
        // Server 100 is the Auany server in the shared configuration, and its HTTP port is read
        // from there after GameServers.get() has started it.
        int port = ((AuanyServerCfg) App.getAllServerConfigs().getServer(100)).getHttpPort();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/local/recharge").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write("orderId=1&amount=6".getBytes(StandardCharsets.UTF_8));
        }
        // The HTTP exchange itself succeeds, and the refusal comes only in the body.
        assertEquals(200, c.getResponseCode());
        // The local platform validates no payment.
        assertEquals("FAIL", read(c.getInputStream()));
    }

    @Test
    public void lobbyHttpServerAnswers() throws Exception {
        GameServers.get();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                + LobbyServer.lobbyServerCfg.getHttpPort() + "/1").openConnection();
        // No HTTP handler is registered.
        assertEquals(404, c.getResponseCode());
        // On a 404 the body arrives through the error stream, not getInputStream.
        assertEquals("FAIL", read(c.getErrorStream()));
    }

    @Test
    public void allStart2StartsTheLobbyAlone() throws Exception {
        // A working folder with a copy of ./config on free ports, for a JVM of its own.
        Path dir = Files.createTempDirectory("allstart2");
        Path config = dir.resolve("config");
        try (Stream<Path> paths = Files.walk(Paths.get("config"))) {
            // Files.walk visits a directory before its entries, so each target folder exists
            // before the files inside it are copied.
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = config.resolve(Paths.get("config").relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
        File serverXml = config.resolve("server.xml").toFile();
        Matcher m = Pattern.compile("port=\"\\d+\"").matcher(new String(Files.readAllBytes(serverXml.toPath()), StandardCharsets.UTF_8));
        StringBuffer text = new StringBuffer();
        // Every port attribute gets its own free port, so the child cannot clash with the servers
        // already running in this JVM; the replacement holds only digits and quotes, so
        // appendReplacement takes it literally.
        while (m.find()) {
            m.appendReplacement(text, "port=\"" + GameServers.freePort() + "\"");
        }
        m.appendTail(text);
        Files.write(serverXml.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // The lazy match takes the first http port after the lobby's type attribute, which is the
        // port that was just rewritten.
        Matcher lobby = Pattern.compile("type=\"lobby\"[\\s\\S]*?<http port=\"(\\d+)\"").matcher(text);
        assertTrue(lobby.find());
        int httpPort = Integer.parseInt(lobby.group(1));

        // The child JVM uses the same java binary and classpath, with java.util and java.lang
        // opened, and runs in the temp folder so it reads the copied config.
        Process java = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.util=ALL-UNNAMED", "--add-opens", "java.base/java.lang=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), AllStart2.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile()).start();
        try {
            // Polls every 500 ms for up to 60 s, failing early if the child exits; each failure
            // message carries the tail of its output.
            long end = System.currentTimeMillis() + 60000;
            // The HTTP server opens last, after the gateway and logic listeners.
            while (!listening(httpPort)) {
                assertTrue("AllStart2 ended: " + tail(dir), java.isAlive());
                assertTrue("lobby not listening within 60 s: " + tail(dir), System.currentTimeMillis() < end);
                Thread.sleep(500);
            }
            // Two more seconds of staying alive show that the lobby did not start and then crash.
            Thread.sleep(2000);
            assertTrue("AllStart2 ended: " + tail(dir), java.isAlive());
        } finally {
            // destroy and then waitFor make sure the child has ended before the test returns, even
            // on failure.
            java.destroy();
            java.waitFor();
        }
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            // A connect that fails, or does not succeed within 500 ms, counts as not listening.
            s.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String tail(Path dir) throws IOException {
        String out = new String(Files.readAllBytes(dir.resolve("out.txt")), StandardCharsets.UTF_8);
        // Keeps only the last 2000 characters of the child's output, so failure messages stay
        // short.
        return out.substring(Math.max(0, out.length() - 2000));
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            // The stream is closed after it is read in full.
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
