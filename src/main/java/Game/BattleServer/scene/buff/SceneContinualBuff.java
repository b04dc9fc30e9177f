/*
 * Holds one buff that stays on a fighter, with its mutable state in a BuffBean built from config
 * at construction. When the buff is fetched through the agent, that bean is replaced by the stored
 * one. attach stores the bean in the agent, applies effects and reduce attributes to the agent's
 * effect role, starts the timer and recomputes final attributes, and detach undoes these steps.
 * The skill-path attach goes through the target agent's addCBuff, so conflict and stacking rules
 * apply.
 */
package Game.BattleServer.scene.buff;

import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.logic.fight.IEffectRole;
import Game.ServerCore.logic.module.bean.buff.SceneCBuffConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SceneContinualBuff extends AbstractSceneBuff {
	private static Logger logger = LoggerFactory.getLogger(SceneContinualBuff.class);

	protected BuffBean buffBean = null;
	protected SceneCBuffConfig buffConfig;

	public SceneContinualBuff(SceneCBuffConfig buffConfig) {
		this.buffConfig = buffConfig;

		buffBean = new BuffBean();
		buffBean.setId(buffConfig.getBuffId());
		buffBean.setAmount(buffConfig.getInitAmount());
		buffBean.setTime(buffConfig.getInitTime());
		buffBean.setAttachtime(System.currentTimeMillis());
		// Config effect entries are copied into the new bean's own map, which the stacking code
		// then writes into.
		for (int effectTypeId : buffConfig.getEffects().keySet()) {
			buffBean.getEffects().put(effectTypeId, buffConfig.getEffects().get(effectTypeId));
		}
	}

	public SceneContinualBuff(SceneCBuffConfig buffConfig, Map<Integer, Float> effects) {
		this.buffConfig = buffConfig;

		buffBean = new BuffBean();
		buffBean.setId(buffConfig.getBuffId());
		buffBean.setAmount(buffConfig.getInitAmount());
		buffBean.setTime(buffConfig.getInitTime());
		buffBean.setAttachtime(System.currentTimeMillis());

		// The caller's effects fully replace the configured ones; config effects are not merged
		// in.
		for (int effectTypeId : effects.keySet()) {
			buffBean.getEffects().put(effectTypeId, effects.get(effectTypeId));
		}
	}

	/**
	 * 用已有的BuffBean替换本buff的数据
	 * 
	 * @param bean
	 */
	public void setBuffBean(BuffBean bean) {
		this.buffBean = bean;
	}

	public SceneCBuffConfig getBuffConfig() {
		return this.buffConfig;
	}

	public Map<Integer, Float> getEffects() {
		return this.buffBean.getEffects();
	}
	
	public Map<Integer, Float> getReduceAttrs(){
		return this.buffBean.getReduceAttrs();
	}

	@Override
	public int getId() {
		return buffBean.getId();
	}
	
	public int getBuffType(){
		return this.buffConfig.getBuffType();
	}

	public BuffBean getBuffBean() {
		return buffBean;
	}

	public long getTime() {
		return buffBean.getTime();
	}

	public void setAttacthTime(long time) {
		buffBean.setAttachtime(time);
	}

	/**
	 * The bean is stored and its effects applied before updateAllFinalAttrs, so the recomputed
	 * attributes include them; buffs without effects or reduce attributes skip the recomputation.
	 */
	@Override
	public BattleResult attach(SceneBuffAgent agent) {
		IEffectRole eRole = agent.getERole();

		this.attachBuffWithOutUpdateFinalAttrs(agent);
		
		agent.startBuffTimer(this);

		BattleResult result = new BattleResult(true);
		result.addAddedBuff(this);
		
		if (buffBean.getEffects().size() > 0 || buffBean.getReduceAttrs().size() > 0){
			result.updateChangedAttrs(eRole.updateAllFinalAttrs());
		}

		return result;
	}
	
	/**
	 * Zero-valued effects are dropped before storing, so {atk: 5, def: 0} attaches only atk: 5.
	 * When a bean with the same id is replaced, only the old bean's effects are detached before
	 * the new ones are attached.
	 */
	public void attachBuffWithOutUpdateFinalAttrs(SceneBuffAgent agent){
		//为0的属性就去掉不要了
		{
			List<Integer> rmids = new ArrayList<Integer>();
			for(Map.Entry<Integer, Float> entry : buffBean.getEffects().entrySet()){
				if(entry.getValue() == 0f){
					rmids.add(entry.getKey());
				}
			}
			for(Integer effectid : rmids){
				buffBean.getEffects().remove(effectid);
			}
		}
		
		IEffectRole eRole = agent.getERole();
		
		BuffBean oldbuff = agent.addBuffBean(buffBean);
		if(oldbuff != null){
			//只移除属性加成
			eRole.detachEffects(oldbuff.getEffects());
		}
		
		eRole.attachEffects(buffBean.getEffects());
		eRole.attachReduceAttrs(buffBean.getReduceAttrs());
	}

	/**
	 * A missing bean is only logged; effects and reduce attributes are still detached, the timer
	 * event is invalidated and the result is success. Final attributes are recomputed only when
	 * the buff carries effects or reduce attributes.
	 */
	public BuffResult detach(SceneBuffAgent agent, boolean isTimeOut) {
		BuffResult result = new BuffResult(true);

		BuffBean removeBean = agent.removeBuffBean(buffBean.getId());
		if (removeBean == null) {
			logger.error("buffAgentType=" + agent.getAgentType() + ",buffId=" + buffBean.getId() + "移除的时候返回为null");
		}

		IEffectRole eRole = agent.getERole();
		eRole.detachEffects(buffBean.getEffects());
		// Reduce attributes are removed from the role by key, whatever values the role currently
		// holds for them.
		eRole.getReduceAttrs().keySet().removeAll(buffBean.getReduceAttrs().keySet());
		
		Long autoKey = agent.getBuffAutoKey().get(buffBean.getId());
		if (autoKey != null) {
			agent.getContextFighter().getInvaidateEvents().add(autoKey);
		}
		
		result.addDeletedBuff(this);
		if (buffBean.getEffects().size() > 0 || buffBean.getReduceAttrs().size() > 0) {
			result.setChangedAttrs(eRole.updateAllFinalAttrs());
		}
		
		if(result.isSuccess()){
			//移除成功了
			if(result.getChangedAttrs().containsKey(300)){
				agent.getContextFighter();
			}
		}

		return result;
	}

	public BuffResult detach(SceneBuffAgent agent) {
		// The one-argument form passes isTimeOut as true.
		return detach(agent, true);
	}

	@Override
	public BattleResult attach(SceneFighter opFighter, SceneFighter aimFighter, SkillBuffWrap buffWrap) {
		BattleResult result = new BattleResult(true);
		
		// Returns success without applying anything when there is no buff argument or the target
		// has no agent; otherwise the agent's add result is merged in.
		if (buffWrap.buffArg == null) {
			return result;
		} 
		
		int skillId = buffWrap.buffArg.skillId;

		long sec = 100;
		
		if(sec > 300L){
			buffBean.setTime(sec);
		}
		
		SceneBuffAgent agent = aimFighter.getBuffAgent();
		if (agent == null){
			return result;
		}
		
		BuffResult buffResult = agent.addCBuff(this);
		result.updateResult(buffResult);
		
		return result;
	}

	public BuffResult processCBuff(SceneBuffAgent agent) {
		//比如护盾类,本实现，基类不做任何处理
		// 自己特殊处理
		return null;
	}

}
