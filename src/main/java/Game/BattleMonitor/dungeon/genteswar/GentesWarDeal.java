/*
 * Looks up the pre-created scene for an enter-dungeon request, using its dungeon id as the land
 * id; null when none was registered.
 */
package Game.BattleMonitor.dungeon.genteswar;

import Game.BattleMonitor.dungeon.BaseDeal;
import Game.BattleMonitor.dungeon.BattleSceneInfo;
import Game.ServerCore.logic.pb.SsCenter;

public class GentesWarDeal extends BaseDeal{

	@Override
	public BattleSceneInfo getBattleSceneInfo(SsCenter.LG2BMBTEnterDungeon pb) {
		return GentesBattleManager.getInstance().getServerInfo(pb.getDungeonId());
	}

}
