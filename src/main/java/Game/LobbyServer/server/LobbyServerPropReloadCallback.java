/*
 * Applies reloaded properties: for type 1 it reads the first two arguments as ints and passes them
 * to the online-user tracker as health and maximum counts. Other types are ignored.
 */
package Game.LobbyServer.server;

import Game.LobbyServer.online.LbOnlines;
import Game.ServerCore.framework.cfg.PropertiesReloadCallback;

public class LobbyServerPropReloadCallback implements PropertiesReloadCallback {

    @Override
    public void callback(int type, Object... args) {
        switch (type) {
            case 1:
                // args must hold at least two Integer values here; a shorter array or another type
                // throws.
                int healthnum = (int) args[0];
                int maxnum = (int) args[1];
                LbOnlines.getInstance().getOnlineUsers().setInitData(healthnum, maxnum);
                break;
        }
    }
}
