package Game.ServerCore.logic.module.bean.buff;

public class SkillAreaType {
	public final static int FORWARD_SELECTOR = 1;//选择一个点,前方圆形区域 选择类型
	public final static int SELF_CIRCLE = 2;//选择一个点自身圆形区域 自身类型
	public final static int FORWARD_RECT = 3;//前方矩形
	public final static int SELF_MOVE = 4;//选择终点圆形区域 选择类型
	public final static int SINGLE_TARGET = 5;//单目标类型
	public final static int FORWARD_CIRCLE = 6;//前方圆
	public final static int CIRCLE_RANDOM_POS = 7;//自身范围内随机位置
	public final static int SHIFT_CENTER_FORWARD_RECT = 8;//圆心偏移的方形
	public final static int ENEMY_RANDOM_POS = 9;//随机值对出生点距离
	public final static int JUMP_RELEASE = 10;//闪烁技能施法
	
	/**
	 * Another selector id that follows 10.
	 */
	public final static int HATESTENEMY = 11;//仇恨值最大的目标 
	
	/**
	 * Shape ids restart at 1 and overlap the selector ids above, so a value only has meaning
	 * within its own group.
	 */
	public final static int CIRCLE = 1;//圆
	public final static int RECT = 2;//矩形
	public final static int SECTOR = 3;// 扇形
	
	
	
}
