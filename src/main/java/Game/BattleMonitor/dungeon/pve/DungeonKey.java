/*
 * Value key for the dungeon index. equals and hashCode both cover serverId, areaId and xy, so two
 * keys match only when all three fields are equal.
 */
package Game.BattleMonitor.dungeon.pve;

/**
 * 描述: 副本key
 */
public class DungeonKey {

	private int serverId;
	private int areaId;
	private int xy;

	public DungeonKey(int serverId, int areaId, int xy) {
		this.serverId = serverId;
		this.areaId = areaId;
		this.xy = xy;
	}

	/**
	 * Leaves serverId at its default 0; DungeonManager builds every key this way, so its entries
	 * differ only by areaId and xy.
	 */
	public DungeonKey(int areaId, int xy) {
		this.areaId = areaId;
		this.xy = xy;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getXy() {
		return xy;
	}

	public void setXy(int xy) {
		this.xy = xy;
	}

	/**
	 * A 31-multiplier hash over the same three fields that equals compares, so equal keys always
	 * produce equal hashes.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + areaId;
		result = prime * result + serverId;
		result = prime * result + xy;
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DungeonKey other = (DungeonKey) obj;
		if (areaId != other.areaId)
			return false;
		if (serverId != other.serverId)
			return false;
		if (xy != other.xy)
			return false;
		return true;
	}

	public String toString() {
		return "DungeonKey [serverId=" + serverId + ", areaId=" + areaId
				+ ", xy=" + xy + "]";
	}

}
