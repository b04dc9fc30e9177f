/*
 * Moves the GM's home to x,y within its current area of war zone 0. It decodes the stored home
 * index, takes the home record out of the chunk at the old position and puts it back at the new
 * one. It then sets both the home index and the current index to the new spot and reports both the
 * vacated cell and the new cell through areaInfoChangeInfo.
 */
package Game.LobbyServer.logic.gm;

import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.ServerCore.framework.utils.Misc;

import table.lobby.Playerareainfo;
import table.lobby.Warzones;

import xbean.lobby.PlayerWarZoneAreaInfo;
import xbean.lobby.WarZone;
import xbean.lobby.WarZoneAreaChunk;
import xbean.lobby.WarZoneAreaHome;

public class Cmd_sethomexy extends LobbyGMCommand {

    @Override
    public boolean exec(String[] param) {

        if (param.length != 2)
            return false;
        long selfid = getGmroleid();
        PlayerWarZoneAreaInfo self = Playerareainfo.get(selfid);
        if (self == null)
            return false;
        long newpos = self.getHomeIndex();

        // The home index is split into a zone half and an in-zone position half. The area id is
        // the low short of the zone half.
        int newzone = Misc.getLongHigh(newpos);
        int newxy = Misc.getLongLow(newpos);
        short newareaid = Misc.getIntLow(newzone);
        // The record is always taken from zone 0, whatever the zone half of the index says; that
        // zone half is reused only to rebuild the indices.
        WarZone newfrom = Warzones.get(0);
        WarZoneAreaChunk newchunk = newfrom.getWarZoneArea().get(newareaid);

        // x and y are cast to short when packed, so 70000 wraps to 4464 (70000 − 65536).
        int x = Integer.parseInt(param[0]);
        int y = Integer.parseInt(param[1]);

        // The remove comes before the put, so a target equal to the old position ends with the
        // home still in place.
        WarZoneAreaHome newhome = newchunk.getPlayerHome().remove(Integer.valueOf(newxy));


        // The old cell is reported right after its entry is removed.
        WarZoneAreaManager.getInstance().areaInfoChangeInfo((short) 0, newareaid, newxy);

        // This is the same area as before, so the home only ever moves inside area newareaid.
        WarZoneAreaChunk tochunk = newfrom.getWarZoneArea().get(newareaid);
        tochunk.getPlayerHome().put(Misc.getIntIndexByXY((short) x, (short) y), newhome);

        //home bigx bigy
        self.setHomeIndex(Misc.getLongIndexByXY(newzone, Misc.getIntIndexByXY((short) x, (short) y)));
        //currentpos bigx bigy
        self.setCurrentIndex(Misc.getLongIndexByXY(newzone, Misc.getIntIndexByXY((short) x, (short) y)));

        // The second report covers the new cell, packed the same way as the stored indices.
        WarZoneAreaManager.getInstance().areaInfoChangeInfo((short) 0, newareaid, Misc.getIntIndexByXY((short) x, (short) y));

        return true;
    }

    public String usage() {
        return "sethomexy x y";
    }

    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }
}
