/*
 * Integer state codes for home buildings, grouped in nested classes: making states 0 to 3, and
 * power-plant states 0 (stop) and 2 (run). The power plant has no state 1, so code should compare
 * against these constants rather than assume a contiguous range.
 */
package Game.LogicServer.logic.home;

public class PlayerHomeAttrEnum {

	/**
	 * 制作中状态
	 */
	public static class MakingStateEnum{
		
		/**
		 * 停止中
		 */
		public static final int MAKING_STATE_STOP = 0;
		
		/**
		 * 背包位置不足，停止中
		 */
		public static final int MAKING_STATE_BAG_FULL_STOP = 1;
		
		/**
		 * 制作中
		 */
		public static final int MAKING_STATE_RUN = 2;
		
		/**
		 * 加速制造
		 */
		public static final int MAKING_STATE_FAST_RUN = 3;
		
	}
	
	
	/**
	 * 电厂生产器状态
	 */
	public static class PowerPlantStateEnum{
		
		/**
		 * 停止
		 */
		public static final int POWER_STOP = 0;
		
		/**
		 * 生产
		 */
		public static final int POWER_RUN = 2;
		
	}
	
	
	
}
