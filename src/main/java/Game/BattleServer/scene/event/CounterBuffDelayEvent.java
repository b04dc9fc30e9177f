/*
 * Fighter-bound event that applies a buff's step a fixed number of times through the fighter's
 * buff agent. Each exec runs process and then decrements the counter. At zero it marks itself for
 * removal and removes both the buff and its auto key. A failed buff step also marks it for removal
 * early. exec never advances execTick, so the next run time comes only through setNextExecTime.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.scene.buff.BuffResult;
import Game.BattleServer.scene.buff.SceneBuffAgent;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.logic.module.SceneBuffModule;
import Game.ServerCore.logic.module.bean.buff.SceneCBuffConfig;

public class CounterBuffDelayEvent extends SceneFighterDelayEvent {
	
	private int counter;
	
	private long autoKey;
	
	private int buffId;

	public CounterBuffDelayEvent(int buffId, long initDelay, int counter) {
		super(initDelay);
		this.counter = counter;
		this.buffId = buffId;
	}

	@Override
	public void exec(SceneFighter contextFighter) {
        // Unlike the base exec, shouldRemove is not set up front. It becomes true only when the
        // counter runs out or process reports failure.
        try {
            this.process(contextFighter);
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
        	counter --;
    		// Example: counter 3 gives three runs, and the third brings it to 0 and triggers
    		// onRemove. A counter of 0 or less at construction still runs once.
    		if(counter <= 0){
    			shouldRemove = true;
    			onRemove(contextFighter);
    		}
        }
	}
	
	public void setNextExecTime(long time) {
		this.execTick = time;
	}
	
	@Override
	public void process(SceneFighter contextFighter) {
		SceneBuffAgent agent = contextFighter.getBuffAgent();
		BuffResult result = agent.processCBuffWithSp(buffId);
		// On failure the auto key is dropped, but the buff itself stays unless the counter also
		// ends on this call.
		if(!result.isSuccess()) {
			shouldRemove = true;
			agent.getBuffAutoKey().remove(autoKey);
		}
	}
	
	public void onRemove(SceneFighter contextFighter) {
		SceneBuffAgent agent = contextFighter.getBuffAgent();
		agent.removeCBuffWithSp(buffId);
		agent.getBuffAutoKey().remove(autoKey);
	}

	public void setAutoKey(long autoKey){
		this.autoKey = autoKey;
	}

	@Override
	public boolean invalidateWhileLeaveScene() {
		SceneCBuffConfig buffCfg = SceneBuffModule.getInstance().getDefaultCBuffConfig(buffId);
		if(buffCfg == null || !buffCfg.isTownAble()) return true;
		return false;
	}
	
}
