/*
 * Describes one placeable dungeon resource: ids, type, x/z position and rotation, plus AI
 * waypoints keyed by integer, starting as an empty map.
 */
package Game.ServerCore.logic.module.bean.dungeon;

import java.util.HashMap;
import java.util.Map;

//需要设置的参数
public class DungeonResData {
	public int id;
	public int inMapSrl;
	public int dataType;
	public int dataId;
	public float posX;
	public float posZ;
	public float rDegree;
	//ai路点
	public Map<Integer, DungeonAiWayPoint> wayPoints;
	
	public DungeonResData(){
		wayPoints = new HashMap<>();
	}
}
