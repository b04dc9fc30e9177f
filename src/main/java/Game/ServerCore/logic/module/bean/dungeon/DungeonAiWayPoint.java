/*
 * Parses one AI waypoint from a seven-field, semicolon-separated config string into public fields,
 * in the order given in the field comment below.
 */
package Game.ServerCore.logic.module.bean.dungeon;

public class DungeonAiWayPoint{
	//序号;预备序号;下一个序号;绝对位置x;绝对位置z;y轴角度;停留时间
	public int index;
	public int preIndex;
	public int nextIndex;
	public float x;
	public float z;
	public float rotateDegree;
	public float rotateTime;
	
	public DungeonAiWayPoint(String cfgStr){
		// Full-width semicolons become ASCII ones before splitting, so either separator works; any
		// field count other than seven throws, and a non-numeric field throws
		// NumberFormatException.
		String[] raw = cfgStr.trim().replace("；", ";").split(";");
		if(raw.length != 7)
			throw new RuntimeException("waypoint error: " + cfgStr);
		index = Integer.parseInt(raw[0]);
		preIndex = Integer.parseInt(raw[1]);
		nextIndex = Integer.parseInt(raw[2]);
		x = Float.parseFloat(raw[3]);
		z = Float.parseFloat(raw[4]);
		rotateDegree = Float.parseFloat(raw[5]);
		rotateTime = Float.parseFloat(raw[6]);
	}
}
