/*
 * Builds and schedules every configured activity for this lobby server and keeps the instances in
 * activityMap, where all timer tasks look them up. init() first cancels the timers of the
 * activities already registered and the extra timers. It then filters each config entry by zone
 * and hands weekly ones to scheduleWeeklyRepeatActivity. For dated one-off entries it instantiates
 * the class named in the activity properties for the base id and queues pre-start, start and end
 * timers, or a resume timer when a status record already exists. Instances must be in activityMap
 * before their timers fire. checkStartRemindNotice adds reminder timers.
 */
package Game.LobbyServer.logic.activity;

import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.TimeUtil;
import Game.ServerCore.logic.data.activity.ScheduledActivityModel;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

import xbean.lobby.ActivityStatus;

public class ActivityManager {
	
	/**
	 * Maps a base activity id, as a string, to a class name; base ids with no entry are skipped.
	 */
	static Properties prop = ConfigManager.getInstance().getPropConf("activity");

	/**
	 * Concurrent map, because timer tasks on the executor read it while init() fills it.
	 */
	private static final Map<Integer, AbstractScheduledActivity> activityMap = new ConcurrentHashMap<Integer, AbstractScheduledActivity>();
	// pre-start and same-day start/end timers, cancelled on the next init()
	private static final List<ScheduledFuture<?>> extraFutures = new ArrayList<ScheduledFuture<?>>();
	// activity id to npc key
	public static final Map<Integer, Long> acidToNpcKey = new ConcurrentHashMap<Integer, Long>();
	// activity id to npc id
	public static final Map<Integer, Integer> acidToNpcId = new HashMap<>();
	static {
		acidToNpcId.put(129001, 20326);
	}
	
	/**
	 * initialize activities and start.
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static void init() throws Exception{
		
		// Cancelling without interrupt lets a task that is already running finish.
		for(AbstractScheduledActivity a : activityMap.values()){
			if(a.startActivityFuture != null)
				a.startActivityFuture.cancel(false);
			if(a.endActivityFuture != null)
				a.endActivityFuture.cancel(false);
			if(a.resumeActivityFuture != null)
				a.resumeActivityFuture.cancel(false);
			if(a.remindMsgFuture != null)
				a.remindMsgFuture.cancel(false);
		}
		for(ScheduledFuture<?> f : extraFutures){
			if(f != null)
				f.cancel(false);
		}
		// Cleared after cancelling, so the list holds only the timers of this round.
		extraFutures.clear();
		NavigableMap<Integer, ScheduledActivityModel> activities = ConfigManager.getInstance().getConf(ScheduledActivityModel.class);
		long currentTime = System.currentTimeMillis();
		for(ScheduledActivityModel activity : activities.values()){
			List<Integer> zoneids = new ArrayList<Integer>();
			// zoneid is a semicolon list such as "2;5", and ids of 0 or less are ignored. An empty
			// list means every server, and a non-numeric part throws and aborts init().
			if(activity!=null&&activity.zoneid.length()>0) {
				String[] strs=activity.zoneid.split(";");
				for(String str:strs) {
					int zid=Integer.parseInt(str);
					if(zid>0) {
						zoneids.add(zid);
					}
				}
			}
			if(!zoneids.isEmpty()){
				if(!zoneids.contains(LobbyServer.lobbyServerCfg.getId())){
					continue;
				}
			}
			// weekrepeat above 0 marks a weekly activity whose start and end are "HH:mm:ss" times;
			// the other entries carry full dates.
			if(activity.weekrepeat>0){
				scheduleWeeklyRepeatActivity(activity);
				continue;
			}
			String startTimeStr = activity.startTime;
			String endTimeStr = activity.endTime;
			long startTime = TimeUtil.parseDate(startTimeStr);
			long endTime = TimeUtil.parseDate(endTimeStr);
			
			int id = activity.id;
			// An empty or reversed interval is logged and that entry skipped.
			if(startTime >= endTime){
				IScheduledActivity.logger.error("start time after end time.activity id:{}",id);
				continue;
			}
			if(startTime > currentTime){//the activity starts in the future; schedule pre-start, start and end.
				int baseID = activity.activityid;
				String className = prop.getProperty(Integer.toString(baseID));
				
				//start activity. construct activity object first.
				if(className!=null && ActivityDataTool.getActivity(id)==null){
					Constructor<? extends AbstractScheduledActivity> con = (Constructor<? extends AbstractScheduledActivity>) Class.forName(className).
																getConstructor(int.class, int.class,long.class, long.class);
					AbstractScheduledActivity activityInstance = con.newInstance(baseID, id, startTime, endTime);
					activityMap.put(id, activityInstance);
					IScheduledActivity.logger.info("put activity to activityMap.activity id:{}",id);
					long delayTime = startTime-currentTime;
					// Pre-start runs PRE_MILLS before the start: a start 90 s away gives a
					// pre-start delay of 30000. A start 30 s away gives -30000, which is raised to
					// 1000.
					long preDelayTime = delayTime - ActivityPreStartThread.PRE_MILLS;
					if(delayTime<=0)delayTime = 5*1000;
					if(preDelayTime<=0) preDelayTime = 1*1000;
					ActivityPreStartThread preStartThread = new ActivityPreStartThread(activity.id, preDelayTime);
					// Only the pre-start future goes to extraFutures; the start and end futures
					// are stored on the instance.
					extraFutures.add(LobbyServer.instance.getService().getThreadService().pushTimerTask(preStartThread));
					ScheduledFuture<?> startFuture = LobbyServer.instance.getService().getThreadService().pushTimerTask(new ActivityStartThread(id, delayTime));
					// rmv false keeps the instance in the map after it ends.
					ScheduledFuture<?> endFuture = LobbyServer.instance.getService().getThreadService().pushTimerTask(new ActivityEndThread(id,false, endTime-currentTime));
					activityInstance.setStartActivityFuture(startFuture);
					activityInstance.setEndActivityFuture(endFuture);
					checkStartRemindNotice(activity, activityInstance);
				}else if(className!=null){//a stored status: the activity ran before the restart, resume it.
					ActivityStatus status = ActivityDataTool.getActivity(id);
					Constructor<? extends AbstractScheduledActivity> con = (Constructor<? extends AbstractScheduledActivity>) Class.forName(className).
																getConstructor(int.class, int.class,long.class, long.class);
					AbstractScheduledActivity activityInstance = con.newInstance(baseID, id, startTime, endTime);
					activityMap.put(id, activityInstance);
					IScheduledActivity.logger.info("put activity to activityMap to resume.activity id:{}",id);
					activityInstance.setResumeActivityFuture(LobbyServer.instance.getService().getThreadService().pushTimerTask(
							new ActivityResumeThread(id, 10*1000, status.getLaststarttime(), status.getLastendtime(), status.getCosttime())));
				}
				
			}else if(startTime <= currentTime && currentTime < endTime){//activity is already running; start it again shortly.
				int baseID = activity.activityid;
				String className = prop.getProperty(Integer.toString(baseID));				
				if(className!=null){
					Constructor<? extends AbstractScheduledActivity> con = (Constructor<? extends AbstractScheduledActivity>) Class.forName(className).
					getConstructor(int.class, int.class, long.class, long.class);
					AbstractScheduledActivity activityInstance = con.newInstance(baseID, id, startTime, endTime);
					activityMap.put(id, activityInstance);
					IScheduledActivity.logger.info("put activity to activityMap.activity id:{}",id);
					long preDelayTime = 2;
					long delayTime = 10;						
					preDelayTime *= 1000;
					delayTime *= 1000;
					extraFutures.add(LobbyServer.instance.getService().getThreadService().pushTimerTask(new ActivityPreStartThread(id, preDelayTime)));
					ScheduledFuture<?> startFuture = LobbyServer.instance.getService().getThreadService().pushTimerTask(new ActivityStartThread(id, delayTime));
					// rmv true, so at the end every timer is cancelled and the instance removed.
					ScheduledFuture<?> endFuture = LobbyServer.instance.getService().getThreadService().pushTimerTask(new ActivityEndThread(id,true,endTime-currentTime));
					activityInstance.setStartActivityFuture(startFuture);
					activityInstance.setEndActivityFuture(endFuture);
				}
				
			}//end else.			
		}//end for.
		
	}//end method.
	
	/**
	 * Milliseconds from curTime to the next time the given "H:M:S" falls on the weekday (1 to 6
	 * mean Monday to Saturday, 7 means Sunday), or null for a bad format or weekday. It builds the
	 * instant in the current calendar week, keeping now's milliseconds, and moves it a week ahead
	 * when it is not after curTime. For example, on Wednesday at 21:00 a target of Wednesday
	 * 20:00:00 gives about 6 days 23 hours.
	 */
	public static Long calDelay(String startTime,int dayOfWeek,Long curTime){
		Calendar cal =  Calendar.getInstance();
		String[] hhmmss = startTime.split(":");
		if(hhmmss.length != 3){
			return null;
		}
		if(dayOfWeek > 0 && dayOfWeek < 8){
			int hour = Integer.parseInt(hhmmss[0]);
			int min = Integer.parseInt(hhmmss[1]);
			int sec = Integer.parseInt(hhmmss[2]);
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, min);
			cal.set(Calendar.SECOND, sec);
			if(dayOfWeek==7){
				cal.set(Calendar.DAY_OF_WEEK, 1);
			}else{
				cal.set(Calendar.DAY_OF_WEEK, dayOfWeek+1);
			}
			
			Long delay = cal.getTimeInMillis() - curTime;
			if (delay <= 0) {
				// One week is 604800000 ms, which still fits in an int.
				cal.setTimeInMillis(cal.getTimeInMillis() + 7*24*3600*1000);// 若已过期，则加一个星期
			}
			return cal.getTimeInMillis() - curTime;
		}
		return null;
	}
	
	/**
	 * The two delays are computed independently. When the end's next occurrence comes first,
	 * because the window is open now or crosses midnight, endDelay is pushed one more week. For
	 * start 20:00, end 22:00 and now 21:00 on that day, startDelay is about 6d23h and endDelay 1h
	 * plus 7d, a 2 h gap. A gap over 24 hours, such as equal start and end times, throws and
	 * aborts init().
	 */
	private static void scheduleWeeklyRepeatActivity(ScheduledActivityModel activity) throws Exception {
		Long curTime = System.currentTimeMillis();
		Long startDelay = calDelay(activity.startTime, activity.weekrepeat, curTime);
		Long endDelay = calDelay(activity.endTime, activity.weekrepeat, curTime);

		int id = activity.id;
		if (startDelay >= endDelay) {
			endDelay += 7 * 24 * 3600 * 1000l;
			if (endDelay < startDelay) {
				IScheduledActivity.logger.error("start time after end time.activity id:{}", id);
				throw new RuntimeException("start time after end time.activity id:" + id);
			}
			if (endDelay - startDelay > 24 * 3600 * 1000l) {
				IScheduledActivity.logger.error("start time after end time.activity id:{}", id);
				throw new RuntimeException("start time after end time.activity id:" + id);
			}
		}
		if(startDelay<0||endDelay<0){
			IScheduledActivity.logger.error("start time after end time.activity id:{}",id);
			throw new RuntimeException("start time after end time.activity id:" + id);
		}
		{
			int baseID = activity.activityid;
			String className = prop.getProperty(Integer.toString(baseID));
			if (className != null) {
				@SuppressWarnings("unchecked")
				Constructor<? extends AbstractScheduledActivity> con = (Constructor<? extends AbstractScheduledActivity>) Class
						.forName(className).getConstructor(int.class, int.class, long.class, long.class);
				// The instance gets the next occurrences as absolute times, so when the window is
				// open now its start time lies next week.
				AbstractScheduledActivity activityInstance = con.newInstance(baseID, id, curTime + startDelay, curTime + endDelay);
				activityMap.put(id, activityInstance);
				IScheduledActivity.logger.info("put activity to activityMap.activity id:{}", id);
				if (startDelay == 0)
					startDelay = 1000l;
				// The main start timer points at the next weekly occurrence, so a window that is
				// open today is covered by a separate catch-up schedule.
				startActivityIfNeed(activity, activityInstance);
				
				ActivityPreStartThread preStartThread = new ActivityPreStartThread(activity.id, Math.max(1000, startDelay - ActivityPreStartThread.PRE_MILLS));
				extraFutures.add(LobbyServer.instance.getService().getThreadService().pushTimerTask(preStartThread));
				
				// Repeats every week; the future is read from the task after it is pushed.
				ActivityStartThread startThread = new ActivityStartThread(id, startDelay, 7 * 24 * 3600 * 1000l);
				LobbyServer.instance.getService().getThreadService().pushTimerTask(startThread);
				activityInstance.setStartActivityFuture(startThread.getFuture());

				// Uses the repeating constructor, so rmv stays false and end() leaves the weekly
				// timers running.
				ActivityEndThread endThread = new ActivityEndThread(id, endDelay, 7 * 24 * 3600 * 1000l);
				LobbyServer.instance.getService().getThreadService().pushTimerTask(endThread);
				activityInstance.setEndActivityFuture(endThread.getFuture());
				checkStartRemindNotice(activity, activityInstance);
			}
		}
	}
	
	/**
	 * When today is the configured weekday and now lies strictly between today's start and end
	 * times, schedules a one-time catch-up: pre-start after 1 s, start after 10 s, and end at
	 * today's end time. A bad time format returns without scheduling.
	 */
	private static void startActivityIfNeed(ScheduledActivityModel activity,AbstractScheduledActivity activityInstance) {
		Calendar cal = Calendar.getInstance();
		int curDay = cal.get(Calendar.DAY_OF_WEEK);
		if (activity.weekrepeat > 0 && activity.weekrepeat < 8) {
			int day = 0;
			if (activity.weekrepeat == 7) {
				day = 1;
			} else {
				day = activity.weekrepeat + 1;
			}
			if (day == curDay) {//当前天是活动开启的那一天
				//check start时间是否在当前时间前，end时间是否在当前时间后
				Calendar startCalendar =  Calendar.getInstance();
				{
					String[] hhmmss = activity.startTime.split(":");
					if(hhmmss.length != 3){
						return;
					}
						int hour = Integer.parseInt(hhmmss[0]);
						int min = Integer.parseInt(hhmmss[1]);
						int sec = Integer.parseInt(hhmmss[2]);
						startCalendar.set(Calendar.HOUR_OF_DAY, hour);
						startCalendar.set(Calendar.MINUTE, min);
						startCalendar.set(Calendar.SECOND, sec);
				}
				Calendar endCalendar = Calendar.getInstance();
				{
					String[] hhmmss = activity.endTime.split(":");
					if(hhmmss.length != 3){
						return;
					}
						int hour = Integer.parseInt(hhmmss[0]);
						int min = Integer.parseInt(hhmmss[1]);
						int sec = Integer.parseInt(hhmmss[2]);
						endCalendar.set(Calendar.HOUR_OF_DAY, hour);
						endCalendar.set(Calendar.MINUTE, min);
						endCalendar.set(Calendar.SECOND, sec);
				}
				if(startCalendar.before(cal) && cal.before(endCalendar)){
					ActivityPreStartThread preStartThread = new ActivityPreStartThread(activity.id, 1000);
					extraFutures.add(LobbyServer.instance.getService().getThreadService().pushTimerTask(preStartThread));
					
					ActivityStartThread startThread = new ActivityStartThread(activity.id, 10000);
					// Passes the time left until today's end, e.g. 3600000 when one hour remains.
					startThread.setWeeklyPeriod(endCalendar.getTimeInMillis() - cal.getTimeInMillis());
					ScheduledFuture<?> startFuture = LobbyServer.instance.getService().getThreadService().pushTimerTask(startThread);
					ScheduledFuture<?> endFuture = LobbyServer.instance.getService().getThreadService().pushTimerTask(new ActivityEndThread(activity.id,false,endCalendar.getTimeInMillis()-cal.getTimeInMillis()));
					activityInstance.setTmpstartActivityFuture(startFuture);
					activityInstance.setTmpendActivityFuture(endFuture);
					// Kept in extraFutures, so the next init() cancels these catch-up timers.
					extraFutures.add(startFuture);
					extraFutures.add(endFuture);
				}

			}
		}
		
	}
	
	public static Map<Integer, AbstractScheduledActivity> getActivitymap() {
		return activityMap;
	}
	
	public static void stopActivities() {
    	// Exceptions are printed per activity, so one failure does not keep the others from
    	// stopping.
    	for(AbstractScheduledActivity activity : activityMap.values()){
    		try {
				activity.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
	}
	
	//设置活动开启前的开启通知
	private static void checkStartRemindNotice(ScheduledActivityModel activityCfg, AbstractScheduledActivity activityInstance){
		// All three reminder values must be positive. Lead time and interval are in minutes.
		if(activityCfg.advanceremind>0 && activityCfg.advanceremindId>0 && activityCfg.advanceremindInterval>0){
			long now = System.currentTimeMillis();
			//非系列活动
			if(activityCfg.weekrepeat==0){
				long startTime = TimeUtil.parseDate(activityCfg.startTime);
				long startRemindTick = startTime-activityCfg.advanceremind*60*1000;
				// One-off case: with a start at 20:00, advanceremind 30 and interval 10, reminders
				// begin at 19:30 and repeat every 10 minutes. No reminder is set once 19:30 has
				// passed.
				if(startRemindTick>now){
					long delta = startRemindTick-now;
					long firstDelay = delta<0 ? 0 : delta;
					ActivityRemindThread remindThread = new ActivityRemindThread(activityCfg.id, firstDelay, activityCfg.advanceremindInterval*60*1000L);
					LobbyServer.instance.getService().getThreadService().pushTimerTask(remindThread);
					activityInstance.remindMsgFuture = remindThread.getFuture();
				}
			}else{
				// Weekly case: today's date is joined with the start time, the lead is subtracted,
				// and the resulting time of day goes through calDelay for the configured weekday,
				// with a one-minute repeat.
				String today = TimeUtil.YYYYMMDD().format(new Date())+" ";
				long startTime = TimeUtil.parseDate(today+activityCfg.startTime);
				long startRemindTick = startTime-activityCfg.advanceremind*60*1000;
				long startDelay = ActivityManager.calDelay(TimeUtil.HH_MM_SS().format(new Date(startRemindTick)), activityCfg.weekrepeat,now);
				ActivityRemindThread remindThread = new ActivityRemindThread(activityCfg.id, startDelay, 60*1000L);
				LobbyServer.instance.getService().getThreadService().pushTimerTask(remindThread);
				activityInstance.remindMsgFuture = remindThread.getFuture();
				// Kept so that end() can also cancel the future held by the reminder task.
				activityInstance.remindInstance = remindThread;
			}
		}		
	}
}//end class.
