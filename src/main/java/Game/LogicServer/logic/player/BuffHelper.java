/*
 * Derives a buff type by integer division of the buff id by 100, so buff 1203 has type 12.
 */
package Game.LogicServer.logic.player;

public class BuffHelper {

    public static int getBuffType(int buffId) {
        return buffId / 100;
    }
}
