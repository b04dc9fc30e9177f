/*
 * Records a battle server's pre-create reply in GentesBattleManager. The land id is the key, and
 * the new BattleSceneInfo holds the battle server id and scene id that GentesWarDeal later returns
 * for that land.
 */
package Game.BattleMonitor.handler.map;

import Game.BattleMonitor.dungeon.BattleSceneInfo;
import Game.BattleMonitor.dungeon.genteswar.GentesBattleManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

public class LB2BTPreCreateGentesWarSceneRespHandler extends ABSHandler {

	@Override
	public Object initBodyClass() {
		return SsCenter.LB2BTPreCreateGentesWarSceneResp.class;
	}

	public String getExecuteName() {
		return "main";
	}
	
	@Override
	public void handler(Message msg) throws Throwable {
		SsCenter.LB2BTPreCreateGentesWarSceneResp pb = (SsCenter.LB2BTPreCreateGentesWarSceneResp)msg.getBody();
		
		// No player triggers this scene, so 0 is passed as the player id.
		BattleSceneInfo info = new BattleSceneInfo(0L);
		info.serverId = pb.getBattleServerId();
		info.sceneId = pb.getSceneId();
		GentesBattleManager.getInstance().addLandScene(pb.getLandId(), info);
		
	}
	
	
}
