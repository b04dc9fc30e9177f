/*
 * Static helpers that fetch modules by name from ModuleManager and build results from their
 * config. One path picks dungeon spawns: randomDungeonDataByMap chooses one DungeonData for a map,
 * then randomDungeonResByDungeon draws, for each random group, a share of that group's resources
 * without repeats. The int overload first resolves the map from DungeonModel config, then joins
 * the same path. Other helpers read global params, monster attributes and area data, and rank
 * damage records.
 */
package Game.ServerCore.logic.util;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.GlobalParamModel;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.data.map.DungeonModel;
import Game.ServerCore.logic.module.CharacterModule;
import Game.ServerCore.logic.module.CommonModule;
import Game.ServerCore.logic.module.DungeonModule;
import Game.ServerCore.logic.module.MapAreaDataModule;
import Game.ServerCore.logic.module.bean.AreaData;
import Game.ServerCore.logic.module.bean.dungeon.DungeonData;
import Game.ServerCore.logic.module.bean.dungeon.DungeonDataResult;
import Game.ServerCore.logic.module.bean.dungeon.DungeonResData;
import Game.ServerCore.logic.module.bean.dungeon.DungeonResRandData;
import Game.ServerCore.logic.pb.PCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ModelMisc {

	private ModelMisc(){}
	
	/**
	 * 获取游戏常用配置参数
	 * @return
	 */
	public static GlobalParamModel getGlobalParamValue(String key){
		CommonModule commonModule = getModule("common");
		Map<String, GlobalParamModel> globalParamMap = commonModule.globalMapConfig;
		// The result is null when the key has no entry.
		return globalParamMap.get(key);
	}
	
	/**
	 * 获取某一个module
	 * @param name
	 * @return
	 */
	public static <T extends ModuleInterface> T getModule(String name){
		return ModuleManager.getInstance().getModuleByName(name);
	}

	public static AreaData getAreaData(short areaId){
		MapAreaDataModule areadata = getModule("areadata");
		// A missing areadata module yields null rather than an exception.
		if(areadata != null)
			return areadata.getAreaData(areaId);
		return null;
	}


	/**
	 * Sorts the given list in place, best first: by weighted score descending, then more kills,
	 * then more assists, then fewer deaths. Example with k=3, d=-1, a=1: kills 2, deaths 1,
	 * assists 0 scores 5, and kills 1, deaths 0, assists 2 also scores 5; the tie is broken by
	 * kills, so the first ranks higher.
	 */
	public static void sort(List<PCommon.PBRoleDamageInfo> list){
		final CommonModule cfg = getModule("common");
		Collections.sort(list, new Comparator<PCommon.PBRoleDamageInfo>() {
			@Override
			public int compare(PCommon.PBRoleDamageInfo o1, PCommon.PBRoleDamageInfo o2) {
				int score1 = o1.getKill() * cfg.k + o1.getDead() * cfg.d + o1.getAssist() * cfg.a;
				int score2 = o2.getKill() * cfg.k + o2.getDead() * cfg.d + o2.getAssist() * cfg.a;
				if(score2 == score1){
					if(o2.getKill() == o1.getKill()){
						if(o2.getAssist() == o1.getAssist()){
							if(o2.getDead() == o1.getDead()){
								return 0;
							}
							return o1.getDead() - o2.getDead();	//低死亡的排前面
						}

						return o2.getAssist() - o1.getAssist();
					}
					return o2.getKill() - o1.getKill();
				}
				return score2 - score1;
			}
		});
	}

	/**
	 * 获取某一类型属性
	 * @param attrType
	 * @return
	 */
	public static float getMonsterAttr(MonsterModel mmd, int attrType){
		// An attribute type absent from the parsed map reads as 0.
		Map<Integer, Float> attrs = getMonsterAllAttr(mmd);
		Float val = attrs.get(attrType);
		return val == null?0f:val;
	}

	/**
	 * 获取全部属性
	 * @return
	 */
	public static Map<Integer, Float> getMonsterAllAttr(MonsterModel mmd){
		// A null model fails fast here instead of inside parseEffects.
		if(mmd == null){
			throw new RuntimeException("mmd is null");
		}

		CharacterModule characterModule = getModule("character");
		return characterModule.parseEffects(mmd.Attributes);
	}


	/**
	 * 随机返回一个地图刷的怪
	 * @param mapId
	 * @return
	 */
	public static DungeonDataResult randomDungeonDataByMap(int mapId){
		DungeonModule module = ModuleManager.getInstance().getModuleByName("dungeon");
		List<DungeonData> dugeons = module.getDungeonsByMapId(mapId);

		// A map with no dungeons, or a null list, makes the method return null.
		if(dugeons != null && dugeons.size() > 0){
			// One DungeonData is chosen through Misc.getRandom; its resources are then drawn by
			// the overload below.
			DungeonData dungeonData = Misc.getRandom(dugeons);
			DungeonDataResult ddr = new DungeonDataResult();
			ddr.dungeonId = dungeonData.dungeonId;
			ddr.randomResult.addAll(randomDungeonResByDungeon(dungeonData));
			return ddr;
		}

		return null;
	}

	/**
	 * 随机返回某一类刷的怪结果
	 * @param dungeonId
	 * @return
	 */
	public static List<DungeonResData> randomDungeonResByDungeon(int dungeonId){
		// An unknown dungeon id, or no data for its map, gives an empty list, never null.
		DungeonModel dCfg = ConfigManager.getInstance().getConf(DungeonModel.class).get(dungeonId);
		if(dCfg != null){
			DungeonModule module = ModuleManager.getInstance().getModuleByName("dungeon");
			DungeonData dungeonData = module.getDungeonDataByMapIdAndDungeonId(dCfg.MapID, dungeonId);
			if(dungeonData != null){
				return randomDungeonResByDungeon(dungeonData);
			}
		}

		return new ArrayList<>();
	}

	/**
	 * 随机返回剩下的刷的怪结果
	 * @param dungeonData
	 * @return
	 */
	public static List<DungeonResData> randomDungeonResByDungeon(DungeonData dungeonData){
		List<DungeonResData> finalResList = new ArrayList<>();
		DungeonModule module = ModuleManager.getInstance().getModuleByName("dungeon");
		//获取副本各组数据
		Map<Integer, List<DungeonResData>> mapReses = module.getDungeonReses(dungeonData.dungeonId);
		if(mapReses == null)
			return finalResList;

		List<DungeonResData> dungeonResourceModeList;
		//随机每组数据要刷到的死的
		for(DungeonResRandData drrd : dungeonData.resRand){
			List<DungeonResData> list = mapReses.get(drrd.resDataId);
			if (list == null)
				continue;

			// Truncates toward zero: countOfTotal 50 with 5 entries gives 2.5, so 2 are picked;
			// 100 picks all, and values above 100 are capped by the loop below running out of
			// entries.
			int num = (int)((drrd.countOfTotal/100f) * list.size());

			// Working on a copy lets picked entries be removed, so no entry repeats within a group
			// while the list returned by getDungeonReses stays unchanged.
			dungeonResourceModeList = new ArrayList<DungeonResData>();
			dungeonResourceModeList.addAll(list);

			// 随机num个未随机过的DungeonResData
			for (int i = 0; i < num && dungeonResourceModeList.size() != 0; i++) {
				DungeonResData drd = Misc.getRandom(dungeonResourceModeList);
				dungeonResourceModeList.remove(drd);
				// The same objects returned by getDungeonReses are added, not copies.
				finalResList.add(drd);
			}
		}

		return finalResList;
	}
}
