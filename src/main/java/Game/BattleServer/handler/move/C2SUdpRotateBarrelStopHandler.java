/*
 * Binds the barrel-stop request body type to a handler method that performs no action, so these
 * messages are accepted and change nothing.
 */
package Game.BattleServer.handler.move;

import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 角色停止瞄准
 * 
 */
public class C2SUdpRotateBarrelStopHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {

	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpRotateBarrelStop.class;
	}

}
