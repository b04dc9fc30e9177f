package Game.ServerCore.logic.module.bean;

/**
 * The chunk index range a home building config may occupy, both ends inclusive.
 */
public class HomeBuildingChunkBean {
	private final int cfgId;
	private final int minChunkX;
	private final int maxChunkX;
	private final int minChunkZ;
	private final int maxChunkZ;

	public HomeBuildingChunkBean(int cfgId, int minChunkX, int maxChunkX, int minChunkZ, int maxChunkZ) {
		this.cfgId = cfgId;
		this.minChunkX = minChunkX;
		this.maxChunkX = maxChunkX;
		this.minChunkZ = minChunkZ;
		this.maxChunkZ = maxChunkZ;
	}

	public int getCfgId() {
		return cfgId;
	}
}
