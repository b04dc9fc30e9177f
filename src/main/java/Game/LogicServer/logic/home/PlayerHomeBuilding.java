/*
 * Wraps one stored home building for a player, looks up its config entry, and creates the function
 * object whose class is chosen by the config's function type. Item checks go through that
 * function, and getBag hands out new bag proxies bound to this wrapper and the player. The
 * function field is filled only through setFunction, because the constructor creates the function
 * instance but does not keep the result.
 */
package Game.LogicServer.logic.home;

import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.logic.bag.PlayerHomeCellBagProxy;
import Game.LogicServer.logic.bag.PlayerHomeWeightBagProxy;
import Game.LogicServer.logic.home.function.AbsHomeBuildingFunction;
import Game.LogicServer.logic.home.function.HomeTankFunction;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.home.BuildingModel;

import java.lang.reflect.Constructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xbean.logic.HomeBuilding;
import xbean.logic.Item;

/**
 * 玩家家园建筑
 */
public class PlayerHomeBuilding{

    private static final Logger logger = LoggerFactory.getLogger(PlayerHomeBuilding.class);

    private long playerId;
    private HomeBuilding building;

    private AbsHomeBuildingFunction function;

    private BuildingModel cfg;

    public PlayerHomeBuilding(long playerId,HomeBuilding building){
        this.playerId = playerId;
        this.building = building;
        // The config entry must exist for the building's id, because its function type is read on
        // the next line.
        cfg = ConfigManager.getInstance().getConf(BuildingModel.class).get(building.getBuidingId());
        //创建功能类
        Class<? extends AbsHomeBuildingFunction> clazz = HomeTypeFunction.getFunction(cfg.getFunctionType());
        // When no class is returned, no function is created, so the building works without one and
        // canAddItem returns false.
        if(clazz != null){
            try {
                // Function classes need a public (long, PlayerHomeBuilding) constructor; any
                // reflection or constructor failure is logged with the building id and swallowed,
                // so the wrapper is still built.
                Constructor<? extends AbsHomeBuildingFunction> con = clazz.getConstructor(long.class,PlayerHomeBuilding.class);
                con.newInstance(playerId,this);
            } catch (Exception e) {
                logger.error("construct home function error buildingId: {}",building.getBuidingId(),e);
            }
        }
    }

    public void setFunction(AbsHomeBuildingFunction function) {
        this.function = function;
    }

    @SuppressWarnings("unchecked")
    public <T extends AbsHomeBuildingFunction>T getFunction() {
        return function == null ? null : (T)function;
    }

    public HomeBuilding getBuilding() {
        return building;
    }

    public int getBuildingId(){
        return building.getBuidingId();
    }

    public long getBuildingSrl(){
        return building.getBuildingSrl();
    }

    /**
     * Rejects the item when there is no function or the function has no bag; otherwise the
     * function decides, given the target bag.
     */
    public boolean canAddItem(Item item,BaseBagProxy bag){
        if(function != null && function.supportBag()){
            return function.canAddItem(item,bag);
        }
        return false;
    }

    /**
     * A new proxy is built on every call rather than cached; type 5 and type 4 each return a
     * proxy, and any other type returns null, so callers must check for null.
     */
    public BaseBagProxy getBag(int bagType){
        if(bagType == 5){  //零部件背包
            return new PlayerHomeCellBagProxy(playerId,this);
        }else if(bagType == 4) { //材料背包
            if (getFunction() instanceof HomeTankFunction) {
                return new PlayerHomeWeightBagProxy(playerId, this);
            } else
                return new PlayerHomeWeightBagProxy(playerId, this);
        }
        return null;
    }

}
