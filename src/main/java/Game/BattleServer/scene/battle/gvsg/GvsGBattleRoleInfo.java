/*
 * Holds one role's tally for a single battle and turns it into two protobuf builders. One is a
 * ranking entry whose honor is a weighted kill, death and assist score, sent with the role's icon
 * pairs. The other is a battle-end record whose damage is cut down to a whole number. The counters
 * are changed by the statistic class and are read only when a builder is made.
 */
package Game.BattleServer.scene.battle.gvsg;

import Game.ServerCore.logic.module.CommonModule;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GvsGBattleRoleInfo{
	public long roleId;
	public int camp;
	public String roleName;
	
	public double damage;
	public int killCount;
	public int level;
	public int assistCount;
	public int deadCount;
	public Map<Integer,Integer> icons = new HashMap<Integer,Integer>();
	
	
	public PCommon.PBRoleDamageInfo.Builder toDamageInfoBuilder(){
		//计算荣誉：击杀、死亡、助攻按配置中的系数加权
		CommonModule cfg = ModelMisc.getModule("common");
		// The weights come from the "common" module. For example, with k=3, d=1 and a=2, a role
		// with 4 kills, 2 deaths and 5 assists gets 12+2+10=24 honor.
		int kdaScore = killCount*cfg.k + deadCount*cfg.d + assistCount*cfg.a;
		return PCommon.PBRoleDamageInfo.newBuilder()
			.setRoleId(roleId)
			.setRoleName(roleName)
			.setHonor(kdaScore)
			.setKill(killCount)
			.setDead(deadCount)
			.setAssist(assistCount)
			.setCamp(camp)
			.addAllIcons(getIconList());
	}
	
	/**
	 * 得到图标
	 */
	List<PCommon.PbGentesIconValue> getIconList(){
		List<PCommon.PbGentesIconValue> list = new ArrayList<PCommon.PbGentesIconValue>();
		// Each icons key gives one entry, in HashMap iteration order, so the order of the list is
		// not fixed.
		for( Integer type  :  icons.keySet() ){
			PCommon.PbGentesIconValue.Builder builder = PCommon.PbGentesIconValue.newBuilder();
			builder.setType(type);
			builder.setValue(icons.get(type));
			list.add(builder.build());
		}
		return list;
	}
	
	public SsCenter.PBGvsGRoleInfo.Builder toBattleEndBuilder(){
		return SsCenter.PBGvsGRoleInfo.newBuilder()
			.setRoleId(roleId)
			.setDamage((long)damage)
			.setKillNum(killCount)
			.setLevel(level)
			.setDeadNum(deadCount)
			.setAssistNum(assistCount);
	}
}
