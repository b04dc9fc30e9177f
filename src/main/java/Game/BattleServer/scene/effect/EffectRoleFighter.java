/*
 * Common base for the role, monster and carrier effect classes. It holds the IFighter that each
 * subclass constructor assigns.
 */
package Game.BattleServer.scene.effect;

import Game.BattleServer.scene.movable.IFighter;
import Game.ServerCore.logic.fight.EffectRole;

public class EffectRoleFighter extends EffectRole {

	// 统一角色和怪物
	protected IFighter ifighter;

}
