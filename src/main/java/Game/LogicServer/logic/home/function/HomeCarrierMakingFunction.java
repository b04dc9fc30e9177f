/*
 * Runs a single-slot vehicle factory whose progress lives in the building's CarrierTable, where
 * makingState 0 is idle, 1 is making and 2 is finished awaiting collection. startMaking takes the
 * recipe's materials and stamps the start time. refresh runs first in every other action and
 * compares the elapsed time with the recipe's product time; once that time has passed,
 * completeCarrier places the new vehicle as a home building. makingFastComplete trades diamonds
 * for the remaining time, cancelMakingItem refunds materials and receiveMakingItem returns the
 * table to idle, each pushing the table to the client.
 */
package Game.LogicServer.logic.home.function;

import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeMessageSend;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.home.BuildingModel;
import Game.ServerCore.logic.data.home.HomeBuildingProduceModel;
import Game.ServerCore.logic.module.HomeModule;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xbean.logic.CarrierTable;

public class HomeCarrierMakingFunction extends AbsHomeBuildingFunction {

    public static final Logger logger = LoggerFactory.getLogger(HomeCarrierMakingFunction.class);

    /**
     * Making record taken from the building at construction; every method reads and writes this
     * one object.
     */
    private CarrierTable carrierTable;

    public HomeCarrierMakingFunction(long playerId, PlayerHomeBuilding homeBuilding) {
        super(playerId, homeBuilding);
        carrierTable = homeBuilding.getBuilding().getCarrierTable();
    }

    @Override
    public void onOpen() {
        refresh();
        sendCarrierMakingFunctionInfo();
    }

    @Override
    public void refresh() {

        // Only a job in progress can finish; idle and finished tables are left as they are.
        if(carrierTable.getMakingState() != 1) return;

        HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(carrierTable.getMakingId());

        // 是否完成
        if (System.currentTimeMillis() - carrierTable.getMakingStartTime() >= pmodel.getProductTime() * 1000) {
            completeCarrier(pmodel);
        }
    }

    // 加速完成
    public void makingFastComplete() {
        refresh();

        // refresh may already have finished the job, and in that case nothing is charged.
        if(carrierTable.getMakingState() != 1) return;

        HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(carrierTable.getMakingId());

        // 钻石加速完成
        long diffTime = System.currentTimeMillis() - carrierTable.getMakingStartTime();
        // diffTime becomes the remaining milliseconds; for example, a 300-second recipe started
        // 100 s ago leaves 200000 ms.
        diffTime  = pmodel.getProductTime() * 1000 - diffTime;

        int s = Integer.parseInt(ModelMisc.getGlobalParamValue("GoldReduceProductTime").getValue());
        // Remaining seconds are truncated to a whole number, then one diamond is charged per
        // started block of s seconds: 200 s with s = 60 gives ceil(3.33) = 4.
        int needDiamond = (int) Math.ceil((double) (int) (diffTime / 1000L)  / s);

        PlayerProxy playerProxy = new PlayerProxy(this.playerId);

        if(!playerProxy.enoughDiamond(needDiamond, true)) return;

        playerProxy.addDiamond(-needDiamond, 6, null);

        // completeCarrier sets state 2 with the new serial, or resets to 0 if placing fails,
        // before the update is sent.
        completeCarrier(pmodel);

        sendCarrierMakingFunctionInfo();
    }

    // 领取完成制造的道具
    public void receiveMakingItem(long makingSrl) {
        refresh();

        // The serial must match the one recorded by completeCarrier, so a stale request is
        // ignored; the vehicle already exists, so collecting only clears the table.
        if (carrierTable.getMakingState() != 2
            || carrierTable.getCompleteSrl() != makingSrl) return;

        carrierTable.setMakingId(0);
        carrierTable.setMakingState(0);
        carrierTable.setMakingStartTime(0);
        carrierTable.setCompleteSrl(0);
        sendCarrierMakingFunctionInfo();
    }

    // 取消制造
    public void cancelMakingItem() {
        refresh();
        if(carrierTable.getMakingState() != 1) return;

        int makingId = carrierTable.getMakingId();

        HomeModule homeModule = ModelMisc.getModule("home");
        Map<Integer, Integer> needItemMap = homeModule.produceItems.get(makingId);

        PlayerBagProxy bagProxy = new PlayerBagProxy(playerId);
        // Materials are refunded only if they all fit; otherwise notice 60 is sent and the job
        // keeps running.
        if(!bagProxy.canAddItems(needItemMap)) {
            PlayerMessageSend.sendNticeMessage(60, playerId);
            return;
        }
        carrierTable.setMakingId(0);
        carrierTable.setMakingState(0);
        carrierTable.setMakingStartTime(0);

        bagProxy.addItem(needItemMap, 0, 24, "cancel making", true);

        sendCarrierMakingFunctionInfo();
    }

    // 开始制造载具
    public void startMaking(int makingId) {
        // 已经在制造中了
        if(carrierTable.getMakingState() != 0) return;

        HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(makingId);
        if (pmodel == null) {
            return;
        }

        // 该制造配方不能被制造出来
        BuildingModel bmodel = ConfigManager.getInstance().getConf(BuildingModel.class).get(building.getBuildingId());
        if(!bmodel.FunctionParam.contains(makingId)) return;

        HomeModule homeModule = ModelMisc.getModule("home");
        Map<Integer, Integer> needItemMap = homeModule.produceItems.get(makingId);

        PlayerBagProxy bagProxy = new PlayerBagProxy(playerId);
        // Materials are removed before the state changes; if the player lacks them, notice 13 is
        // sent and nothing starts.
        if(!bagProxy.delItemByIds(needItemMap, 23)) {
            PlayerMessageSend.sendNticeMessage(13, playerId);
            return;
        }

        carrierTable.setMakingId(makingId);
        carrierTable.setMakingState(1);
        carrierTable.setMakingStartTime(System.currentTimeMillis());
        sendCarrierMakingFunctionInfo();
    }

    // 完成制造载具
    private void completeCarrier(HomeBuildingProduceModel pmodel) {

        // The vehicle is placed at the factory's own position and facing.
        int pos = building.getBuilding().getPos();
        int dir = building.getBuilding().getDir();

        // 创建载具数据
        int productItemID = pmodel.getProductItemID();
        PlayerHomeProxy homeProxy = new PlayerHomeProxy(this.playerId);
        long carrierSrl = homeProxy.addHomeBuildingById(productItemID, pos, dir);
        // A serial of zero or less means placing failed: the table goes back to idle and the
        // recipe id is logged.
        if(carrierSrl <= 0)
        {
            carrierTable.setMakingId(0);
            carrierTable.setMakingState(0);
            carrierTable.setMakingStartTime(0);
            carrierTable.setCompleteSrl(0);

            logger.error("载具工厂完成载具制造错误！！！ 添加载具建筑失败，请检查制作菜单表 produceId:{}", pmodel.getId());
            return;
        }

        carrierTable.setCompleteSrl(carrierSrl);
        carrierTable.setMakingState(2);
    }

    private void sendCarrierMakingFunctionInfo() {
        PlayerHomeMessageSend.sendCarrierTableFunctionUpdateMessage(carrierTable, playerId, building.getBuildingSrl());
    }

}
