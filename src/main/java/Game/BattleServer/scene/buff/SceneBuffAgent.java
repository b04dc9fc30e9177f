/*
 * Tracks the continual buffs on one fighter, keyed by buff id, and controls how they are added,
 * stacked, removed and timed. An add runs in this order: the conflict check in canAddBuff, removal
 * of the buffs the new one overrides, merging with an existing buff of the same id in
 * processOverrideSelf, then attach. Attach stores the bean back here through addBuffBean and
 * applies effects to the effect role, and detach reverses this through removeBuffBean.
 * currentBuffs holds the beans, and buffEventAutoKeys holds each buff's delay-event key so a
 * restart or removal can invalidate the old timer. The effect role and context fighter must be set
 * before buffs are added, because attach, scene states and timers go through them; the WithSp
 * variants also push attribute changes to the owner's client.
 */
package Game.BattleServer.scene.buff;

import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.scene.buff.continual.CounterDamage;
import Game.BattleServer.scene.buff.continual.PeriodBuff;
import Game.BattleServer.scene.event.BuffTimeOutEvent;
import Game.BattleServer.scene.event.PerformPeriodBuffEvent;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.fight.IEffectRole;
import Game.ServerCore.logic.module.SceneBuffModule;
import Game.ServerCore.logic.module.bean.buff.SceneBuffConflicts;
import Game.ServerCore.logic.module.bean.buff.SceneBuffType;
import Game.ServerCore.logic.module.bean.buff.SceneCBuffConfig;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.UdpBattle;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SceneBuffAgent {
	
	public static Logger logger = LoggerFactory.getLogger(SceneBuffAgent.class);

	
	/** 控制实体的唯一ID，例如 roleId */
	protected long uniqId;
	/** agent 的类型 */
	protected byte agentType;
	/** 当前buff */
	protected Map<Integer, BuffBean> currentBuffs = new HashMap<Integer, BuffBean>();
	/** 事件容器 */
	protected Map<Integer,Long> buffEventAutoKeys = new HashMap<Integer, Long>();
	/** 此agent作用的影响某个实体的effectRole */
	private IEffectRole eRole = null;
	
	/**
	 * Owning fighter; it receives scene states, delay events and the keys of invalidated timer
	 * events.
	 */
	protected SceneFighter contextFighter;
	
	/**
	 * An agentType of 1 is the only value for which sendBuffResult sends anything to a client.
	 */
	public SceneBuffAgent(long uniqId,byte agentType){
		this.uniqId = uniqId;
		this.agentType = agentType;
	}
	
	public void setEffectRole(IEffectRole eRole) {
		this.eRole = eRole;
	}
	
	public void setContextFighter(SceneFighter fighter){
		this.contextFighter = fighter;
	}
	
	public SceneFighter getContextFighter(){
		return contextFighter;
	}
	
	public IEffectRole getERole(){
		return eRole;
	}

	/**
	 * 增加某个buff,相当于: new ContinualBuff(buffid).attach();
	 * 
	 * @param buffId
	 * @return
	 */
	public BuffResult addCBuff(int buffId) {
		// BuffMisc returns null when no buff can be built for the id, and that is reported as an
		// unsuccessful result rather than thrown.
		SceneContinualBuff buff = BuffMisc.createSceneCBuff(buffId);
		if (buff == null) {
			logger.error("Buff(ID: " + buffId + ") is not exist.");
			return new BuffResult(false);
		}
		return addCBuff(buff);
	}
	
	/**
	 * 增加某个buff,相当于: new ContinualBuff(buffid, effects).attach();
	 * 
	 * @param buffId
	 * @param effects
	 * @return
	 */
	public BuffResult addCBuff(int buffId, Map<Integer, Float> effects) {
		SceneContinualBuff buff = BuffMisc.createSceneCBuff(buffId, effects);
		if (buff == null) {
			logger.error("Buff(ID: " + buffId + ") is not exist.");
			return new BuffResult(false);
		}
		
		return addCBuff(buff);
	}

	/**
	 * 尝试增加一个buff
	 * 本方法只是加buff，不会发送同步协议向客户端,如果要向客户单同步请使用 addCBuffWithSp
	 * @param buff
	 * @return
	 */
	public BuffResult addCBuff(SceneContinualBuff buff) {
		return this.addCBuff(buff, false);
	}


	/**
	 * With isOnlineAttach true, effects are attached without recomputing final attributes and
	 * without starting a timer, so the result has no changed attributes; with false the full
	 * attach path runs.
	 */
	public BuffResult addCBuff(SceneContinualBuff buff, boolean isOnlineAttach) {
		if (!canAddBuff(buff.getId())) {
			return new BuffResult(false);
		}

		BuffResult result = new BuffResult(true);

		// Overridden buffs are removed before the new one is attached, and their detach results
		// (deleted buffs, changed attributes) are merged into the returned result.
		List<Integer> rmbuffIds = getOverridedBuffIds(buff.getId());

		for (int rmbuffId : rmbuffIds) {
			result.updateResult(removeCBuff(rmbuffId));
		}

		// 处理叠加数量，时间，属性
		if (existBuff(buff.getId())) {
			// If the stack limit rejects the new buff, the add fails here, but buffs already
			// removed by the loop above stay removed.
			BuffResult selfResult = processOverrideSelf(buff);
			if (!selfResult.isSuccess()) {
				return selfResult;
			}
			result.updateResult(selfResult);
		}

		// 挂载buff和属性
		if(isOnlineAttach){
			buff.attachBuffWithOutUpdateFinalAttrs(this);
		}else{
			result.updateResult(buff.attach(this));
		}

		// The scene state is added only when the whole add succeeded; removeCBuff later keeps it
		// while another remaining buff maps to the same state.
		if (result.isSuccess() && buff.getBuffConfig().getSceneStateId() > 0) {
			contextFighter.addSceneState(buff.getBuffConfig().getSceneStateId());
		}

		return result;
	}

	/**
	 * 尝试增加一个buff，如果要同步到客户，可以使用本方法
	 * @param buff
	 * @return
	 */
	public BuffResult addCBuffWithSp(SceneContinualBuff buff) {
		BuffResult result = this.addCBuff(buff);
		sendBuffResult(result);
		return result;
	}

	/**
	 * 尝试增加一个buff，如果要同步到客户，可以使用本方法
	 * @param buffId
	 * @return
	 */
	public BuffResult addCBuffWithSp(int buffId) {
		BuffResult result = this.addCBuff(buffId);
		sendBuffResult(result);
		return result;
	}
	
	/**
	 * 尝试增加一个buff，如果要同步到客户，可以使用本方法
	 * @param buffId
	 * @param effects
	 * @return
	 */
	public BuffResult addCBuffWithSp(int buffId,Map<Integer, Float> effects) {
		BuffResult result = this.addCBuff(buffId,effects);
		sendBuffResult(result);
		return result;
	}
	
	public BuffResult processCBuffWithSp(int buffId) {
		BuffResult result = this.processCBuff(buffId);
		sendBuffResult(result);
		return result;
	}
	
	public BuffResult processCBuff(int buffId) {
		SceneContinualBuff buff = getBuff(buffId);
		if(buff == null) {
			return new BuffResult(true);
		}
		
		return buff.processCBuff(this);
	}
	
	
	/**
	 * Results that are null or unsuccessful are ignored, and the base processCBuff returns null,
	 * so processCBuffWithSp sends nothing unless a subclass returns a result.
	 */
	public void sendBuffResult(BuffResult result){
		//这里只考虑角色，怪物的不需要发给客户端
		if(agentType != 1) return;
		
		if (result == null || !result.isSuccess()) return;
		
		if(!result.getChangedAttrs().isEmpty()){
			UdpBattle.S2CUdpRefreshRoleData.Builder pb = UdpBattle.S2CUdpRefreshRoleData.newBuilder();
			
			for(Map.Entry<Integer, Float> kv : result.getChangedAttrs().entrySet()){ 
				pb.addAttrs(PCommon.PBAttrValue.newBuilder()
						.setType(kv.getKey()).setValue(kv.getValue()).build());
			}
			
			Message snd = ProtocolPack.pack(30026, pb);
			Onlines.getInstance().send(uniqId, snd);
			
			// When either of these two attribute ids changed and the fighter is a role, the role's
			// basic data is also broadcast to everyone who can see it, not only to the owner.
			if((result.getChangedAttrs().containsKey(300)
					|| result.getChangedAttrs().containsKey(200))
					&& contextFighter.isFighterRole()){
				//生命,怒气变化了,发给所有人
				Role role = (Role) contextFighter;
				UdpBattle.S2CUdpUpdateUserScreen.Builder builder = UdpBattle.S2CUdpUpdateUserScreen.newBuilder();
				builder.addRolelist(role.getRoleBasic());
				Message msd = ProtocolPack.pack(30028, builder);
				role.sendWhoSeeMe(msd);
			}
		}
	}
	

	/**
	 * A missing id yields failure without touching anything. Example: buffs 10 and 11 both carry
	 * scene state 5; removing 10 keeps state 5 because 11 still maps to it, and removing 11
	 * afterwards clears it. By the time of the scan, detach has already taken the bean out of
	 * currentBuffs.
	 */
	public BuffResult removeCBuff(int buffId) {
		if(existBuff(buffId)){
			//被移除的buff
			SceneContinualBuff buff = getBuff(buffId);

			BuffResult result = buff.detach(this);
			int sceneStateId = buff.getBuffConfig().getSceneStateId();
			if(sceneStateId > 0){
				//检查现在buffIds里面包含不包含带有sceneStateId的buff,如果包含了,就不去掉状态,
				//如果没有带了对应的状态buffid,就需要移除对应的场景状态
				Set<Integer> existBuffIds = getExistBuffIds();
				boolean shouldRemove = true;
				for(int checkBuffId : existBuffIds){
					if(buffId == checkBuffId) continue;
					SceneCBuffConfig checkBuffConfig = SceneBuffModule.getInstance().getDefaultCBuffConfig(checkBuffId);
					if(checkBuffConfig != null && sceneStateId == checkBuffConfig.getSceneStateId()){
						//找到了带对应状态的buffid
						shouldRemove = false;
						break;
					}
				}
				if(shouldRemove){
					contextFighter.rmSceneState(sceneStateId);
				}
			}
			
			return result;
		}
		//不存在此Buff
		return new BuffResult(false);
	}

	public BuffResult removeCBuffWithSp(int buffId) {
		BuffResult result = this.removeCBuff(buffId);
		// Only successful removals are synced to the client.
		if (result.isSuccess()) {
			sendBuffResult(result);
		}

		return result;
	}

	/**
	 * 检查是否可以加上某个buff.
	 * 
	 * @param buffId
	 * @return
	 */
	public boolean canAddBuff(int buffId) {
		return checkBuffConflict(buffId) == 0;
	}

	/**
	 * 检查buff并返回失败原因
	 * 
	 * @param buffId
	 * @return
	 */
	public int checkBuffConflict(int buffId) {
		SceneBuffConflicts buffconflicts = ((SceneBuffModule) ModelMisc.getModule("scenebuff"))
				.getBuffConflicts(buffId);
		if (buffconflicts == null) {
			return 0;
		}

		Set<Integer> existIds = this.currentBuffs.keySet();
		int conflict = buffconflicts.checkBuffConflict(existIds);
		if (conflict > 0) {
			return conflict;
		}

		// 如果大类属于持续类buff,则需要检查大类之间的冲突。
		int bufftype = 0;
		if (BuffMisc.isContinualBuff(buffId)) {
			SceneCBuffConfig cfg = SceneBuffModule.getInstance().getDefaultCBuffConfig(buffId);
			if (cfg == null) {
				// 无此配置，直接加
				return 0;
			}

			bufftype = cfg.getBuffType();

			// 检查类型冲突
			buffconflicts = SceneBuffModule.getInstance().getBuffConflicts(bufftype);
			if (buffconflicts == null) {
				// 没和别人冲突,加
				return 0;
			}

			conflict = buffconflicts.checkBuffConflict(existIds);
			return conflict;
		}

		return 0;
	}

	/**
	 * Returns the live key set of currentBuffs, so it changes as buffs are added or removed.
	 */
	public Set<Integer> getExistBuffIds() {
		return this.currentBuffs.keySet();
	}
	
	public Collection<BuffBean> getExistBuffBeans(){
		return this.currentBuffs.values();
	}
	
	public boolean existBuff(int buffId) {
		// Ids whose configured class type is not continual report false even if a bean is stored
		// under them.
		SceneCBuffConfig conf = SceneBuffModule.getInstance().getDefaultCBuffConfig(buffId);
		if(! SceneBuffType.Continual.isContinual(conf.getClassType())){
			return false;
		}
		
		return currentBuffs.containsKey(buffId);
		
	}
	
	public boolean existState(int buffId){
		return false;
	}

	/**
	 * 处理自我“冲顶和失败”
	 * 
	 * @param newbuff
	 * @return
	 */
	public BuffResult processOverrideSelf(SceneContinualBuff newbuff) {
		// Example with max override count 3: an old count of 3 fails, and an old count of 1 gives
		// the new buff a count of 2. For time, with old remaining 4000 and new 5000, type 2 sets
		// 9000, type 3 keeps 4000, and any other type keeps 5000. For attributes with old atk 10
		// and new atk 5, type 1 gives 15; with old -8 and new 5, type 2 keeps -8. Old attributes
		// the new buff lacks are dropped. Each branch returns the removal result of the old buff,
		// so attach then stores the new bean on its own.
		BuffBean oldBuffBean = getBuffBean(newbuff.getId());
		if (oldBuffBean == null) {
			return new BuffResult(true);
		}

		//如果buffid相同,会走这里,这里主要在同一个buff的叠加处理时间和属性
		SceneCBuffConfig buffCfg = newbuff.getBuffConfig();
		
		//处理同Buff‘的冲顶次数(冲顶的难度)
		if (buffCfg.getMaxOverrideCount() > 0) {
			if (oldBuffBean.getOverridCount() >= buffCfg.getMaxOverrideCount()) {
				//冲顶失败,本buff不增加到buff容器中,因为本buff已经冲顶的最高
				return new BuffResult(false);
			}
			//冲顶成功,叠加次数增加
			newbuff.getBuffBean().setOverridCount(oldBuffBean.getOverridCount() + 1); 
		}

		//处理时间
		if (newbuff.getTime() > 0 && oldBuffBean.getRemainTime() > 0) {
			if (buffCfg.getOverrideTimeType() == 2) {
				//本buff是叠加时间的,以最新的结束时间为准
				newbuff.getBuffBean().setTime(oldBuffBean.getRemainTime() + newbuff.getTime());
			} else if (buffCfg.getOverrideTimeType() == 3) {
				//本buff是保留旧buff的结束时间的
				newbuff.getBuffBean().setTime(oldBuffBean.getRemainTime());
			}
		}


		//处理buff加成属性的冲顶(冲顶的难度)
		if (buffCfg.getOverrideAttrType() == 0) {
			//删除旧的buff,由新的buff替换
			return removeCBuff(newbuff.getId());
		} else if (newbuff.getBuffConfig().getOverrideAttrType() == 1) {
			for (Map.Entry<Integer, Float> entry : newbuff.getEffects().entrySet()) {
				int attrId = entry.getKey();
				Float oldValue = oldBuffBean.getEffects().get(attrId);

				if (oldValue == null) {
					//兼容旧属性没有此属性的情况下
					oldValue = 0f;
				}

				//新的buff将属性叠加上去
				newbuff.getEffects().put(attrId, entry.getValue() + oldValue);
			}

			//并且把旧的buff移除
			return removeCBuff(newbuff.getId());
		} else if (newbuff.getBuffConfig().getOverrideAttrType() == 2) {
			for (Map.Entry<Integer, Float> entry : newbuff.getEffects().entrySet()) {
				int attrId = entry.getKey();

				Float oldValue = oldBuffBean.getEffects().get(attrId);
				if (oldValue == null) {
					//兼容旧属性没有此属性的情况下
					oldValue = 0f;
				}

				if (Math.abs(oldValue) > Math.abs(entry.getValue())) {
					//旧的buff绝对值大,以旧的buff为准
					newbuff.getEffects().put(attrId, oldValue);
				}
			}

			//并且把旧的buff移除
			return removeCBuff(newbuff.getId());
		}

		//配置填错了
		return new BuffResult(false);
	}

	public List<Integer> getOverridedBuffIds(int buffId) {
		// Lists which of the current buff ids the given buff overrides; empty when it has no
		// conflict entry.
		SceneBuffConflicts buffConflicts = SceneBuffModule.getInstance().getBuffConflicts(buffId);
		if (buffConflicts == null) {
			return new ArrayList<Integer>();
		}

		return buffConflicts.getOverridedBuffIds(currentBuffs.keySet());
	}
	
	public BuffBean getBuffBean(int buffId){
		return  currentBuffs.get(buffId);
	}

	/**
	 * 根据id获得某个BUFF。
	 * 
	 * @param buffId
	 * @return
	 */
	public SceneContinualBuff getBuff(int buffId) {
		// A fresh buff of the configured subclass is built and bound to the stored bean, so
		// changes through the returned object change the stored state. Returns null when there is
		// no bean, no config, or creation fails or throws.
		BuffBean bean = currentBuffs.get(buffId);
		if (bean == null) {
			return null;
		}
		
		SceneCBuffConfig cfg = SceneBuffModule.getInstance().getDefaultCBuffConfig(buffId);
		if(cfg == null){
			return null;
		}
		
		try {
			SceneContinualBuff buff = BuffMisc.createSceneCBuff(buffId);
			if(buff == null){
				return null;
			}
			
			buff.setBuffBean(bean);		
			return buff;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public BuffBean addBuffBean(BuffBean bean){
		// Returns the bean it replaced, which attach uses to detach the old effects.
		return currentBuffs.put(bean.getId(), bean);
	}
	
	public BuffBean removeBuffBean(int buffId){
		return currentBuffs.remove(buffId);
	}
	
	public byte getAgentType(){
		return agentType;
	}
	
	public long getUniqId(){
		return uniqId;
	}
	
	public void startBuffTimer(SceneContinualBuff buff) {
		// Buffs with a time of 0 or less get no timer. Any earlier event for the same id is
		// invalidated first. Period buffs schedule periodic ticks, CounterDamage buffs record a
		// key of -1, and all others schedule a single timeout after their time.
		if (buff.getTime() > 0) {
			Long eventKey = buffEventAutoKeys.get(buff.getId());
			if (eventKey != null) {
				contextFighter.getInvaidateEvents().add(eventKey);
			}
			
			long autoKey = -1;
			if (buff instanceof PeriodBuff) {
				long delay = ((PeriodBuff) buff).getInitialDelay();
				long period = ((PeriodBuff) buff).getPeriod();
				int count = ((PeriodBuff) buff).getPeriodCount();
				PerformPeriodBuffEvent delayEvent = new PerformPeriodBuffEvent(buff.getId(), delay, period, count);
				autoKey = contextFighter.addDelayEvent(delayEvent);
				delayEvent.setAutoKey(autoKey);
			} else if(buff instanceof CounterDamage) {
				//反伤不建立计时器
			} else {
				long delay = buff.getTime();
				BuffTimeOutEvent delayEvent = new BuffTimeOutEvent(buff.getId(), delay);
				autoKey = contextFighter.addDelayEvent(delayEvent);
				delayEvent.setAutoKey(autoKey);
			}
			
			buffEventAutoKeys.put(buff.getId(), autoKey);
		}
	}
	
	public Map<Integer,Long> getBuffAutoKey(){
		return this.buffEventAutoKeys;
	}

	/**
	 * 获取Buff的剩余时间
	 * 
	 * @param buffId
	 * @return
	 */
	public long getBuffRemainTime(int buffId) {
		BuffBean bean = getBuffBean(buffId);
		if (bean == null) {
			return 0;
		}

		return bean.getRemainTime();
	}
	
	//非城镇状态下buff自动清除
	public void clearIllegalBuff(){
		// Buffs whose config does not allow towns are removed with a client sync; buffs with no
		// config are kept.
		if(this.currentBuffs.isEmpty()) return;
		
		// Ids are collected first because removeCBuffWithSp removes entries from currentBuffs,
		// which would break iteration over its values.
		List<Integer> removeBuffIds = new ArrayList<Integer>();
		
		for(BuffBean bean : this.currentBuffs.values()){
			SceneCBuffConfig config =  SceneBuffModule.getInstance().getDefaultCBuffConfig(bean.getId());
			if(config != null){
				if(!config.isTownAble()){
					removeBuffIds.add(bean.getId());
				}
			}
		}
		
		for(Integer id : removeBuffIds){
			removeCBuffWithSp(id);
		}
	}
	
	//角色死亡后buff处理
	public void clearIllegalBuffWhileDead(){
		// Same scheme as clearIllegalBuff, but it removes buffs whose config does not allow them
		// to stay after death.
		if(this.currentBuffs.isEmpty()) return;
		
		List<Integer> removeBuffIds = new ArrayList<Integer>();
		
		for(BuffBean bean : this.currentBuffs.values()){
			SceneCBuffConfig config =  SceneBuffModule.getInstance().getDefaultCBuffConfig(bean.getId());
			if(config != null){
				if(!config.isDeadAble()){
					removeBuffIds.add(bean.getId());
				}
			}
		}
		
		for(Integer id : removeBuffIds){
			removeCBuffWithSp(id);
		}
	}
	
	public void clean(){
		// Clears both maps directly; unlike removeCBuff, it neither calls detach nor sends
		// anything to the client.
		this.currentBuffs.clear();
		this.buffEventAutoKeys.clear();
	}

}
