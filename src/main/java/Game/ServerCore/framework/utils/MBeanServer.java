package Game.ServerCore.framework.utils;

import java.lang.management.ManagementFactory;
import java.rmi.registry.LocateRegistry;
import java.util.Objects;

import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MBeanServer {
    private static Logger logger = LoggerFactory.getLogger(MBeanServer.class);

    private MBeanServer() {
    }

    public static synchronized Runnable start(String host, int serverPort, int rmiPort) throws JMXException {
        host = Objects.isNull(host) ? "localhost" : host;
        try {
            LocateRegistry.createRegistry(rmiPort);
            JMXServiceURL url = new JMXServiceURL(String.format("service:jmx:rmi://%s:%d/jndi/rmi://%s:%d/jmxrmi", host, serverPort, host, rmiPort));
            JMXConnectorServer connectorserver;
            connectorserver = JMXConnectorServerFactory.newJMXConnectorServer(url, null, ManagementFactory.getPlatformMBeanServer());
            connectorserver.start();
            logger.info("jmx server started [rmiport: {} ]......", rmiPort);
            // returned handle stops the connector server, ignoring failures
            return () -> {
                try {
                    connectorserver.stop();
                } catch (Exception e) {
                }
            };
        } catch (Exception e) {
            throw new JMXException(e);
        }
    }
}
