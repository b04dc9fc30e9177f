/*
 * Holds one role's tallies: long damage, int kill, death and assist counts, an int camp, a name
 * and an icon map. It follows the same pattern as the other beans: it is built empty, built as a
 * copy, or overwritten by copyFrom. equals, hashCode and toString all cover the same eight fields.
 */
package xbean.lobby;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import warrior.mdb.XBean;

/**
 * 军团战中玩家信息
 */
public final class GensBattleRoleInfo extends XBean {
	private long roleId; // 角色id
	private String roleName; // 角色名称
	private long damage; // 总伤害
	private int kill; // 击杀数
	private int dead; // 死亡数
	private int assist; // 助攻
	private int camp; // 阵营
	private Map<Integer, Integer> iconMap; // <头像id,头像框id>

	/**
	 * Only roleName and iconMap need setup. The numeric fields default to zero, so a fresh record
	 * reads as no damage, kills, deaths or assists, in camp 0.
	 */
	GensBattleRoleInfo(XBean _root_) {
		super(_root_);
		roleName = "";
		iconMap = new ConcurrentHashMap<>();
	}

	public GensBattleRoleInfo() {
		this((XBean) null);
	}

	public GensBattleRoleInfo(GensBattleRoleInfo _o1_) {
		this(_o1_, null);
	}

	/**
	 * Scalars are copied directly, and a new ConcurrentHashMap is filled from the source's icon
	 * entries, so changing one record's icons leaves the other's alone. Integer keys and values
	 * are shared because they are immutable.
	 */
	GensBattleRoleInfo(GensBattleRoleInfo _o1_, XBean _root_) {
		super(_root_);
		roleId = _o1_.roleId;
		roleName = _o1_.roleName;
		damage = _o1_.damage;
		kill = _o1_.kill;
		dead = _o1_.dead;
		assist = _o1_.assist;
		camp = _o1_.camp;
		iconMap = new ConcurrentHashMap<>();
		_o1_.iconMap.forEach((_k3, _v3) -> {
			final Integer _v = iconMap.put(_k3, _v3);
		});
	}

	/**
	 * Swaps in a new iconMap rather than clearing the old one, so a map fetched earlier through
	 * getIconMap stays detached and keeps its old entries.
	 */
	public void copyFrom(GensBattleRoleInfo _o1_) {
		roleId = _o1_.roleId;
		roleName = _o1_.roleName;
		damage = _o1_.damage;
		kill = _o1_.kill;
		dead = _o1_.dead;
		assist = _o1_.assist;
		camp = _o1_.camp;
		iconMap = new ConcurrentHashMap<>();
		_o1_.iconMap.forEach((_k3, _v3) -> {
			final Integer _v = iconMap.put(_k3, _v3);
		});
	}

	public long getRoleId() {
		return this.roleId;
	}

	public String getRoleName() {
		return this.roleName;
	}

	public long getDamage() {
		return this.damage;
	}

	public int getKill() {
		return this.kill;
	}

	public int getDead() {
		return this.dead;
	}

	public int getAssist() {
		return this.assist;
	}

	public int getCamp() {
		return this.camp;
	}

	/**
	 * Returns the live map, which is the only way to change the icons because there is no setter
	 * for it.
	 */
	public Map<Integer, Integer> getIconMap() {
		return this.iconMap;
	}

	public void setRoleId(long _v_) {
		this.roleId = _v_;
	}

	public void setRoleName(String _v_) {
		this.roleName = _v_;
	}

	/**
	 * The setters store any value as given, with no range check, so a negative tally is kept
	 * unchanged.
	 */
	public void setDamage(long _v_) {
		this.damage = _v_;
	}

	public void setKill(int _v_) {
		this.kill = _v_;
	}

	public void setDead(int _v_) {
		this.dead = _v_;
	}

	public void setAssist(int _v_) {
		this.assist = _v_;
	}

	public void setCamp(int _v_) {
		this.camp = _v_;
	}

	@Override
	public boolean equals(Object _o_) {
		if (_o_ == this) return true;
		if (_o_ instanceof GensBattleRoleInfo == false) return false;
		GensBattleRoleInfo _o_1_ = (GensBattleRoleInfo)_o_;
		if (roleId != _o_1_.roleId) return false;
		if (!roleName.equals(_o_1_.roleName)) return false;
		if (damage != _o_1_.damage) return false;
		if (kill != _o_1_.kill) return false;
		if (dead != _o_1_.dead) return false;
		if (assist != _o_1_.assist) return false;
		if (camp != _o_1_.camp) return false;
		if (!iconMap.equals(_o_1_.iconMap)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Folds each field in as 32 * _h_ + value. With roleId 1 and every other field zero or
		// empty, the hash goes 1, 32, 1024 and so on up to 2^30 after camp. The last step then
		// wraps to 0, because 2^35 overflows int.
		int _h_ = 0;
		_h_ += (int)(roleId ^ roleId >>> 32);
		_h_ += _h_ * 31 + roleName.hashCode();
		_h_ += _h_ * 31 + (int)(damage ^ damage >>> 32);
		_h_ += _h_ * 31 + kill;
		_h_ += _h_ * 31 + dead;
		_h_ += _h_ * 31 + assist;
		_h_ += _h_ * 31 + camp;
		_h_ += _h_ * 31 + iconMap.hashCode();
		return _h_;
	}

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder(super.toString());
		_sb_.append("=(");
		_sb_.append(roleId).append(",");
		// The name is shown only as T plus its length, never as its text.
		_sb_.append("T").append(roleName.length()).append(",");
		_sb_.append(damage).append(",");
		_sb_.append(kill).append(",");
		_sb_.append(dead).append(",");
		_sb_.append(assist).append(",");
		_sb_.append(camp).append(",");
		_sb_.append(iconMap).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

}
