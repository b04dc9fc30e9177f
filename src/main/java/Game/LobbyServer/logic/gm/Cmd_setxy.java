/*
 * Teleports the GM within the current zone. It keeps the zone half of the current index, packs the
 * new x,y as the position half, and stores the result as the current index. It then sends an
 * S2CAreaArrive holding the new index to the GM's session under message id 100580.
 */
package Game.LobbyServer.logic.gm;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.pb.PPlayer;

import table.lobby.Playerareainfo;

import xbean.lobby.PlayerWarZoneAreaInfo;

public class Cmd_setxy extends LobbyGMCommand {

    @Override
    public boolean exec(String[] param) {

        if (param.length != 2)
            return false;

        long selfid = getGmroleid();
        PlayerWarZoneAreaInfo self = Playerareainfo.get(selfid);
        if (self == null)
            return false;
        // Only the current index changes; the home index is left alone, unlike in sethomexy.
        long newpos = self.getCurrentIndex();

        // The old in-zone position is discarded and only the zone half is kept.
        int newzone = Misc.getLongHigh(newpos);

        int x = Integer.parseInt(param[0]);
        int y = Integer.parseInt(param[1]);
        // x and y are narrowed to short, so 70000 becomes 4464.
        long pos = Misc.getLongIndexByXY(newzone, Misc.getIntIndexByXY((short) x, (short) y));
        self.setCurrentIndex(pos);
        SendMessage.sendLobbyToSession(selfid, 100580, PPlayer.S2CAreaArrive.newBuilder().setNewPos(self.getCurrentIndex()));
        return true;
    }

    public String usage() {
        return "setxy x y";
    }

    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }
}
