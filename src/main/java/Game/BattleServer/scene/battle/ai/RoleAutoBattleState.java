/*
 * Byte codes for a role's auto-battle mode; checkValidateState accepts only these three values.
 */
package Game.BattleServer.scene.battle.ai;

public class RoleAutoBattleState {
	public static final byte NON = 0;
	public static final byte AUTO_BATTLE_STATE = 1; // 自动战斗状态
	public static final byte OFFLINE_PROXY_STATE = 2; // 离线代理状态
	
	
	public static boolean checkValidateState(byte state){
		return state == NON || state == AUTO_BATTLE_STATE || state == OFFLINE_PROXY_STATE;
	}
}
