/*
 * Manages one player's home: the buildings keyed by serial, the unlocked map regions and the home
 * dungeon's resources, all held in one PlayerHome record that the constructor loads or creates.
 * Placing, recovering, moving and replacing buildings keep three things in step: the record's
 * building map, HomePositionBuildingManager's position data, and the client through
 * PlayerHomeMessageSend. Region refreshes compare the seconds since a region's last refresh with
 * its configured refresh time and then rebuild that region's dungeon resources through
 * resetDunegonResource. Carrier buildings are also packed into protobuf messages for the battle
 * server.
 */
package Game.LogicServer.logic.home;

import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.dungeon.DungeonResourceCreator;
import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.logic.home.function.HomeMakingTableFunction;
import Game.LogicServer.logic.home.function.HomeTankFunction;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.mail.EmailProxy;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.player.PlayerStatisticsManager;
import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.LogicServer.logic.skilled.PlayerSkilledExpInfoProxy;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.home.BuildingModel;
import Game.ServerCore.logic.data.home.HomeBuildingProduceModel;
import Game.ServerCore.logic.data.map.CollectionPointModel;
import Game.ServerCore.logic.data.map.DungeonResourceModel;
import Game.ServerCore.logic.data.map.HomeUnlockModel;
import Game.ServerCore.logic.module.HomeModule;
import Game.ServerCore.logic.module.bean.AttrMisc;
import Game.ServerCore.logic.module.bean.dungeon.DungeonDataResult;
import Game.ServerCore.logic.module.bean.dungeon.DungeonResData;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PMap;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Playerhome;

import xbean.logic.Bag;
import xbean.logic.Dungeon;
import xbean.logic.DungeonResource;
import xbean.logic.HomeBuilding;
import xbean.logic.HomeUnlockRegion;
import xbean.logic.Item;
import xbean.logic.PlayerHome;
import xbean.logic.Tank;

public class PlayerHomeProxy {
    public static final Logger logger = LoggerFactory.getLogger(PlayerHomeProxy.class);
    private long playerId;
    /**
     * Comes from Playerhome.get or is newly created and registered with Playerhome.add, so every
     * method of this proxy reads and writes the same record instance.
     */
    private PlayerHome home;

    public PlayerHomeProxy(long playerId) {
        this.playerId = playerId;
        this.home = Playerhome.get(playerId);
        // A player with no stored home gets a new record, which is registered before initUnlock
        // fills it, so a new home starts with every configured region already present.
        if (this.home == null) {
            this.home = new PlayerHome();
            Playerhome.add(playerId, this.home);
            initUnlock();
        }
    }

    /**
     * Adds one entry per configured HomeUnlockModel and replaces any entry with the same id. Each
     * entry is stamped with the current time, so a region's first resource reset waits a full
     * refresh period.
     */
    public void initUnlock() {
        Map<Integer, HomeUnlockModel> unLockMap = ConfigManager.getInstance().getConf(HomeUnlockModel.class);
        HomeUnlockRegion info;
        for (HomeUnlockModel model : unLockMap.values()) {
            info = new HomeUnlockRegion();
            info.setUnlockId(model.getId());
            info.setLastRefreshTime(System.currentTimeMillis());
            home.getUnlockRegionMap().put(model.getId(), info);
        }
    }

    /**
     * Builds a new PlayerHomeBuilding wrapper on each call. An unknown serial returns null, and
     * tankDamage accepts null.
     */
    public PlayerHomeBuilding getBuilding(long buildingSrl) {
        HomeBuilding homeBuilding = home.getHomeBuilding().get(buildingSrl);
        if (homeBuilding == null) {
            return null;
        } else {
            return new PlayerHomeBuilding(playerId, homeBuilding);
        }
    }

    /**
     * 刷新所有的装甲清冲建筑
     */
    public void refreshTank() {
        for (Map.Entry<Long, HomeBuilding> bu : home.getHomeBuilding().entrySet()) {
            // Only buildings of type 20 are checked. isSend is false, so this sweep sends no
            // client messages.
            if (bu.getValue().getBuildingType() == 20) {
                tankDamage(getBuilding(bu.getValue().getBuildingSrl()), false);
            }
        }
    }

    /**
     * 装甲清冲应该毁掉的逻辑
     */
    public void tankDamage(PlayerHomeBuilding building, boolean isSend) {
        // Anything other than a building whose function is a HomeTankFunction is left alone.
        if (building != null && building.getFunction() instanceof HomeTankFunction) {
            HomeTankFunction function = (HomeTankFunction) building.getFunction();
            // The tank is replaced only when both armoured and durable are zero. If either one is
            // nonzero, nothing changes.
            if (function.getTank().getArmoured() != 0 || function.getTank().getDurable() != 0) {
                return;
            }

            //毁灭
            int bid = getProduceId(building.getBuildingId());
            BuildingModel buildingmodel = ConfigManager.getInstance().getConf(BuildingModel.class).get(bid);
            if (buildingmodel == null) {
                return;
            }
            HomeBuilding newBuilding = HomeBuildingManager.getInstance().createBuilding(playerId, buildingmodel, building.getBuilding().getPos(), building.getBuilding().getDir());
            if (newBuilding == null) {
                return;
            }
            // The replacement takes over the tank's serial. Putting it under the same key
            // overwrites the tank in the building map.
            long srl = building.getBuildingSrl();
            newBuilding.setBuildingSrl(srl);
            home.getHomeBuilding().put(srl, newBuilding);
            // Both tank bags are collected into one list. The capacity check runs on the whole
            // list, so the items go either all to the bag or all to mail.
            List<Item> addItems = new ArrayList<>();
            addItems.addAll(function.getTank().getCellBag().getItems().values());
            addItems.addAll(function.getTank().getWeightBag().getItems().values());
            PlayerBagProxy playerBagProxy = new PlayerBagProxy(playerId);
            if (playerBagProxy.canAddItems(addItems)) { //背包能够放下

                playerBagProxy.addItems(addItems);
            } else { //背包放不下就发到邮件
                EmailProxy emailProxy = new EmailProxy(playerId);
                emailProxy.addPlayerEmail(addItems, "坦克损坏标题", "坦克损坏材料返还内容");
            }
            if (isSend) {
                // The client is told to delete the serial and then to add the new building under
                // that same serial.
                PlayerHomeMessageSend.sendDelBuildingMessage(srl, null, playerId);
                PlayerHomeMessageSend.sendAddHomeBuildingMessage(newBuilding, srl, true, playerId);
            }
            return;
        }
    }

    //获取建筑等级为1级时的所在升级id(有递归)
    int getProduceId(int buildId) {
        Map<Integer, HomeBuildingProduceModel> map = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class);
        for (HomeBuildingProduceModel pmodel : map.values()) {

            if (buildId == pmodel.ProductItemID) {
                if (buildId == pmodel.id) {
                    logger.error("recursion error buildId:{}", buildId);
                    throw new RuntimeException("PlayerHomeProxy getProduceId() recursion error");
                }
                return getProduceId(pmodel.id);
            }

        }
        return buildId;
    }

    /**
     * Returns the new building's serial, or -1 at the first failed step. The steps run in order:
     * config lookup, position check, material lookup, material removal, creation.
     */
    public long addHomeBuildingById(int buildingId, int pos, int dir) {
        BuildingModel bmodel = ConfigManager.getInstance().getConf(BuildingModel.class).get(buildingId);
        if (bmodel == null) {
            return -1;
        }
        //check pos
        if (!HomePositionBuildingManager.getInstance().checkPosIsLegal(playerId, buildingId, pos, dir)) {
            PlayerMessageSend.sendNticeMessage(115, playerId);
            return -1;
        }
        HomeModule homeModule = ModelMisc.getModule("home");
        Map<Integer, Integer> materialMap = homeModule.buildingMaterialMap.get(bmodel.id);
        //材料不满足
        if (materialMap == null) {
            return -1;
        }


        PlayerBagProxy playerBagProxy = new PlayerBagProxy(playerId);
        // Removes every id and count in materialMap, passing 21 as the second argument. If it
        // returns false, nothing is placed.
        if (!playerBagProxy.delItemByIds(materialMap, 21)) {
            return -1;
        }
        HomeBuilding building = HomeBuildingManager.getInstance().createBuilding(playerId, bmodel, pos, dir);
        if (building == null) {
            return -1;
        }
        // Once the building is stored, it is registered with the position manager and sent to the
        // client. Statistics are recorded, and quest condition 6 goes up by one for this building
        // id.
        home.getHomeBuilding().put(building.getBuildingSrl(), building);
        HomePositionBuildingManager.getInstance().addBuilding(playerId, building);
        PlayerHomeMessageSend.sendAddHomeBuildingMessage(building, building.getBuildingSrl(), true, playerId);
        PlayerStatisticsManager.getInstance().monito(playerId, 21, 1, 0);
        // 更新任务条件值
        PlayerQuestProxy playerQuestProxy = new PlayerQuestProxy(playerId);
        playerQuestProxy.updateCondition(6, buildingId, 1);
        return building.getBuildingSrl();
    }

    public void backBuilding(long srl, int action) {
        HomeBuilding building = home.getHomeBuilding().get(srl);
        if (building == null) {
            return;
        }

        BuildingModel bmodel = ConfigManager.getInstance().getConf(BuildingModel.class).get(building.getBuidingId());
        if (bmodel == null) {
            return;
        }
        List<Item> items = null;
        // Action 1 removes the building without returning anything, so the deletion message
        // carries null items. Action 2 returns the building as one item. Both are refused for a
        // driven tank and for a tank or depot that holds items. Any other action does nothing.
        if (action != 1 && action != 2) {
            return;
        }
        // The drive check reads the player's current drive rather than this building's serial.
        // While the player drives anything, every tank is refused with notice 119.
        if (bmodel.FunctionType == 20) {              //坦克
            //驾驶员驾驶坦克，无法收回
            PlayerProxy playerProxy = new PlayerProxy(playerId);
            long curDrive = playerProxy.getPlayer().getCurDrive();
            if (curDrive > 0) {
                PlayerMessageSend.sendNticeMessage(119, playerId);
                return;
            }
            //坦克对应仓库有东西
            Bag cellBag = building.getTank().getCellBag();
            Bag weightBag = building.getTank().getWeightBag();
            // A tank with any item in either bag, or a depot with any item (next check), is
            // refused with notice 109.
            if (!cellBag.getItems().isEmpty() || !weightBag.getItems().isEmpty()) {
                PlayerMessageSend.sendNticeMessage(109, playerId);
                return;
            }
        }

        if (bmodel.FunctionType == 1) {               //仓库
            //仓库里有东西
            long itemSize = building.getHomeDepot().getDepotItems().getItems().size();
            if (itemSize > 0) {
                PlayerMessageSend.sendNticeMessage(109, playerId);
                return;
            }
        }

        // The building leaves the map and the position data. items is still null here, so the
        // deletion message carries no items. Subtracting zero leaves luxury unchanged, except that
        // a negative value is clamped to 0.
        if (action == 1) { //直接回收
            home.getHomeBuilding().remove(srl);
            HomePositionBuildingManager.getInstance().removeBuilding(playerId, building);
            PlayerHomeMessageSend.sendDelBuildingMessage(srl, items, playerId);
            int luxury = home.getLuxury() - 0;
            if (luxury < 0) {
                luxury = 0;
            }
            home.setLuxury(luxury);
            LogFactory.writeHomeBuildingLog(playerId, 3, srl, building.getBuidingId(), 0, 0);
        } else if (action == 2) {   //回收物品
            // The building's config id is used as the item id. Capacity is checked before anything
            // is removed, so with a full bag the method returns and the building stays.
            int itemId = building.getBuidingId();
            items = ItemManager.getInstance().createItem(itemId, 1);
            PlayerBagProxy bagProxy = new PlayerBagProxy(playerId);
            boolean add = bagProxy.canAddItems(items);
            if (add) {
                home.getHomeBuilding().remove(srl);
                HomePositionBuildingManager.getInstance().removeBuilding(playerId, building);
                bagProxy.addItem(itemId, 1, 0, 1, "res", true);
            } else {
                return;
            }
            // The deletion message carries the item list created for the capacity check, so the
            // client sees what was returned.
            PlayerHomeMessageSend.sendDelBuildingMessage(srl, items, playerId);
            int luxury = home.getLuxury() - 0;
            if (luxury < 0) {
                luxury = 0;
            }
            home.setLuxury(luxury);
            LogFactory.writeHomeBuildingLog(playerId, 3, srl, building.getBuidingId(), 0, 0);
        }
    }

    /**
     * The argument order is (srl, dir, pos), unlike addHomeBuildingById's (id, pos, dir). A
     * refused move sends notice 115 and changes nothing.
     */
    public void moveBuilding(long srl, int dir, int pos) {
        HomeBuilding building = home.getHomeBuilding().get(srl);
        if (building == null) {
            return;
        }

        if (!HomePositionBuildingManager.getInstance().checkIsCanMoveBuilding(playerId, building, pos, dir)) {
            PlayerMessageSend.sendNticeMessage(115, playerId);
            return;
        }

        // The position manager is called while the record still holds the old pos and dir. The
        // record is updated only afterwards.
        HomePositionBuildingManager.getInstance().moveBuilding(playerId, building, pos, dir);
        building.setDir(dir);
        building.setPos(pos);
        PlayerHomeMessageSend.sendMoveHomeBuildingMessage(srl, building, true, playerId);
    }

    /**
     * Matches the config building id, not the serial, by scanning every building.
     */
    public boolean existBuilding(int buildingId) {
        Collection<HomeBuilding> buildings = home.getHomeBuilding().values();
        for (HomeBuilding buiding : buildings) {
            if (buiding.getBuidingId() == buildingId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a one-entry map holding the first type 5 building whose transportation state is 1,
     * or null when there is none. If several match, map iteration order decides which one is
     * returned.
     */
    public Map<Long, HomeBuilding> getDrivingTransportation() {
        Map<Long, HomeBuilding> buildMap = new HashMap<>();
        for (Map.Entry<Long, HomeBuilding> bh : home.getHomeBuilding().entrySet()) {
            if (bh.getValue().getBuildingType() == 5) {
                if (bh.getValue().getTransportationFucntion().getState() == 1) {
                    buildMap.put(bh.getKey(), bh.getValue());
                    return buildMap;
                }
            }
        }

        return null;
    }

    /**
     * The serial must be present. For an unknown serial, remove returns null and the next line
     * dereferences it. Unlike backBuilding, this touches neither luxury nor the building log.
     */
    public void removeBuilding(long buildingSrl){
        HomeBuilding removedBuilding = home.getHomeBuilding().remove(buildingSrl);
        PlayerHomeMessageSend.sendDelBuildingMessage(removedBuilding.getBuildingSrl(),null,playerId);
        HomePositionBuildingManager.getInstance().removeBuilding(playerId, removedBuilding);
    }

    /**
     * An existing building with the same serial is replaced in the map before the client and the
     * position manager are updated.
     */
    public void addBuilding(HomeBuilding addBuilding){
        home.getHomeBuilding().put(addBuilding.getBuildingSrl(),addBuilding);
        PlayerHomeMessageSend.sendAddHomeBuildingMessage(addBuilding, addBuilding.getBuildingSrl(), true, playerId);
        HomePositionBuildingManager.getInstance().addBuilding(playerId, addBuilding);
    }

    public void setLuxury(int value) {
        home.setLuxury(value);
    }

    public int getLuxury() {
        return home.getLuxury();
    }

    public PlayerHome getHome() {
        return this.home;
    }

    /**
     * Groups every building by building type. Each list keeps the building map's iteration order.
     */
    public Map<Integer, List<HomeBuilding>> getBuildAllList() {
        Map<Integer, List<HomeBuilding>> map = new HashMap<>();
        Collection<HomeBuilding> buildings = home.getHomeBuilding().values();
        for (HomeBuilding building : buildings) {
            List<HomeBuilding> list = map.get(building.getBuildingType());
            if (list == null) {
                list = new ArrayList<>();
                map.put(building.getBuildingType(), list);
            }
            list.add(building);
        }

        return map;
    }

    public List<HomeBuilding> getCarrierList() {
        List<HomeBuilding> list = new ArrayList<>();
        Collection<HomeBuilding> buildings = home.getHomeBuilding().values();
        for (HomeBuilding building : buildings) {
            if (building.getBuildingType() == 20) {
                list.add(building);
            }
        }
        return list;
    }

    /**
     * Turns each type 20 building into a ProtoCarrierInfo carrying its serial, config id,
     * armoured, oil and durable values and both bags as inventory entries. It also adds one buff
     * with id 500021, whose attributes come from the skill effects for that building id. One skill
     * proxy is shared by all carriers.
     */
    public List<PPlayer.ProtoCarrierInfo> toBattleServerCarrierList() {
        List<PPlayer.ProtoCarrierInfo> carriers = new ArrayList<>();
        PlayerSkilledExpInfoProxy skilledProxy = new PlayerSkilledExpInfoProxy(playerId);
        for (HomeBuilding building : getCarrierList()) {
            if (building.getBuildingType() == 20) {
                Tank tank = building.getTank();
                PPlayer.ProtoCarrierInfo.Builder builder = PPlayer.ProtoCarrierInfo.newBuilder();
                builder.setSrl(building.getBuildingSrl())
                        .setBuildingid(building.getBuidingId())
                        .setArmoured(tank.getArmoured())
                        .setOil(tank.getOil())
                        .setDurable(tank.getDurable());

                for (Item item : tank.getWeightBag().getItems().values()) {
                    builder.addWeightBag(PItem.ProtoInventoryItem.newBuilder()
                            .setItemSrl(item.getItemSrl())
                            .setItemId(item.getItemId())
                            .setItemCount(item.getItemNum())
                            .setEquipLoc(item.getItemLoc()));
                }
                for (Item item : tank.getCellBag().getItems().values()) {
                    builder.addCellBag(PItem.ProtoInventoryItem.newBuilder()
                            .setItemSrl(item.getItemSrl())
                            .setItemId(item.getItemId())
                            .setItemCount(item.getItemNum())
                            .setEquipLoc(item.getItemLoc()));
                }
                Map<Integer, Float> effects = skilledProxy.getSkilledAttrEffects(building.getBuidingId());
                builder.addBuffs(PCommon.PBSingleBuff.newBuilder()
                        .setBuffid(500021)
                        .addAllAttrs(AttrMisc.formatAttrs(effects)));
                carriers.add(builder.build());
            }
        }
        return carriers;
    }

    /**
     * 刷新家里地图的区域
     */
    public void refreshUnlockRegion() {
        // The elapsed time is truncated to whole seconds and compared with getRefreshTime.
        // Example: a last refresh 90,500 ms ago gives 90, which meets a refresh time of 90 and
        // resets the region. Every stored unlock id needs a config entry, or model is null.
        long nowTime = System.currentTimeMillis();
        HomeUnlockModel model;
        int diffTime;
        for (HomeUnlockRegion info : home.getUnlockRegionMap().values()) {
            model = ConfigManager.getInstance().getConf(HomeUnlockModel.class).get(info.getUnlockId());
            diffTime = (int) ((nowTime - info.getLastRefreshTime()) / 1000);
            if (diffTime >= model.getRefreshTime()) {
                resetDunegonResource(info.getUnlockId());
                info.setLastRefreshTime(nowTime);
            }
        }
    }

    /**
     * Nothing happens if the region is already unlocked, has no config, or the player's military
     * level is below MilitaryID. No resources are created here; they appear at the region's first
     * reset.
     */
    public void unlockRegion(int unlockId) {
        if (home.getUnlockRegionMap().containsKey(unlockId)) {
            return;
        }

        HomeUnlockModel model = ConfigManager.getInstance().getConf(HomeUnlockModel.class).get(unlockId);
        if (model == null) {
            return;
        }

        PlayerProxy playerProxy = new PlayerProxy(playerId);
        if (playerProxy.getPlayer().getMilitaryLevel() < model.MilitaryID) {
            return;
        }

        HomeUnlockRegion info = new HomeUnlockRegion();
        info.setUnlockId(unlockId);
        info.setLastRefreshTime(System.currentTimeMillis());
        home.getUnlockRegionMap().put(unlockId, info);
        PlayerHomeMessageSend.sendS2CHomeUnlockRegionMsg(playerId, info);
    }

    /**
     * Only type 25 buildings are refreshed, through the making-table function. A building whose
     * function is null is skipped.
     */
    public void refreshHomeBuilding() {
        PlayerHomeBuilding homeBuilding=null;
        for (HomeBuilding building : home.getHomeBuilding().values()) {
            if (building.getBuildingType() == 25) {
                homeBuilding = new PlayerHomeBuilding(playerId, building);
                HomeMakingTableFunction function = (HomeMakingTableFunction) homeBuilding.getFunction();
                if(function == null){
                    continue;
                }
                function.refresh();
            }
        }
    }

    /**
     * Works in two phases: first prune this region's resources, then add freshly rolled ones for
     * this region only.
     */
    void resetDunegonResource(int unlockId) {
        Dungeon dungeon = home.getDungeon();
        //清理旧的资源
        Map<Long, DungeonResource> dungeonResources;
        dungeonResources = dungeon.getDungeonResources();
        Set<Map.Entry<Long, DungeonResource>> set = dungeonResources.entrySet();
        DungeonResource resource;
        DungeonResourceModel model;
        Iterator<Map.Entry<Long, DungeonResource>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, DungeonResource> entry = iterator.next();
            resource = entry.getValue();
            model = ConfigManager.getInstance().getConf(DungeonResourceModel.class).get(resource.getModelId());
            // A resource in this region is removed unless it has data type 2, HP above 0, a
            // lastCollectionTime above 0, and either no point config or an unfinished collection
            // period. Example: with CollectTime 30, a resource collected 10 s ago is kept and one
            // collected 40 s ago is removed. A type 2 resource with time 0 is removed.
            if (model.UnlockId == unlockId) {
                if (model.getDataType() == 2 && resource.getHP() > 0 // 类型2资源血量大于0说明没被清空过,就不删除, 下次刷新的时候删除
                        && resource.getLastCollectionTime() > 0 ) { // 0表示没采集过该矿, 则不删
                    CollectionPointModel pointModel = ConfigManager.getInstance().getConf(CollectionPointModel.class).get(model.DataId);
                    if(pointModel == null){
                        continue;
                    }
                    if((System.currentTimeMillis() - resource.getLastCollectionTime() < pointModel.CollectTime * 1000)){ // 采集时间还没到
                        continue;
                    }
                }
                // Removing through the iterator lets the map be pruned while it is being walked.
                iterator.remove();
            }
        }
        DungeonDataResult dataResult;
        // The roll covers the whole map. Entries without a config or from other regions are
        // skipped, and each new resource is stored under its in-map serial.
        dataResult = ModelMisc.randomDungeonDataByMap(dungeon.getMapId());
        DungeonResData data;
        for (int i = 0; i < dataResult.randomResult.size(); i++) {
            data = dataResult.randomResult.get(i);
            model = ConfigManager.getInstance().getConf(DungeonResourceModel.class).get(data.id);
            if (model == null) {
                continue;
            }

            if (model.UnlockId != unlockId) {
                continue;
            }

            resource = DungeonResourceCreator.createResource(model);
            dungeon.getDungeonResources().put(resource.getInMapSrl(), resource);
        }
    }

    //刷新单个解锁区域
    public void refreshUnlockRegionById(int unlockId) {
        HomeUnlockRegion info = home.getUnlockRegionMap().get(unlockId);
        if (info == null)
            return;

        long nowTime = System.currentTimeMillis();
        HomeUnlockModel model = ConfigManager.getInstance().getConf(HomeUnlockModel.class).get(info.getUnlockId());
        int diffTime = (int) ((nowTime - info.getLastRefreshTime()) / 1000);
        // Two seconds of slack count as elapsed. Example: a last refresh 88.4 s ago gives 88 + 2 =
        // 90, which meets a refresh time of 90.
        diffTime += 2;
        if (diffTime >= model.getRefreshTime()) {
            resetDunegonResource(info.getUnlockId());
            // After the reset, every resource in this region, kept and new, is sent to the client
            // in one message along with the updated refresh time.
            List<PMap.ProtoMapResource> list = new ArrayList<>();
            Map<Long, DungeonResource> dungeonResources = home.getDungeon().getDungeonResources();
            for (DungeonResource res : dungeonResources.values()) {
                DungeonResourceModel resModel = ConfigManager.getInstance().getConf(DungeonResourceModel.class).get(res.getModelId());
                if (resModel == null){
                    continue;
                }
                if (resModel.getUnlockId() != unlockId){
                    continue;
                }
                list.add(NewDungeon.createResourceBuilder(res));
            }

            info.setLastRefreshTime(nowTime);
            PlayerHomeMessageSend.sendS2CRefreshHomeUnlockRegionResourceMsg(playerId, info, list);
        }
    }
}
