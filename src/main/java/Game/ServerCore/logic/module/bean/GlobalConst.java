/*
 * Names global tuning parameters by string key, and every constant holds a string identical to its
 * own field name. The Chinese notes say what each key stands for, such as time units per
 * kilometre, caps, costs and refresh intervals. The class has no methods or state beyond these
 * constants, so callers pass one of these keys to read the value it names. The string literal is
 * the key's identity, so a key matches its entry only if every character, including case and
 * spelling, is the same.
 */
package Game.ServerCore.logic.module.bean;

/**
 * Every field is a static final String initialised with a literal, so each one is a compile-time
 * constant that is copied into the classes that use it. Changing a value only takes effect in
 * those classes after they are recompiled.
 */
public class GlobalConst {
	/**
	 * Keys here use PascalCase, and further down most use snake_case. The style is just part of
	 * the literal text and carries no meaning, so a new key must copy the exact text of the entry
	 * it names.
	 */
	public static final String CrouchingSpeedRate = "CrouchingSpeedRate"; // 蹲下移动速度
	public static final String CrouchingDamageRate = "CrouchingDamageRate"; // 蹲下被击伤害
	public static final String ResetPointCost = "ResetPointCost"; // 重置技能点花费
	/**
	 * SpeedMoveTimeUnit, MoveTimeUnit and CarMoveTimeUnit are three separate keys for the time
	 * needed per kilometre, so sprinting, normal movement and vehicle travel each read their own
	 * value.
	 */
	public static final String SpeedMoveTimeUnit = "SpeedMoveTimeUnit"; // 1km所需短跑时间秒本
	public static final String MoveTimeUnit = "MoveTimeUnit"; // Km移动时间单位
	public static final String GoldReduceProductTime = "GoldReduceProductTime"; // 钻石加速时间/分钟
	public static final String MaxPollution = "MaxPollution"; // 基地最大污染值
	public static final String ReliveAdd = "ReliveAdd"; // 每次增加的复活时间
	public static final String BuyPowerNeedGold = "BuyPowerNeedGold"; // 购买体力消耗金币
	public static final String BoxMaxGridNum = "BoxMaxGridNum"; // 物资箱子中能放的装备数量
	public static final String MonsterGridNum = "MonsterGridNum"; // 拾取怪物的掉落物数量
	public static final String ModelSoundRange = "ModelSoundRange"; // 行走，奔跑或者蹲下的噪音范围米本
	public static final String CarMoveTimeUnit = "CarMoveTimeUnit"; // 1km所需战车时间秒本
	/**
	 * Pairs with CarMoveTimeUnit, which gives seconds per kilometre, while this key gives
	 * millilitres of fuel per kilometre. By these units, a 3 km drive costs three times each
	 * value.
	 */
	public static final String CarMoveGasUnit = "CarMoveGasUnit"; // 1km所需战车汽油/ml
	public static final String ClanMaxNum = "ClanMaxNum"; // 部队最大人数
	public static final String ClanViceLeaderMaxNum = "ClanViceLeaderMaxNum"; // 部队最大副族长人数
	public static final String ClanApplyMsgMaxNum = "ClanApplyMsgMaxNum"; // 部队聊天记录上限
	public static final String ClanPageNum = "ClanPageNum"; // 加入部队页面显示的部队数量
	public static final String CreateClanGold = "CreateClanGold"; // 创建部队花费
	public static final String RestRoleSleepTime = "RestRoleSleepTime"; // 基地人物休息时间
	public static final String RestRoleSleepNeedBuild = "RestRoleSleepNeedBuild"; // 基地复活点数量
	public static final String FriendsLimit = "FriendsLimit"; // 好友上限
	public static final String RecommendedFriendsNum = "RecommendedFriendsNum"; // 推荐玩家数
	public static final String BlackMerchantInitParam = "BlackMerchantInitParam"; // 瓜分矿的初始据点数量
	public static final String BlackMerchantStayTime = "BlackMerchantStayTime"; // 采矿时限（分钟）
	public static final String QuitClanWaitTime = "QuitClanWaitTime"; // 离开部队等待时间
	public static final String ProtectionLevel = "ProtectionLevel"; // 新手保护等级
	public static final String OpenPackageCode = "OpenPackageCode"; // 测试代码开启
	public static final String LevelUpRestore = "LevelUpRestore"; // 升级返还比例
	public static final String AutomaticRefreshTime = "AutomaticRefreshTime"; // 商店自动刷新间隔时间
	public static final String PerPageItemNum = "PerPageItemNum"; // 每页面背包数量
	public static final String CrawlSpeedRate = "CrawlSpeedRate"; // 角色爬行速度倍率
	public static final String ExtendX = "ExtendX"; // 对象扩充区域X
	public static final String ExtendY = "ExtendY"; // 对象扩充区域Y
	public static final String FastArrivalNeedGod = "FastArrivalNeedGod"; // 飞行费用
	public static final String WeaponDevationCoef = "WeaponDevationCoef"; // 武器偏移系数
	/**
	 * The four Carrier max keys share one note but name separate caps for HP, attack, defense and
	 * move speed. The last one is spelled CarrierMaxMovepeed, and that exact spelling is the key.
	 */
	public static final String CarrierMaxHP = "CarrierMaxHP"; // 坦克属性最大值
	public static final String CarrierMaxAttack = "CarrierMaxAttack"; // 坦克属性最大值
	public static final String CarrierMaxDefense = "CarrierMaxDefense"; // 坦克属性最大值
	public static final String CarrierMaxMovepeed = "CarrierMaxMovepeed"; // 坦克属性最大值
	public static final String InitialZoneID = "InitialZoneID"; // 初始区域ID
	public static final String InitialAreaID = "InitialAreaID"; // 新手地图
	public static final String Login_BGM = "Login_BGM"; // Login背景音乐
	public static final String MainCity_BGM = "MainCity_BGM"; // 主城背景音乐

	public static final String declaretime = "declaretime";
	public static final String settlementtime = "settlementtime";
	public static final String FreeWorkersTime = "FreeWorkersTime";// 发布雇佣每个玩家今日雇佣时间
	/**
	 * The format in the note separates its fields with underscores, the same character as
	 * SplitSymbolConst.XiaHuaXian. SeniorRecruitItem uses the same layout.
	 */
	public static final String OrdinaryRecruitItem = "OrdinaryRecruitItem";// 普通招募所需物品id_物品数量_货币编号货币数量
	public static final String SeniorRecruitItem = "SeniorRecruitItem";// 高级招募所需物品id_物品数量_货币编号货币数量

	public static final String WoodTexturePath = "WoodTexturePath";
	public static final String CottonTexturePath = "CottonTexturePath";
	public static final String IronTexturePath = "IronTexturePath";
	public static final String CopperTexturePath = "CopperTexturePath";
	public static final String CoalTexturePath = "CoalTexturePath";
	public static final String FoodTexturePath = "FoodTexturePath";
	public static final String FarmerBirthPoint = "FarmerBirthPoint";
	public static final String DefenseConstant1 = "DefenseConstant1";
	public static final String DefenseConstant2 = "DefenseConstant2";
	public static final String CritConstant = "CritConstant";
	public static final String CritMultiple = "CritMultiple";
	public static final String ValueRandomRange = "ValueRandomRange";
	public static final String NormalFarmerCountDownTime = "NormalFarmerCountDownTime";
	public static final String SeniorFarmerCountDownTime = "SeniorFarmerCountDownTime";
	public static final String RoleInitialSpeed = "RoleInitialSpeed";
	public static final String MapRefreshLocation = "MapRefreshLocation";
	public static final String AssistTime = "AssistTime";
	public static final String GuildwarWeight = "GuildwarWeight";


	public static final String DonateHistory = "DonateHistory";
	public static final String BattleDays = "BattleDays";
	public static final String GuildFundsRetentionTime = "GuildFundsRetentionTime";
	public static final String GuildFunds = "GuildFunds";
	public static final String GuildsMaxNum = "GuildsMaxNum";

	public static final String WorkerMapRefreshLocation = "WorkerMapRefreshLocation";

	public static final String ConvertGold = "ConvertGold";




	public static final String GentesMergeEmailTemId = "GentesMergeEmailTemId";

	/**
	 * From here on, most keys are snake_case literals. Irregular spellings such as
	 * Bluprint_Item_Time and ma_refreh_distance_time are the actual key text, so correcting one in
	 * a single place would stop it matching its entry.
	 */
	public static final String friend_apply_max = "friend_apply_max";
	public static final String intimacy_num = "intimacy_num";
	public static final String land_occupy_max_time = "land_occupy_max_time";
	public static final String land_occupy_max_num = "land_occupy_max_num";
	public static final String land_protect_time = "land_protect_time";
	public static final String open_land_protect_cost_item = "open_land_protect_cost_item";
	public static final String materialLandLoseEmailTemId = "materialLandLoseEmailTemId";
	public static final String area_dungeon_max = "area_dungeon_max";
	public static final String move_city_cost_diamond = "move_city_cost_diamond";
	public static final String Bluprint_Item_Time = "Bluprint_Item_Time";

	public static final String addmaterial_num = "addmaterial_num";

	public static final String resourceOutputTime = "resourceOutputTime";

	public static final String chat_message_cd_time = "chat_message_cd_time";

	public static final String MainPandectRollTime = "MainPandectRollTime";

	public static final String Radius_of_the_fog = "Radius_of_the_fog";

	public static final String enduranceToTime = "enduranceToTime";
	public static final String oilToTime = "oilToTime";
	public static final String revivemoney = "revivemoney";


	// 建造和访问好友基地
	public static final String home_making_log_max_num = "home_making_log_max_num";
	public static final String home_making_log_max_time = "home_making_log_max_time";
	public static final String home_build_TriggerOffset = "home_build_TriggerOffset";


	//外广地图刷新有关的两个参数
	public static final String map_refresh_time = "map_refresh_time";
	/**
	 * Forms the map-refresh pair with map_refresh_time, and the literal spelling
	 * ma_refreh_distance_time is the key itself.
	 */
	public static final String ma_refreh_distance_time = "ma_refreh_distance_time";

	public static final String rate_can_promote = "rate_can_promote";
	public static final String tactical_points_interval = "tactical_points_interval";

	public static final String HomeBuildParticleHarvest = "HomeBuildParticleHarvest";
}
