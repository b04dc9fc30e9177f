/*
 * Drives a bullet's per-tick logic through the shared AI machine using a single state. Every
 * input, whatever its id, becomes one call to the bullet's realTimeCheck, and getState builds a
 * fresh state object on each call, so nothing is kept between inputs. The bullet is the context
 * fighter; the movement, counterattack and target hooks do nothing, and asking for a destination
 * throws.
 */
package Game.BattleServer.scene.battle.ai;

import Game.BattleServer.scene.movable.Bullet;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Position;

public class BulletStateMachine extends BasicAiStateMachine {
	public static final int INPUT_REAL_TIME_CHECK = 1;
	private Bullet missile = null;
	
	public BulletStateMachine(Bullet missile) {
		super();
		this.missile = missile;
	}
	@Override
	public BasicAiState getState() {
		return new RealTimeCheckState(this);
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
				missile.realTimeCheck();
			} catch (Exception e) {
				// Exceptions are printed here, so the machine's own logging in input never
				// receives them.
				e.printStackTrace();
			}
		}
		
	}
	@Override
	public SceneFighter getContextFighter() {
		return missile;
	}
	@Override
	public Position getDesPosition() {
		throw new RuntimeException("no need to impl");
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
