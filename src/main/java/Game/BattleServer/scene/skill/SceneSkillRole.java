/*
 * Adds a player's equipment checks on top of the base config check. canUse first defers to the
 * parent class. If the role is in a carrier, the carrier agent alone decides. Otherwise the child
 * skill is mapped to its parent, the parent to a weapon config, and the skill must fit one of
 * three cases: a thrown-weapon component, the character's base skill when weaponId is 0, or the
 * weapon id reported by the role. init does nothing, so this agent's skill maps start empty.
 */
package Game.BattleServer.scene.skill;

import Game.BattleServer.scene.battle.UseSkill;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.character.CharacterModel;
import Game.ServerCore.logic.data.character.skill.SkillModel;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.module.SkillModule;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneSkillRole extends SceneSkillAgent {
    public SceneSkillRole(SceneFighter context) {
        super(context);
    }

    protected void init(Map<Integer, Short> skills) {}

    @Override
    public int selectUseSkill() {
        if (!canAct()) {
            return 0;
        }

        List<Integer> tmpSkills = new ArrayList<>();
        List<Integer> tmpRateList = new ArrayList<>();
        int rateBase = 0;

        for (int skillId : activeSkills.keySet()) {
            if (isSkillCD(skillId)) {
                continue;
            }
        }

        /* 释放技能 */
        int releaseIndex = Misc.getProbability(tmpRateList, rateBase);
        if (releaseIndex < 0) {
            return 0;
        }

        return tmpSkills.get(releaseIndex);
    }

    @Override
    public boolean canUse(int skillId, boolean needCheck) {
        if (!super.canUse(skillId, needCheck)) {
            return false;
        }

        // context must be a Role here.
        Role role = (Role)context;

        /* 骑乘检测 */
        if (role.getRoleCarrierAgent().isInCarrier()) {
            if (!role.getRoleCarrierAgent().canUseSkill(skillId)) {
                return false;
            }
        } else {
            SkillModule module = ModelMisc.getModule("skill");
            Integer parentSkill = module.getParentSkillId(skillId);
            // A child skill with no parent mapping is logged and rejected.
            if (parentSkill == null) {
                UseSkill.logger.error("parentSkillId is null, skillId:{}", skillId);
                return false;
            }

            /* weapon check */
            Integer wid = module.getWeaponIdBySkillId(parentSkill);
            // wid is the weapon the parent skill maps to; weaponId is what role.getWeaponId
            // reports.
            int weaponId = role.getWeaponId();

            WeaponModel wp = ConfigManager.getInstance().getConf(WeaponModel.class).get(wid);
            boolean isThrow = false;
            // A skill counts as thrown only when its weapon config lists 3 in EquipPos; with no
            // config it never does.
            if (wp != null) {
                if (wp.EquipPos.contains(3)) {
                    isThrow = true;
                }
            }

            // A missing weapon config is only fatal for thrown skills or when weaponId is above 0;
            // with weaponId 0 the base-skill branch decides instead.
            if (isThrow || weaponId > 0) {
                if (wp == null) {
                    UseSkill.logger.error("[CHECK-SKILL] wp is null, roleId:{}, skillId:{}, skillWeaponId:{}", context.getUniqId(), skillId, wid);
                    return false;
                }
            }

            if (isThrow) {
                MConsole.error("throw weapon");
                // The thrown weapon is read from the role's component map under key 5; null or 0
                // rejects.
                Integer throwId = (Integer)role.getComponents().get((short) 5);
                if (throwId == null || throwId == 0) {
                    UseSkill.logger.error("[CHECK-SKILL] throw-weapon is null, roleId:{}, skillId:{}, skillWeaponId:{}", context.getUniqId(), skillId, wid);
                    return false;
                }

                // intValue compares the two Integer objects by value, not by identity.
                if (throwId.intValue() != wid.intValue()) {
                    UseSkill.logger.error("[CHECK-SKILL] throw-weapon not fit, roleId:{}, skillId:{}, skillWeaponId:{}, throwWeaponId:{}", context.getUniqId(), skillId, wid, throwId);
                    return false;
                }
            } else if (weaponId == 0) {
                // With weaponId 0 the skill must be one of the SubSkills of the character's
                // BaseSkill; a missing base skill config rejects.
                CharacterModel cm = ConfigManager.getInstance().getConf(CharacterModel.class).get(role.getCharacterId());
                SkillModel skill = ConfigManager.getInstance().getConf(SkillModel.class).get(cm.BaseSkill);
                if (skill == null) {
                    return false;
                }

                if (!skill.SubSkills.contains(skillId)) {
                    UseSkill.logger.error("[CHECK-SKILL] skill-baseSkill not fit, roleId:{}, skillId:{}, baseSkillId:{}", context.getUniqId(), skillId, cm.BaseSkill);
                    return false;
                }
            } else if (wid != weaponId) {
                // wid is unboxed against the int weaponId, so this compares values.
                UseSkill.logger.error("[CHECK-SKILL] skill-weapon not fit, roleId:{}, skillId:{}, skillWeaponId:{}, curWeaponId:{}", context.getUniqId(), skillId, wid, weaponId);
                return false;
            }
        }

        return true;
    }
}
