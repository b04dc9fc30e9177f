/*
 * Groups the int codes for home and base features into small nested holder classes: building
 * function types, rest-room state, dog skills and their states, building action types, and
 * building types and sub-types. The same number appears in several classes, for example 1 is
 * HOME_DEPOT, SLEEP, BUILDING, FLOOR_OR_WALL and FLOOR. A value therefore only has meaning
 * together with the class it was taken from.
 */
package Game.ServerCore.logic.module.bean;

public class HomeEnum {

	public static class HomeFunctionType {

		/**
		 * The codes are not contiguous: 3 is skipped and the list jumps to 20 and 25, so a code
		 * cannot be treated as an array index.
		 */
		public static final int COMMON_BUILDING = 0;// 普通建筑
		public static final int HOME_DEPOT = 1;// 仓库
		public static final int EQUIP_MAKING = 2;// 装备制作台
		public static final int CHILD_BUILDING = 4;// 宠物饲料
		public static final int TRANSPORTATION = 5;// 运输车
		public static final int CARRIER_MAKING = 6;// 载具制作台
		public static final int TANK = 20;// 坦克
		public static final int MAKING_TABLE = 25;// 生产平台
	}

	public static class RestRoomState {

		/**
		 * Unlike the other codes in this file, these two are not final, so any code can reassign
		 * them at runtime.
		 */
		public static int COMMON = 0;
		public static int SLEEP = 1;
	}

	public static class DogSkill {
		public static final int DOG_SKILL_BACK_BAG_ITEM = 0;
		public static final int DOG_SKILL_HUNTING = 1;
	};

	public static class DogSkillState{
		public static final  int FREE = 0;
		public static final  int CASTING = 1;
		public static final  int CDING = 2;
	}
	public static class HomeBuildingActionType{

		public static final int BUILDING = 1;
		public static final int LEVEL_UP = 2;
		public static final int DELETE = 3;
		public static final int MAKING_OVER = 4;
	}

    public static class HomeBuildingType {
        /** 地板或墙面 */
        public static final int FLOOR_OR_WALL = 1;
        /** 摆件 */
        public static final int BAI_JIAN = 2;
        /** 地表 */
        public static final int SOIL_SURFACE = 3;
        /** 装饰物 */
        public static final int ORNAMENTS = 4;
		/** 载具 */
		public static final int CARRIER = 5;
    }

	public static class HomeBuildingSubType {
		/** 地板 */
		public static final int FLOOR = 1;
		/** 墙壁 */
		public static final int WALL = 2;
		/** 门 */
		public static final int DOOR = 3;
		/** 窗 */
		public static final int WINDOW = 4;
	}
}
