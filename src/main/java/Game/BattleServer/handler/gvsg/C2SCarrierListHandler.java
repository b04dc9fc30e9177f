/*
 * Shows a role the carriers offered by an NPC it asked about. The NPC is looked up in the role's
 * scene by the key in the body, and its config is found by NPC id. The list is shown only when the
 * config type and the role's camp form an allowed pair, and every failed lookup ends the request
 * silently.
 */
package Game.BattleServer.handler.gvsg;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.movable.NPC;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.data.character.npc.NpcModel;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 载具列表
 */
public class C2SCarrierListHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        UdpBattle.C2SCarrierList pb = UdpBattle.C2SCarrierList.class.cast(msg.getBody());
        if (null == role) {
            return;
        }

        if (role.isDeath()) {
            return;
        }

        long npcKey = pb.getNpcKey();
        NPC npc = role.getScene().getSceneNpcByNpcKey(npcKey);
        if (null == npc) {
            return;
        }

        NpcModel npcCfg = ConfigManager.getInstance().getConf(NpcModel.class).get(npc.getNpcID());
        if (null == npcCfg) {
            return;
        }

        // Only two pairings pass: type 1 with camp 3, or type 2 with camp 2. For example, type 1
        // with camp 2 shows nothing.
        if ((npcCfg.getType() == 1 && role.getCamp() == 3) ||
                (npcCfg.getType() == 2 && role.getCamp() == 2)) {
            role.getRoleCarrierAgent().showCarriers(npcKey);
        }

    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return UdpBattle.C2SCarrierList.class;
    }
}
