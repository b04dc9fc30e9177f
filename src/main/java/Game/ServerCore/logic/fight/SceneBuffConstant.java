/*
 * Fixed ids of map-related buffs, such as death, freezing, equipment slots, training,
 * invincibility, mounts, items and skill bans, shared as public constants. Most sit between 500000
 * and 510015. The 510xxx ids cover instant damage and recovery, a skill ban, and virtual markers
 * for skill use, movement and silent skills. Imprison (406) and super armour (666) use small ids
 * outside that range. Two invincibility ids exist, and the comment on the second marks it as
 * removable.
 */
package Game.ServerCore.logic.fight;

/**
 * 地图相关的Buff存放的地方
 */
public class SceneBuffConstant {

	//死亡Buff
	public static final int DEATH_BUFF_ID = 500000;	
	
	//通用的瞬时伤害
	public static final int COMMON_INSTANT_DAMAGE = 510001;
	
	//通用的瞬时恢复
	public static final int COMMON_INSTANT_RECOVER = 510002;
	
	//冰冻
	public static final int ICE_BUFF_ID = 500005;
	
	//帽子
	public static final int HAT_BUFF_ID = 500006;
	
	//勋章
	public static final int MEDAL_BUFF_ID = 500007;
	
	//武器
	public static final int WEAPON_BUFF_ID = 500008;
	
	//服装
	public static final int CLOTHES_BUFF_ID = 500009;

	//投掷
	public static final int THROW_BUFF_ID = 500010;

	//战斗训练
	public static final int FIGHT_TRAIN_BUFF_ID = 500020;

	//坦克战术训练
	public static final int TACTICS_TRAIN_BUFF_ID_TANK = 500021;

	//加农炮战术训练
	public static final int TACTICS_TRAIN_BUFF_ID_CANNON = 500022;

	//濒死
	public static final int WILL_DEATH_BUFF_ID = 500156;
	
	//技能虚拟bufferId
	public static final int USE_SKILL_VIRTUAL_BUFF_ID = 510003;
	
	//移动虚拟bufferId
	public static final int MOVE_VIRTUAL_BUFF_ID = 510004;
	
	//释放无声技能虚拟bufferId
	public static final int USE_SILENT_SKILL_VIRTUAL_BUFF_ID = 510008;
	
	//晕眩
	public static final int DIZZY_BUFF_ID = 500164;
	
	//CG
	public static final int CG_BUFF_ID = 500182;
	
	
	//无敌
	public static final int WU_DI_BUFF_ID = 500191;
	//无敌,但可以被移除的buff
	public static final int WUDI_BUT_CAN_BE_TRASED_BUFF_ID = 500313;

	//吸血
	public static final int BLOOD_BUFF_ID = 500208;
	
	//换装服装
	public static final int FASHION_BUFF_ID = 500238;
	//无法移动buffID
	public static final int DONT_MOVE_BUFF_ID = 500257;
	
	//图腾
	public static final int TOTEM_1_BUFF_ID = 500278;
	/**
	 * TOTEM_2 through TOTEM_6 follow TOTEM_1 with consecutive ids, so the six totems occupy 500278
	 * to 500283. A totem's number is its offset from TOTEM_1 plus one.
	 */
	public static final int TOTEM_2_BUFF_ID = 500279;
	public static final int TOTEM_3_BUFF_ID = 500280;
	public static final int TOTEM_4_BUFF_ID = 500281;
	public static final int TOTEM_5_BUFF_ID = 500282;
	public static final int TOTEM_6_BUFF_ID = 500283;

	//行囊负重和武器
	public static final int BAG_WEIGHT_AND_WEAPON_BUFF_ID = 500040;
		
	//软禁buff
	public static final int IMPRISON_BUFF_ID = 406;
	
	//霸体
	public static final int BATI_BUFF_TYPE_ID = 666;
	
	//任务加速
	public static final int TASK_SPEED_BUFF_ID = 500384;
	//属性修正Buff
	public static final int BATTLE_ATTR_CORRECT_BUFF_ID = 500358;
	//骑乘加速Buff
	public static final int RIDE_SPEED_BUFF_ID = 500385;
	//骑乘加成Buff
	public static final int RIDE_ATTR_BUFF_ID = 500387;
	//骑乘单骑加速Buff
	public static final int RIDE_SPEED_DANQI_BUFF_ID = 500388;
	//装备科技Buff
	public static final int EQUIP_TECH_BUFF_ID = 500400;
	//变身卡Buff
	public static final int FIGHTER_TRANFORM_BUFF_ID = 500406;
	//道具Buff
	public static final int FIGHTER_PROP_BUFF_ID = 500407;
	//技能键Buff
	public static final int FIGHTER_SKILLKEY_BUFF_ID = 500410;
	//技能禁止Buff
	public static final int BREAK_SKILL_BUFF_ID = 510015;
	//特快专递Buff
	public static final int EXPRESS_BUFF_ID = 500413;
	
}
