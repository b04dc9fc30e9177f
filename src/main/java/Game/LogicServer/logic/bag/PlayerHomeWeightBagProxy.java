/*
 * Presents a home building's item storage as a weight-limited bag for one player. The constructor
 * takes the building function's bag for bag type 4, or a new empty Bag when there is none. It then
 * sets the capacity from config. Buildings with function type 20 use the tank config's LoadMax,
 * other buildings use their Capacity, and a missing config row gives 0. Item exchanges are
 * forwarded to the building's function. Adds must pass both the weight check and the building's
 * own rule. Per-item limits are left to a tank function when the building has one.
 */
package Game.LogicServer.logic.bag;

import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.function.HomeTankFunction;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.home.BuildingModel;
import Game.ServerCore.logic.data.home.HomeTankModel;
import Game.ServerCore.logic.data.item.ItemModel;

import xbean.logic.Bag;
import xbean.logic.Item;

public class PlayerHomeWeightBagProxy extends WeightBagProxy {

    protected PlayerHomeBuilding building;

    public PlayerHomeWeightBagProxy(long player, PlayerHomeBuilding building) {
        // No bag is passed up here. One is chosen just below and assigned before setSize runs.
        super(player,null);
        this.building = building;
        if (building.getFunction() != null) {
            bag = building.getFunction().getBag(getBagType());
        }
        if(bag == null){
            bag = new Bag();
        }
        // Capacity is read only after building is assigned, because getInitSize looks up the
        // config by the building's id.
        setSize(getInitSize());
    }

    @Override
    public int getBagType() {
        return 4;
    }

    @Override
    public int getInitSize() {
        BuildingModel cfg = ConfigManager.getInstance().getConf(BuildingModel.class).get(building.getBuildingId());
        if (cfg == null) {
            return 0;
        }
        // tank buildings take their capacity from the tank config
        if (cfg.FunctionType == 20) {
            HomeTankModel tankModel = ConfigManager.getInstance().getConf(HomeTankModel.class).get(building.getBuildingId());
            return tankModel == null ? 0 : tankModel.LoadMax;
        }
        return cfg.Capacity;
    }

    @Override
    protected long getExtId() {
        return building.getBuilding().getBuildingSrl();
    }

    @Override
    public void onExchangeItem(int bagType, long itemSrl){
        if(building.getFunction() != null){
            building.getFunction().onItemChange(bagType,itemSrl);
        }
    }

    @Override
    public boolean canAddItem(Item item) {
        if(!super.canAddItem(item)){
            return false;
        }
        // The weight check runs first. The building's own rule, which is given this proxy, is
        // consulted only if the weight fits.
        return building.canAddItem(item,this);
    }

    @Override
    public int getItemMaxCount(int itemloc, int itemId){
        ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
        // A tank function decides the limit per location itself. Any other building falls back to
        // the item config's limit.
        if (building.getFunction() != null && building.getFunction() instanceof HomeTankFunction) {
            HomeTankFunction function = (HomeTankFunction)building.getFunction();
            return function.getItemMax(itemloc,itemId,this);
        }
        return getItemMaxCount(itemModel);
    }
}
