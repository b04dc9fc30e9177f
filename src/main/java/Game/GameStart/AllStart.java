/*
 * Command-line entry point. It sets up logging, then parses -cmd, -id, -rmiport and -devmode, and
 * refuses to run without a positive RMI port. It then installs a shutdown hook and starts the JMX
 * server, whose returned action the hook runs. Finally it starts one server type chosen by -cmd,
 * or all of them in sequence for "ALL", and exits with -1 when nothing was started.
 */
package Game.GameStart;

import Game.AuanyServer.server.AuanyServer;
import Game.BattleMonitor.BattleMonitorServer;
import Game.BattleServer.BattleServer;
import Game.Gateway.server.GatewayServer;
import Game.LobbyServer.server.LobbyServer;
import Game.LogicServer.Server.LogicServer;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.utils.JMXException;
import Game.ServerCore.framework.utils.MBeanServer;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AllStart {

    /**
     * Maps each server kind to the short code that the -cmd value is compared against, for example
     * "LB" for the lobby.
     */
    enum ST {
        ALL("ALL"),
        LOBBY("LB"),
        LOGIC("LG"),
        GATEWAY("GW"),
        AUANY("AU"),
        BATTLEMONITOR("BM"),
        BATTLE("BT");

        private String type;

        public String getType() {
            return type;
        }

        ST(String type) {
            this.type = type;
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(AllStart.class);

    public static void main(String[] args) throws InterruptedException {
        App.configFilePath = "config";
        // Recorded as 30 seconds after the current time, not as the current time.
        App.startTime = System.currentTimeMillis() + 30000;
        // Logging must be configured from config/logback.xml before anything else runs; failure
        // aborts startup with an exception.
        boolean configLogOk = App.configLog(App.configFilePath + File.separator + "logback.xml");
        if (!configLogOk) {
            throw new IllegalArgumentException("config log config Error");
        }

        App.args = args;

        String cmd = null;
        int id = 0;
        // A flag that takes a value advances i past it. For example, "-cmd LB -id 200 -rmiport
        // 9000" sets cmd="LB", id=200 and rmiPort=9000. Any unknown token prints usage and exits
        // with status 0.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-cmd")) {
                i++;
                cmd = ARGS(args, i);
            } else if (args[i].equals("-id")) {
                i++;
                // Integer.valueOf throws NumberFormatException on a non-numeric value.
                id = Integer.valueOf(ARGS(args, i));
            } else if (args[i].equals("-rmiport")) {
                i++;
                App.rmiPort = Integer.valueOf(ARGS(args, i));
            } else if (args[i].equals("-devmode")) {
                App.devMode = true;
            } else {
                usage();
            }
        }

        // A missing or non-positive -rmiport stops startup here, before the hook or any server
        // exists.
        if (App.rmiPort <= 0) {
            throw new IllegalArgumentException("rmi port not appointed!!");
        }

        // The hook runs on System.exit or normal JVM end; it runs the after-stop actions first,
        // then App.destroy.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                logger.info("6666666666666666666666666666666666666666666666 shutdownhook");
                App.runAfterStopActions();
                App.destroy();
            }
        });

        // The runnable from startJMXServer is queued so the shutdown hook runs it.
        App.afterStopActions.add(startJMXServer());
        boolean started = true;
        // Without -cmd, nothing is started and the process exits with -1 below.
        if (cmd == null) {
            started = false;
        } else if (cmd.equals(ST.ALL.type)) {
            new AuanyServer(100);
            Thread.sleep(2000);
            new BattleMonitorServer(500);
            Thread.sleep(2000);
            new BattleServer(50001);
            Thread.sleep(2000);
            new LobbyServer(200);
            Thread.sleep(2000);
            new LogicServer(300);
            Thread.sleep(2000);
            new GatewayServer(400);
        } else if (cmd.equals(ST.LOBBY.type)) {
            new LobbyServer(id);
        } else if (cmd.equals(ST.GATEWAY.type)) {
            new GatewayServer(id);
        } else if (cmd.equals(ST.LOGIC.type)) {
            new LogicServer(id);
        } else if (cmd.equals(ST.AUANY.type)) {
            new AuanyServer(id);
        } else if (cmd.equals(ST.BATTLEMONITOR.type)) {
            new BattleMonitorServer(id);
        } else if (cmd.equals(ST.BATTLE.type)) {
            new BattleServer(id);
        } else {
            started = false;
        }

        if (!started) {
            logger.info("&&&&&&&&&&&&&&&&&&&&&&&&   {} _server started  error &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", cmd);
            System.exit(-1);
        }

        logger.info("&&&&&&&&&&&&&&&&&&&&&&&&   {} _server started success &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", cmd);

        // In dev mode, main blocks until one byte arrives on stdin, then exits with status 0,
        // which fires the shutdown hook.
        if (App.devMode) {
            logger.info("press ENTER to call System.exit() and run the shutdown routine.");
            try {
                System.in.read();
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.exit(0);
        }
    }

    /**
     * Starts the JMX server on rmiPort+10 and rmiPort (9000 gives 9010 and 9000). On JMXException
     * it logs and exits with status 1, so the trailing null is never returned to a caller.
     */
    static public Runnable startJMXServer() {
        try {
            return MBeanServer.start(null, App.rmiPort + 10, App.rmiPort);
        } catch (JMXException e) {
            logger.error("*************** start JXMServer error ***************", e);
            System.exit(1);
        }
        return null;
    }

    /**
     * Prints the options and always exits with status 0.
     */
    static void usage() {
        System.out.println("Usage: java -jar GameStart.jar [options]");
        System.out.println("    -cmd      command");
        System.out.println("    -rmiport   port for rmi");
        System.exit(0);
    }

    /**
     * Returns args[i] when i is in range; otherwise usage() ends the process, so the null is never
     * seen by callers.
     */
    private static String ARGS(String[] args, int i) {
        if (i < args.length) {
            return args[i];
        }
        usage();
        return null;
    }
}
