/*
 * Wraps a FighterInfo with a flag that the one-argument constructor leaves at true and the
 * two-argument constructor sets explicitly.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.scene.FighterInfo;

public class SkillTargetFighterInfo {

    /**
     * 自动选定/手动选定.
     * */
    public boolean isAutoSelected = true;
    public FighterInfo info;

    public SkillTargetFighterInfo(FighterInfo info) {
        this.info = info;
    }

    public SkillTargetFighterInfo(FighterInfo info, boolean isAutoSelected) {
        this.isAutoSelected = isAutoSelected;
        this.info = info;
    }
}
