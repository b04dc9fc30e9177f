/*
 * Backs a home building's storage with a bag. Its items come from the building function's bag of
 * type 5, or from a new empty Bag when there is no function or no such bag. Its size comes from
 * the building config's Capacity. Stack limits, add checks, change notifications and the ext id
 * are all taken from the building or its function.
 */
package Game.LogicServer.logic.bag;

import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.function.HomeTankFunction;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.home.BuildingModel;
import Game.ServerCore.logic.data.item.ItemModel;

import java.util.List;

import xbean.logic.Bag;
import xbean.logic.Item;

public class PlayerHomeCellBagProxy extends BaseBagProxy {

    private PlayerHomeBuilding building;

    public PlayerHomeCellBagProxy(long playerId, PlayerHomeBuilding building) {
        // super receives no bag, and the field is filled here, before setSize runs.
        super(playerId, null);
        this.building = building;
        bag = building.getFunction() != null ? building.getFunction().getBag(this.getBagType()) : null;
        if(bag == null) {
            bag = new Bag();
        }
        // 初始化背包格子数
        setSize(this.getInitSize());
    }

    @Override
    public int getBagType() {
        return 5;
    }

    @Override
    public int getInitSize() {
        BuildingModel cfg = ConfigManager.getInstance().getConf(BuildingModel.class).get(building.getBuildingId());
        if(cfg == null) {
            // A building with no config gets size 0.
            return 0;
        }
        return cfg.Capacity;
    }

    @Override
    public void onExchangeItem(int bagType, long itemSrl) {
        if(building.getFunction() != null) {
            building.getFunction().onItemChange(bagType, itemSrl);
        }
    }

    /** 获取道具最大可携带数量 */
    @Override
    public int getItemMaxCount(ItemModel itemModel) {
        int max = 0;
        if(building.getFunction() != null) {
            max = building.getFunction().getItemMax(itemModel.id);
        }

        // A function limit of 0 means no override, so the base-class limit applies.
        if(max == 0) {
            return super.getItemMaxCount(itemModel);
        }
        return max;
    }

    @Override
    public int getItemMaxCount(int itemloc, int itemId) {
        ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
        // A tank function decides the limit per location and is given this bag. Every other
        // building ignores itemloc.
        if(building.getFunction() != null && building.getFunction() instanceof HomeTankFunction) {
            HomeTankFunction function = (HomeTankFunction) building.getFunction();
            return function.getItemMax(itemloc, itemId, this);
        }
        return getItemMaxCount(itemModel);
    }

    /** 可添加道具 */
    @Override
    public boolean canAddItem(Item item) {
        return building.canAddItem(item, this);
    }

    @Override
    protected long getExtId() {
        return building.getBuilding().getBuildingSrl();
    }

    @Override
    public void splitItem(long itemSrl) {
        throw new RuntimeException("not support......");
    }

    @Override
    public boolean addItems(List<Item> itemAdd) {
        // Each item is re-added by id and count only, with source 1 and no notify flag, so other
        // item state is not carried over. The method returns true whatever addItem does.
        for(int i = 0; i< itemAdd.size(); i++) {
            Item item = itemAdd.get(i);
            this.addItem(item.getItemId(), item.getItemNum(), 0,
                    1, "from homemaking take all", false);
        }
        return true;
    }
}
