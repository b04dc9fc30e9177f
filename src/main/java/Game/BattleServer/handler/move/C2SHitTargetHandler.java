/*
 * Maps the C2SUdpHitTarget body class to a handler whose handler method performs no action and
 * sends no reply.
 */
package Game.BattleServer.handler.move;

import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

public class C2SHitTargetHandler extends ABSHandler {

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public void handler(Message msg) throws Throwable {
		// hit reports from the client are ignored
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpHitTarget.class;
	}

}
