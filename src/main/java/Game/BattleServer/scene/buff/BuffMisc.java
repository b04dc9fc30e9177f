/*
 * Factory functions that turn a buff id or config into a scene buff. createSceneBuff first
 * classifies the id with isContinualBuff. Continual ids resolve to a SceneCBuffConfig and become a
 * SceneContinualBuff or a PeriodBuff, chosen by the config's class type. Other ids resolve to a
 * SceneIBuffConfig and become Damage or Recover. Each path returns null when a config lookup gives
 * null or when the class type matches none of the handled kinds.
 */
package Game.BattleServer.scene.buff;

import Game.BattleServer.scene.buff.continual.PeriodBuff;
import Game.BattleServer.scene.buff.instant.Damage;
import Game.BattleServer.scene.buff.instant.Recover;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.buff.ContinualBuffModel;
import Game.ServerCore.logic.module.SceneBuffModule;
import Game.ServerCore.logic.module.bean.buff.SceneBuffType;
import Game.ServerCore.logic.module.bean.buff.SceneCBuffConfig;
import Game.ServerCore.logic.module.bean.buff.SceneIBuffConfig;

import java.util.Map;

/**
 * 存放关于buff的各种方法。 
 */
public class BuffMisc {

	/**
	 * 创建一个持续性buff。
	 * @param sceneBuffAgent 持续性buff配置
	 * @return 返回场景持续性buff。
	 */
	public static SceneContinualBuff createSceneCBuff( SceneCBuffConfig sceneBuffAgent) {
		return createSceneCBuff(sceneBuffAgent, null);
	}

	/**
	 * 创建一个持续性buff
	 * @param sceneBuffAgent 持续性buff配置
	 * @param effects 效果列表。
	 * @return 场景持续性buff，类型不匹配时返回null
	 */
	public static SceneContinualBuff createSceneCBuff(
			SceneCBuffConfig sceneBuffAgent, Map<Integer, Float> effects) {
		// The config's class type picks the buff. CONTINUAL builds a SceneContinualBuff, using the
		// effects map only when one is given, and PERIOD builds a PeriodBuff.
		int cla = sceneBuffAgent.getClassType();
		if (cla == SceneBuffType.Continual.CONTINUAL.getType()) {
			if (effects == null) {
				return new SceneContinualBuff(sceneBuffAgent);
			}
			return new SceneContinualBuff(sceneBuffAgent, effects);
		} else if (cla == SceneBuffType.Continual.PERIOD.getType()) {
			// The effects map is not passed on to PeriodBuff.
			return new PeriodBuff(sceneBuffAgent);
		}
		return null;
	}

	/**
	 * 根据buff的id，创建一个持续性buff。
	 * @param buffId buff id
	 * @return 场景持续性buff，找不到配置时返回null
	 */
	public static SceneContinualBuff createSceneCBuff(int buffId) {
		// Looks up the default continual config for the id; a null result returns null here
		// instead of reaching the type dispatch.
		SceneCBuffConfig cfg = SceneBuffModule.getInstance()
				.getDefaultCBuffConfig(buffId);
		if (cfg == null) {
			return null;
		}
		return createSceneCBuff(cfg);
	}

	/**
	 * 根据buff的id和效果列表创建一个持续性buff。
	 * @param buffId buff的id
	 * @param effects 效果列表。
	 */
	public static SceneContinualBuff createSceneCBuff(int buffId,
			Map<Integer, Float> effects) {
		// Same lookup as the single-argument version; the effects map is then forwarded to the
		// type dispatch.
		SceneCBuffConfig cfg = SceneBuffModule.getInstance()
				.getDefaultCBuffConfig(buffId);
		if (cfg == null) {
			return null;
		}
		return createSceneCBuff(cfg, effects);
	}

	/**
	 * 创建一个非持续性buff。
	 * @param buffId buff的id
	 * @return 场景非持续性buff，找不到配置时返回null
	 */
	public static SceneInstantBuff createSceneIBuff(int buffId) {
		SceneIBuffConfig cfg = SceneBuffModule.getInstance()
				.getDefaultIBuffConfig(buffId);
		if (cfg == null) {
			return null;
		}
		return createSceneIBuff(cfg);
	}

	/**
	 * 根据非持续性buff的配置，创建一个buff。
	 * @param sceneBuffAgent 非持续性buff配置
	 * @return 场景非持续性buff，类型不匹配时返回null
	 */
	private static SceneInstantBuff createSceneIBuff(
			SceneIBuffConfig sceneBuffAgent) {
		int cla = sceneBuffAgent.getSceneIBuffConfig().getBuffClass();
		if (cla == SceneBuffType.Instant.DAMAGE.getType() && cla == 1) {
			return new Damage(sceneBuffAgent);
		} else if (cla == SceneBuffType.Instant.RECOVER.getType()) {
			return new Recover(sceneBuffAgent);
		}

		return null;
	}

	/**
	 * 创建buff，根据buffid自动判断非持续性和持续性buff。
	 * 
	 * @param buffId buff id
	 * @return 场景buff
	 */
	public static ISceneBuff createSceneBuff(int buffId) {
		// The continual check comes first, so an id found in the ContinualBuffModel config is
		// never built as an instant buff.
		if (isContinualBuff(buffId)) {
			return BuffMisc.createSceneCBuff(buffId);
		} else {
			return BuffMisc.createSceneIBuff(buffId);
		}
	}

	/**
	 * 判断是否属于持续性buff。
	 * @param buffId buff id
	 * @return buff是否是持续性
	 */
	public static boolean isContinualBuff(int buffId) {
		// An id counts as continual only if the ContinualBuffModel config map holds it as a key.
		return ConfigManager.getInstance().getConf(ContinualBuffModel.class)
				.containsKey(buffId);
	}

}
