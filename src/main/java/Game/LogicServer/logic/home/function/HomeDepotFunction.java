/*
 * Gives a storage building a bag: supportBag reports true, so the inherited canAddItem also
 * returns true, and getBag returns the HomeDepot's items whatever type is requested.
 */
package Game.LogicServer.logic.home.function;

import Game.LogicServer.logic.home.PlayerHomeBuilding;

import xbean.logic.Bag;
import xbean.logic.HomeDepot;

public class HomeDepotFunction extends AbsHomeBuildingFunction {

    private HomeDepot depot;

    public HomeDepotFunction(long playerId, PlayerHomeBuilding homeBuilding) {
        super(playerId, homeBuilding);
        depot = homeBuilding.getBuilding().getHomeDepot();
    }

    public void editDepotName(String name)
    {

    }

    @Override
    public boolean supportBag()
    {
        return true;
    }

    @Override
    public Bag getBag(int type)
    {
        return this.depot.getDepotItems();
    }
}
