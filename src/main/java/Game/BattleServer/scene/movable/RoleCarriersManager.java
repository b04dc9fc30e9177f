/*
 * Keeps a role's resource carriers in memory, keyed by serial number, and turns them into the
 * carrier list message sent to that role. init loads carriers and their buffs from the player's
 * carrier protos, and modifyBuff later merges new buffs into every carrier of a given building id.
 * showCarrierList reads the same map, rebuilds each carrier's final attributes from the agent's
 * initial values plus its stored buffs, and sends the result through the agent's role. The map is
 * only filled by init, so showCarrierList and getCarrier see nothing until init has run.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.scene.effect.EffectCarrierImpl;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.home.HomeTankModel;
import Game.ServerCore.logic.data.transport.TankModel;
import Game.ServerCore.logic.fight.SingleBuffInit;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理资源车
 */
public class RoleCarriersManager {
    /**
     * Source of the current carrier serial, each carrier's initial attributes and the role that
     * receives the list.
     */
    private RoleCarrierAgent roleCarrierAgent;

    /**
     * Carrier serial to carrier; a later entry with the same serial replaces the earlier one.
     */
    private Map<Long, RoleCarrier> carrierMap = new HashMap<>();

    public RoleCarriersManager(RoleCarrierAgent roleCarrierAgent) {
        this.roleCarrierAgent = roleCarrierAgent;
    }

    public void init(List<PPlayer.ProtoCarrierInfo> carriers) {
        for (PPlayer.ProtoCarrierInfo pb : carriers) {
            // The carrier keeps a mutable builder copy of the proto, and its buff map is keyed by
            // buff id, so a repeated buff id keeps only the last entry.
            RoleCarrier rc = new RoleCarrier(pb.toBuilder());

            for (PCommon.PBSingleBuff sb : pb.getBuffsList()) {
                rc.buffs.put(sb.getBuffid(), new SingleBuffInit(sb));
            }

            carrierMap.put(pb.getSrl(), rc);
        }
    }

    public void showCarrierList(long npcKey) {
        UdpBattle.S2CCarrierList.Builder builder = UdpBattle.S2CCarrierList.newBuilder();
        builder.setNpcKey(npcKey);
        // The serial the agent reports as currently in the scene, so the client can mark which
        // listed carrier is out.
        builder.setCurSrl(roleCarrierAgent.getCurrentCarrierInScene());
        for (RoleCarrier rc : carrierMap.values()) {
            PPlayer.ProtoCarrierInfo.Builder pb = rc.carrier;

            UdpBattle.PBBattleCarrierInfo.Builder bd = UdpBattle.PBBattleCarrierInfo.newBuilder();
            bd.setSrl(pb.getSrl()).setId(pb.getBuildingid());
            for (PItem.ProtoInventoryItem.Builder item : pb.getWeightBagBuilderList()) {
                bd.addItems(UdpBattle.CarrierItem.newBuilder().setType(item.getEquipLoc())
                        .setItemid(item.getItemId())
                        .setCount(item.getItemCount()));
            }

            // A carrier missing either its TankModel or HomeTankModel config is left out of the
            // message, even though its items were already copied into bd.
            TankModel tankModel = ConfigManager.getInstance().getConf(TankModel.class).get(pb.getBuildingid());
            if (tankModel == null) {
                continue;
            }
            HomeTankModel homeTankModel = ConfigManager.getInstance().getConf(HomeTankModel.class).get(pb.getBuildingid());
            if (homeTankModel == null) {
                continue;
            }

            // Final attributes are recomputed on each call: the agent's initial values are stored
            // in a fresh effect carrier, and every stored buff's effects are attached on top.
            Map<Integer, Float> initAttrs = roleCarrierAgent.getCarrierInitAttrs(pb);
            EffectCarrierImpl ec = new EffectCarrierImpl(null);
            ec.saveInitAttrCopy(initAttrs);
            for (SingleBuffInit sb : rc.buffs.values()) {
                ec.attachEffects(sb.effects);
            }
            // Logs every carrier's full final attribute set at error level each time the list is
            // built.
            MConsole.error("tankId:%s, %s", pb.getBuildingid(), ec.updateAllFinalAttrs().toString());

            // Attribute 100 is sent as the current value and 200 as its max under type 100; the
            // float results are cut toward zero, so 99.9 becomes 99.
            int hp = (int) ec.calcFinalAttr(100);
            int hpMax = (int) ec.calcFinalAttr(200);
            bd.addAttrs(PCommon.PBAttrInfo.newBuilder().setType(100).setMax(hpMax).setCur(hp));

            int attack = (int) ec.calcFinalAttr(400);
            bd.addAttrs(PCommon.PBAttrInfo.newBuilder().setType(400).setMax(attack).setCur(attack));
            int defense = (int) ec.calcFinalAttr(500);
            bd.addAttrs(PCommon.PBAttrInfo.newBuilder().setType(500).setMax(defense).setCur(defense));
            // Attribute 300 is scaled by 1000 before the cut so fractions survive: 0.75 is sent as
            // 750, while 0.0004 becomes 0.
            int speed = (int) (ec.calcFinalAttr(300) * 1000);
            bd.addAttrs(PCommon.PBAttrInfo.newBuilder().setType(300).setMax(speed).setCur(speed));
            int oil = (int) ec.calcFinalAttr(2000);
            int oilMax = (int) ec.calcFinalAttr(2100);
            bd.addAttrs(PCommon.PBAttrInfo.newBuilder().setType(2000).setMax(oilMax).setCur(oil));

            builder.addCarriers(bd);
        }

        // Packed as message 30068 and sent only to this manager's role. Carriers appear in HashMap
        // order, not in load order.
        Message msg = ProtocolPack.pack(30068, builder);
        roleCarrierAgent.getRole().send(msg);
    }

    protected RoleCarrier getCarrier(long srl) {
        return carrierMap.get(srl);
    }

    public void modifyBuff(SsCenter.LG2BTTankTrainBuff addbuff) {
        // Buffs are gathered by id first, so a repeated id in the request keeps its last entry.
        Map<Integer, SingleBuffInit> tmp = new HashMap<>();
        for (PCommon.PBSingleBuff sb : addbuff.getSingleBuffList()) {
            tmp.put(sb.getBuffid(), new SingleBuffInit(sb));
        }
        for (RoleCarrier rc : carrierMap.values()) {
            // Only carriers whose building id matches the request get the buffs. A matching
            // carrier already holding a buff id has it replaced, and the same SingleBuffInit
            // objects are put into every matching carrier.
            if (rc.carrier.getBuildingid() != addbuff.getTankBuildingId()) {
                continue;
            }
            for (Map.Entry<Integer, SingleBuffInit> si : tmp.entrySet()) {
                rc.buffs.put(si.getKey(), si.getValue());
            }
        }
    }
}
