/*
 * Lets a player destroy a monster, looked up by key in the player's scene. The monster's direct
 * operator must be this same player's role, and its type must be one of the two breakable types.
 * Any mismatch ends handling silently. A successful check calls delete on the monster and sends
 * nothing from here.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.battle.FighterType;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.module.bean.MonsterType;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 玩家的固定武器被破坏
 * 
 */
public class C2SSummonWeaponDestroyHandler extends ABSHandler {

	public C2SSummonWeaponDestroyHandler() {
	}

	@Override
	public void handler(Message msg) throws Throwable {

		//1.检验角色
		Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
		if (role == null) {
			return;
		}
		UdpBattle.C2SSummonWeaponDestroy pb = (UdpBattle.C2SSummonWeaponDestroy) msg.getBody();
		
		Monster monster = role.getScene().getSceneMonsterByMonsterkey(pb.getMonsterkey());
		if(null ==monster){
			return ;
		}
		
		// All three conditions must hold: an operator exists, it is a role, and its unique id
		// equals the sender's role id. The null test comes first so the later calls cannot throw.
		if(monster.getDirectOpFighter() == null || monster.getDirectOpFighter().getFighterType()!=FighterType.FIGHTER_ROLE || monster.getDirectOpFighter().getUniqId()!=role.getRoleID()){
			return;
		}
		
		if(monster.getMonsterType()==MonsterType.MONSTER_TYPE_BREAKABLE
				|| monster.getMonsterType() == MonsterType.MONSTER_TYPE_BREAKABLE_ATTACK){
			monster.delete();
		}
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SSummonWeaponDestroy.class;
	}

}
