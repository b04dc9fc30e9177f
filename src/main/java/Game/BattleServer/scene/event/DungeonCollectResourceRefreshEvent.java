/*
 * Scene event that re-spawns a dungeon collectable resource. Its position and facing come from the
 * dungeon config entry for cfgId, read when the event runs rather than when it is created.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.SceneBattleEvent;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.logic.module.DungeonModule;
import Game.ServerCore.logic.module.bean.dungeon.DungeonResData;
import Game.ServerCore.logic.util.ModelMisc;

/**
 * 副本刷新资源
 *
 */
public class DungeonCollectResourceRefreshEvent extends SceneBattleEvent{
	
	private int cfgId;
	
	public DungeonCollectResourceRefreshEvent(int cfgId){
		this.cfgId = cfgId;
	}

	@Override
	public void exec(Scene scene) {
		DungeonModule module = ModelMisc.getModule("dungeon");
    	// Precondition: cfgId must resolve to config data, because its fields are read
    	// immediately.
    	DungeonResData ddr = module.getDungeonResData(cfgId);
    	Position pos = new Position(ddr.posX, ddr.posZ);
    	// Facing is derived from the configured Y rotation in degrees. Position uses only the
    	// configured x and z.
    	Dir dir = SkillAreaMethod.getUnityDirByRotateYFromX(ddr.rDegree);
    	MConsole.error("==============延迟重新召唤资源:   %s  %s, dir: %s %s ============ %s",ddr.dataId,pos.toString(),dir.x,dir.z,ddr.id);	
    	scene.summonCollectResource(ddr.id, "", pos, dir);
	}

}
