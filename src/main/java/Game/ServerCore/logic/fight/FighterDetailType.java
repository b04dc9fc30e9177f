/*
 * Integer codes distinguishing kinds of fighter, such as roles, monsters, turrets, shelters and
 * explosive barrels.
 */
package Game.ServerCore.logic.fight;

public class FighterDetailType {
	
	//角色
	public static final int ROLE = 1;
	
	//怪物
	public static final int MONSTER = 2;
	
	//女武神
	public static final int CARRIER = 3;
	
	//炮台
	public static final int ARTILLERY = 4;
	
	//掩体
	public static final int SHELTER = 5;
	
	//爆炸桶
	public static final int CRUMP = 6;
}
