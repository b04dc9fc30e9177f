/*
 * An input id plus a payload; the one-argument form leaves a placeholder object, not null.
 */
package Game.BattleServer.scene.battle.ai;

public class InputCond {
	public int inputId;
	public Object obj = new Object();
	public InputCond(int inputId) {
		this.inputId = inputId;
	}
	
	public InputCond(int inputId, Object obj) {
		this.inputId = inputId;
		this.obj = obj;
	}
}
