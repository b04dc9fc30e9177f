/*
 * Groups everything about one resolved attack: the role ids to notify, the ActionResult, the
 * attacker, the main target, the hit targets and the real skill id. Setters store the given
 * references without copying, so sets and lists stay shared with the caller. Every field except
 * hittargets stays null until it is set, and hittargets starts as an empty list.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.scene.FighterInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/*
* 判断出结果需要攻击的目标后，将关联的数据整理打包到这里，
* 包括要发送消息的玩家ID，招式ID等。
* */

public class ActionResultWrapper {
    // 要发送消息的角色ID
    private Set<Long> roleIds;
    // 攻击结果
    private ActionResult result;
    // 发起攻击的对象
    private FighterInfo opFighter;
    // 主要的打击目标
    private FighterInfo maintarget;
    // 受打击的目标
    private List<FighterInfo> hittargets = new ArrayList<FighterInfo>();
    // 真实招式ID
    private int realSkillId;

	public ActionResult getResult() {
		return result;
	}

	/**
	 * Returns the same set as getRoleIds.
	 */
	public Set<Long> getRoles() {
		return roleIds;
	}

	public Set<Long> getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(Set<Long> roleIds) {
		this.roleIds = roleIds;
	}

	public FighterInfo getOpFighter() {
		return opFighter;
	}

	public void setOpFighter(FighterInfo opFighter) {
		this.opFighter = opFighter;
	}

	public FighterInfo getMaintarget() {
		return maintarget;
	}

	public void setMaintarget(FighterInfo maintarget) {
		this.maintarget = maintarget;
	}

	public List<FighterInfo> getHittargets() {
		return hittargets;
	}

	/**
	 * Replaces the list reference; the default empty list is dropped, and passing null leaves the
	 * field null.
	 */
	public void setHittargets(List<FighterInfo> hittargets) {
		this.hittargets = hittargets;
	}

	public int getRealSkillId() {
		return realSkillId;
	}

	public void setRealSkillId(int realSkillId) {
		this.realSkillId = realSkillId;
	}

	public void setResult(ActionResult result) {
		this.result = result;
	}
}
