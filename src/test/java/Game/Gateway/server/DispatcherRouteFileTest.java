package Game.Gateway.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DispatcherRouteFileTest {

    @Test
    public void routeFileSendsClientCommandsToLobbyOrLogic() throws Exception {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.init("config/gateway/protocolpolicy.conf");
        assertEquals("lobby", dispatcher.getServer(100001));
        assertEquals("logic", dispatcher.getServer(100004));
        // GM: the lobby runs its own commands and passes the others to logic
        assertEquals("lobby", dispatcher.getServer(1000));
        // ping and version check are answered by the gateway itself
        assertNull(dispatcher.getServer(100300));
        assertNull(dispatcher.getServer(100201));
    }
}
