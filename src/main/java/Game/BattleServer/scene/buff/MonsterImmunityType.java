/*
 * Bit flags for the effects a fighter is immune to, with checks that read the fighter's immunity
 * type. Each accept method returns true only when its flag's bit is clear. For example, a type of
 * 5 sets the knockback and knock-down bits, so acceptHitAway is false while acceptHit is true.
 */
package Game.BattleServer.scene.buff;

import Game.BattleServer.scene.movable.SceneFighter;

/**
 * 怪物免疫类型
 */
public class MonsterImmunityType
{
    public static final int IMMUNITY_NONE = 0;// 不免疫
    public static final int IMMUNITY_HIT_AWAY = 1;// 击退
    public static final int IMMUNITY_HIT = 1 << 1;// 连击
    public static final int IMMUNITY_HIT_DOWN = 1 << 2;// 击落
    public static final int IMMUNITY_HIT_FLY = 1 << 3;// 击飞 
    public static final int IMMUNITY_DRAG = 1 << 4;// 牵引
	public final static int IMMUNITY_BREAK_SKILL = 1 << 5;// 强制保持吟唱动作免疫
    
    /**
     * 判断是否可以被击退。是(非免疫)返回true、否(免疫)返回false
     */
    public static boolean acceptHitAway(SceneFighter fighter) {
			return (fighter.getImmunityType() & IMMUNITY_HIT_AWAY) == 0;
    }
    
    /**
     * 判断是否可以被连击。是(非免疫)返回true、否(免疫)返回false
     */
    public static boolean acceptHit(SceneFighter fighter) {
        return (fighter.getImmunityType() & IMMUNITY_HIT) == 0;
    }
    
    /**
     * 判断是否可以被击落。是(非免疫)返回true、否(免疫)返回false
     */
    public static boolean acceptHitDown(SceneFighter fighter) {
    		// Knock-down, knock-up and drag are refused outright when the fighter's skill agent
    		// reports canHitFlyAndHitDown as false, whatever the immunity bits say.
    		if(!fighter.getSkillAgent().canHitFlyAndHitDown()){
    			return false;
    		}
        return (fighter.getImmunityType() & IMMUNITY_HIT_DOWN) == 0;
    }
    
    /**
     * 判断是否可以被击飞。是(非免疫)返回true、否(免疫)返回false
     */
    public static boolean acceptHitFly(SceneFighter fighter) {
    		if(!fighter.getSkillAgent().canHitFlyAndHitDown()){
    			return false;
    		}
        return (fighter.getImmunityType() & IMMUNITY_HIT_FLY) == 0;
    }
    
    /**
     * 判断是否可以被牵引。是(非免疫)返回true、否(免疫)返回false
     */
    public static boolean acceptDrag(SceneFighter fighter) {
    		if(!fighter.getSkillAgent().canHitFlyAndHitDown()){
    			return false;
    		}
        return (fighter.getImmunityType() & IMMUNITY_DRAG) == 0;
    }
    
    /**
     * 是否霸体，返回true、就是霸体怪无法被击退、连击、击落、击飞
     * @param fighter 单位
     * @return 是否霸体
     */
    public static boolean isBati(SceneFighter fighter){
    	// Mask 15 is the first four flags, 1|2|4|8, and all four must be set. So 31 qualifies but
    	// 7 does not, and the skill-break flag plays no part.
    	return (fighter.getImmunityType() & 15) ==15;
    }
    
    
}
