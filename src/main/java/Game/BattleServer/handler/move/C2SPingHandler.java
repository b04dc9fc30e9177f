/*
 * Answers a ping from an online player. The player's RoleInfo is looked up in Onlines by the
 * message's player id, its addTime is set to the current wall-clock milliseconds, and a pong is
 * sent back. Pings from players who are not online get no reply.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.onlines.RoleInfo;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

public class C2SPingHandler extends ABSHandler {

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public void handler(Message msg) throws Throwable {
		long roleId = msg.getPlayerId();
		RoleInfo roleInfo = Onlines.getInstance().getOnlinePlayer(roleId);
		if (roleInfo == null) {
			return;
		}
		roleInfo.addTime = System.currentTimeMillis();
		Onlines.getInstance().sendPong(roleId);
	}
	
	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpPing.class;
	}
}
