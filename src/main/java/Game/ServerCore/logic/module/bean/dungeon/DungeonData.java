/*
 * Holds one dungeon's random groups and the resources picked from them; the constructor creates
 * both lists empty, so callers can add without null checks.
 */
package Game.ServerCore.logic.module.bean.dungeon;

import java.util.ArrayList;
import java.util.List;

/**
 * 副本随机
 * 策划配的json数据的对象化
 *
 */
public class DungeonData {
	public int dungeonId;
	public List<DungeonResRandData> resRand;		//随机组
	public List<DungeonResData> randomResult;			//最终随机结果

	public DungeonData(){
		resRand = new ArrayList<>();
		randomResult = new ArrayList<>();
	}
}
