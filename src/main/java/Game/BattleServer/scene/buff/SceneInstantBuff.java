/*
 * Holds one instant buff that takes its id from its config and keeps an effects map; attaching on
 * the skill path is passed unchanged to the base class.
 */
package Game.BattleServer.scene.buff;

import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.logic.module.bean.buff.SceneIBuffConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 瞬时buff
 */
public class SceneInstantBuff extends AbstractSceneBuff{
	
	/**
	 * Starts empty, and nothing in this class fills it.
	 */
	protected Map<Integer, Float> effects = new HashMap<Integer, Float>();
	private SceneIBuffConfig cfg;
	
	public SceneInstantBuff(SceneIBuffConfig cfg){
		this.cfg = cfg;
	}
	
	@Override
	public BattleResult attach(SceneFighter opFighter, SceneFighter aimFighter,SkillBuffWrap buffWrap) {
		return super.attach(opFighter, aimFighter,buffWrap);
	}

	public Map<Integer,Float> getEffects(){
		return effects;
	}
	
	public SceneIBuffConfig getBuffConfig(){
		return cfg;
	}

	@Override
	public int getId() {
		return cfg.getBuffId();
	}

}
