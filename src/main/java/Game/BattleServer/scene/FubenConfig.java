/*
 * Holds one dungeon's settings as public fields filled in by callers. Helpers fill the six-entry
 * score table and parse the prerequisite string into PreCondition entries.
 */
package Game.BattleServer.scene;

import java.util.ArrayList;
import java.util.List;

/**
 * 副本配置类
 */
public class FubenConfig {
	public int fubenId;
	public String name;
	public int battleId;
	public short fubentype;
	public boolean servantsuport;
	public short minlv;
	public short maxlv;
	public short costphy;
	public int compensatePhy;
	public int fubenindex;
	public List<PreCondition> precondition = new ArrayList<>();
	public int limitTime;
	public int[] score2grade = new int[6];// HP  L SS S M D
	public int challengeCount;
	public List<Integer> buyCountConsume;
	public List<Integer> vipBuyCount;// 购买次数
	public int fubenLv;
	public int challengtype;
	public int recPower;
	public int minTime;
	public int saoDangAwards; // 扫荡award id
	public int differbetsametype;

	/**
	 * This is an inner, non-static class, so each PreCondition has to be created through an
	 * enclosing FubenConfig instance.
	 */
	public final class PreCondition {
		public int fubenId;
		public int score;

		public PreCondition(int fubenId, int score) {
			this.fubenId = fubenId;
			this.score = score;
		}
	}

	/**
	 * Each gradeN goes to index N whatever its argument position, so initScoreCfg(a, b, c, d, e,
	 * f) yields {c, b, a, d, e, f}.
	 */
	public void initScoreCfg(int grade2, int grade1, int grade0,
			int grade3, int grade4, int grade5) {
		score2grade[0] = grade0;
		score2grade[1] = grade1;
		score2grade[2] = grade2;
		score2grade[3] = grade3;
		score2grade[4] = grade4;
		score2grade[5] = grade5;
	}

	public FubenConfig(int fubenId) {
		this.fubenId = fubenId;
	}

	/**
	 * Expects entries separated by ';', each written as id#score, so "101#3;102#2" appends (101,3)
	 * and (102,2). Null or blank input adds nothing. A non-numeric part throws
	 * NumberFormatException and an entry without '#' throws ArrayIndexOutOfBoundsException;
	 * entries parsed before the bad one stay added.
	 */
	public void parsePreCond(String str) {
		if (str == null || str.trim().equals(""))
			return;
		String[] strArray = str.split(";");
		for (String checkStr : strArray) {
			String[] tmpStrArray = checkStr.split("#");
			PreCondition cond = new PreCondition(Integer
					.parseInt(tmpStrArray[0]), Integer
					.parseInt(tmpStrArray[1]));
			this.precondition.add(cond);
		}
	}
}
