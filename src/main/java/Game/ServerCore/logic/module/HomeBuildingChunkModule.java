/*
 * Turns each home building chunk config row into an inclusive range of grid cell indices on a 52
 * by 52 ground of 2.5-unit cells, keyed by config id. The row supplies a center position and cell
 * counts. `init` builds a new map and swaps it in; `getChunkMap` hands out that live map.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.logic.data.home.HomeBuildingChunkModel;
import Game.ServerCore.logic.module.bean.HomeBuildingChunkBean;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeBuildingChunkModule implements ModuleInterface {
	private static final Logger logger = LoggerFactory.getLogger(HomeBuildingChunkModule.class);
	
	public static final String MODULE_NAME = "homebuildingchunk";
	
	private Map<Integer, HomeBuildingChunkBean> chunkMap = new HashMap<>();
	
	/**
	 * The grid is 52 cells per axis and 2.5 units per cell, centered on the origin, so cell 0
	 * starts at -65.
	 */
	private static final int groundMaxX = 52;
	private static final int groundMaxZ = 52;
	private static final float chunkSize = 2.5f;
	
	private HomeBuildingChunkBean findValidPositionRange(HomeBuildingChunkModel model) {
		int cfgId = model.getId();
		// Pos elements must be Double, or the implicit cast throws.
		float centerPosX = model.getPos().get(0).floatValue();
		float centerPosZ = model.getPos().get(1).floatValue();
		
		int chunkNumX = model.getCellNum().get(0);
		int chunkNumZ = model.getCellNum().get(1);
		
		//areaPosition起点
		float fLeftPosX = -(groundMaxX/2f) * chunkSize;
		float fLeftPosZ = -(groundMaxZ/2f) * chunkSize;
		
		// Worked example: center X 0 with 4 cells gives `fMinX` -5. The offset from -65 is 60,
		// which rounds to 60 and divided by 2.5 gives index 24. `maxChunkX` is 24+4-1 = 27.
		// Rounding happens before the division and the cast truncates, so an offset of 61.3 gives
		// 61/2.5 = 24.4, which becomes 24. Negative offsets clamp to 0, and the upper end is
		// capped at 52.
		float fMinX = centerPosX - (chunkNumX * chunkSize) * 0.5f;
		int minChunkX = (int)Math.max(Math.round((fMinX - fLeftPosX)) / chunkSize, 0);
		int maxChunkX = Math.min(minChunkX + chunkNumX - 1, groundMaxX);
		
		float fMinZ = centerPosZ - (chunkNumZ * chunkSize) * 0.5f;
		int minChunkZ = (int)Math.max(Math.round((fMinZ - fLeftPosZ)) / chunkSize, 0);
		int maxChunkZ = Math.min(minChunkZ + chunkNumZ - 1, groundMaxZ);
		
		return new HomeBuildingChunkBean(cfgId, minChunkX, maxChunkX, minChunkZ, maxChunkZ);
	}
	
	@Override
	public void exit() {
		chunkMap.clear();
	}

	@Override
	public void init() throws Exception {
		Map<Integer, HomeBuildingChunkBean> tempChunkMap = new HashMap<>();
		for(HomeBuildingChunkModel model : ConfigManager.getInstance().getConf(HomeBuildingChunkModel.class).values()) {
			HomeBuildingChunkBean bean = this.findValidPositionRange(model);
			// Rows with the same `cfgId` overwrite each other, last in iteration order.
			tempChunkMap.put(bean.getCfgId(), bean);
		}
		this.chunkMap = tempChunkMap;
	}

	public Map<Integer, HomeBuildingChunkBean> getChunkMap() {
		return chunkMap;
	}

	@Override
	public ReloadResult reload() throws Exception {
		this.init();
		return new ReloadResult(true);
	}

}
