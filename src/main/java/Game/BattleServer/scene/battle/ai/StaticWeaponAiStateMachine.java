/*
 * Drives a static weapon's per-tick logic through the shared AI machine using a single state.
 * Every input, whatever its id, becomes one call to the weapon's realTimeCheck, and getState
 * builds a fresh state object on each call, so nothing is kept between inputs. The weapon is the
 * context fighter and its own position is the destination, while the movement, counterattack and
 * target hooks do nothing.
 */
package Game.BattleServer.scene.battle.ai;

import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.movable.StaticWeapon;
import Game.BattleServer.scene.pos.Position;

public class StaticWeaponAiStateMachine extends BasicAiStateMachine {
	public static final int INPUT_REAL_TIME_CHECK = 1;
	private StaticWeapon staticWeapon = null;
	
	public StaticWeaponAiStateMachine(StaticWeapon staticWeapon) {
		super();
		this.staticWeapon = staticWeapon;
	}
	@Override
	public BasicAiState getState() {
		return new RealTimeCheckState(this);
	}
	@Override
	public Position getDesPosition() {
		return staticWeapon.getPos();
	}
	private final class RealTimeCheckState extends BasicAiState {

		public RealTimeCheckState(BasicAiStateMachine context) {
			super(context);
		}

		@Override
		public void enter(byte oldState) {
		}

		@Override
		public void exit(byte newState) {
		}

		@Override
		public void input(InputCond cond)  {
			try {
				staticWeapon.realTimeCheck();
			} catch (Exception e) {
				// Exceptions are printed here, so the machine's own logging in input never
				// receives them.
				e.printStackTrace();
			}
		}
		
	}
	@Override
	public SceneFighter getContextFighter() {
		return staticWeapon;
	}
	@Override
	public void onAttackedBack() {
	}
	@Override
	public boolean recoverActAfterAttackedBack(long tick) {
		return false;
	}
	@Override
	public void moveToPosByAI(Position pos) {
		
	}
	@Override
	public void traseAiSkillTarget(SceneFighter targetFighter) {
	}
	@Override
	public void randomRun(long tick) {
	}
}
