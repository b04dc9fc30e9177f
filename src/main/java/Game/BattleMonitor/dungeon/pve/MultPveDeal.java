/*
 * Connects dungeon entry to DungeonManager. An enter request is looked up by its areaId and xy,
 * with the requesting player's id. A battle server's enter response then marks the scene under
 * that same key as created, with the returned scene id.
 */
package Game.BattleMonitor.dungeon.pve;

import Game.BattleMonitor.dungeon.BaseDeal;
import Game.BattleMonitor.dungeon.BattleSceneInfo;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class MultPveDeal extends BaseDeal{

	@Override
	public BattleSceneInfo getBattleSceneInfo(SsCenter.LG2BMBTEnterDungeon pb) {
		return DungeonManager.getInstance().getServerInfo(pb.getAreaId(), pb.getXy(), pb.getPlayerInfo().getPlayerId());
	}
	
	@Override
	public void callbackFromBT(Message msg) {
		SsCenter.BMBT2LGEnterDungeonResp pb = (SsCenter.BMBT2LGEnterDungeonResp)msg.getBody();
		DungeonManager.getInstance().onSceneCreatedCallback(pb.getAreaId(), pb.getXy(), pb.getSceneId());
	}
	
}
