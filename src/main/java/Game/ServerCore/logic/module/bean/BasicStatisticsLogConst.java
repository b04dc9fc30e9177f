/*
 * Integer codes that tag statistics log entries, in three ranges. Codes 1 to 30 count play
 * activity such as kills, damage, experience and gang battle work. Codes 101 to 104 cover weapon
 * wear, weapon level, death and gang records, and 1001 and 1002 mark carrier and dungeon log
 * kinds.
 */
package Game.ServerCore.logic.module.bean;

/**
 * Codes are plain ints with no checks, so each must stay unique in this class. DEATHS_NUMBER (5)
 * and DEATH (103) are separate codes. KILL_PALYER here is 17, while BattleEventType uses 2 for its
 * player kill, so the two sets of codes are not interchangeable.
 */
public class BasicStatisticsLogConst {

    /**
     * 杀怪
     */
    public static final int KILL_MONSTER = 1;

    /**
     * 造成伤害
     */
    public static final int CAUSE_HARM = 2;

    /**
     * 受伤
     */
    public static final int BE_HURT = 3;

    /**
     * 暴击次数
     */
    public static final int STRIKE_DEADLY_BLOW = 4;

    /**
     * 死亡
     */
    public static final int DEATHS_NUMBER = 5;

    /**
     * 获得经验
     */
    public static final int GET_EXP = 6;

    /**
     * 获得荣誉
     */
    public static final int GET_HONOR = 7;

    /**
     * 在线时间
     */
    public static final int ONLINE_TIME = 8;

    /**
     * 驾驭载人数
     */
    public static final int CARRIER_NUM = 9;

    /**
     * 赢得战争?
     */
    public static final int BATTLE_VICTORY = 11;

    /**
     * 输掉战争?
     */
    public static final int BATTLE_FAIL = 12;

    /**
     * 宰杀
     */
    public static final int FLAY_NUMBER = 13;

    /**
     * 助攻
     */
    public static final int ASSISTS = 14;

    /**
     * 捐献资金
     */
    public static final int DONATION_FUND = 15;

    /**
     * 捐献材料
     */
    public static final int DONATION_MATERIALS = 16;

    /**
     * 击杀玩家
     */
    public static final int KILL_PALYER = 17;

    /**
     * 防守建筑
     */
    public static final int BUILDING_DEFENSE = 18;

    /**
     * 摧毁建筑
     */
    public static final int DESTRUCTION_DEFENSE = 19;

    /**
     * 摧毁载具
     */
    public static final int DESTROY_CARRIER = 20;

    /**
     * 装饰
     */
    public static final int BUILDING_DECORATION = 21;

    /**
     * 采集材料
     */
    public static final int MATERIAL = 22;

    /**
     * 采集转化
     */
    public static final int TRANSFORMATION_RESOURCES = 23;

    /**
     * 生产
     */
    public static final int MANUFACTURED_GOODS = 24;

    /**
     * 开荒
     */
    public static final int LAND_EXPLOIATION = 25;

    /**
     * 副本完成度
     */
    public static final int COMPLETE_DUNGEON = 26;

    /**
     * 捡拾掉落
     */
    public static final int PICK_UP_DROP = 27;

    /**
     * 接待工人
     */
    public static final int RECEPTION_WORKER = 28;

    /**
     * 升级技能
     */
    public static final int LEVEL_SKILL = 29;

    /**
     * 维修载具
     */
    public static final int REPAIR_CARRIER = 30;

    /**
     * 武器耐久损耗
     */
    public static final int DURABLE_CONSUMPTION = 101;

    /**
     * 武器等级
     */
    public static final int WEAPON_LEVEL = 102;

    /**
     * 死亡
     */
    public static final int DEATH = 103;

    /**
     * 所在帮派
     */
    public static final int GENS_RECORD = 104;

    /**
     * 载具日志
     */
    public static final int LOG_CARRIER = 1001;

    /**
     * 副本日志
     */
    public static final int LOG_DUNGEON = 1002;
}
