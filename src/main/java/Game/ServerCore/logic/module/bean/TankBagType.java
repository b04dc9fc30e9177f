/*
 * Repeats the weight and cell item codes of TankBagPosEnum with the same values, but without the
 * two bag-kind constants.
 */
package Game.ServerCore.logic.module.bean;

public class TankBagType {
	public final static int WEIGHT_EXTINGUISHER = 1;// 灭火器
	public final static int WEIGHT_REPAIRE = 2;// 备用导轨
	public final static int WEIGHT_AID = 3;// 急救包
	
	public final static int WEIGHT_ARMOUR_PIERCING = 4;// 穿甲弹
	public final static int WEIGHT_HIGH_EXPLOSIVE_BOMBS = 5;// 高爆弹
	public final static int WEIGHT_NAPALM_BOMB = 6;// 凝固汽油
	public final static int WEIGHT_BULLETS = 7;// 子弹

	/**
	 * Cell codes restart at 1 and clash with weight codes, so the bag kind is needed to tell them
	 * apart.
	 */
	public final static int CELL_PAINTING = 1;// 喷漆包
	public final static int CELL_PROTECTION = 2;// 防护箱
	public final static int CELL_REPAIRE = 3;// 导轨维修箱
	public final static int CELL_OIL = 4;// 石油燃料
}
