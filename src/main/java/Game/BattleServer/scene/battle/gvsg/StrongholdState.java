/*
 * State codes kept in PublicStronghold.state; reviving at a stronghold requires BELONG.
 */
package Game.BattleServer.scene.battle.gvsg;

public class StrongholdState {
	// 空白占领
	public static final int BLANK = 0;
	// 占领掌控
	public static final int OCCUY = 1;
	// 归属占领
	public static final int BELONG = 2;
}
