/*
 * Wraps a SceneFighter with per-target data for a skill hit: a stored squared distance, its
 * BattleResult, a main-target flag and an optional collider Body. Two wrappers are equal only when
 * they hold the very same fighter object.
 */
package Game.BattleServer.scene.skill;

import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.movable.Body;
import Game.BattleServer.scene.movable.SceneFighter;

public class SceneFighterWrapper {

    public boolean isColliderWrapper() {
        return this.collider != null;
    }

    final SceneFighter fighter;
    BattleResult battleResult;
	/**
	 * Stays 0 until setDistanceSquare is called.
	 */
	long distanceSquare = 0;//保存距离
    /**
     * Starts true; setMaintarget changes it.
     */
    boolean isMainTarget = true;
    public Body collider;//碰撞体，不为空时表示这是一个碰撞体包装
    
    public SceneFighterWrapper(SceneFighter fighter) {
        this.fighter = fighter;
    }

    public long getDistanceSquare() {
		return distanceSquare;
	}
	public void setDistanceSquare(long distanceSquare) {
		this.distanceSquare = distanceSquare;
	}
	public SceneFighter getFighter() {
        return fighter;
    }
    public BattleResult getBattleResult() {
        return battleResult;
    }
    public void setBattleResult(BattleResult battleResult) {
        this.battleResult = battleResult;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof SceneFighterWrapper) {
            SceneFighterWrapper realObj = (SceneFighterWrapper) obj;
            // A wrapper whose fighter is null is never equal to anything, not even itself.
            if(realObj.fighter == null){
                return false;
            } else {
                result = fighter==realObj.fighter;
            }
        }
        return result;
    }

    public void setMaintarget(boolean isMaintarget) {
        this.isMainTarget = isMaintarget;
    }
    public boolean isMainTarget() {
        return isMainTarget;
    }
}
