/*
 * Holds the obstacles of one map as a list of ObstacleBean records. Each record has a name, a
 * world x/z position, a rotation in degrees about Y, footprint sizes along X and Z, and an integer
 * height. The constructor creates an empty list, so callers can add entries without a null check.
 */
package Game.ServerCore.logic.module.bean;

import java.util.ArrayList;
import java.util.List;

public class ObstaclesInMap {
	public static class ObstacleBean {
		public String name;
		/** 世界坐标x */
		public float x;
		/** 世界坐标z */
		public float z;
		/** 旋转角度，绕Y */
		public float degree;
		/** 宽X */
		public float sizeX;
		/** 长Z */
		public float sizeZ;
		/** 高度 */
		public int height;
		/**
		 * Prints every field in declaration order, which helps compare loaded obstacles against
		 * their source data.
		 */
		@Override
		public String toString() {
			return "ObstacleBean [name=" + name + ", x=" + x + ", z=" + z
					+ ", degree=" + degree + ", sizeX=" + sizeX + ", sizeZ="
					+ sizeZ + ", height=" + height + "]";
		}
	}

	public ObstaclesInMap() {
		obstacles = new ArrayList<ObstacleBean>();
	}

	public List<ObstacleBean> obstacles;
}
