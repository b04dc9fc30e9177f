/*
 * Integer codes for attack poses: three combat stances, plus a separate collecting pose, 11.
 */
package Game.LogicServer.logic.equipColumn;

public class EquipColumnEnum {

    public static class AttackPose{
    	public static final int STAND = 1;	//站立攻击
    	public static final int SQUAT = 2;	//蹲姿攻击
    	public static final int LIE = 3;	//卧姿攻击
    	public static final int COLLECT = 11;//采集姿势
    }
}
