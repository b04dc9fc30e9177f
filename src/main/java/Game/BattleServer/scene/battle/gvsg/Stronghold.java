/*
 * Base state of a stronghold: id, position, owning battle, occupying camp (0 when none is given)
 * and an occupation time that starts at construction. Ownership is a plain comparison of camps.
 */
package Game.BattleServer.scene.battle.gvsg;

import Game.BattleServer.scene.pos.Position;

public class Stronghold {
	protected int id;
	protected Position pos;
	protected GvsGBattle battle;

	protected byte occupyCamp;
	protected RespawnPoint respawnPoint;
	protected long occupyTime;

	public Stronghold(int id, Position pos, GvsGBattle battle) {
		this(id, pos, battle, (byte) 0);
	}
	public Stronghold(int id, Position pos, GvsGBattle battle, byte occupyCamp) {
		occupyTime = System.currentTimeMillis();
		this.id = id;
		this.pos = pos;
		this.battle = battle;
		this.occupyCamp = occupyCamp;
		// Stronghold 0 revives both camps at its own position, through the fallback in
		// RespawnPoint. Other ids need setRespawnPoint before getRespawnPoint is called.
		if (id == 0) {// 0号据点以自身位置作为复活点
			setRespawnPoint(new RespawnPoint(pos, null));
		}
	}

	public int getId() {
		return id;
	}

	public Position getPos() {
		return pos;
	}

	public GvsGBattle getBattle() {
		return battle;
	}

	public byte getOccupyCamp() {
		return occupyCamp;
	}

	public Position getRespawnPoint(byte camp) {
		return respawnPoint.getRevivePos(camp);
	}

	public long getOccupyTime() {
		return occupyTime;
	}

	public void setRespawnPoint(RespawnPoint respawnPoint) {
		this.respawnPoint = respawnPoint;
	}

	public boolean isBelong2Me(byte camp) {
		return camp == occupyCamp;
	}
}
