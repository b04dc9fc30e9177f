/*
 * Packs a zone id, an area id and x and y coordinates, each a short, into one long, and reads them
 * back. Zone and area go into the high int and x and y into the low int, through Misc.
 */
package Game.ServerCore.logic.module.bean;

import Game.ServerCore.framework.utils.Misc;

public class BitUtil {
    /**
     * 获得zoneid
     */
    public static short getZoneId(long index) {
        return Misc.getIntHigh(Misc.getLongHigh(index));
    }

    /**
     * 获得areaid
     */
    public static short getAreaId(long index) {
        return Misc.getIntLow(Misc.getLongHigh(index));
    }

    /**
     * 获得x坐标
     */
    public static short getPosX(long index) {
        return Misc.getIntHigh(Misc.getLongLow(index));
    }

    /**
     * 获得y坐标
     */
    public static short getPosY(long index) {
        return Misc.getIntLow(Misc.getLongLow(index));
    }

    public static long getIndex(short zoneId, short areaId, short x, short y) {
        return Misc.getLongIndexByXY(Misc.getIntIndexByXY(zoneId, areaId), Misc.getIntIndexByXY(x, y));
    }

	/**
	 * pos must already be an int packed like Misc.getIntIndexByXY(x, y), such as a position
	 * returned by the AreaData pickers.
	 */
	public static long getIndex(short zoneId, short areaId, int pos) {
		return Misc.getLongIndexByXY(Misc.getIntIndexByXY(zoneId, areaId),pos);
	}
}
