/*
 * String keys for the cost of each refresh: free, gold or diamond. Each value equals its
 * constant's name.
 */
package Game.ServerCore.logic.module.bean;

public class WorkerConst {
	// 每次刷新使用免费刷新
	public final static String FreeRate = "FreeRate";
	// 每次刷新使用黄金
	public final static String GoldRate = "GoldRate";
	// 每次刷新使用钻石
	public final static String DiaRate = "DiaRate";
}
