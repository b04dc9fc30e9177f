/*
 * Defines integer codes that name the kinds of item containers. Each container type, such as the
 * player pocket, a monster drop depot or a vehicle store, is identified by one of these codes.
 */
package Game.LogicServer.logic.bag;

public class ContainerEnum {
	
	/**
	 * Codes 1 to 10 are each used once. PlayerBagProxy returns PLAYER_POCKET as its bag type.
	 */
	public static class ContainerType {
		public static final int PLAYER_POCKET = 1;//人物背包
		public static final int PLAYER_BACKPACK = 2;//人物背包
		public static final int MONSTER_DROP_DEPOT = 3;//怪物身上掉落的物品（怪物尸体背包）
		public static final int HOME_DEPOT = 4;//自己农场漂浮的物品
		public static final int HOME_MAKING_TABLE = 5;//农场加工台背包
		public static final int ASSIST_ITEM_COLUMN = 6;//放飞宠物辅助背包
		public static final int TRANSPORTATION = 7;//交通工具仓库
		public static final int DOG_HOUSE = 8;//狗屋背包
		public static final int NPC_PLAYER_HOME_BUILD = 9;//NPC房屋仓库
		public static final int BIKE = 10;//自行车仓库
	}
}
