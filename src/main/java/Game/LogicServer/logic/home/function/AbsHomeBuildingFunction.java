/*
 * Base for the behaviour attached to one player's home building. The constructor stores both and
 * registers the object on the building through setFunction, so constructing a subclass is enough
 * to attach it. Every hook defaults to doing nothing or returning zero, false or null, and
 * subclasses override only the hooks they use.
 */
package Game.LogicServer.logic.home.function;

import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.logic.home.PlayerHomeBuilding;

import java.util.Map;

import xbean.logic.Bag;
import xbean.logic.Item;

public abstract class AbsHomeBuildingFunction {
    protected  long playerId;

    protected PlayerHomeBuilding building;

    public AbsHomeBuildingFunction(long playerId, PlayerHomeBuilding homeBuilding)
    {
        this.playerId = playerId;
        building = homeBuilding;
        homeBuilding.setFunction(this);
    }

    public void onItemChange(int pos, long itemSrl){};
    public int getItemMax(int itemId){return 0;};
    public boolean canAddItem(Item item, BaseBagProxy bag){return supportBag();};
    public long doAddItem(Item item, BaseBagProxy bag){return 0;};
    public boolean supportBag(){return false;};
    public Bag getBag(int type){return null;}
    public void onOpen(){};
    public void refresh(){};
    public void refresh(long differTime, Map<Integer, Long> deltaItemMap){};
}
