/*
 * Timer task that sends the current server time in milliseconds to every online player.
 * TimeActions runs it every 150 seconds.
 */
package Game.LogicServer.timers;

import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.framework.thread.DisruptorTimerTask;
import Game.ServerCore.logic.pb.PLogin;

import java.util.Set;

/**
 * 下发服务器时间定时器
 *
 */
public class ServerTimeTimer extends DisruptorTimerTask {
	public ServerTimeTimer(long intervalMill) {
		super(intervalMill);
	}

	@Override
	public String getExecuteName() {
		return "misc";
	}

	@Override
	protected void onTime() {
		PLogin.S2CUpdateServerTime.Builder builder = PLogin.S2CUpdateServerTime.newBuilder();
		// The time is read once per tick, so every player in one round gets the same value.
		builder.setServerDttm(System.currentTimeMillis());

		Set<Long> playerIds = LgOnlines.getInstance().getPlayers().keySet();
		for (Long playerId: playerIds) {
			try {
				SendMessage.sendLogicToSession(playerId , 90010, builder);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}


	}

}
