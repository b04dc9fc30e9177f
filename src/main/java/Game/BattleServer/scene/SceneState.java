/*
 * Integer state codes used by scene code. The values are not contiguous (1 to 5, 24, 27, 49 to
 * 52), so they cannot be treated as a dense range.
 */
package Game.BattleServer.scene;

public class SceneState {
	public static final int ICE = 1;
	public static final int XUAN_YUN = 2;
	public static final int DUN_QIANG = 3;
	public static final int SCREEN_ADD_HP = 4;
	public static final int DEATH = 5;
	public static final int WUDI = 24;		//无敌状态
	public static final int YIN_SHEN = 27;	//隐身状态
	public static final int SILENT = 50;	//沉默状态
	public static final int IMPRISON = 49;	//禁锢状态
	public static final int FLAG = 51;	//大本效果
	public static final int BREAK = 52;	//准备破坏敌方大本
	
}
