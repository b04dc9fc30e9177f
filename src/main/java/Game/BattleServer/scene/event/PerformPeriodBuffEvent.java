/*
 * Periodic fighter-bound event that runs a buff's step through the fighter's buff agent on each
 * period. The repeat count and rescheduling come from SceneFighterPeriodDelayEvent. When the count
 * runs out, onRemove removes the buff and its auto key.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.scene.buff.BuffResult;
import Game.BattleServer.scene.buff.SceneBuffAgent;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.logic.module.SceneBuffModule;
import Game.ServerCore.logic.module.bean.buff.SceneCBuffConfig;

public class PerformPeriodBuffEvent extends SceneFighterPeriodDelayEvent {

	private int buffId;
	
	private long autoKey;
	
	public PerformPeriodBuffEvent(int buffId, long initialDelay, long period, int count) {
		super(initialDelay, period, count);
		this.buffId = buffId;
	}

	public void setAutoKey(long autoKey){
		this.autoKey = autoKey;
	}
	
	@Override
	public void process(SceneFighter contextFighter) {
		SceneBuffAgent agent = contextFighter.getBuffAgent();
		// A failed step drops only the auto key; the buff stays and the event keeps running until
		// its count is used up.
		BuffResult result = agent.processCBuffWithSp(buffId);
		if(!result.isSuccess())
			agent.getBuffAutoKey().remove(autoKey);
	}
	
	@Override
	public void onRemove(SceneFighter contextFighter) {
		SceneBuffAgent agent = contextFighter.getBuffAgent();
		agent.removeCBuffWithSp(buffId);
		agent.getBuffAutoKey().remove(autoKey);
	}
	
	@Override
	public boolean invalidateWhileLeaveScene() {
		// Invalid on leaving the scene unless the buff has a default config that is town-able.
		SceneCBuffConfig buffCfg = SceneBuffModule.getInstance().getDefaultCBuffConfig(buffId);
		if(buffCfg == null || !buffCfg.isTownAble()) return true;
		return false;
	}
	
}
