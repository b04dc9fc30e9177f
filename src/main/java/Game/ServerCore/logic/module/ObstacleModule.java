/*
 * Loads obstacle rectangles for each world map from comma-separated text files and serves them by
 * the map's NavFile name. init walks every GameWorldMapModel, reads "<NavFile>.txt" from the
 * obstacle data folder, turns each data line into an ObstacleBean and collects it into a fresh
 * map. That map replaces the live one only once all files parse. reload reruns init, and exit
 * clears the live map.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.framework.utils.StringUtil;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.module.bean.ObstaclesInMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 阻挡
*/
public class ObstacleModule implements ModuleInterface {

	public static final String MODULE_NAME		= "obstacle";

	/**
	 * Keyed by NavFile without the ".txt" suffix, and null until init has run, so
	 * getObstaclesInMap and exit depend on init being called first.
	 */
	private Map<String, ObstaclesInMap> obstacleMap;
	
	@Override
	public void init() throws Exception {
		// 读取各地图的阻挡文件
		Map<String, ObstaclesInMap> tmpObstacleMap = new HashMap<String, ObstaclesInMap>();
		for (GameWorldMapModel mapCfg : ConfigManager.getInstance().getConf(GameWorldMapModel.class).values()) {
			String fileName = mapCfg.NavFile + ".txt";
			File f = new File(App.configUrl(ConfigManager.OBSTACLE_DATA_PATH) + "/" + fileName);
			// A map with no obstacle file gets no entry, so getObstaclesInMap returns null for it
			// rather than an empty list.
			if (!f.exists()) {
				continue;
			}
			
			ObstaclesInMap obstaclesInMap = new ObstaclesInMap();
			try (BufferedReader br = new BufferedReader(new FileReader(f))) {
				String str = null; 
				while ((str = br.readLine()) != null) {
					if (StringUtil.isEmpty(str) || str.startsWith("#")) {
						continue;
					}
					String[] raw = str.split(",");
					//0-#	1-ObstacleName	2-Left	3-Top	4-Degree	5-Width	6-Heigth	7-Height
					if (raw.length < 8) {
						// Throwing here, or a NumberFormatException from the parses below, aborts
						// init before the swap, so a failed reload keeps the previously loaded
						// obstacles.
						throw new RuntimeException(String.format("阻挡：%s, %s 列数不正确", fileName, str));
					}
					ObstaclesInMap.ObstacleBean obstacleBean = new ObstaclesInMap.ObstacleBean();
					obstacleBean.name = raw[1];
					obstacleBean.x = Float.parseFloat(raw[2]);
					obstacleBean.z = Float.parseFloat(raw[3]);
					obstacleBean.degree = Float.parseFloat(raw[4]);
					// Width and depth columns are halved into half-extents, e.g. a width of 4
					// gives sizeX 2.
					obstacleBean.sizeX = Float.parseFloat(raw[5]) / 2;
					obstacleBean.sizeZ = Float.parseFloat(raw[6]) / 2;
					obstacleBean.height = Integer.parseInt(raw[7]);
					obstaclesInMap.obstacles.add(obstacleBean);
				}
			}
			tmpObstacleMap.put(mapCfg.NavFile, obstaclesInMap);
		}
		this.obstacleMap = tmpObstacleMap;
	}

	/** 根据地图名 取地图阻挡列表
	 * @param obstacleFileName
	 * @return
	 */
	public List<ObstaclesInMap.ObstacleBean> getObstaclesInMap(String obstacleFileName) {
		ObstaclesInMap oim = obstacleMap.get(obstacleFileName);
		if (oim != null) {
			return oim.obstacles;
		}
		return null;
	}

	@Override
	public ReloadResult reload() throws Exception {
		init();
		return new ReloadResult(true);
	}

	@Override
	public void exit() {
		this.obstacleMap.clear();
	}

}
