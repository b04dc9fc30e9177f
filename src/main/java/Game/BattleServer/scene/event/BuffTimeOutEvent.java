/*
 * One-shot fighter-bound event that ends a timed buff. When due, it removes the buff from the
 * fighter's buff agent and drops its auto key from the agent's key set. autoKey is set separately
 * through setAutoKey; the constructor leaves it at 0.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.scene.buff.SceneBuffAgent;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.logic.module.SceneBuffModule;
import Game.ServerCore.logic.module.bean.buff.SceneCBuffConfig;

public class BuffTimeOutEvent extends SceneFighterDelayEvent{
	
	private int buffId;
	private long autoKey;
	
	public BuffTimeOutEvent(int buffId, long execTick){
		super(execTick);
		this.buffId = buffId;
	}

	public void setAutoKey(long autoKey){
		this.autoKey = autoKey;
	}

	@Override
	public void process(SceneFighter contextFighter) {
		SceneBuffAgent agent = contextFighter.getBuffAgent();
		agent.removeCBuffWithSp(buffId);
		agent.getBuffAutoKey().remove(autoKey);
	}
	
	@Override
	public boolean invalidateWhileLeaveScene() {
		// Reports true (invalidate on leaving the scene) when the buff has no default config or
		// that config is not town-able. Only a configured, town-able buff keeps the event.
		SceneCBuffConfig buffCfg = SceneBuffModule.getInstance().getDefaultCBuffConfig(buffId);
		if(buffCfg == null || !buffCfg.isTownAble()) return true;
		return false;
	}

}
