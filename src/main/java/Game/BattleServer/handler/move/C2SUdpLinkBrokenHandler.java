/*
 * Takes the client's notice that its link dropped and calls offline on the sender's role, if the
 * role resolves.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 通知服务器连接断开
 * 
 */
public class C2SUdpLinkBrokenHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		
		// A message that cannot be mapped to a scene role ends here with no effect.
		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (role == null) {
			return;
		}
		// 角色下线
		role.offline();
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpLinkBroken.class;
	}

}
