/*
 * Integer constants for the two tank bag kinds and for the items in each. Weight-bag codes run 1
 * to 7 and cell-bag codes run 1 to 4, so they overlap, and an item code only has meaning together
 * with its bag kind.
 */
package Game.ServerCore.logic.module.bean;

/**
 * 
 * 坦克背包位置枚举
 *
 */
public class TankBagPosEnum {
	public final static int WEIGHT_BAG = 1;//重量背包
	public final static int CELL_BAG = 2;//单元背包
	
	public final static int WEIGHT_EXTINGUISHER = 1;// 灭火器
	public final static int WEIGHT_REPAIRE = 2;// 备用导轨
	public final static int WEIGHT_AID = 3;// 急救包
	
	public final static int WEIGHT_ARMOUR_PIERCING = 4;// 穿甲弹
	public final static int WEIGHT_HIGH_EXPLOSIVE_BOMBS = 5;// 高爆弹
	public final static int WEIGHT_NAPALM_BOMB = 6;// 凝固汽油
	public final static int WEIGHT_BULLETS = 7;// 子弹

	public final static int CELL_PAINTING = 1;// 喷漆包
	public final static int CELL_PROTECTION = 2;// 防护箱
	public final static int CELL_REPAIRE = 3;// 导轨维修箱
	public final static int CELL_OIL = 4;// 石油燃料
}
