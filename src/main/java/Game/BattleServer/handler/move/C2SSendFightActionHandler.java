/*
 * Forwards a client fight action to the battle field manager for the sending role. The body is
 * cast before the role is resolved. A missing role or scene ends handling, and the optional
 * destination is passed as null when the packet has none.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.BattleFieldManager;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

public class C2SSendFightActionHandler  extends ABSHandler{
	
	public C2SSendFightActionHandler() {
	}



	@Override
	public void handler(Message msg) throws Throwable {
		UdpBattle.C2SUdpSendFightAction pb = (UdpBattle.C2SUdpSendFightAction) msg.getBody();
		//1.检验角色
		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (role == null) {
			return;
		}
		//2.获取场景
		Scene scene = role.getScene();
		if(scene==null)
			return;
		//3.设置战斗
		Position pos = null;
		// hasDestPos tells an absent field apart from a zero position, so an omitted destination
		// reaches operate as null and not as (0,0,0).
		if(pb.hasDestPos()){
			pos = new Position(pb.getDestPos());
		}
		// The role is passed both as an object and by its id, with the fixed arguments 1 and false
		// for every client action.
		BattleFieldManager.getInstance().operate(role, scene, role.getRoleID(),
				1,
				pb.getOperation(), new Dir(pb.getDir()),false,pos);
	
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpSendFightAction.class;
	}

	
	
}
