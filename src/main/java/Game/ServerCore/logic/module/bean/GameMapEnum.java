/*
 * Groups map-related int codes in four nested classes: map kinds, reborn state, travel state and
 * movement mode.
 */
package Game.ServerCore.logic.module.bean;

public class GameMapEnum {

    /**
     * Codes 1 to 5 run in order, while the airdrop scene uses 23.
     */
    public static class MapType {
        /** home */
        public static final int HOME = 1;
        /** 单人副本 */
        public static final int SINGLE_PVE_MAP = 2;
        /** 多人副本 */
        public static final int MULTIPLE_PVE_MAP = 3;
        /** 多人pvp */
        public static final int MULTIPLE_PVP_MAP = 4;
        /** 帮派战场 */
        public static final int GENTES_PVP = 5;
        /** 空投场景 */
        public static final int AIRDROP_MAP = 23;
    }

    /**
     * 0 means no reborn is needed, so an int left at its default reads as that state.
     */
    public static class RebornState {
        /** 不需要复活 */
        public static final int NO_REBORN = 0;
        /** 等待复活 */
        public static final int YES_REBIRN = 1;
    }

    /**
     * ARRIVED is 0, so an int left at its default reads as arrived.
     */
    public static class MapState {
        /** 已到达 */
        public static final int ARRIVED = 0;
        /** 动身去 */
        public static final int GOING = 1;
        /** 传送 */
        public static final int ENTER = 2;
    }

    /**
     * Movement modes 1 to 6 run from walking up to the helicopter.
     */
    public static class moveType {
        /** 徒步移动 */
        public static final int WALK = 1;
        /** 苟命滑铲 */
        public static final int WALK_FAST = 2;
        /** 自行车 */
        public static final int BIKE = 3;
        /** 机车 */
        public static final int BIKE_FAST = 4;
        /** 清风 */
        public static final int SUV = 5;
        /** 直升机 */
        public static final int HELICOPTER = 6;
    }

}
