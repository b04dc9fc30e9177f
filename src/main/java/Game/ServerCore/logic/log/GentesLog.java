/*
 * Plain record of one family (legion) operation. It holds the family id and name, the operation
 * type, an item with its count and the count afterwards, a building with its level and the level
 * afterwards, a member count and a time string. Unlike the other log records, it has no platform
 * or player fields.
 */
package Game.ServerCore.logic.log;

/**
 * 家族（军团）日志
 * 
 * 
 */
public class GentesLog {
	private long genId;// 军团（家族）id
	private String genName;// 军团（家族）名字
	private int type;// 操作类型
	private int itemId;// 道具ID
	private int itemNum;// 道具数量
	/**
	 * Held next to itemNum so both the amount moved and the resulting stock are on record.
	 */
	private int afterItemNum;// 操作后（现有）道具数量
	private int buId;// 建筑ID
	private int level;// 等级 建筑
	/**
	 * Paired with level, so an upgrade shows both ends, for example level 3 and afterLevell 4.
	 */
	private int afterLevell;// 操作后建筑等级
	private String time;// log时间
	/**
	 * Stored as given; nothing links it to the other fields.
	 */
	private int peopleNum;//人数
	public int getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(int peopleNum) {
		this.peopleNum = peopleNum;
	}

	public long getGenId() {
		return genId;
	}

	public void setGenId(long genId) {
		this.genId = genId;
	}

	public String getGenName() {
		return genName;
	}

	public void setGenName(String genName) {
		this.genName = genName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getItemNum() {
		return itemNum;
	}

	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}

	public int getAfterItemNum() {
		return afterItemNum;
	}

	public void setAfterItemNum(int afterItemNum) {
		this.afterItemNum = afterItemNum;
	}

	public int getBuId() {
		return buId;
	}

	public void setBuId(int buId) {
		this.buId = buId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getAfterLevell() {
		return afterLevell;
	}

	public void setAfterLevell(int afterLevell) {
		this.afterLevell = afterLevell;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Leaves every field at 0 or null for filling through setters.
	 */
	public GentesLog() {
	}

	/**
	 * Parameters follow the field declaration order exactly, with peopleNum last after time.
	 */
	public GentesLog(long genId, String genName, int type, int itemId,
			int itemNum, int afterItemNum, int buId, int level,
			int afterLevell, String time, int peopleNum) {
		super();
		this.genId = genId;
		this.genName = genName;
		this.type = type;
		this.itemId = itemId;
		this.itemNum = itemNum;
		this.afterItemNum = afterItemNum;
		this.buId = buId;
		this.level = level;
		this.afterLevell = afterLevell;
		this.time = time;
		this.peopleNum = peopleNum;
	}
}
