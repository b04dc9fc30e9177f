package Game.GameStart;

import Game.AuanyServer.server.AuanyServer;
import Game.BattleMonitor.BattleMonitorServer;
import Game.BattleServer.BattleServer;
import Game.Gateway.server.GatewayServer;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.server.LobbyServer;
import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.server.cfg.GatewayServerCfg;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.ThrowableProxyUtil;
import ch.qos.logback.core.AppenderBase;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.slf4j.LoggerFactory;

/**
 * The six servers of AllStart -cmd ALL (same order, same ids), started once per test JVM and
 * shared by every end-to-end test class through {@link #get()}.
 *
 * They run on a copy of ./config in a temp folder, where: every port in server.xml is swapped
 * for a free one (the same swap everywhere, so connectors still meet their listeners); each mdb
 * dbhome points into the temp folder; App.startTime is now, so the Gateway takes clients at once.
 * JMX is not started. A server that calls System.exit while starting fails the fixture (and every
 * test after it) with the errors it logged. get() returns once the links the login path needs are
 * registered (first connect attempts run 15 s after start).
 */
public final class GameServers {

    private static GameServers instance;
    private static Throwable failure;

    private final int gatewayPort;
    private final Map<String, File> dbHomes;

    private GameServers(int gatewayPort, Map<String, File> dbHomes) {
        this.gatewayPort = gatewayPort;
        this.dbHomes = dbHomes;
    }

    public static synchronized GameServers get() {
        if (failure == null && instance == null) {
            try {
                instance = start();
            } catch (Throwable t) {
                failure = t;
            }
        }
        if (failure != null) {
            throw new AssertionError("servers did not start: " + failure.getMessage());
        }
        return instance;
    }

    /** A new client on the Gateway. */
    public GameClient client() throws Exception {
        return GameClient.connect("127.0.0.1", gatewayPort, 10000);
    }

    /** The mdb data folder of a server type (auany, lobby, logic). */
    public File dbHome(String type) {
        return dbHomes.get(type);
    }

    private static GameServers start() throws Exception {
        File home = Files.createTempDirectory("e2e-servers").toFile();
        File config = new File(home, "config");
        copyTree(Paths.get("config"), config.toPath());
        rewrite(new File(config, "server.xml"), Pattern.compile("port=\"(\\d+)\""), freePorts());
        Map<String, File> dbHomes = new HashMap<>();
        File[] mdbs = new File(config, "mdb").listFiles((d, n) -> n.endsWith("-mdb.xml"));
        for (File mdb : mdbs == null ? new File[0] : mdbs) {
            rewrite(mdb, Pattern.compile("dbhome=\"([^\"]*)\""), dir -> {
                File abs = new File(dir).isAbsolute() ? new File(dir) : new File(home, dir);
                dbHomes.put(mdb.getName().replace("-mdb.xml", ""), abs);
                return abs.getPath();
            });
        }

        App.configFilePath = config.getPath();
        if (!App.configLog(App.configUrl("logback.xml"))) {
            throw new IllegalStateException("config log config Error");
        }
        App.startTime = System.currentTimeMillis();
        ErrorLog errors = new ErrorLog();
        errors.setContext(((Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).getLoggerContext());
        errors.start();
        ((Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).addAppender(errors);

        Map<String, Callable<?>> servers = new LinkedHashMap<>();
        servers.put("AuanyServer(100)", () -> new AuanyServer(100));
        servers.put("BattleMonitorServer(500)", () -> new BattleMonitorServer(500));
        servers.put("BattleServer(50001)", () -> new BattleServer(50001));
        servers.put("LobbyServer(200)", () -> new LobbyServer(200));
        servers.put("LogicServer(300)", () -> new LogicServer(300));
        servers.put("GatewayServer(400)", () -> new GatewayServer(400));
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new ExitGuard());
        try {
            for (Map.Entry<String, Callable<?>> e : servers.entrySet()) {
                errors.clear();
                try {
                    e.getValue().call();
                } catch (Throwable t) {
                    throw new IllegalStateException(e.getKey() + " failed: " + t + errors.text(), t);
                }
            }
        } finally {
            System.setSecurityManager(before);
        }

        Map<String, Supplier<NetChannel>> links = new LinkedHashMap<>();
        links.put("lobby->auany", () -> LobbyServer.instance.getService().getChannel("auany"));
        links.put("logic->lobby (registered on lobby)", () -> LbOnlines.getLogicServerChannel(300));
        links.put("gateway->lobby (registered on lobby)", () -> LbOnlines.getLobbySessionChannel(400));
        links.put("gateway->logic (registered on logic)", () -> LgOnlines.getLogicSessionChannel(400));
        long end = System.currentTimeMillis() + 60000;
        for (Map.Entry<String, Supplier<NetChannel>> link : links.entrySet()) {
            for (;;) {
                NetChannel nc = link.getValue().get();
                if (nc != null && nc.isValid()) {
                    break;
                }
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("link " + link.getKey() + " not up 60 s after start" + errors.text());
                }
                Thread.sleep(200);
            }
        }
        return new GameServers(((GatewayServerCfg) App.getAllServerConfigs().getServer(400)).getAcceptClientsPort(),
                dbHomes);
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
    }

    /** Replaces group 1 of every match with the function's value. */
    private static void rewrite(File f, Pattern p, Function<String, String> value) throws IOException {
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        Matcher m = p.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String whole = m.group();
            String v = value.apply(m.group(1));
            m.appendReplacement(out, Matcher.quoteReplacement(whole.replace(m.group(1), v)));
        }
        m.appendTail(out);
        Files.write(f.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Maps each port to a free one, the same port always to the same one. */
    private static Function<String, String> freePorts() {
        Map<String, String> ports = new HashMap<>();
        return old -> ports.computeIfAbsent(old, k -> String.valueOf(freePort()));
    }

    // Below the ephemeral range (32768 up), so that no server's outgoing connection takes a port
    // before the server meant for it binds it.
    private static final AtomicInteger nextPort = new AtomicInteger(20000 + new Random().nextInt(10000));

    /** A free port below the ephemeral range, another one on each call. */
    static int freePort() {
        for (;;) {
            int port = nextPort.getAndIncrement();
            try (ServerSocket s = new ServerSocket(port)) {
                return port;
            } catch (IOException taken) {
                // try the next one
            }
        }
    }

    /** Turns System.exit into a SecurityException thrown to the caller. */
    private static final class ExitGuard extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("System.exit(" + status + ") while starting");
        }
    }

    /** The ERROR events logged while one server starts, for the failure message. */
    private static final class ErrorLog extends AppenderBase<ILoggingEvent> {
        final List<ILoggingEvent> events = new ArrayList<>();

        @Override
        protected synchronized void append(ILoggingEvent e) {
            if (e.getLevel().isGreaterOrEqual(Level.ERROR)) {
                events.add(e);
            }
        }

        synchronized void clear() {
            events.clear();
        }

        synchronized String text() {
            StringBuilder sb = new StringBuilder();
            for (ILoggingEvent e : events) {
                sb.append("\n  logged: [").append(e.getLoggerName()).append("] ").append(e.getFormattedMessage());
                if (e.getThrowableProxy() == null) {
                    continue;
                }
                // Each exception and cause with its first three frames.
                int frames = 0;
                for (String line : ThrowableProxyUtil.asString(e.getThrowableProxy()).split("\n")) {
                    line = line.trim();
                    frames = line.startsWith("at ") || line.startsWith("...") ? frames + 1 : 0;
                    if (frames <= 3) {
                        sb.append("\n    ").append(line);
                    }
                }
            }
            return sb.toString();
        }
    }
}
