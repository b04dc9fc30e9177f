/*
 * Caches scene buff settings built from three config tables: continual buffs, instant buffs and
 * buff conflict rules, each keyed by buff id. init builds each table into a temporary map and
 * swaps it in before moving to the next. It also records this object as the static instance
 * returned by getInstance. reload reruns init; exit does nothing, so the cached maps stay in
 * place.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.logic.data.character.buff.ContinualBuffModel;
import Game.ServerCore.logic.data.character.buff.InstantBuffModel;
import Game.ServerCore.logic.data.character.skill.BuffConflictsModel;
import Game.ServerCore.logic.module.bean.buff.SceneBuffConflicts;
import Game.ServerCore.logic.module.bean.buff.SceneCBuffConfig;
import Game.ServerCore.logic.module.bean.buff.SceneIBuffConfig;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SceneBuffModule implements ModuleInterface {
	
	public static final Logger logger 		= LoggerFactory.getLogger(SceneBuffModule.class);
	public static final String MODULE_NAME	= "scenebuff";
	Map<Integer, SceneCBuffConfig> defaultCBuffConfigs;
	Map<Integer, SceneIBuffConfig> defaultIBuffConfigs;
	Map<Integer, SceneBuffConflicts> buffConflictsMap;
	/**
	 * Set only in init, so getInstance returns null until a module instance has been initialised,
	 * and after reload it points at whichever instance ran init last.
	 */
	private static SceneBuffModule instance;
	
	public SceneBuffModule() {
		super();
		this.defaultCBuffConfigs = new HashMap<>();
		this.defaultIBuffConfigs = new HashMap<>();
		this.buffConflictsMap = new HashMap<>();
	}
	
	public static SceneBuffModule getInstance() {
		return instance;
	}

	@Override
	public void exit() {
		
	}

	@Override
	public void init() throws Exception {
		// Assigned before loading, so getInstance hands out this object even if the loading below
		// throws.
		instance = this;
		logger.info("场景BUFF模块初始化开始");
		// 向模块内部输入配置时,首先向临时性变量添加,在该代码块结束时替换内置变量。
		
		// 持续性Buff
		Map<Integer, SceneCBuffConfig> tmpDefaultCBuffConfigs = new HashMap<>();
		for (ContinualBuffModel buffconfig : ConfigManager.getInstance().getConf(ContinualBuffModel.class).values()) {
			try{
				SceneCBuffConfig cbuffConfig = new SceneCBuffConfig(buffconfig);
				tmpDefaultCBuffConfigs.put(cbuffConfig.getBuffId(), cbuffConfig);
			}
			catch(Exception ex){
				// A row that fails to convert is logged with its exception and left out; the other
				// rows still load.
				logger.error("初始化SceneCBuffConfig"+buffconfig.id+"失败，持续性buff表错误。", ex);
				continue;
			}
		}
		this.defaultCBuffConfigs = tmpDefaultCBuffConfigs;
		
		// 非持续性Buff
		Map<Integer, SceneIBuffConfig> tmpDefaultIBuffConfigs = new HashMap<>();
		for (InstantBuffModel buffconfig : ConfigManager.getInstance().getConf(InstantBuffModel.class).values()) {
			try{
				SceneIBuffConfig ibuffConfig = new SceneIBuffConfig(buffconfig);
				tmpDefaultIBuffConfigs.put(ibuffConfig.getBuffId(), ibuffConfig);
			}
			catch(Exception e){
				// Unlike the continual loop, the exception itself is not passed to the logger, so
				// only the id shows in the log.
				logger.error("Initial InstantBuff Error, InstantBuff Id = " + buffconfig.getId());
				continue;
			}
		}
		this.defaultIBuffConfigs = tmpDefaultIBuffConfigs;
		
		// BUFF冲突
		Map<Integer, SceneBuffConflicts> tmpBuffConflictsMap = new HashMap<>();
		// There is no try here, so a failing conflict row aborts init after the two buff maps have
		// already been swapped.
		for (BuffConflictsModel sbuffconflicts : ConfigManager.getInstance().getConf(BuffConflictsModel.class).values()) {
			SceneBuffConflicts buffconflicts = new SceneBuffConflicts(sbuffconflicts.getId(), sbuffconflicts.getName());
			for (Integer conflictId: sbuffconflicts.Conflicts) {
				buffconflicts.addConflictBuffId(conflictId);
			}
			
			for (Integer override: sbuffconflicts.Overrides) {
				buffconflicts.getOverrideBuffs().add(override);
			}
			// Two rows that give the same buff id leave only the later one.
			tmpBuffConflictsMap.put(buffconflicts.getBuffId(), buffconflicts);
		}
		this.buffConflictsMap = tmpBuffConflictsMap;
		
		logger.info("场景BUFF模块初始化完成");
	}

	@Override
	public ReloadResult reload() throws Exception {
		init();
		return new ReloadResult(true);
	}

	
	
	/**
	 * get DefaultCBuffConfig
	 * @return DefaultCBuffConfig
	 */
	public SceneCBuffConfig getDefaultCBuffConfig(int buffId) {
		return this.defaultCBuffConfigs.get(buffId);
	}
	
	/**
	 * get DefaultIBuffConfig
	 * @return DefaultIBuffConfig
	 */
	public SceneIBuffConfig getDefaultIBuffConfig(int buffId) {
		return this.defaultIBuffConfigs.get(buffId);
	}

	
	
	/**
	 * Scene BuffConflicts
	 * @return BuffConflicts
	 */
	public SceneBuffConflicts getBuffConflicts(int buffId) {
		return this.buffConflictsMap.get(buffId);
	}
}
