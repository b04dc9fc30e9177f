/*
 * Models one cell of a scene's grid, holding the bodies currently inside it. Each body goes into a
 * map for its kind: roles, monsters, NPCs, collectable resources or obstacles. Each map is keyed
 * by that kind's own id. addBody and removeBody choose the map by instanceof, and a Body of any
 * other type is silently ignored. The maps are unsynchronized HashMaps, and the getters hand out
 * the live maps, so callers see and change the real contents.
 */
package Game.BattleServer.scene;

import Game.BattleServer.scene.movable.Body;
import Game.BattleServer.scene.movable.CollectResource;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.NPC;
import Game.BattleServer.scene.movable.Obstacle;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.util.Parser;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Screen {
	public static final Logger logger = LoggerFactory.getLogger(Screen.class);

	/**
	 * The cell index is fixed at construction and appears in the removal-failure logs.
	 */
	private final long index;
	private final Map<Long, Role> roles = new HashMap<Long, Role>();
	private final Map<Long, Monster> monsters = new HashMap<Long, Monster>();
	private final Map<Long, NPC> npcs = new HashMap<Long, NPC>();
	private final Map<Long, CollectResource> reses = new HashMap<Long, CollectResource>();
	private final Map<Long, Obstacle> obstacles = new HashMap<Long, Obstacle>();

	Screen(long index) {this.index = index;}

	long getIndex() {
		return index;
	}

	/**
	 * The live map is returned, not a copy, so changes made through it alter this cell.
	 */
	public Map<Long, Role> getAllRoles() {
		return roles;
	}
	
	public Map<Long, Monster> getAllMonsters() {
		return monsters;
	}
	
	public Map<Long, CollectResource> getReses() {
		return reses;
	}
	
	public Map<Long, Obstacle> getObstacles() {
		return obstacles;
	}
	
	Map<Long, NPC> getNpcs() {
		return npcs;
	}
	
	/**
	 * The first matching instanceof branch decides the map. The key used must match the one
	 * addBody used for the same kind, or removal misses and only logs.
	 */
	void removeBody(Body body) {
		if (body instanceof Role) {
			Role role = (Role)body;
			// A null return means the role was never added under this id or was already removed.
			// Only roles also log the current stack trace.
			if (null == roles.remove(role.getRoleID())) {
				logger.error(String.format("从场景屏块上删除角色时失败, screen index: %s, roleid: %s, name: %s, pos:[%s]", index, role.getRoleID(), role.getName(), role.getPos().toString()));
				logger.error("remove role:  " + role.getRoleID() + "   stack trace:   \n" + Parser.convertStackTrace2String(Thread.currentThread().getStackTrace()));
			}
		} else if (body instanceof Monster) {
			Monster monster = (Monster)body;
			if (null == monsters.remove(monster.getMonsterKey())) {
				logger.error(String.format("从场景屏块上删除怪物时失败, screen index: %s, name: %s, pos:[%s]", index, monster.getName(), monster.getPos()));
			}
		} else if (body instanceof NPC) {
			NPC npc = (NPC)body;
			if (null == npcs.remove(npc.getNpcKey())) {
				logger.error(String.format("从场景屏块上删除NPC时失败, screen index: %s, name: %s, pos:[%s]", index, npc.getName(), npc.getPos()));
			}
		} else if (body instanceof CollectResource) {
			CollectResource res = (CollectResource)body;
			if (null == reses.remove(res.getCollectResourceKey())) {
				logger.error(String.format("从场景屏块上删除采集资源点时失败, screen index: %s, name: %s, pos:[%s]", index, res.getName(), res.getPos()));
			}
		} else if (body instanceof Obstacle) {
			Obstacle ob = (Obstacle)body;
			if (null == obstacles.remove(ob.getUniqueID())) {
				logger.error(String.format("从场景屏块上删除阻挡点时失败, screen index: %s, name: %s, pos:[%s]", index, ob.getName(), ob.getPos()));
			}
		}
	}

	/**
	 * put replaces any body already stored under the same key, with no log, so a duplicate add
	 * leaves only the latest instance.
	 */
	void addBody(Body body) {
		if (body instanceof Role) {
			Role role = (Role)body;
			roles.put(role.getRoleID(), role);
		} else if (body instanceof Monster) {
			Monster monster = (Monster)body;
			monsters.put(monster.getMonsterKey(), monster);
		} else if (body instanceof NPC) {
			NPC npc = (NPC)body;
			npcs.put(npc.getNpcKey(), npc);
		} else if (body instanceof CollectResource) {
			CollectResource cr = (CollectResource)body;
			reses.put(cr.getCollectResourceKey(), cr);
		} else if (body instanceof Obstacle) {
			Obstacle ob = (Obstacle)body;
			obstacles.put(ob.getUniqueID(), ob);
		}
	}
}
