/*
 * Timer task on the lobbyLogic executor that ends the activity found in ActivityManager's map.
 */
package Game.LobbyServer.logic.activity;

import Game.ServerCore.framework.thread.DisruptorTimerTask;

public class ActivityEndThread extends DisruptorTimerTask {
	private final int id;
	private boolean rmv;
	/**
	 * The one-shot form passes a repeat count of 1. When rmv is true, end() cancels every timer
	 * and the instance is dropped from the map.
	 */
	public ActivityEndThread(int id, boolean rmv, long delay) {
		super(delay, delay, 1);
		this.id = id;
		this.rmv = rmv;
	}
	/**
	 * The repeating form used for weekly activities leaves rmv false, so timers and the map entry
	 * survive for the next week.
	 */
	public ActivityEndThread(int id,long delay, long period){
		super(delay, period);
		this.id = id;
	}
    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }

	@Override
	protected void onTime() {
		AbstractScheduledActivity activity = ActivityManager.getActivitymap().get(this.id);
		try {
			if(activity!=null){
				activity.end(this.rmv, false);
				if(this.rmv)ActivityManager.getActivitymap().remove(this.id);
			}
		} catch (Exception e) {
			IScheduledActivity.logger.error("Exception happened when ending activity:"+this.id , e);
		}
	}
	
}//end class.
