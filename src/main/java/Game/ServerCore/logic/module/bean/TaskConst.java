/*
 * Integer codes for task condition types. They cover collecting, making, consuming and opening
 * items, killing monsters, building and upgrading home buildings, dungeons, activities, player
 * level, role activation and taming pets. Each code is unique, and they run from 1 to 25.
 */
package Game.ServerCore.logic.module.bean;

public class TaskConst {
	public final static int COLLECTION_ITEM = 1;// 收集item
	public final static int MAKE_ITEM = 2;// 制造item
	public final static int KILL_MONSTER = 3;// 杀怪
	public final static int KILL_DESIGNATE_MONSTER = 4;// 杀指定怪
	public final static int BUILD_HOME = 5;// 建造家园
	public final static int CUT_TRESS = 6;// 伐木教程
	public final static int UP_HOME_BUILD = 7;// 升级家园建筑
	public final static int JOIN_ACTIVITY = 8;// 参加活动
	public final static int ENTER_DUNGEON = 9;// 进入副本
	public final static int COST_PHY_SICALPOWER = 10;// 消耗体力
	public final static int PLAYER_LEVEL = 11;// 玩家等级
	public final static int CONSUME_ITEM = 12;// 消耗物品
	public final static int OPEN_FUNCTION = 13;// 开放功能
	public final static int COMPLETE_ASSEMBLE = 14;// 完成组装
	public final static int EQUIPMENT_ITEM = 15;// 装备物品
	public final static int OPEN_BOX = 16;// 打开宝箱

	public final static int MAKE_ITEM_COUNT = 17;// 制作数量

	public final static int EXPLOITATION_ITEM = 18;// 开采物品

	public final static int ACTIVATION_ROLE = 19;// 激活角色

	/**
	 * Code 20 is skipped, and numbering resumes at 21.
	 */
	public final static int MAKING_ITEM_HIRSTORY = 21;// 累计制造
	public final static int MAKING_ITEM_CURR = 22;// 当前制造
	public final static int UP_HOME_BUILD_HIRSTORY = 23;// 累计升级家园建筑
	
	/**
	 * Separate from OPEN_BOX (16), so opening a box and getting an item from it are counted as
	 * different conditions.
	 */
	public final static int OPENBOX_GET_ITEM = 24;// 开箱得到物品
	public final static int GET_DOG = 25;// 驯服宠物
	
	
	
}
