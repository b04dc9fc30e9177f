/*
 * Turns stored home data (buildings, function tables, unlocked regions, map resources) into
 * protobuf responses and pushes each one to the player's session through
 * SendMessage.sendLogicToSession. The building-function senders all build the same update response
 * keyed by building serial and send it under the same message id, each filling a different
 * function field. The create and show helpers build the nested parts that these senders attach.
 * The class holds no state. Where isInit is present, it is sent to the client as 1 or 0, and in
 * some senders it also decides whether bag contents are included.
 */
package Game.LogicServer.logic.home;

import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PHome;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xbean.logic.CarrierTable;
import xbean.logic.EquipmentMakingInfo;
import xbean.logic.EquipmentMakingTable;
import xbean.logic.HomeBuilding;
import xbean.logic.HomeUnlockRegion;
import xbean.logic.Item;
import xbean.logic.MakingLog;
import xbean.logic.MakingTable;
import xbean.logic.MaterialTable;
import xbean.logic.PlayerHome;
import xbean.logic.Tank;
import xbean.logic.TransportationFucntion;
import xbean.logic.TransportationProducer;

/**
 * 消息发送类
 */
public class PlayerHomeMessageSend {
    /**
     * 发送运输生产所有信息
     * @param srl
     * @param fucntion
     * @param playerId
     */
    public static void sendHomeTransportationProduceUpdateMessage(long srl, TransportationProducer fucntion,long playerId){
        PHome.ProtoHomeBuidingFucntionUpdateResponse.Builder builder = PHome.ProtoHomeBuidingFucntionUpdateResponse.newBuilder();
        builder.setBuildSrl(srl);

        // isInit is fixed to true, so this message always goes out flagged 1 and carries every
        // item in the producer's bag.
        boolean isInit = true;
        builder.setIsInit(isInit ? 1 : 0);

        PHome.ProtoHomeTransportationProduceFucntion.Builder fbuider = PHome.ProtoHomeTransportationProduceFucntion.newBuilder();
        if(isInit) {
            // Items are added in the iteration order of the bag's item map values.
            for (Item item : fucntion.getBag().getItems().values()) {
                fbuider.addItems(ItemManager.getInstance().createItemBuilder(item));
            }
        }
        builder.setTransportationProduceFucntion(fbuider);
        SendMessage.sendLogicToSession(playerId, 200040, builder);
    }

    /**
     * 运输功能信息更新
     */
    public static void sendHomeTransportationUpdateMessage(TransportationFucntion fun,long playerId,long srl,boolean isInit){
        PHome.ProtoHomeBuidingFucntionUpdateResponse.Builder builder = PHome.ProtoHomeBuidingFucntionUpdateResponse.newBuilder();
        builder.setBuildSrl(srl);
        builder.setIsInit(isInit ? 1 : 0);
        // The transportation payload is built by HomeBuildingManager, not here.
        builder.setTransportationFucntion(HomeBuildingManager.getInstance().getTransportationFunction(fun));
        SendMessage.sendLogicToSession(playerId, 200040, builder);
    }

    /**
     * 制作台功能信息更新
     */
    public static void sendMakingTableFunctionUpdateMessage(MakingTable makingTable, long playerId , long srl, boolean isInit){
        PHome.ProtoHomeBuidingFucntionUpdateResponse.Builder builder = PHome.ProtoHomeBuidingFucntionUpdateResponse.newBuilder();

        PHome.ProtoHomeMakingFunction.Builder fbuider = PHome.ProtoHomeMakingFunction.newBuilder();

        builder.setIsInit(isInit ? 1 : 0);

        // Unlike the tank sender, the bag items are included whatever isInit is.
        for (Item item : makingTable.getBag().getItems().values()) {
            fbuider.addItems(ItemManager.getInstance().createItemBuilder(item));
        }
        fbuider.setMakingID(makingTable.getMakingId());
        // Each stored time is divided by 1000 and truncated to int, e.g. 90500 becomes 90; a
        // quotient beyond int range would wrap on the cast.
        fbuider.setProductionCD((int)(makingTable.getMakingTime()/1000));
        fbuider.setBurningCD((int)(makingTable.getBurningCD()/1000));
        fbuider.setLastBurningTime((int)(makingTable.getLastburningTime()/1000));
        // Logs are converted in the order the table stores them.
        fbuider.addAllLogs(showProtoHomeMakingFunctionLog(makingTable));

        builder.setBuildSrl(srl);
        builder.setMakingFunction(fbuider);

        SendMessage.sendLogicToSession(playerId, 200040, builder);
    }

    /**
     * 装备制作信息更新
     * @param equipmentMakingTable
     * @param playerId
     * @param srl
     * @param isInit
     */
    public static void sendHomeEquipmentMakingUpdateMessage(EquipmentMakingTable equipmentMakingTable, long playerId , long srl, boolean isInit){
        PHome.ProtoHomeBuidingFucntionUpdateResponse.Builder builder = PHome.ProtoHomeBuidingFucntionUpdateResponse.newBuilder();
        builder.setIsInit(isInit ? 1 : 0);

        builder.setBuildSrl(srl);
        builder.setEquipmentMakingFunction(createEquipmentFunction(equipmentMakingTable));

        SendMessage.sendLogicToSession(playerId, 200040, builder);
    }

    /**
     * Produces one info entry per value in the making map, so an empty map yields an empty
     * function message; it is public so the same structure can be built apart from a full update
     * message.
     */
    public static PHome.ProtoHomeEquipmentMakingFunction createEquipmentFunction(EquipmentMakingTable equipmentMakingTable){
        PHome.ProtoHomeEquipmentMakingFunction.Builder fBuilder = PHome.ProtoHomeEquipmentMakingFunction.newBuilder();

        for(EquipmentMakingInfo info : equipmentMakingTable.getMakingMap().values()){
            PHome.ProtoHomeEquipmentMakingInfo.Builder eBuilder = PHome.ProtoHomeEquipmentMakingInfo.newBuilder();
            eBuilder.setMakingSrl(info.getMakingSrl());
            eBuilder.setMakingId(info.getMakingId());
            eBuilder.setMakingState(info.getMakingState());
            eBuilder.setAddTime(info.getAddTime());
            eBuilder.setMakingStartTime(info.getMakingStartTime());

            fBuilder.addInfos(eBuilder);
        }

        return fBuilder.build();
    }
    /**
     * 载具制作信息更新
     */
    public static void sendCarrierTableFunctionUpdateMessage(CarrierTable makingTable, long playerId , long srl){
        // isInit is never set here, so the response keeps that field's default value.
        PHome.ProtoHomeBuidingFucntionUpdateResponse.Builder builder = PHome.ProtoHomeBuidingFucntionUpdateResponse.newBuilder();
        builder.setBuildSrl(srl);
        builder.setCarrierMakingFunction(createCarrierFunction(makingTable));

        SendMessage.sendLogicToSession(playerId, 200040, builder);
    }

    /**
     * Carries a single making id, state and start time, because the carrier table holds one job
     * rather than a map like the equipment table.
     */
    public static PHome.ProtoHomeCarrierMakingFunction createCarrierFunction(CarrierTable makingTable ){
        PHome.ProtoHomeCarrierMakingFunction.Builder carrierBuilder = PHome.ProtoHomeCarrierMakingFunction.newBuilder();
        carrierBuilder.setMakingId(makingTable.getMakingId());
        carrierBuilder.setMakingState(makingTable.getMakingState());
        carrierBuilder.setMakingStartTime(makingTable.getMakingStartTime());

        return carrierBuilder.build();
    }

    /**
     * Package-private helper for the making-table sender; no logs give an empty list, never null.
     */
    static List<PHome.ProtoHomeMakingFunctionLog> showProtoHomeMakingFunctionLog(MakingTable makingTable){
        List<PHome.ProtoHomeMakingFunctionLog> list = new ArrayList<>();
        for(MakingLog log : makingTable.getMakingLogs()){
            PHome.ProtoHomeMakingFunctionLog.Builder builder = PHome.ProtoHomeMakingFunctionLog.newBuilder();
            builder.setTime(log.getTime());
            builder.setItemId(log.getItemId());
            builder.setType(log.getType());
            builder.setItemNum(log.getItemNum());

            list.add(builder.build());
        }
        return list;
    }

    /**
     * 材料台功能信息更新
     */
    public static void sendHomeMaterialTableUpdateMessage(MaterialTable materialTable,long playerId,long srl,boolean isInit,int buLevel){
        PHome.ProtoHomeBuidingFucntionUpdateResponse.Builder builder = PHome.ProtoHomeBuidingFucntionUpdateResponse.newBuilder();
        builder.setIsInit(isInit ? 1 : 0);

        builder.setBuildSrl(srl);

        // The building level is passed through so the manager builds the material table payload
        // for that level.
        builder.setMaterialTableFunction(HomeBuildingManager.getInstance().getProtoHomeMaterialTableFunction(materialTable,buLevel));
        SendMessage.sendLogicToSession(playerId, 200040, builder);
    }

    /**
     * 坦克信息更新
     */
    public static void sendTankFunction(Tank tank,long playerId,long srl,boolean isInit, List<PCommon.PBAttrInfo> attrs){
        PHome.ProtoHomeBuidingFucntionUpdateResponse.Builder builder = PHome.ProtoHomeBuidingFucntionUpdateResponse.newBuilder();
        PHome.PBTankFunction.Builder tankBuilder = PHome.PBTankFunction.newBuilder();

        builder.setIsInit(isInit ? 1 : 0);
        // Bag contents are sent only when isInit is true; later updates still carry attrs,
        // durability and the driven building serial, but no bag items.
        if(isInit){
            for(Item item : tank.getWeightBag().getItems().values()){
                tankBuilder.addWeightBag(ItemManager.getInstance().createItemBuilder(item));
            }
            for(Item item : tank.getCellBag().getItems().values()){
                tankBuilder.addCellBag(ItemManager.getInstance().createItemBuilder(item));
            }

        }
        tankBuilder.addAllAttrs(attrs);
        // Durability is always reported as 0.
        tankBuilder.setDurable(0);

        // Loads the player on every call to report which building serial the player is currently
        // driving.
        long curDrive = new PlayerProxy(playerId).getPlayer().getCurDrive();
        tankBuilder.setDriveBuildSrl(curDrive);
        builder.setBuildSrl(srl);
        builder.setTankFunction(tankBuilder);

        SendMessage.sendLogicToSession(playerId, 200040, builder);
    }

    /**
     * 初始家园场景数据
     * @param playerId
     */
    public static void sendHomeLandInfo(long playerId, PlayerHome home){
        PHome.ProtoPlayerHomeLandResponse.Builder builder = PHome.ProtoPlayerHomeLandResponse.newBuilder();

        // Each map key is the building serial and is passed to createBuilder together with the
        // stored building.
        for(Map.Entry<Long,HomeBuilding> entry:home.getHomeBuilding().entrySet()){
            builder.addHomeBuildings(HomeBuildingManager.getInstance().createBuilder(entry.getValue(),entry.getKey(),playerId));
        }
        // Unlock info is built from the whole unlocked region map in one call.
        builder.addAllUnlockInfo(HomeBuildingManager.getInstance().showPbHomeUnlockInfo(home.getUnlockRegionMap()));

        // The farm map part comes from the player's dungeon: stage and map ids, resources and
        // doors, nested as mapRes inside the home land response.
        NewDungeon dungeon = new NewDungeon(playerId);

        PMap.ProtoMapFarmEnterResponse.Builder pbuilder = PMap.ProtoMapFarmEnterResponse.newBuilder();
        pbuilder.setStageId(dungeon.getDungeonId());
        pbuilder.setMapId(dungeon.getMapId());
        pbuilder.addAllMapRes(dungeon.createResourceBuilder());
        pbuilder.addAllDoors(dungeon.getDungeon().getDoors());  //获取门

        builder.setMapRes(pbuilder);

        SendMessage.sendLogicToSession(playerId, 200026, builder);
    }

    /**
     * 移动建筑信息更新
     * @param srl
     * @param building
     * @param rlt
     * @param playerId
     */
    public static void sendMoveHomeBuildingMessage(long srl, HomeBuilding building, boolean rlt,long playerId){
        PHome.ProtoHomeMoveBuildResponse.Builder builder = PHome.ProtoHomeMoveBuildResponse.newBuilder();
        // The building is echoed back even when rlt is false, so the client receives its stored
        // data in either case.
        builder.setSucc(rlt);
        builder.addBuilds(HomeBuildingManager.getInstance().createBuilder(building,srl,playerId));
        SendMessage.sendLogicToSession(playerId, 200029, builder);

    }

    /**
     * 发送移除建筑信息
     * @param srl
     * @param playerId
     */
    public static void sendDelBuildingMessage(long srl, List<Item> items,long playerId){
        PHome.ProtoHomeEditBuildResponse.Builder builder = PHome.ProtoHomeEditBuildResponse.newBuilder();
        builder.setBuildSrl(srl);

        // A null list sends no items; each item is reduced to its id and count only.
        if(items != null){
            for(Item item : items){
                PItem.ProtoBaseItem.Builder ibuilder = PItem.ProtoBaseItem.newBuilder();
                ibuilder.setItemId(item.getItemId());
                ibuilder.setItemCount(item.getItemNum());
                builder.addItems(ibuilder);
            }
        }

        SendMessage.sendLogicToSession(playerId, 200028, builder);
    }

    /**
     * 发送添加建筑信息
     * @param building
     */
    public static void sendAddHomeBuildingMessage(HomeBuilding building, long srl,boolean rlt,long playerId){
        PHome.ProtoHomeAddBuildResponse.Builder builder = PHome.ProtoHomeAddBuildResponse.newBuilder();
        builder.setSucc(rlt);
        // As with moving, the building is added to the response whatever rlt is.
        builder.addBuilds(HomeBuildingManager.getInstance().createBuilder(building,srl,playerId));
        SendMessage.sendLogicToSession(playerId, 200027, builder.build());
    }

    /**
     * 发送解锁信息
     */
    public static void sendS2CHomeUnlockRegionMsg(long playerId, HomeUnlockRegion unlock){
        PHome.S2CHomeUnlockRegionResponse.Builder builder = PHome.S2CHomeUnlockRegionResponse.newBuilder();
        // Only the single changed region is sent, not the whole unlock map.
        builder.setUnlockInfo(HomeBuildingManager.getInstance().createPbHomeUnlockInfo(unlock));

        SendMessage.sendLogicToSession(playerId, 200032, builder);
    }

    /**
     * Reuses the material table payload builder, but wraps it in its own response and sends it
     * under its own message id.
     */
    public static void sendS2CWorkerFeedMsg(long playerId, long buSrl, MaterialTable materialTableFuntion,int buLevel){
        PHome.S2CWorkerFeedResponse.Builder builder = PHome.S2CWorkerFeedResponse.newBuilder();
        builder.setBuildSrl(buSrl);
        builder.setMaterialTableFunction(HomeBuildingManager.getInstance().getProtoHomeMaterialTableFunction(materialTableFuntion,buLevel));

        SendMessage.sendLogicToSession(playerId, 100631, builder);
    }

    public static void sendS2CRefreshHomeUnlockRegionResourceMsg(long playerId,HomeUnlockRegion info,List<PMap.ProtoMapResource> list){
        PHome.S2CRefreshHomeUnlockRegionResource.Builder builder = PHome.S2CRefreshHomeUnlockRegionResource.newBuilder();
        // Pairs the region's unlock info with its refreshed map resources, so both reach the
        // client in one message.
        builder.setUnlockInfo(HomeBuildingManager.getInstance().createPbHomeUnlockInfo(info));
        builder.addAllMapRes(list);

        SendMessage.sendLogicToSession(playerId, 100036, builder);
    }
}
