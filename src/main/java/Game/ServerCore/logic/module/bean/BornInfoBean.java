/*
 * Parses host and guest spawn points from text.
 */
package Game.ServerCore.logic.module.bean;

import Game.ServerCore.framework.utils.StringUtil;

public class BornInfoBean {
    private PosBean hostPos;
    private PosBean guestPos;

    /**
     * Each string is split on ';' and its first two parts parsed as floats, so '3.5;7' gives (3.5,
     * 7.0); an empty string leaves that point null. A string with one part throws
     * ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
     */
    public BornInfoBean(String hostPosStr, String guestPosStr) {
        if (!StringUtil.isEmpty(hostPosStr)) {
            String[] raw = hostPosStr.split(";");
            this.hostPos = new PosBean(Float.parseFloat(raw[0]), Float.parseFloat(raw[1]));
        }
        if (!StringUtil.isEmpty(guestPosStr)) {
            String[] raw = guestPosStr.split(";");
            this.guestPos = new PosBean(Float.parseFloat(raw[0]), Float.parseFloat(raw[1]));
        }
    }

    public PosBean getHostPos() {
        return hostPos;
    }

    public PosBean getGuestPos() {
        return guestPos;
    }

}
