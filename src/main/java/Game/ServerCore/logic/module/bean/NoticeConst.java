/*
 * Maps notice and error message kinds to int codes that are sent or compared in place of text. The
 * numbering has gaps at 14, 25–27, 32, 35–39, 44–47, 51–57 and 104, and the constants are not
 * listed in strict topic order. Some codes are not failures, such as gentes_apply_success,
 * first_blood and a_kill_b, so a code does not by itself mean that a request failed. New codes
 * should take an unused number, because two names sharing one number could not be told apart.
 */
package Game.ServerCore.logic.module.bean;

/**
 * 报错提示消息编号
 */
public class NoticeConst {

	/**
	 * Field names mix snake_case with camelCase, as in playerLevelLow and bagFull. Only the int
	 * value is what gets compared, so the naming style carries no meaning.
	 */
	public static final int name_can_not_null = 1;
	public static final int name_can_not_have_special_char = 2;
	public static final int name_exsit = 3;
	public static final int version_low = 4;
	public static final int account_frozen = 5;
	public static final int account_in_game = 6;
	public static final int playerLevelLow = 7;
	public static final int noGiftCode = 8;
	public static final int usedGiftCode = 9;
	public static final int no_effect_gift = 10;
	public static final int twicuseGiftCode = 11;
	public static final int bagFull = 12;
	public static final int itemNotEnough = 13;
	/**
	 * Two separate codes cover a shortage of gold, 15 and 16, so a caller chooses one of them
	 * rather than passing an amount inside the code.
	 */
	public static final int gold_not_enough_and_need = 15;
	public static final int gold_not_enough = 16;
	public static final int kick_out_line = 17;
	public static final int gentes_application_deal_already = 18;
	public static final int player_join_gentes_already = 19;
	public static final int gentes_member_size_max = 20;
	public static final int gentes_application_deal_pass = 21;
	public static final int gentes_application_deal_refuse = 22;
	public static final int gentes_name_dup = 23;
	public static final int account_login_from_other = 24;
	public static final int award_achive_already = 28;
	public static final int wait_cd_time = 29;
	public static final int dungeon_out_time = 30;
	public static final int no_action = 31;
	public static final int item_achive_already = 33;
	public static final int email_out_time = 34;
	/**
	 * Distinct from bagFull (12): this code is a separate message for the case its name describes,
	 * not a variant of 12.
	 */
	public static final int bag_full_send_email = 40;

	public static final int can_not_buy = 41;
	public static final int can_not_buy_agin = 42;
	public static final int level_item_not_enough = 43;

	public static final int join_applications_max = 48;
	public static final int login_fail = 49;
	/**
	 * Separate from account_in_game (6) and account_login_from_other (24), so each of these three
	 * situations gets its own number.
	 */
	public static final int player_in_game = 50;
	public static final int player_not_in_map = 58;
	public static final int player_no_ammo = 59;
	public static final int area_chunk_full = 60;
	public static final int area_moving = 61;
	public static final int area_can_not_place = 62;
	public static final int illegal_param = 63;

	public static final int cur_oil_not_enough = 64;
	public static final int gentes_name_not_null = 65;
	public static final int gentes_notice_not_null = 66;
	/**
	 * A success notice kept in the same numbering as the errors, which is why no numeric range
	 * marks failures.
	 */
	public static final int gentes_apply_success = 67;

	public static final int gentes_apply_already_pass = 68;
	public static final int gentes_already_exist = 69;
	public static final int gentes_battle_full = 70;
	public static final int gentes_war_will_begin_cannot_donate = 71;//宣战过后不能捐献

	public static final int gentes_war_need_gentes = 72;//攻城战人数不足
	public static final int tactical_point_not_enough = 73;

	public static final int already_max_level = 74;
	public static final int server_not_yet_open = 75;
	public static final int monster_occupied = 76;
	public static final int monster_is_not = 77;
	public static final int monster_is_obsolete = 78;

	public static final int gentes_war_not_declaretime = 79;//不在宣战时间内

	/**
	 * first_blood and a_kill_b are announcement codes rather than rejections, and they sit in the
	 * middle of the error numbers.
	 */
	public static final int first_blood = 80;
	public static final int a_kill_b = 81;

	public static final int gentes_war_max_donate = 82;

	/**
	 * The war-related codes 71, 72, 79, 82, 83 and 84 are spread across the file between unrelated
	 * entries, so find them by name, not by numeric range.
	 */
	public static final int gentes_war_stronghold_attack = 83;//据点拥有石油田，暂不允许再次申请攻城战

	public static final int gentes_war_declare_deny = 84;

	public static final int material_not_enough = 85;
	public static final int merge_max = 86;
	public static final int gen_gold_enough = 87;
	public static final int merge_message_invalid = 88;
	public static final int target_gens_dissolution = 89;
	public static final int merge_repeat = 90;
	public static final int gentes_land_fight = 91;
	public static final int friend_repeated_apply = 92;
	public static final int friend_max = 93;
	public static final int target_friend_max = 94;
	public static final int area_player_full = 95;
	public static final int player_name_repeat = 96;
	/**
	 * Codes from 98 on carry Javadoc notes. Those notes are the only place the file records what
	 * each later message says.
	 */
	public static final int land_player_max_num = 97;
	/** 名字不能包含非法字符 */
	public static final int name_contain_illegal_character = 98;
	/** 移动限制 */
	public static final int limit_move = 99;
	/** 钻石不足 */
	public static final int diamond_not_enough = 100;
	/** 网络错误 */
	public static final int network_error = 101;
	/** 载具没有耐久度 */
	public static final int carrier_no_durable = 102;
	/** 护甲已经满血 */
	public static final int armor_hp_full = 103;
	/** 服务器消息 */
	public static final int server_message = 105;
	/** 服务器消息提示框 */
	public static final int server_message_box = 106;

	/** 移除穿戴的虚拟装备时背包已满，提示拒绝移除 */
	public static final int remove_item_refuse = 107;
	/** 员工体力已达上限 */
	public static final int worker_energy_max = 108;
	/** 脱掉虚拟装备到仓库 */
	public static final int remove_item_depot = 109;
	/** 您的军团中不存在则为合服失败，需要玩家创建新军团 */
	public static final int gens_merge_err = 110;
	/** 荣誉不足	不足时应提示玩家 */
	public static final int honor_not_enough = 111;
	/** 该载具不可远程操控	玩家尝试远程操控非目标载具时应提示 */
	public static final int off_carrier_so_far = 112;

	/** 商品购买达到上限 */
	public static final int max_buy_count = 113;
	/** 系统繁忙请重试 */
	public static final int busy_retry = 114;

	/** 选择的家园建造位置不合法 */
	public static final int building_position_illegal = 115;
	/** 无法触及 */
	public static final int unable_to_reach = 116;
	/** 已在采集中 */
	public static final int collect_resource_in_collecting = 117;
	/** 物品未解锁*/
	public static final int item_not_unlock = 118;
	/** 载具未解锁*/
	public static final int carrier_not_unlock = 119;

}
