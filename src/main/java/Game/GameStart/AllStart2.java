/*
 * Starts only a LobbyServer with id 200. Before that it puts the config path under the working
 * directory, sets the start time 30 seconds ahead and configures logging.
 */
package Game.GameStart;

import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.utils.JMXException;
import Game.ServerCore.framework.utils.MBeanServer;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AllStart2 {
	
	public static final Logger logger = LoggerFactory.getLogger(AllStart2.class);


    public static void main(String[] args) throws Exception {
        File f = new File(System.getProperty("user.dir"));
        // Builds an absolute path from user.dir, so the config folder must sit in the launch
        // directory.
        App.configFilePath = f.getPath() + File.separator + "config";
        App.startTime = System.currentTimeMillis() + 30000;

        // The boolean result is ignored, so startup continues even if logging setup fails.
        App.configLog(App.configFilePath + File.separator + "logback.xml"); //配置log
        new LobbyServer(200);
    }

    /**
     * Starts JMX on rmiPort+10 and rmiPort. On failure it prints the trace and exits with status
     * 1.
     */
    static public Runnable startJMXServer() {
        try {
            return MBeanServer.start(null, App.rmiPort + 10, App.rmiPort);
        } catch (JMXException e) {
            e.printStackTrace();
            System.out.println("*************** start JXMServer error ");
            System.exit(1);
            return null;
        }
    }

    /**
     * Prints the usage lines and exits with status 0.
     */
    static void usage() {
        System.out.println("Usage: java -jar GameStart.jar [options]");
        System.out.println("    -cmd      command");
        System.out.println("    -rmiport   port for rmi");
        System.exit(0);
    }
}
