/*
 * Base death handler bound to one SceneBattle. It counts deaths and diamond revives per role id
 * and stores each role's revive countdown. The hooks for death messages, revive permission,
 * invincibility and first-death checks return neutral defaults that subclasses can override.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.message.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 死亡相关的处理接口
 * 
 */
public abstract class DeathHandler {
	/**
	 * Keys for the params map that handleDeath receives.
	 */
	public static final String KILLER = "killer"; // 杀人者
	public static final String BOSS_FIGHT = "isBossFight";// 是否为bossFight
	public static final String KILL_DAMAGE = "killdamage"; // 击杀伤害
	/**
	 * Doubles as the first death count and as getDeadNumByRoleId's answer for an unrecorded role,
	 * so zero and one deaths both read as 1.
	 */
	public static final int ROLE_REVIVE = 1;

	protected SceneBattle contextBattle;

	// 记录复活倒计时
	// key:roleID,value: 复活倒计时.单位:ms
	protected Map<Long, Long> countdownReviveTime = new HashMap<Long, Long>();

	// 记录角色是否在这个副本死过
	protected Map<Long, Byte> hasDeadInFb = new HashMap<>();

	/**
	 * Deaths per role id, incremented by handleDeath.
	 */
	private Map<Long, Integer> roleDeathNumMap = new HashMap<Long, Integer>();

	private Map<Long, Integer> diamondReviveTimes = new HashMap<>();

	public DeathHandler(SceneBattle battle) {
		this.contextBattle = battle;
	}

	/**
	 * 各自副本对应的处理
	 * 
	 * @param role
	 * @param params
	 */
	public void handleDeath(Role role, Map<String, Object> params) {
		if (null == role) {
			return;
		}

		// The first death stores 1 and each later death adds one, so a third death stores 3.
		if (roleDeathNumMap.containsKey(role.getRoleID())) {
			roleDeathNumMap.put(role.getRoleID(), roleDeathNumMap.get(role.getRoleID()) + 1);
		} else {
			roleDeathNumMap.put(role.getRoleID(), ROLE_REVIVE);
		}
	}

	/**
	 * 根据不同场景获取不同的角色死亡要发出的消息
	 * 无消息的则返回null
	 */
	public Message getRoleDeathProtocol(Role role) {
		return null;
	}

	/**
	 * @brief (多人场景)死亡之后能否复活
	 */
	public boolean canReviveRole() {
		return true;
	}

	/**
	 * @brief 是否加无敌buff
	 */
	public boolean invincibleBuff() {
		return false;
	}

	/**
	 * @brief 获取角色的复活倒计时
	 * 
	 * @param roleid
	 */
	public long getCountdownReviveTime(long roleid) {
		if (countdownReviveTime.containsKey(roleid)) {
			return countdownReviveTime.get(roleid);
		}
		// Long.MAX_VALUE means no countdown has been set for this role.
		return Long.MAX_VALUE;
	}

	/**
	 * 设置角色下次复活倒计时
	 * 
	 * @param roleid
	 * @param countdownReviveTime
	 *            单位:ms
	 */
	public void setCountdownReviveTime(long roleid, long countdownReviveTime) {
		this.countdownReviveTime.put(roleid, countdownReviveTime);
	}

	public boolean isFirstDeathInFb(long roleId) {
		return false;
	}

	public Map<Long, Byte> getHasDeathMap() {
		return hasDeadInFb;
	}

	public void addDiamondReviveTimes(long roleId) {
		Integer times = diamondReviveTimes.get(roleId);
		if (times == null) {
			diamondReviveTimes.put(roleId, 1);
		} else {
			diamondReviveTimes.put(roleId, times + 1);
		}

	}

	public int getDiamondReviveTimes(long roleId) {
		Integer times = diamondReviveTimes.get(roleId);
		if (times == null) {
			// Reading an unknown role stores a 0 entry as a side effect before returning it.
			diamondReviveTimes.put(roleId, 0);
		}
		return diamondReviveTimes.get(roleId);
	}

	protected int getDeadNumByRoleId(long roleId) {
		if(roleDeathNumMap.containsKey(roleId)) {
			return roleDeathNumMap.get(roleId);
		}
		return ROLE_REVIVE;
	}
}
