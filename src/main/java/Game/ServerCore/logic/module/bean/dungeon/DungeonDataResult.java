/*
 * Pairs a dungeon id with the resource entries picked for it; ModelMisc.randomDungeonDataByMap
 * builds and fills one.
 */
package Game.ServerCore.logic.module.bean.dungeon;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是某组的刷怪过的随机数据
 *
 */
public class DungeonDataResult {
	public int dungeonId;
	public List<DungeonResData> randomResult;
	
	public DungeonDataResult(){
		randomResult = new ArrayList<>();
	}
}
