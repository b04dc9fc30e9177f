/*
 * Keeps per-role recovery timers. init sets the next physical-strength tick from the last recovery
 * time and schedules the next HP/MP tick one period after now. exec is called with the current
 * tick and pushes the HP/MP tick forward by HPMP_RECOVER_PERIOD while the role's scene is a battle
 * scene.
 */
package Game.BattleServer.scene.effect;

import Game.BattleServer.scene.movable.Role;

public class AutoRecoverRole{
	
	private Role role;
	
	/**
	 * 300000 ms is five minutes.
	 */
	public static final long PHY_RECOVER_PERIOD = 300000L;
	
	public static final long HPMP_RECOVER_PERIOD = 1000L;
	
	private long nextRecoverPhyTick = -1L;
	
	private long nextRecoverHpMpTick = -1L;
	
	public AutoRecoverRole(Role role) {
		this.role = role; 
	}
	
	public void exec(long tick) {
		if (tick >= nextRecoverPhyTick) {
		}
		
		if(role.getScene().isBattleScene()){
			if(tick >= nextRecoverHpMpTick){
				nextRecoverHpMpTick = tick + HPMP_RECOVER_PERIOD;
			}
		}
	}

	public void init(long lastRecoverPhyTick){
		// 计算现在的体力值。
		long now = System.currentTimeMillis();
		long delta = now - lastRecoverPhyTick;
		// If the last recovery was 700000 ms ago, multiply is 2 and the next tick is set a full
		// period from now.
		if (delta >= PHY_RECOVER_PERIOD) {
			long multiply = delta / PHY_RECOVER_PERIOD;
			nextRecoverPhyTick = now + PHY_RECOVER_PERIOD;
			float addValue = multiply * 0L;
			float oldValue = role.getEffectRole().getPhy();
			float newValue = oldValue + addValue;
			float max = (float) 0;
			if (oldValue < max) {
				addValue = Math.min(max, newValue) - oldValue;
			}
		} else {
			// Within one period, the next tick keeps the original cadence counted from the last
			// recovery.
			nextRecoverPhyTick = lastRecoverPhyTick + PHY_RECOVER_PERIOD;
		}

		this.nextRecoverHpMpTick = now + HPMP_RECOVER_PERIOD;
	}

}
