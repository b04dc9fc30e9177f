/*
 * Applies a continual buff sent by another server to a role in the scene. The buff is built from
 * its id, filled with the attribute pairs from the body, then added through the role's buff agent.
 * A missing role or agent drops the request, and a failed build is logged before returning.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.scene.buff.BuffMisc;
import Game.BattleServer.scene.buff.SceneBuffAgent;
import Game.BattleServer.scene.buff.SceneContinualBuff;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.fight.SceneBuffConstant;
import Game.ServerCore.logic.module.SceneBuffModule;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 添加buff
 */
public class LG2BTAddBuffHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
        if (null == role) {
            return;
        }

        SsCenter.LG2BTAddBuff spb = SsCenter.LG2BTAddBuff.class.cast(msg.getBody());
        PCommon.PBSingleBuff pb = spb.getSingleBuff();

        int buffid = pb.getBuffid();
        SceneBuffAgent buffAgent = role.getBuffAgent();
        if (null == buffAgent) {
            return;
        }

        // A null result means the id could not be turned into a buff, and the error log names that
        // id so the bad value can be traced.
        SceneContinualBuff buff = BuffMisc.createSceneCBuff(buffid);
        if (null == buff) {
            SceneBuffModule.logger.error("构造buff: " + buffid + "失败");
            return;
        }

        // 该buff的属性写入减益属性，其余写入效果
        if (buffid == SceneBuffConstant.BAG_WEIGHT_AND_WEAPON_BUFF_ID) {
            for (PCommon.PBAttrValue av : pb.getAttrsList()) {
                buff.getReduceAttrs().put(av.getType(), av.getValue());
            }
        } else {
            for (PCommon.PBAttrValue av : pb.getAttrsList()) {
                buff.getEffects().put(av.getType(), av.getValue());
            }
        }


        // The buff is added only after its attributes are filled, so the agent receives the
        // complete values in one step.
        buffAgent.addCBuffWithSp(buff);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.LG2BTAddBuff.class;
    }
}
