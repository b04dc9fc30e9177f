/*
 * Default ISceneBuff whose getId returns 0 and whose two attach overloads, one for a buff agent
 * and one for a pair of fighters, both return null.
 */
package Game.BattleServer.scene.buff;

import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.movable.SceneFighter;

public class AbstractSceneBuff implements ISceneBuff {

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public BuffResult attach(SceneBuffAgent agent) {
        return null;
    }

    @Override
    public BattleResult attach(SceneFighter opFighter, SceneFighter aimFighter, SkillBuffWrap buffWrap) {
        return null;
    }
}
