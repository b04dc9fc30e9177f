/*
 * Rotates a static weapon that the sender currently operates and relays the new direction to
 * everyone who sees the weapon. The monster is found by key in the sender's scene. It must be a
 * static weapon whose direct operator is a role with the sender's id; otherwise nothing happens.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.pos.Dir;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 角色通知转动武器器械
 * 
 */
public class C2SSummonWeaponRotateHandler extends ABSHandler {

	public C2SSummonWeaponRotateHandler() {
	}

	@Override
	public void handler(Message msg) throws Throwable {

		//1.检验角色
		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (role == null) {
			return;
		}
		UdpBattle.C2SSummonWeaponRotate pb = (UdpBattle.C2SSummonWeaponRotate) msg.getBody();
		
		Monster monster = role.getScene().getSceneMonsterByMonsterkey(pb.getMonsterkey());
		if(monster == null || !monster.isStaticWeapon()){
			return;
		}
		if(monster.getDirectOpFighter()==null){
			return ;
		}
		//当前操作角色
		if(!monster.getDirectOpFighter().isFighterRole()){
			return;
		}
		
		if(monster.getDirectOpFighter().getUniqId()!=role.getRoleID()){
			return;
		}
		
		// Unlike role facing in the move handlers, the direction is applied as sent, even an
		// all-zero x/z vector.
		Dir dir =new Dir(pb.getDir());
		monster.setDir(dir);
		
		Message p = ProtocolPack.pack(30048,
				UdpBattle.S2CSummonWeaponRotate.newBuilder().setMonsterkey(
						monster.getMonsterKey()).setDir(dir.toProtocol())); 
		
		// Observers are taken from the weapon, not the role, so those who see the weapon receive
		// the rotation.
		monster.sendWhoSeeMe(  p);

	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SSummonWeaponRotate.class;
	}
}
