/*
 * Coordinate checks for a world area: bounds against the area's size, and parity tests on both
 * coordinates.
 */
package Game.LobbyServer.logic.warzone;

import Game.ServerCore.logic.module.bean.AreaData;
import Game.ServerCore.logic.util.ModelMisc;

public class MapDataHelper {

    /**
     * Bounds are inclusive at both ends, so x may range from 0 to the area width and y from 0 to
     * its length.
     */
    public static boolean isValid(short areaId, short x, short y) {
        AreaData areaData = ModelMisc.getAreaData(areaId);
        if(x < 0 || x > areaData.getWidth()) {
            return false;
        }
        if(y < 0 || y > areaData.getLength()) {
            return false;
        }
        return true;
    }
    
    /**
     * Both coordinates must be odd. Java's remainder gives -1 for a negative odd value, so such
     * values fail, and mixed parity such as (1,2) is neither odd nor even.
     */
    public static boolean isOdd(short x,short y) {  
        return (x%2==1) && (y%2==1);
    }

    public static boolean isEven(short x,short y) {
        return (x%2==0) && (y%2==0);
    }

}
