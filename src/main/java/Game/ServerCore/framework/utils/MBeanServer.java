/*
 * Starts a remote JMX connector over RMI that exposes the platform MBean server. It creates an RMI
 * registry on rmiPort, then a connector server on serverPort that registers itself in that
 * registry under the name jmxrmi. A null host becomes localhost. Any failure during setup is
 * wrapped in JMXException, and the returned Runnable stops the connector.
 */
package Game.ServerCore.framework.utils;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.util.Map;
import java.util.Objects;

import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MBeanServer {
    private static Logger logger = LoggerFactory.getLogger(MBeanServer.class);

    private MBeanServer() {
    }

    /**
     * Synchronized, so concurrent starts run one after another; the returned handle stops only the
     * connector, not the registry created here.
     */
    public static synchronized Runnable start(String host, int serverPort, int rmiPort) throws JMXException {
        host = Objects.isNull(host) ? "localhost" : host;
        try {
            // the registry and the connector listen on host alone, so other hosts cannot connect,
            // and the connector's stub names that host
            InetAddress address = InetAddress.getByName(host);
            System.setProperty("java.rmi.server.hostname", host);
            // A backlog of 0 lets ServerSocket use its default queue length.
            RMIServerSocketFactory socketFactory = port -> new ServerSocket(port, 0, address);
            LocateRegistry.createRegistry(rmiPort, null, socketFactory);
            JMXServiceURL url = new JMXServiceURL(String.format("service:jmx:rmi://%s:%d/jndi/rmi://%s:%d/jmxrmi", host, serverPort, host, rmiPort));
            JMXConnectorServer connectorserver;
            // Passing the socket factory in the environment makes the connector's own RMI objects
            // listen on the same host.
            connectorserver = JMXConnectorServerFactory.newJMXConnectorServer(url,
                    Map.of(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, socketFactory), ManagementFactory.getPlatformMBeanServer());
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
