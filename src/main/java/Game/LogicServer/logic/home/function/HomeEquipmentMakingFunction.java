/*
 * Runs an equipment workshop queue of up to 10 jobs, kept in the table's making map and keyed by a
 * serial. Jobs move from state 0 (queued) to 1 (making) to 2 (ready) in refresh, which walks them
 * in add-time order and chains each start to the previous finish. Every public action calls
 * refresh first, then changes the map and calls refresh again before sending the whole table to
 * the client. Materials are taken on add and refunded on cancel, and receiving gives the product
 * plus mastery experience.
 */
package Game.LogicServer.logic.home.function;

import Game.LogicServer.logic.bag.BagMessageSend;
import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeMessageSend;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.skilled.PlayerSkilledExpInfoProxy;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.framework.utils.IdFactory;
import Game.ServerCore.logic.data.home.HomeBuildingProduceModel;
import Game.ServerCore.logic.module.HomeModule;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import xbean.logic.EquipmentMakingInfo;
import xbean.logic.EquipmentMakingTable;
import xbean.logic.Item;

public class HomeEquipmentMakingFunction extends AbsHomeBuildingFunction {

    /**
     * Queue holder taken from the building at construction; all methods act on its making map.
     */
    private EquipmentMakingTable equipmentMakingTable;

    public HomeEquipmentMakingFunction(long playerId, PlayerHomeBuilding homeBuilding) {
        super(playerId, homeBuilding);
        equipmentMakingTable = homeBuilding.getBuilding().getEquipmentMakingTable();
    }

    @Override
    public void onOpen() {
        refresh();
        PlayerHomeMessageSend.sendHomeEquipmentMakingUpdateMessage(equipmentMakingTable, playerId,
                 building.getBuildingSrl(),true);
    }

    @Override
    public void refresh() {
        if(equipmentMakingTable.getMakingMap().size() < 1) return;
        // Start time handed to the next queued job: the current time, or the finish time of the
        // job just completed in this pass.
        long makingStartTime = System.currentTimeMillis();
        // 按加入时间顺序依次推进制造队列
        Map<Long, EquipmentMakingInfo> map = sortByValueAsc(equipmentMakingTable.getMakingMap());
        Set<Map.Entry<Long, EquipmentMakingInfo>> set = map.entrySet();
        Map.Entry<Long, EquipmentMakingInfo> entry;
        for (Iterator<Map.Entry<Long, EquipmentMakingInfo>> iterator = set.iterator(); iterator.hasNext(); ) {
            entry = iterator.next();
            // A queued job starts at makingStartTime, so one waiting behind a job finished in this
            // pass begins when that job ended, not now.
            if(entry.getValue().getMakingState() == 0)
            {
                entry.getValue().setMakingStartTime(makingStartTime);
                entry.getValue().setMakingState(1);
            }

            if(entry.getValue().getMakingState() != 1) continue;

            makingStartTime = entry.getValue().getMakingStartTime();

            // 是否完成
            if (!checkComplete(entry.getValue())) break;

            entry.getValue().setMakingState(2);

            HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(entry.getValue().getMakingId());
            // Example: now = 150 s, job A started at 0 with 60 s, and B and C are queued with 60 s
            // each. A becomes 2 and the start moves to 60 s. B starts at 60 s, ends at 120 s and
            // becomes 2. C starts at 120 s, is unfinished at 150 s, and the loop breaks.
            makingStartTime += (pmodel.getProductTime() * 1000);
        }
    }

    /**
     * True once the time elapsed since the job's start reaches the recipe's product time in
     * milliseconds.
     */
    boolean checkComplete(EquipmentMakingInfo info) {
        HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(info.getMakingId());
        // 时间到了
        if(System.currentTimeMillis() - info.getMakingStartTime() >= pmodel.getProductTime() * 1000)
            return true;

        return false;
    }

    // 加速完成
    public void makingFastComplete() {
        refresh();

        EquipmentMakingInfo info = null;
        // Finds a running job; if there is none, for example because the queue is empty or every
        // job is ready, nothing is charged.
        for (EquipmentMakingInfo value : equipmentMakingTable.getMakingMap().values()) {
            if (value.getMakingState() == 1) {
                info = value;
                break;
            }
        }

        if(info == null) return;

        HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(info.getMakingId());

        // 钻石加速完成
        long diffTime = System.currentTimeMillis() - info.getMakingStartTime();
        diffTime  = pmodel.getProductTime() * 1000 - diffTime;

        int s = Integer.parseInt(ModelMisc.getGlobalParamValue("GoldReduceProductTime").getValue());
        // Whole remaining seconds are divided by the GoldReduceProductTime parameter and rounded
        // up, so 200 s left with a parameter of 60 costs 4 diamonds.
        int needDiamond = (int) Math.ceil((double) (int) (diffTime / 1000L)  / s);

        PlayerProxy playerProxy = new PlayerProxy(this.playerId);

        if(!playerProxy.enoughDiamond(needDiamond, true)) return;

        playerProxy.addDiamond(-needDiamond, 6, null);

        // 标记为可领取状态
        info.setMakingState(2);

        // Because the job is now in state 2, this refresh skips it and starts any next queued job
        // from the current time.
        refresh();
        PlayerHomeMessageSend.sendHomeEquipmentMakingUpdateMessage(equipmentMakingTable, playerId,
                building.getBuildingSrl(),true);
    }

    // 领取完成制造的道具
    public void receiveMakingItem(long makingSrl) {
        refresh();
        EquipmentMakingInfo makingInfo = equipmentMakingTable.getMakingMap().get(makingSrl);
        if(makingInfo == null) return;
        if(makingInfo.getMakingState() != 2) return;

        HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(makingInfo.getMakingId());

        // The item is built only to test bag space; the bag receives the product by id and count
        // below.
        Item item = ItemManager.getInstance().createItemSingle(pmodel.ProductItemID, pmodel.ProductItemCount);

        PlayerBagProxy bagProxy = new PlayerBagProxy(playerId);
        if(!bagProxy.canAddItem(item))
        {
            PlayerMessageSend.sendNticeMessage(60, playerId);
            return;
        }

        bagProxy.addItem(pmodel.ProductItemID, pmodel.ProductItemCount, 0,
                26, "making receive", true);

        // The job leaves the queue only after the product is added, which frees a slot under the
        // limit of 10.
        equipmentMakingTable.getMakingMap().remove(makingSrl);

        refresh();
        PlayerHomeMessageSend.sendHomeEquipmentMakingUpdateMessage(equipmentMakingTable, playerId,
                building.getBuildingSrl(),true);

        // 加熟练度经验
        Map<Integer, Integer> rewardMap = ((HomeModule)ModuleManager.getInstance().getModuleByName("home")).getAddMasteryByProduceId(makingInfo.getMakingId());
        // Mastery experience for the recipe goes to each listed skill; makingInfo is still held
        // locally after its removal from the map.
        PlayerSkilledExpInfoProxy skilledProxy = new PlayerSkilledExpInfoProxy(playerId);
        rewardMap.forEach((skilledId, addExp) -> skilledProxy.addSkilledExpBySkillId(skilledId, addExp));

        BagMessageSend.sendItemAchiveMessage(playerId, Collections.singletonMap(item.getItemId(), item.getItemNum()));
    }

    // 取消制造
    public void cancelMakingItem(long makingSrl) {
        refresh();
        EquipmentMakingInfo makingInfo = equipmentMakingTable.getMakingMap().get(makingSrl);
        // A job in any state can be cancelled, including a ready one; the recipe's materials are
        // refunded when they all fit, otherwise notice 60 is sent and the job stays.
        if(makingInfo == null) return;

        HomeModule homeModule = ModelMisc.getModule("home");
        Map<Integer, Integer> needItemMap = homeModule.produceItems.get(makingInfo.getMakingId());

        PlayerBagProxy bagProxy = new PlayerBagProxy(playerId);
        if(!bagProxy.canAddItems(needItemMap)) {
            PlayerMessageSend.sendNticeMessage(60, playerId);
            return;
        }

        equipmentMakingTable.getMakingMap().remove(makingSrl);

        bagProxy.addItem(needItemMap, 0, 24, "cancel making", true);

        // If the removed job was running, this refresh starts the next queued one from the current
        // time.
        refresh();
        PlayerHomeMessageSend.sendHomeEquipmentMakingUpdateMessage(equipmentMakingTable, playerId,
                building.getBuildingSrl(),true);
    }

    public void addMakingItem(int makingId) {
        HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(makingId);
        if (pmodel == null) {
            return;
        }
        // 配方是否解锁
        if(!new PlayerSkilledExpInfoProxy(playerId).checkMakingUnlock(makingId)) return;

        refresh();
        // 队列已满
        if(equipmentMakingTable.getMakingMap().size() >= 10) return;

        HomeModule homeModule = ModelMisc.getModule("home");
        Map<Integer, Integer> needItemMap = homeModule.produceItems.get(makingId);

        PlayerBagProxy bagProxy = new PlayerBagProxy(playerId);
        if(!bagProxy.delItemByIds(needItemMap, 23)) {
            PlayerMessageSend.sendNticeMessage(13, playerId);
            return;
        }

        // The serial becomes the map key that receive and cancel look up.
        long srl = IdFactory.createBuildingId();
        EquipmentMakingInfo makingInfo = new EquipmentMakingInfo();
        makingInfo.setMakingSrl(srl);
        makingInfo.setMakingId(makingId);
        // addTime fixes the job's place in the queue order that refresh follows.
        makingInfo.setAddTime(System.currentTimeMillis());
        equipmentMakingTable.getMakingMap().put(srl, makingInfo);

        refresh();
        PlayerHomeMessageSend.sendHomeEquipmentMakingUpdateMessage(equipmentMakingTable, playerId,
                building.getBuildingSrl(),true);
    }

    /**
     * Copies the entries into a list, sorts them by ascending addTime and rebuilds a LinkedHashMap
     * so iteration follows that order; Collections.sort is stable, so equal add times keep the
     * source map's order.
     */
    static Map<Long, EquipmentMakingInfo> sortByValueAsc(Map<Long, EquipmentMakingInfo> map) {
        List<Map.Entry<Long, EquipmentMakingInfo>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Long, EquipmentMakingInfo>>() {
            @Override
            public int compare(Map.Entry<Long, EquipmentMakingInfo> o1, Map.Entry<Long, EquipmentMakingInfo> o2) {
                if(o1 == null && o2 == null) return 0;
                if(o1 == null) return -1;
                if(o2 == null) return 1;

                if(o1.getValue().getAddTime() > o2.getValue().getAddTime()) return 1;
                if(o1.getValue().getAddTime() < o2.getValue().getAddTime()) return -1;
                return 0;
            }
        });
        Map<Long, EquipmentMakingInfo> result = new LinkedHashMap<>();
        for (Map.Entry<Long, EquipmentMakingInfo> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
