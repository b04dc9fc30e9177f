/*
 * Gives a monster its skills from its AI model and ignores the map passed to the constructor. Each
 * AI skill becomes active at level 1, and use limits configured for that AI id seed
 * skillLimitCount.
 */
package Game.BattleServer.scene.skill;

import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.logic.module.MonsterModule;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.Map;

public class SceneSkillMonster extends SceneSkillAgent {
    public SceneSkillMonster(SceneFighter context) {
        super(context);
    }

    public SceneSkillMonster(SceneFighter context, Map<Integer, Short> skills) {
        super(context, skills);
    }

    protected void init(Map<Integer, Short> skills) {
        initDefaultSkills();
    }

    private void initDefaultSkills() {
        // context must be a Monster; a monster without an AI model gets no skills, so selection
        // returns 0.
        Monster monster = (Monster)context;
        if (monster.getAiModel() == null) {
            return;
        }

        for (Integer skillId : monster.getAiModel().getSkills()) {
            activeSkills.put(skillId, (short)1);
        }

        // 怪物技能次数限制
        MonsterModule md = ModelMisc.getModule("monster");
        Map<Integer, Integer> limit = md.getAiSkillLimit(monster.getAiModel().id);
        if (limit != null) {
            skillLimitCount.putAll(limit);
        }
    }
}
