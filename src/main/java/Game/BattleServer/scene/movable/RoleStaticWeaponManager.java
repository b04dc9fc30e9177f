/*
 * Lets a role place, pick back up, mount and leave static weapons in its current scene. Placement
 * is left to the scene. Recycling and mounting look the weapon up by monster key, then require it
 * to be a static weapon that the role owns; the owner is matched by comparing the weapon's
 * op-fighter dataid with the role id.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.logic.module.bean.MonsterType;

/**
 * static weapon数据管理
 */
public class RoleStaticWeaponManager {
    private Role role;

    public RoleStaticWeaponManager(Role role) {
        this.role = role;
    }


    public void summonWeapon(int weaponId, Position pos, Dir dir) {
        Scene scene = role.getScene();
        StaticWeapon sw = scene.createStaticWeapon(weaponId, role, pos, dir);
        if (sw == null) {
            // A null result from the scene is turned into a RuntimeException carrying the weapon
            // id, so the caller learns of the failure.
            throw new RuntimeException("召唤武器失败 : " + weaponId);
        }
    }

    public void recycleWeapon(long monsterKey) {
        Monster monster = role.getScene().getSceneMonsterByMonsterkey(monsterKey);
        if (monster == null || !monster.isStaticWeapon()) {
            return;
        }
        int monsterType = monster.getMonsterConfig().getMonsterType();
        // 导弹类武器不可回收
        if (monsterType == 7 || monsterType == 8 || monsterType == 4) {
            return;
        }
        StaticWeapon staticWeapon = (StaticWeapon)monster;
        // Only the role recorded as the weapon's owner may act on it; other roles' requests are
        // dropped silently.
        if (staticWeapon.getOpFighter().dataid != role.getRoleID()) {
            return;
        }

        double ratio = staticWeapon.getEffectRole().getHp() / staticWeapon.getEffectRole().getMaxHp();

        // The weapon is deleted from the scene; nothing is returned to the role here.
        monster.delete();
    }

    public void onWeapon(long monsterKey) {
        Monster monster = role.getScene().getSceneMonsterByMonsterkey(monsterKey);
        if (monster == null || !monster.isStaticWeapon()) {
            return;
        }
        int monsterType = monster.getMonsterConfig().getMonsterType();
        // Only machine-gun weapons can be mounted.
        if (monsterType != MonsterType.MONSTER_TYPE_MACHINEGUN) {
            return;
        }

        StaticWeapon staticWeapon = (StaticWeapon)monster;
        if (staticWeapon.getOpFighter().dataid != role.getRoleID()) {
            return;
        }
        role.gotoOnWeapon(monsterKey, monster.getPos());
    }

    public void offWeapon() {
        // A ride key of zero or below means the role is on no weapon, so nothing is sent.
        if (role.getCurRideWeaponKey() > 0) {
            role.gotoOffWeapon();
        }
    }
}
