/*
 * Holds the mutable outcome of one attack: attacker info, skill id, attribute changes, hp change,
 * death type, facing and position. toString formats it for logs, and toProtocol copies most fields
 * into a UdpBattle.ActionResult message.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.scene.FighterInfo;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.HashMap;
import java.util.Map;

public class ActionResult {
	/**
	 * These codes go into the death field, where the default 0 means no death.
	 */
	public static final int DEATH_TYPE_KICKOUT = 1;
	public static final int DEATH_TYPE_FELLDOWN = 2;
	public static final int DEATH_TYPE_EXPLODE = 3;
	public static final int DEATH_TYPE_AFTER_BOSS_DEATH = 4;

	public FighterInfo fighterinfo = new FighterInfo();
	public int skillid;
	
	/**
	 * Keyed by attribute type; the value is the attribute's change amount.
	 */
	public HashMap<Integer, Float> result = new HashMap<Integer, Float>(); // type value

	public int change; //一次攻击造成最终的血量变化
	public int changedigital; //飘血数量
	public short changetype = 0;

	public byte death = 0 ; //结果死亡状态 ActionResult.DEATH_TYPE_KICKOUT

	//攻击者如果需要设置位置，则设置
	public Dir attackdir = new Dir();
	public Position curpos = new Position(0, 0, 0); // 当前位置，如果移动，则更新为和客户端一致
	public byte shifttype;  //修改位置的招式方式，0正常的移动 1 瞬身 2 闪现
	public byte useshiftpos = 0 ;// 是否使用 shiftpos 重新设置位置 1 需要，其他0

	@Override
	public String toString() {
		StringBuilder _sb_ = new StringBuilder();
		_sb_.append("(");
		_sb_.append(fighterinfo).append(",");
		_sb_.append(skillid).append(",");
		_sb_.append(result).append(",");
		_sb_.append(change).append(",");
		_sb_.append(changedigital).append(",");
		_sb_.append(changetype).append(",");
		_sb_.append(death).append(",");
		_sb_.append(attackdir).append(",");
		_sb_.append(curpos).append(",");
		_sb_.append(shifttype).append(",");
		_sb_.append(useshiftpos).append(",");
		_sb_.append(")");
		return _sb_.toString();
	}

	/**
	 * 转成 protocol buff 的数据类型
	 */
	public UdpBattle.ActionResult toProtocol() {
		// changedigital and useshiftpos are not written to the message.
		UdpBattle.ActionResult.Builder pb = UdpBattle.ActionResult.newBuilder();
		pb.setFighterinfo(PCommon.FighterInfo.newBuilder().setFightertype(fighterinfo.fightertype)
		        .setDataid(fighterinfo.dataid));
		System.err.println("=----------- : " + fighterinfo.dataid);
		pb.setSkillid(skillid);
		for(Map.Entry<Integer, Float> entry : result.entrySet()) {
			// Float values are cut toward zero by intValue, so 12.9 becomes 12 and -3.7 becomes
			// -3.
			pb.addAttrs(PCommon.PBAttrValue.newBuilder().setType(entry.getKey().intValue()).setValue(entry.getValue().intValue()));
		}
		pb.setChangetype(changetype);
		pb.setHpchange(change);
		pb.setDeath(death);
		pb.setAttackdir(attackdir.toProtocol());
		pb.setCurpos(curpos.toProtocolPos());
		pb.setShifttype(shifttype);

		return pb.build();
	}
}
