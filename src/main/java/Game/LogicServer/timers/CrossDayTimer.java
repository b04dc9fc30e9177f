/*
 * Timer task that, on each run, sends a cross-day message with no fields set to every player
 * online at that moment. TimeActions schedules it to fire first at the next midnight and then once
 * a day.
 */
package Game.LogicServer.timers;

import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.framework.thread.DisruptorTimerTask;
import Game.ServerCore.logic.pb.PPlayer;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 跨天推送公共消息定时器
 */
public class CrossDayTimer extends DisruptorTimerTask {
	public static Logger logger = LoggerFactory.getLogger(CrossDayTimer.class);

	public CrossDayTimer(long firstDelay, long intervalMill) {
		super(firstDelay, intervalMill);
	}

	@Override
	public String getExecuteName() {
		return "misc";
	}

	@Override
	protected void onTime() {
		logger.info("跨天推送    begin..");
		PPlayer.S2CCrossDay.Builder builder = PPlayer.S2CCrossDay.newBuilder();

		// Iterates a snapshot of player ids. Each send has its own try block, so one failure does
		// not stop the rest.
		Set<Long> playerIds = LgOnlines.getInstance().getPlayers().keySet();
		for (Long playerId: playerIds) {
			try {
			    SendMessage.sendLogicToSession(playerId , 90011, builder);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		logger.info("跨天推送    end..");
	}

}
