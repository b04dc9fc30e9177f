/*
 * Keeps one eagerly created shared instance holding a map from skill id to BattleSkillConfig.
 */
package Game.BattleServer.scene.skill;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Module {
    public final static Logger logger = LoggerFactory.getLogger(Module.class);
    public static final String MODULE_NAME = "skill";

    /**
     * 技能列表
     */
    private Map<Integer,BattleSkillConfig> skills = new HashMap<>();

    private static Module instance = new Module();

    public static Module getInstance(){
        return instance;
    }
    
    public BattleSkillConfig getBattleSkillCfg(int skillId){
    	// HashMap.get yields null for an unknown id, so callers must check the result.
    	return skills.get(skillId);
    }
}
