/*
 * Extends the shared death handling for PVE battles: the parent's handleDeath first processes the
 * role and its damage data, and then the role is flagged dead.
 */
package Game.BattleServer.scene.battle.pve;

import Game.BattleServer.scene.battle.DeathHandler;
import Game.BattleServer.scene.battle.SceneBattle;
import Game.BattleServer.scene.movable.Role;

import java.util.Map;

/**
 * PVE死亡处理类。在通用死亡处理之后将角色标记为死亡状态。
 */
public class PveDeathHandler extends DeathHandler {
    
    public PveDeathHandler(SceneBattle battle) {
        super(battle);
    }

    @Override
    public void handleDeath(Role role, Map<String, Object> damageBranch) {
        super.handleDeath(role, damageBranch);
        role.setDeath();
    }
}
