/*
 * Holds integer codes for achievement kinds, and for the parameter each kind is checked against,
 * as static constants in two nested classes. The A labels in the notes on AchieveType match
 * AchieveParamType values: A1 is PARAM_COUNTL (1), A2 is PARAM_ID (2) and A3 is SINGLE_ACHIEVE
 * (3).
 */
package Game.ServerCore.logic.module.bean;

/**
 * 成就枚举
 */
public class AchieveEnum {

    /**
     * Kind codes are not one run. They go 1 to 12, then 20 to 22, then 200 to 202, then 207 and
     * 208, so they work as lookup keys but not as array indexes or loop bounds. A new kind needs a
     * value not already taken here.
     */
    public static class AchieveType{
        /**
         * 只检查 A1
		 */
        public static final int KILL_MONSTER = 1;
        /**
         * 只检查 PARAM_COUNTL
         */
        public static final int FRIEND_NUM = 2;
        /**
         * 只检查 A1
         */
        public static final int GET_MATERIAL_COUNT = 3;
        /**
         * 只检查 A1
         */
        public static final int KILL_ZOMBIES_CHIEF = 4;
        /**
         * 只检查 A1
         */
        public static final int OCCUPY_LAND_NUM = 5;
        /**
         * 只检查 A1
         */
        public static final int MAKING_ITEM_NUMBER = 6;
        
        /**
         * 只检查 PARAM_COUNTL
         */
        public static final int GENS_BATTLE_KILL_PLAYER = 7;
        /**
         * 只检查 PARAM_COUNTL
         */
        public static final int GENS_BATTLE_BUILD_DEFENSE = 8;
        /**
         * 只检查 PARAM_COUNTL
         */
        public static final int GENS_BATTLE_DESTRUCTION_DEFENSE = 9;
        /**
         * 只检查 PARAM_COUNTL
         */
        public static final int GENS_BATTLE_OCCUPY_POINT = 10;
        /**
         * 只检查 PARAM_COUNTL
         */
        public static final int GENS_BATTLE_WIN = 11;
        /**
         * 只检查 PARAM_COUNTL
         */
        public static final int USE_DRUGS = 12;

        /**
         * 只检查 PARAM_COUNTL
         */
        public static final int KILL_PLAYER_TANK = 20;
        /**
         * 只检查 PARAM_COUNTL
         */
        public static final int GENS_BATTLE_DONATE_MATERIAL = 21;
        /**
         * 只检查 PARAM_COUNTL
         */
        public static final int GENS_BATTLE_DESTROY_TANK = 22;

        /**
         * 检查A3
         */
        public static final int FIRST_MILITARY_ONE = 200;

        /**
         * With 200 and 202 this forms the first-military family, whose codes are consecutive,
         * unlike 207 and 208 after it.
         */
        public static final int FIRST_MILITARY_TWO = 201;  //A3

        public static final int FIRST_MILITARY_THREE = 202; //A3

        public static final int FISRST_MAX_LEVEL = 207; //A4

        public static final int FIRST_MAKE_TANK = 208; //A4
    }

    /**
     * 指定成就参数枚举
     */
    public static class AchieveParamType{
        /**
         * A1
         */
        public static final int PARAM_COUNTL = 1;
        /**
         * A2
         */
        public static final int PARAM_ID = 2;
        /**
         * A3
         */
        public static final int SINGLE_ACHIEVE = 3;
    }

}
