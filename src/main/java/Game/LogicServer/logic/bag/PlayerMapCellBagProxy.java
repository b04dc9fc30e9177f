/*
 * Wraps a map cell's resource bag, bag type 3, for one player. The resource id passed in serves as
 * its extension id, and splitting items does nothing.
 */
package Game.LogicServer.logic.bag;

import xbean.logic.Bag;

public class PlayerMapCellBagProxy extends BaseBagProxy {

    private long resId;

    public PlayerMapCellBagProxy(long playerId, Bag bag,long resId) {
        super(playerId, bag);
        this.resId = resId;
        setSize(getInitSize());
    }


    @Override
    public int getBagType() {
        return 3;
    }

    @Override
    public void splitItem(long itemSrl){
    }

    @Override
    protected long getExtId() {
        return resId;
    }

}
