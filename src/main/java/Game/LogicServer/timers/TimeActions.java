/*
 * Registers the logic server's four recurring timers with the disruptor thread manager. The
 * service passed in must be a LogicEnginService, or the cast fails.
 */
package Game.LogicServer.timers;

import Game.LogicServer.Server.DisruptorThreadMgr;
import Game.LogicServer.Server.LogicEnginService;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.utils.TimeUtil;

/**
 * 定时器管理类
 */
public class TimeActions {

	public void init(DisruptorThreadMgr executor, EnginService serv) {
		LogicEnginService service = (LogicEnginService) serv;

		/** 更新服务器压力定时 **/
		executor.pushTimerTask(new LogicServerPressureUpdateTimer(30000));
		/** logicserver连接地图服及大厅服超时重连 **/
		executor.pushTimerTask(new LogicConnetLobbyAndMapServerTimer(15000, service));
		// 定时下发服务器时间  150秒
		executor.pushTimerTask(new ServerTimeTimer(150000)); 
		
		// 跨天推送，首次在下一个零点触发，之后每天一次
		long refreshTime = TimeUtil.getTimeByHourInFuture(0);
		// If refreshTime is the next midnight and the clock reads 22:30, delay is 5,400,000 ms.
		// After that the task repeats every 86,400,000 ms, which is one day.
		long delay = refreshTime - System.currentTimeMillis();
		executor.pushTimerTask(new CrossDayTimer(delay, 86400000L));
	}
}
