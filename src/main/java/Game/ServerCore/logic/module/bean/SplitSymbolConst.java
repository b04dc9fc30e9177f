/*
 * Collects the separator strings used when splitting and joining composite values.
 */
package Game.ServerCore.logic.module.bean;

/**
 * ShuXian is escaped as "\\|" because String.split takes a regular expression, and a bare "|"
 * would split between every character.
 */
public class SplitSymbolConst {
	/**竖线切割*/
	public static final String ShuXian = "\\|";
	
	/**井号*/
	public static final String JingHao = "#";
	
	/**分号*/
	public static final String FenHao = ";";
	
	/**冒号*/
	public static final String MaoHao = ":";
	
	/**英文"与"*/
	public static final String YuHao = "&";
	
	/**空格*/
	public static final String kongge = " ";
	
	/**中文顿号*/
	public static final String dunhao = "、";
	
	/**星号*/
	public static final String XingHao = "*";

	/**下划线*/
	public static final String XiaHuaXian = "_";

	/** 逗号 */
	public static final String DouHao = ",";
}
