/*
 * Plain mutable record of a role id together with a killer head id, a killer role name, a weapon
 * id and a last damage value. The constructor fills every field at once. Each field has a getter
 * and a setter that store the value without any check, so a null killer name or a negative damage
 * is kept as given.
 */
package Game.BattleServer.scene.battle.gvsg;

public class Wait4ReviveRole {

    private long roleId;

    private int killerHeadId;

    private String killerRoleName;

    private int weaponId;

    private int lastDamage;

    public Wait4ReviveRole(long roleId, int killerHeadId, String killerRoleName, int weaponId, int lastDamage) {
        this.roleId = roleId;
        this.killerHeadId = killerHeadId;
        this.killerRoleName = killerRoleName;
        this.weaponId = weaponId;
        this.lastDamage = lastDamage;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public int getKillerHeadId() {
        return killerHeadId;
    }

    public void setKillerHeadId(int killerHeadId) {
        this.killerHeadId = killerHeadId;
    }

    public String getKillerRoleName() {
        return killerRoleName;
    }

    public void setKillerRoleName(String killerRoleName) {
        this.killerRoleName = killerRoleName;
    }

    public int getWeaponId() {
        return weaponId;
    }

    public void setWeaponId(int weaponId) {
        this.weaponId = weaponId;
    }

    public int getLastDamage() {
        return lastDamage;
    }

    public void setLastDamage(int lastDamage) {
        this.lastDamage = lastDamage;
    }
}
