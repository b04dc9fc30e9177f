/*
 * Parses per-AI skill caps from each monster AI config's SkillsCount string into a map from AI id
 * to skill id to maximum count, which the two query methods read. The table is built in a local
 * map and swapped in whole at the end of init.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.logic.data.character.monster.MonsterAiModel;

import java.util.HashMap;
import java.util.Map;

public class MonsterModule implements ModuleInterface {
    public static final String MODULE_NAME = "monster";

    //<aid,<skillID,skill最大数量>
    private Map<Integer, Map<Integer, Integer>> monsterAiSkillLimit;

    @Override
    public void init() throws Exception {
        Map<Integer, Map<Integer, Integer>> tmpMonsterAiSkillLimit = new HashMap<>();
        for (MonsterAiModel cfg : ConfigManager.getInstance().getConf(MonsterAiModel.class).values()) {
            // Null, empty or "0" strings leave the AI out of the table, so getAiSkillLimit returns
            // null for it.
            if (cfg.SkillsCount == null || cfg.SkillsCount.length() == 0 || "0".equals(cfg.SkillsCount)) continue;
            // Full-width '；' and '：' are normalized to ASCII first, so "101：2；102:1" parses to
            // {101=2, 102=1}.
            String s = cfg.SkillsCount.replace("；", ";").trim();
            String[] limitStr = s.split(";");

            Map<Integer, Integer> limitMap = tmpMonsterAiSkillLimit.get(cfg.id);
            if (limitMap == null) {
                limitMap = new HashMap<>();
                tmpMonsterAiSkillLimit.put(cfg.id, limitMap);
            }

            for (String kv : limitStr) {
                String[] raw = kv.replace("：", ":").split(":");
                // Pairs without exactly one separator are skipped. Non-numeric parts throw
                // NumberFormatException and abort init.
                if (raw.length == 2) {
                    limitMap.put(Integer.parseInt(raw[0]), Integer.parseInt(raw[1]));
                }
            }

        }

        this.monsterAiSkillLimit = tmpMonsterAiSkillLimit;
    }

    public Map<Integer, Integer> getAiSkillLimit(int aiId) {
        // Returns the stored map itself, or null when the AI has no caps.
        return this.monsterAiSkillLimit.get(aiId);
    }

    public int getMaxSkillCount(int aiId, int skillId) {
        Map<Integer, Integer> limitMap = this.monsterAiSkillLimit.get(aiId);
        // An AI or skill with no entry returns 0, the same value as an explicit cap of 0.
        if (limitMap == null) return 0;

        Integer count = limitMap.get(skillId);
        return count == null ? 0 : count.intValue();
    }

    @Override
    public ReloadResult reload() throws Exception {
        // The table is fully rebuilt, and parse errors propagate to the caller.
        init();
        return new ReloadResult(true);
    }

    @Override
    public void exit() {
        monsterAiSkillLimit.clear();
    }
}
