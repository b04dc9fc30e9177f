/*
 * Holds the settings of one continual buff, copied from a ContinualBuffModel at construction.
 * These cover id, name, class and type, period and trigger count, the instant buff to fire and its
 * target, the scene state, override modes, a dead flag and an overlap limit. Effects are parsed by
 * the module that ModelMisc returns for "character", cast to CharacterModule. Construction
 * therefore relies on that module being reachable. The getters only return stored values, and
 * applying the override modes is left to the callers.
 */
package Game.ServerCore.logic.module.bean.buff;

import Game.ServerCore.logic.data.character.buff.ContinualBuffModel;
import Game.ServerCore.logic.module.CharacterModule;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 
 * BUFF配置抽象类.如果BUFF系统有改动，这里无需更改
 *
 */
public class SceneCBuffConfig {

	/** buff类型ID */
	private int buffTypeId;
	/** buff内容 */
	private String buffName;
	/** buff类型，最上层buff逻辑分类 */
	private int buffType;
	/** 触发间隔 */
	private long initTime = 0;
	/** 触发次数 */
	private int initRound = 0;
	/** delay */
	private long initDelay = 0;
	/** 是否需要发送到客户端显示 */
	private boolean send2Client;
	/** 场景Buff状态类型 */
	private int sceneStateId = 0;
	/** 场景Buff值 */
	private long initAmount = 0;

	/** 子领域类型. */
	private String[] otherArgs;

	private int classType;
	/**
	 * instantBuffId
	 */
	protected int instantBuffId = 0;
	/**
	 * instantBuff作用目标
	 */
	protected int instantBuffTargetType;

	private boolean townable = false;

	// 0 减目标掉落几率,1攻速加成 例 {1:0.1}
	private Map<Integer, Float> effects = new HashMap<Integer, Float>();

	/**
	 * Values for overrideAttrType.
	 */
	public final static int OVERRIDE_TYPE_ALL = 0;
	public final static int OVERRIDE_TYPE_ATTR_ADD = 1;
	public final static int OVERRIDE_TYPE_ATTR_HIGHER = 2;

	/**
	 * Values for overrideTimeType. The constructor copies the model's code without checking it
	 * against these values.
	 */
	public final static int TIME_OVERRIDE_TYPE_NON = 0;
	public final static int TIME_OVERRIDE_YPTE_RESTART_TIME = 1;
	public final static int TIME_OVERRIDE_YPTE_ADD_TIME = 2;
	public final static int TIME_OVERRIDE_YPTE_USE_OLD_TIME = 3;

	/**
	 * 同类型覆盖压盖值方式 0 全部覆盖，1 属性值不同时覆盖,属性值相同时覆盖刷新时间 2 相同属性取高的作为属性值，时间刷新为最新
	 */
	private int overrideAttrType = OVERRIDE_TYPE_ALL;

	/**
	 * The default is always replaced by the model's overrideTimeType in the constructor.
	 */
	private int overrideTimeType = TIME_OVERRIDE_TYPE_NON;
	
	
	/**
	 * Always true, because the constructor sets it and nothing in the class changes it.
	 */
	private boolean isShowTime;
	private boolean deadAble = false;
	/**
	 * The -1 default is always replaced by the model's buffoverlaplimit in the constructor.
	 */
	private int maxOverrideCount = -1;

	/**
	 * Copies the model field by field. initTime is stored as given, and getInitTime treats it as
	 * milliseconds.
	 */
	public SceneCBuffConfig(ContinualBuffModel buffcfg) throws Exception {
		this.buffTypeId = buffcfg.id;
		this.buffName = buffcfg.name;
		this.classType = buffcfg.buffClass;
		this.isShowTime = true;
		this.buffType = buffcfg.type;
		// 计算间隔(毫秒)
		this.initTime = buffcfg.time;
		// 触发总次数
		this.initRound = buffcfg.count;

		// putAll adds into the map created at declaration instead of replacing it. A null result
		// from parseEffects would throw NullPointerException here, and a module that is not a
		// CharacterModule would throw ClassCastException.
		this.effects.putAll(((CharacterModule) ModelMisc.getModule("character")).parseEffects(buffcfg.effects));
		
		this.instantBuffId = buffcfg.instantBuffId;
		this.sceneStateId = buffcfg.sceneState;
		this.instantBuffTargetType = buffcfg.instantBuffAim;

		this.overrideAttrType = buffcfg.overrideSelfType;
		this.overrideTimeType = buffcfg.overrideTimeType;
		// Only the exact value 1 gives true; 0, 2 or any other value gives false.
		this.deadAble = buffcfg.deadable == 1;
		
		this.maxOverrideCount  = buffcfg.buffoverlaplimit;
	}

	/**
	 * Converts the stored milliseconds by integer division. For example, 2500 ms gives 2 for
	 * SECONDS and 0 for HOURS. Other units, such as MINUTES or MICROSECONDS, fall through and
	 * return the raw milliseconds.
	 */
	public long getInitTime(TimeUnit tu) {
		if (tu.equals(TimeUnit.SECONDS)) {
			return this.initTime / 1000;
		} else if (tu.equals(TimeUnit.MILLISECONDS)) {
			return this.initTime;
		} else if (tu.equals(TimeUnit.HOURS)) {
			// 1000*60*60 = 3,600,000 fits in an int. The division truncates, so periods under an
			// hour return 0.
			return this.initTime / (1000 * 60 * 60);
		} else {
			return this.initTime;
		}
	}

	/**
	 * Same raw millisecond value as getPeriod.
	 */
	public long getInitTime() {
		return this.initTime;
	}

	/**
	 * getInitCount, getPeriodCount and getInitRound all return the same initRound value.
	 */
	public int getInitCount() {
		return this.initRound;
	}

	public long getInitAmount() {
		return this.initAmount;
	}

	public String[] getOtherArgs() {
		return otherArgs;
	}

	public int getPeriodCount() {
		return this.initRound;
	}

	public long getInitDelay() {
		return this.initDelay;
	}

	public int getBuffType() {
		return buffType;
	}

	public int getInitRound() {
		return initRound;
	}

	public long getPeriod() {
		return this.initTime;
	}

	public int getOverrideAttrType() {
		return overrideAttrType;
	}

	public int getOverrideTimeType() {
		return overrideTimeType;
	}

	public int getSceneStateId() {
		return sceneStateId;
	}

	public boolean isShowTime() {
		return isShowTime;
	}

	public boolean isSendToClient() {
		return send2Client;
	}

	public String getBuffName() {
		return buffName;
	}

	public int getClassType() {
		return classType;
	}

	public int getBuffId() {
		return buffTypeId;
	}

	public Map<Integer, Float> getEffects() {
		return effects;
	}

	public int getInstantBuffId() {
		return instantBuffId;
	}

	public int getInstantBuffTarget() {
		return instantBuffTargetType;
	}

	public boolean isTownAble() {
		return townable;
	}
	
	
	
	public boolean isDeadAble(){
		return this.deadAble;
	}
	
	
	/**
	 * Returns the overlap limit as copied from the model, with no check applied.
	 */
	public int getMaxOverrideCount(){
		return maxOverrideCount;
	}

}
