/*
 * Scene event that re-summons a dungeon monster from its resource config entry, looked up by cfgId
 * when it runs. It snaps the configured x/z point onto the map's navigation mesh and turns the
 * configured rotation into a direction. It also passes the config id and waypoints to the monster
 * as extension data.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.jni.NavigationMesh;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.SceneBattleEvent;
import Game.BattleServer.scene.movable.MonsterExtData;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.logic.module.DungeonModule;
import Game.ServerCore.logic.module.bean.dungeon.DungeonResData;
import Game.ServerCore.logic.util.ModelMisc;

public class DungeonSummonMonsterEvent extends SceneBattleEvent{
	
	private int cfgId;
	
	public DungeonSummonMonsterEvent(int cfgId){
		this.cfgId = cfgId;
	}

	@Override
	public void exec(Scene scene) {
		DungeonModule module = ModelMisc.getModule("dungeon");
    	DungeonResData ddr = module.getDungeonResData(cfgId);
    	Position pos = new Position(ddr.posX, ddr.posZ);
    	// Height comes from the navigation mesh for this map and block flag, since the config
    	// supplies only x and z.
    	pos = NavigationMesh.correctY(scene.getMapID(), pos, scene.getBlockFlag());
    	Dir dir = SkillAreaMethod.getUnityDirByRotateYFromX(ddr.rDegree);
    	MConsole.error("==============延迟重新召唤怪物:   %s  %s, dir: %s %s ============ %s",ddr.dataId,pos.toString(),dir.x,dir.z,ddr.id);
		MonsterExtData extData = new MonsterExtData();
    	extData.put((byte) 2, ddr.id); //配置ID
    	// Key 3 carries the config's waypoints alongside the config id stored under key 2.
    	extData.put((byte) 3, ddr.wayPoints);
		scene.summonMonster(ddr.dataId, null, pos, dir, (byte) 6, null, null,null, extData);
	}

}
