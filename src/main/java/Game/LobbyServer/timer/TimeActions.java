/*
 * Wires up the lobby's periodic work at startup. init registers a 15-second connection timer and a
 * zone monster refresh timer. The refresh timer's first run and its period come from two global
 * params. It also registers a 10-minute random-refresh check, then initialises ActivityManager and
 * exits the process if that fails. execDailyTask turns a time-of-day string into a first delay
 * plus a 24-hour period on an existing DisruptorTimerTask.
 */
package Game.LobbyServer.timer;

import Game.LobbyServer.logic.activity.ActivityManager;
import Game.LobbyServer.server.DisruptorThreadMgr;
import Game.LobbyServer.server.LobbyEnginService;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.thread.DisruptorTimerTask;
import Game.ServerCore.framework.utils.StringUtil;
import Game.ServerCore.framework.utils.TimeUtil;
import Game.ServerCore.logic.util.ModelMisc;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeActions {
    private static final Logger logger = LoggerFactory.getLogger(TimeActions.class);

    public void init(DisruptorThreadMgr executor, EnginService service) {
        // The cast assumes the engine service is the lobby's own; any other EnginService throws
        // ClassCastException here.
        LobbyEnginService lobbyService = (LobbyEnginService)service;
        executor.pushTimerTask(new LobbyConnetAuanyAndMapServerTimer(15*1000,lobbyService));
        //刷新副本时间计算
        long now = System.currentTimeMillis();
        long refreshTime = TimeUtil.getTimeByHourInFuture(Integer.parseInt(ModelMisc.getGlobalParamValue("map_refresh_time").getValue()));
        // The first refresh waits from now until the timestamp TimeUtil returns for the configured
        // hour.
        long delay = refreshTime - now;
        int maxTime = Integer.parseInt(ModelMisc.getGlobalParamValue("ma_refreh_distance_time").getValue());
        // The period is maxTime hours in milliseconds, done in long arithmetic via 3600000L; for
        // example, maxTime 24 gives 86400000.
        executor.pushTimerTask(new ZoneAreaMonsterTimer(delay, 3600000L * maxTime));
        //地图刷新副本检测
        executor.pushTimerTask(new ZoneAreaRandomMonsterTimer(600000L));
        try {
            ActivityManager.init();
        } catch (Exception e) {
            logger.error("init ActivityManager error ......",e);
            // Activities are required, so an init failure stops the whole server rather than
            // running without them.
            System.exit(-1);
        }
    }

    /**
     * 每天指定的时间执行任务
     * @param HHmmss ：HH:mm:ss 时间点
     * @param task ：任务
     * @param taskName ：任务名称
     */
    public final void execDailyTask(String HHmmss, DisruptorTimerTask task, String taskName){
        // An empty time string or a null task schedules nothing.
        if(StringUtil.isEmpty(HHmmss))
            return;
        if(task == null){
            logger.error("task is null");
            return;
        }
        Date date = null;
        try{
            date = TimeUtil.HH_MM_SS().parse(HHmmss);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        Calendar till = Calendar.getInstance();
        // The parsed time carries only hours, minutes and seconds, so today's year, month and day
        // are copied onto it to get today's occurrence.
        till.setTime(date);
        till.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        till.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        till.set(Calendar.DATE, calendar.get(Calendar.DATE));
        long till_ms = till.getTimeInMillis();
        // If today's occurrence is already past, one day is added. For example, at 22:00 with
        // "06:00:00", till is 16 h back, so the delay is 24 h minus 16 h, which is 8 h, 28800 s.
        long delay_ms = till_ms-now<0?till_ms-now + 86400000L:till_ms-now;
        long delay_s = delay_ms / 1000L;
        taskName = taskName == null?"":taskName;
        logger.info(String.format("每天%s执行任务：%s，将在%d秒后开始执行",HHmmss,taskName,delay_s));
        task.setIntervalMill(86400000L);
        task.setInitDelay(delay_ms);
        // The task goes to the thread service of LobbyServer.instance's service, not to an
        // executor passed in, so LobbyServer.instance must be set before this is called.
        LobbyServer.instance.getService().getThreadService().pushTimerTask(task);
    }
}
