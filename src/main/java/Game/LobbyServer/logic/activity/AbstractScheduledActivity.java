/*
 * Base class for configured lobby activities. ActivityManager builds each subclass by reflection
 * with its start and end times, and timer tasks then call preStart(), start(), resume() and end().
 * This class keeps the persisted ActivityStatus record and the scheduled futures in step with
 * those calls. start() creates or refreshes the status record, runs the subclass init() and
 * broadcasts the start notice only when init() succeeds. stop() adds the elapsed run time to the
 * record and cancels timers, while end() deletes the record, can cancel every timer including
 * reminders, broadcasts the end notice and runs endActivity().
 */
package Game.LobbyServer.logic.activity;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.activity.ScheduledActivityModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import xbean.lobby.ActivityStatus;

public abstract class AbstractScheduledActivity implements IScheduledActivity{
	
    private List<Long> futures = new ArrayList<Long>();
    
    /**
     * Configured schedule entry id; it is the key in ActivityManager's map, in the status table
     * and in the config lookup.
     */
    protected final int id;
    /**
     * Activity type id; ActivityManager uses it to pick the class name from the activity
     * properties.
     */
    protected final int baseid;
	
    /**
     * Epoch milliseconds. One-off activities get the parsed configured date, weekly ones get now
     * plus the computed delay.
     */
    protected long activityStartTime;
		
	protected long activityEndTime;
	
    /**
     * Start, end and resume futures are set by ActivityManager. stop() and end() cancel them with
     * interrupt, and ActivityManager.init() cancels them without interrupt before rescheduling.
     */
    protected ScheduledFuture<?> startActivityFuture;
    
    protected ScheduledFuture<?> endActivityFuture;
    
    protected ScheduledFuture<?> resumeActivityFuture;
    
    /**
     * Same-day catch-up timers from startActivityIfNeed; ActivityManager also keeps them in
     * extraFutures and cancels them on its next init().
     */
    protected ScheduledFuture<?> tmpstartActivityFuture;
    
    protected ScheduledFuture<?> tmpendActivityFuture;
    
    protected Future<?> remindMsgFuture;
    
    protected ActivityRemindThread remindInstance;     
	/**
	 * Subclasses must keep this (int, int, long, long) constructor, because ActivityManager looks
	 * it up by reflection and passes baseid first, then id.
	 */
	public AbstractScheduledActivity(int baseid, int id,long startTime, long endTime) {
		this.id = id;
		this.baseid = baseid;
		this.activityStartTime = startTime;
		this.activityEndTime = endTime;
	}
	 
	@Override
	public final boolean start() throws Exception {
		logger.info("try to start activity.activity id:{}",id);
		// A missing record is created and put into the shared map, so later stop() and end() calls
		// find it; ActivityManager.init() treats an existing record as a sign that the activity
		// already ran.
		ActivityStatus activityStatus = ActivityDataTool.getActivity(id);
		if(activityStatus == null){
			activityStatus = new ActivityStatus();
			ActivityDataTool.getActivityMap().getActivities().put(id, activityStatus);
		}
		activityStatus.setBaseid(baseid);
		activityStatus.setId(id);
		// Written on every start; stop() subtracts it from the end time to get the run period.
		activityStatus.setLaststarttime(System.currentTimeMillis());
		// The initial times are written only while still 0, so starting again keeps the first
		// schedule.
		if(activityStatus.getInistarttime() == 0){
			activityStatus.setInistarttime(this.activityStartTime);
		}
		if(activityStatus.getIniendtime() == 0){
			activityStatus.setIniendtime(this.activityEndTime);
		}
		if(init()){
			logger.info("activity started."+"activity id:{}",id);
			ScheduledActivityModel cfg = ConfigManager.getInstance().getConf(ScheduledActivityModel.class).get(id);
			// A startNoticeId of 0 or less means no broadcast.
			if(cfg!=null && cfg.startNoticeId>0)
				SendMessage.broadcast(cfg.startNoticeId, null);
			return true;
		}else{
			return false;
		}
	}
	/**
	 * called by ActivityPreStartThread before start().
	 * @throws Exception
	 */
    protected abstract boolean preStart()throws Exception;
	/**
	 * called in start().
	 * @throws Exception
	 */
	protected abstract boolean init() throws Exception;

	/**
	 * Called for every activity by ActivityManager.stopActivities(). Unlike end(), it keeps the
	 * status record and adds the run period to costtime, e.g. a start at 1000 and a stop at 61000
	 * adds 60000.
	 */
	@Override
	public final boolean stop() throws Exception {
		logger.info("try to stop activity.activity id:{}",id);
		ActivityStatus activityStatus = ActivityDataTool.getActivity(id);
		if(activityStatus != null){
			activityStatus.setLastendtime(System.currentTimeMillis());
			long period = activityStatus.getLastendtime() - activityStatus.getLaststarttime();
			// A period of 0 or less, such as after the clock moved back, adds nothing.
			if(period > 0){
				activityStatus.setCosttime(activityStatus.getCosttime() + period);
			}
		}
		if(startActivityFuture != null)
			this.startActivityFuture.cancel(true);
		if(endActivityFuture != null)
			this.endActivityFuture.cancel(true);
		if(resumeActivityFuture != null)
			this.resumeActivityFuture.cancel(true);
		if(this.stopActivity()){
			logger.info("activity stopped."+"activity id:{}",id);
			return true;
		}
		return false;
	}//end method.
	
	/**
	 * called in stop()
	 */
	protected abstract boolean stopActivity();
	
	/**
	 * called in end()
	 */
	protected abstract boolean endActivity();

	public void addScheduledTask(long taskKey) {
		this.futures.add(taskKey);
	}

	/**
	 * Passes the stored last start, last end and accumulated cost time to the subclass hook.
	 */
	@Override
	public long resume(boolean gm, long lastStartTime, long lastEndTime,
			long costTime) throws Exception {
		return resumeActivity(gm, lastStartTime, lastEndTime, costTime);
	}

	/**
	 * Hook for subclasses; the default implementation returns 0.
	 * @throws Exception
	 */
	protected long resumeActivity(boolean gm, long lastStartTime, long lastEndTime,long costTime) throws Exception {
		return 0;
	}

	public void setActivityStartTime(long activityStartTime) {
		this.activityStartTime = activityStartTime;
	}

	public void setActivityEndTime(long activityEndTime) {
		this.activityEndTime = activityEndTime;
	}

	public void setStartActivityFuture(ScheduledFuture<?> startActivityFuture) {
		this.startActivityFuture = startActivityFuture;
	}

	public void setEndActivityFuture(ScheduledFuture<?> endActivityFuture) {
		this.endActivityFuture = endActivityFuture;
	}

	public void setResumeActivityFuture(ScheduledFuture<?> resumeActivityFuture) {
		this.resumeActivityFuture = resumeActivityFuture;
	}

	public void setTmpstartActivityFuture(ScheduledFuture<?> tmpstartActivityFuture) {
		this.tmpstartActivityFuture = tmpstartActivityFuture;
	}

	public void setTmpendActivityFuture(ScheduledFuture<?> tmpendActivityFuture) {
		this.tmpendActivityFuture = tmpendActivityFuture;
	}
	
	/**
	 * cancelFuture decides whether all timers, including reminder timers, are cancelled.
	 * ActivityEndThread passes interrupt false, so the end timer that is running this call is
	 * cancelled without interrupting its own thread.
	 */
	@Override
	public final boolean end(boolean cancelFuture,boolean interrupt) throws Exception {
		logger.info("try to end activity.activity id:{}",id);
		ActivityStatus activityStatus = ActivityDataTool.getActivity(id);
		// Removing the record means a following ActivityManager.init() schedules a fresh start
		// rather than a resume.
		if(activityStatus != null){
			ActivityDataTool.removeActivity(id);
		}
		if(cancelFuture){
			if(this.startActivityFuture!=null)
				this.startActivityFuture.cancel(true);
			if(this.endActivityFuture!=null)
				this.endActivityFuture.cancel(interrupt);
			if(resumeActivityFuture != null)
				this.resumeActivityFuture.cancel(true);
			if(remindMsgFuture != null)
				this.remindMsgFuture.cancel(true);
			if(null != remindInstance && null!=remindInstance.remindMsgFuture)
				remindInstance.remindMsgFuture.cancel(true);
		}
		
		// The end notice goes out before endActivity() and whatever its result.
		ScheduledActivityModel cfg = ConfigManager.getInstance().getConf(ScheduledActivityModel.class).get(id);
		if(cfg!=null && cfg.endNoticeId>0)
			SendMessage.broadcast(cfg.endNoticeId, null);
		if(this.endActivity()){
			logger.info("activity ended."+"activity id:{}",id);
			return true;
		}else{
			return false;
		}
	}//end method.
	/**
	 * Returns the configured start time on the configured weekday of the calendar week containing
	 * now. weekrepeat 1 to 6 maps to Calendar days 2 to 7 (Monday to Saturday), and 7 maps to 1
	 * (Sunday). Unlike calDelay it does not roll forward, so the result can lie in the past. For
	 * example, weekrepeat 3 with "20:00:00" gives Wednesday 20:00:00.000 of this week. It returns
	 * -1 when the config entry is missing, the time is not three colon-separated parts, or the
	 * weekday is outside 1 to 7.
	 */
	public long getStartTimeOfWeeklyActivity(){
		ScheduledActivityModel cfg = ConfigManager.getInstance().getConf(ScheduledActivityModel.class).get(id);
		if(cfg == null) return -1;
		String[] hhmmss = cfg.startTime.split(":");
		if(hhmmss.length != 3){
			return -1;
		}
		int dayOfWeek = cfg.weekrepeat;
		if(dayOfWeek > 0 && dayOfWeek < 8){
			Calendar cal = Calendar.getInstance();
			int hour = Integer.parseInt(hhmmss[0]);
			int min = Integer.parseInt(hhmmss[1]);
			int sec = Integer.parseInt(hhmmss[2]);
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, min);
			cal.set(Calendar.SECOND, sec);
			cal.set(Calendar.MILLISECOND, 0);
			if(dayOfWeek==7){
				cal.set(Calendar.DAY_OF_WEEK, 1);
			}else{
				cal.set(Calendar.DAY_OF_WEEK, dayOfWeek+1);
			}
			return cal.getTimeInMillis();
		}
		return -1;
	}
}//end class.
