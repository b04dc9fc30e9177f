/*
 * Timer task on the lobbyLogic executor that calls preStart() on the activity found in
 * ActivityManager's map. ActivityManager queues it ahead of the start timer.
 */
package Game.LobbyServer.logic.activity;

import Game.ServerCore.framework.thread.DisruptorTimerTask;

public class ActivityPreStartThread extends DisruptorTimerTask {
	
	/**
	 * One minute: one-off and weekly schedules place pre-start this long before the start, at
	 * least one second out.
	 */
	public static final int PRE_MILLS = 1 * 60 * 1000;
	
	private final int id;
	public ActivityPreStartThread(int id,long delayMills,long period,int count) {
		super(delayMills, period, count);
		this.id = id;
	}
	public ActivityPreStartThread(int id,long delayMills){
		super(delayMills,delayMills,1);
		this.id = id;
	}
	public ActivityPreStartThread(int id,long delayMills,long period){
		super(delayMills,period);
		this.id = id;
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	@Override
	protected void onTime() {
		AbstractScheduledActivity activity = ActivityManager.getActivitymap().get(this.id);
		// A missing activity is skipped, and exceptions are logged so the timer thread keeps
		// running.
		try {
			if(activity!=null){
				activity.preStart();		
			}
		} catch (Exception e) {
			IScheduledActivity.logger.error("Exception happened when starting activity:"+this.id , e);
		}
	}
	
}//end class.
