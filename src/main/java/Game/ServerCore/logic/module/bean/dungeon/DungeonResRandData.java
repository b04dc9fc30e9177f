/*
 * Links a resource group id to the percentage of that group to pick.
 */
package Game.ServerCore.logic.module.bean.dungeon;

/**
 * 副本随机
 * 策划配的json数据的对象化
 *
 */
public class DungeonResRandData {
	public int resDataId;
	public int countOfTotal;
}
