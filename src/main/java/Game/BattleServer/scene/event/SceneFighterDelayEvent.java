/*
 * Base for one-shot delayed tasks tied to a fighter. The constructor turns a relative delay into
 * an absolute millisecond time. Callers compare against it with shouldExec, run exec, then read
 * shouldRemove.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.scene.movable.SceneFighter;

/**
 * 绑定任务的具体角色，如果角色离开场景，任务自动取消
 *
 */
public abstract class SceneFighterDelayEvent {
	/** 执行的时间 **/
	protected long execTick;
	/** 是否应该移除 **/
	protected boolean shouldRemove = false;
	
	/**
	 * 
	 * @param execTick 执行时间，为时间间隔
	 */
	public SceneFighterDelayEvent(long execTick){
		// Example: a delay of 500 created at time T gives execTick T+500, so shouldExec(T+499) is
		// false and shouldExec(T+500) is true.
		this.execTick = execTick + System.currentTimeMillis();
	}
	
	public void exec(SceneFighter contextFighter){
		// Marked removable before process runs, so even a throwing task runs only once.
		shouldRemove = true;
        try {
            this.process(contextFighter);
        } catch (Throwable th) {
            th.printStackTrace();
        }
	}
	
	/**
	 * 需要子类覆盖此方法
	 * @param contextFighter
	 */
	public abstract void process(SceneFighter contextFighter);

	public long getExecTick() {
		return execTick;
	}

	public void setExecTick(long execTick) {
		this.execTick = execTick;
	}
	
	public boolean shouldExec(long tick) {
        return tick >= execTick;
    }

	public boolean shouldRemove() {
		return shouldRemove;
	}
	
	/**
	 * The default keeps the task on leaving the scene; subclasses return true to invalidate it.
	 */
	public boolean invalidateWhileLeaveScene() {
		return false;
	}
}
