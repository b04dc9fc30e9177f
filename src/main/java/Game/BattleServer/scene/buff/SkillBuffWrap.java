/*
 * Bundles the parameters a skill carries when it applies a buff; SceneContinualBuff.attach reads
 * buffArg and treats null as nothing to apply.
 */
package Game.BattleServer.scene.buff;

import Game.BattleServer.scene.skill.SkillPos;
import Game.ServerCore.logic.module.bean.buff.BuffArg;

import java.util.HashMap;
import java.util.Map;

public class SkillBuffWrap {

	//buff的参数
	public BuffArg buffArg;
	//回调的buffid
	public int callBackBuffId;
	//脚本里面使用的引擎参数
	public Map<String, Object> initEngineParams = new HashMap<>();
	//技能等级
	public short skillLv;

	//距离
	public int distance = 0;
	//动态技能伤害的起始位置
	public SkillPos skillStartPos;
	//buff在所有可造成buff创造容器中的索引,从0开始
	public int buffIndex;
	//伤害上限
	public float maxDamage;
	public byte xfzInstantBuffTarget = 0;

	
	/**
	 * Only these three values are set; distance starts at 0, the engine parameter map starts
	 * empty, and the remaining fields keep Java defaults.
	 */
	public SkillBuffWrap(BuffArg buffArg, int callBackBuffId, short skillLv) {
		super();
		this.buffArg = buffArg;
		this.callBackBuffId = callBackBuffId;
		this.skillLv = skillLv;
	}

	public SkillBuffWrap() {
	}
	
}
