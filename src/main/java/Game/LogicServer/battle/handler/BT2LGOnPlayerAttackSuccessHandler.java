/*
 * On each hit reported by the battle server for an online player, durability is charged to the
 * weapon at the player's current weapon position, the skill id is passed along, and the skill id
 * is logged.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.logic.pb.SsCenter;

/**
* @Description: 攻击命中 记录武器消耗
**/
public class BT2LGOnPlayerAttackSuccessHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        if (!LgOnlines.isPlayerOnline(playerId)) return;

        PlayerEquipProxy equipProxy = new PlayerEquipProxy(playerId);
        SsCenter.BT2LGOnPlayerAttackSuccess pb = (SsCenter.BT2LGOnPlayerAttackSuccess) msg.getBody();
        PlayerProxy player = new PlayerProxy(playerId);
        // The slot comes from the player record, not from the message, so the message only needs
        // to carry the skill id.
        equipProxy.costEquipDurability(player.getPlayer().getCurWeaponPos(), 0, pb.getSkillId());
        MConsole.error("BT2LGOnPlayerAttackSuccess : skillId : %s", pb.getSkillId());
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    /**
     * Must match the cast of msg.getBody() in handler.
     */
    @Override
    public Object initBodyClass() {
        return SsCenter.BT2LGOnPlayerAttackSuccess.class;
    }
}
