/*
 * Repeating variant that runs process up to count times, re-arming execTick after each run, and
 * calls onRemove once when the count is spent.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.scene.movable.SceneFighter;

/**
 * 循环延迟事件（绑定任务的具体角色，如果角色离开场景，任务自动取消）
 *
 */
public class SceneFighterPeriodDelayEvent extends SceneFighterDelayEvent{
	
	protected int count;
	protected long period;

	public SceneFighterPeriodDelayEvent(long initialDelay, long period, int count) {
		super(initialDelay);
		this.period = period;
		this.count = count;
	}

	@Override
	public void exec(SceneFighter contextFighter) {
		try {
			this.process(contextFighter);
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
        	// Example: count 3, period 1000. After the first and second runs, execTick moves to
        	// the current time plus 1000. The third run brings count to 0, and onRemove fires
        	// instead.
        	count --;
    		if(count <= 0){
    			shouldRemove = true;
    			onRemove(contextFighter);
    		}
    		else{
    			execTick = System.currentTimeMillis() + period;
    		}
        }
	}
	
	/**
	 * 需要子类覆盖此方法
	 * @param contextFighter
	 */
	public void process(SceneFighter contextFighter){};

	
	/**
	 * 事件要结束时，触发
	 */
	public void onRemove(SceneFighter contextFighter){};

}
