/*
 * Picks a worker type by weighted random draw, using a map from type to weight and a separately
 * stored total weight.
 */
package Game.ServerCore.logic.module.bean;

import Game.ServerCore.framework.utils.Misc;

import java.util.HashMap;
import java.util.Map;

public class WorkerDungeonRefreshBean {

	private int weightValue;
	// 权重和初始化类型表
	// 1 r 2 c 3 b
	private Map<Integer, Integer> weightMap = new HashMap<Integer, Integer>();

	/**
	 * Draws a number between 1 and weightValue through Misc. It then subtracts each type's weight
	 * in the map's iteration order and returns the first type that brings the number to zero or
	 * below. For example, with weights {1:5, 2:3, 3:2}, a total of 10 and a draw of 7: 7-5=2, then
	 * 2-3=-1, so it returns 2.
	 */
	public int randomWorkerType() {
		int randomNum = Misc.getRandomBetween(1, weightValue);
		for (Integer type : weightMap.keySet()) {
			randomNum = randomNum-weightMap.get(type);
			if(randomNum<=0){
				return type;
			}
		}
		// Reached only when the draw is larger than the sum of the map's weights; type 3 is the
		// fallback.
		return 3;
	}
	
	

	public int getWeightValue() {
		return weightValue;
	}

	public void setWeightValue(int weightValue) {
		this.weightValue = weightValue;
	}

	public Map<Integer, Integer> getWeightMap() {
		return weightMap;
	}

	public void setWeightMap(Map<Integer, Integer> weightMap) {
		this.weightMap = weightMap;
	}

}
