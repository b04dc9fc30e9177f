/*
 * Routes dungeon messages by map type to a BaseDeal registered in a static block. GENTES_PVP goes
 * to GentesWarDeal, and the multiple-player PVE and PVP map types share a single MultPveDeal
 * instance.
 */
package Game.BattleMonitor.dungeon;

import Game.BattleMonitor.dungeon.genteswar.GentesWarDeal;
import Game.BattleMonitor.dungeon.pve.MultPveDeal;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.module.bean.GameMapEnum;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MonitorDispatcher {
    private static final Logger logger = LoggerFactory.getLogger(MonitorDispatcher.class);
    // mapType -> 副本处理
    private static Map<Integer, BaseDeal> map = new HashMap<>();
    static {
		map.put(GameMapEnum.MapType.GENTES_PVP, new GentesWarDeal());
		map.put(GameMapEnum.MapType.MULTIPLE_PVE_MAP, new MultPveDeal());
		// Both multiple-player map types share this one MultPveDeal object, so any state it holds
		// is shared between them.
		map.put(GameMapEnum.MapType.MULTIPLE_PVP_MAP, new MultPveDeal());
    }

    /**
     * Returns false and logs when no deal is registered for the map type; true only means exe ran,
     * not that the request was forwarded.
     */
    public static boolean dispatch(int mapType, Message msg) {
        BaseDeal deal = map.get(mapType);
        if (deal == null) {
            logger.error("Dungeon Deal is null, mapType: {}", mapType);
            return false;
        }

        deal.exe(msg);

        return true;
    }

	/**
	 * 从BT回调过来
	 * @param msg
	 * @return
	 */
	public static boolean callbackFromBT(int mapType, Message msg) {
		// Uses the same lookup as dispatch, so an unknown map type logs and returns false without
		// calling the deal.
		BaseDeal deal = map.get(mapType);
		if (deal == null) {
			logger.error("Dungeon Deal is null, mapType: {}", mapType);
			return false;
		}

		deal.callbackFromBT(msg);

		return true;
	}
}
