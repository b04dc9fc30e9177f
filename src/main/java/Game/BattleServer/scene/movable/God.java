/*
 * Static factory methods that build each kind of scene entity. Where config or a scene must exist
 * first, they look it up before construction. The role factory returns null when its scene is
 * missing, while the monster and static-weapon factories throw IllegalAccessException when a
 * config row is missing. createPickup also sets a shared owner for unowned drops and scatters the
 * drop position randomly before building the pickup.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.RoleMapInfo;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.data.character.monster.StaticWeaponModel;
import Game.ServerCore.logic.module.bean.BattleBulletConfig;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * ============================
 * 
 * 用来生成角色等场景实体
 * 
 * ============================
 */
public class God {

	private final static Logger LOG = LoggerFactory.getLogger(God.class);
	
	private static Role createRole(long rid, String nm, Scene s, Position p, int lv, int modelId) {
		return new Role(rid, nm, s, p, lv, modelId);
	}
	
	/**
	 * Looks up the scene by the id in mapinfo. The log message mentions creating the scene, but
	 * here the method only returns null, so callers must handle a null role.
	 */
	public static Role createRole(long rid, String name, int level, int modelId, RoleMapInfo mapinfo) {
		Scene enterScene = BattleThreadManager.getInstance().getSceneById(mapinfo.sceneid);
		Position pos = new Position(mapinfo.posx, mapinfo.posy, mapinfo.posz);
		
		if (null == enterScene) {
			Scene.logger.info("创建场景角色的时候，那个场景没有了，这时候需要创建场景并且把角色放到那个场景里。");
			return null;
		}
		
		return createRole(rid, name, enterScene, pos, level, modelId);
	}
	
	public static NPC createNPC(long npckey, int npcid, String name, Scene scene, Position pos, Dir dir) {
		return new NPC(npckey, npcid, name, scene, pos, dir);
	}
	
	public static CollectResource createCollectResource(long resKey, int resId, String name, Scene scene, Position pos, Dir dir) throws IllegalAccessException {
		return new CollectResource(resKey, resId, name, scene, pos, dir);
	}
	
	public static Obstacle createObstacle(long okey, String name, Scene scene, Position pos, Dir dir, Dir sizeDir, float degree, int logicHeight) {
		return new Obstacle(okey, name, scene, pos, dir, sizeDir, degree, logicHeight);
	}
	
	public static Monster createMonster(long monsterKey, 
										int monsterId, 
										String name, 
										Scene scene, 
										Position pos, 
										Dir dir,
										byte camp,
										byte monsterType,
										Map<Integer, Float> initAttrs) throws IllegalAccessException {
		MonsterModel monsterCfg = ConfigManager.getInstance().getConf(MonsterModel.class).get(monsterId);
		if (monsterCfg == null)
			throw new IllegalAccessException("id为 ： " + monsterId + " 的monster找不到配置.....");
		return new Monster(monsterKey, monsterCfg, name, scene, pos, dir, camp, monsterType, initAttrs);
	}
	
	public static StaticWeapon createStaticWeapon(long weaponKey, 
			int weaponId, 
			String name, 
			Scene scene, 
			Position pos, 
			Dir dir,
			byte camp,
			byte monsterType,
			SceneFighter opFighter) throws IllegalAccessException {
		StaticWeaponModel staticWeaponCfg =ConfigManager.getInstance().getConf(StaticWeaponModel.class).get(weaponId);
		if (staticWeaponCfg == null)
			throw new IllegalAccessException("id为 ： " + weaponId + " 的staticWeapon找不到配置.....");
		
		// Reassigning weaponId to the linked monster id makes the next lookup and its error
		// message refer to the monster id, not the weapon id.
		weaponId = staticWeaponCfg.MonsterId;
		
		MonsterModel monsterCfg = ConfigManager.getInstance().getConf(MonsterModel.class).get(weaponId);
		if (monsterCfg == null)
			throw new IllegalAccessException("id为 ： " + weaponId + " 的monster找不到配置.....");
		
		return new StaticWeapon(weaponKey, name, scene, pos, dir, 0, opFighter, monsterCfg, camp);
	}
	
	public static Bullet createBullet(long uid, String nm, Scene s, Position p, Dir d, SceneFighter opFighter, BattleBulletConfig bulletCfg, int skillId) {
		// The bullet takes its camp from opFighter, so opFighter must not be null.
		return new Bullet(uid, nm, s, p, d, opFighter, opFighter.getCamp(), bulletCfg, skillId);
	}
	
	public static Pickup createPickup(Scene scene, DroppedItem droppedItem) {
		// Any owner id of zero or below becomes -1, which DroppedItem treats as free for everyone.
		if (droppedItem.ownerid <= 0)
			droppedItem.ownerid = -1;
		
		// The original position is kept for the Pickup, while droppedItem receives the scattered
		// position.
		Position startPos = droppedItem.droppos;
		Position dropPos = randomDropPos(scene, droppedItem.droppos, droppedItem.dropradius);
		
		droppedItem.droppos = dropPos;
		
		// An empty or origin position is only logged and the pickup is still created. The check
		// compares against the text form of Position.
		if (dropPos == null || dropPos.toString().equals("Pos(0,0,0)")) {
			LOG.error("掉落物生成空坐标。Null/Pos(0,0,0)");
		}
		
		return new Pickup(scene, startPos, droppedItem);
	}
	
	private static Position randomDropPos(Scene scene, Position center, int radius) {
		// Picks a random distance between 1 and the configured radius, then asks SkillAreaMethod
		// for a position at that distance around the center.
		int realRadius = Misc.getRandomBetween(1, radius);
		return SkillAreaMethod.getAroudPostion(scene, center, realRadius);
	}
}
