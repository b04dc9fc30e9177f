/*
 * Holds up to two revive positions: hostPos for camp 2 and guestPos for camp 3. When one is null,
 * the other is used. Any other camp gets null.
 */
package Game.BattleServer.scene.battle.gvsg;

import Game.BattleServer.scene.pos.Position;

public class RespawnPoint {
	private Position hostPos;
	private Position guestPos;

	public RespawnPoint(Position hostPos, Position guestPos) {
		this.hostPos = hostPos;
		this.guestPos = guestPos;
	}

	public Position getRevivePos(byte camp) {
		Position retPos = null;
		switch (camp) {
		case 2:
			retPos = hostPos == null ? guestPos : hostPos;
			break;
		case 3:
			retPos = guestPos == null ? hostPos : guestPos;
			break;
		}
		return retPos;
	}

	public boolean isBothRevive() {
		return hostPos != null && guestPos != null;
	}
}
