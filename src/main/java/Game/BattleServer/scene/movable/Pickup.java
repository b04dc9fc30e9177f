/*
 * A dropped item lying in a scene, holding its item id, amount, colour, owner and source monster.
 * Every Body hook, destroy included, is empty, so it takes no part in screen messaging. Clients
 * learn of it through the PickUpItem snapshot built by getPickupBasic, and checkBelong decides who
 * may take it.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.logic.pb.UdpBattle;

public class Pickup extends Body {
    private int itemId;
    private Position _startPos;
    private long ownerId;
    private int moneyNum;
    private int color;
    private long monsterUid;

    /**
     * The body is placed at dropPos; startPos is kept separately.
     */
    Pickup(long uid, int itemId, String name, Scene scene, Position startPos, Position dropPos, long ownerId, int num, int color, long monsterUid) {
        super(uid, name, scene, dropPos, new Dir());
        this.itemId = itemId;
        this._startPos = startPos;
        this.ownerId = ownerId;
        this.moneyNum = num;
        this.color = color;
        this.monsterUid = monsterUid;
    }

    Pickup(Scene scene, Position startPos, DroppedItem droppedItem) {
        // Copies every field from droppedItem. The drop position is rebuilt from its protocol form
        // into a new Position.
        super(droppedItem.uid, droppedItem.name, scene, new Position(droppedItem.droppos.toProtocolPos()), new Dir());
        this.itemId = droppedItem.itemid;
        this._startPos = startPos;
        this.ownerId = droppedItem.ownerid;
        this.moneyNum = droppedItem.num;
        this.color = droppedItem.color;
        this.monsterUid = droppedItem.monsteruid;
    }




    /**
     * Built fresh on each call from the current position. moneyNum fills the num field for every
     * item, money or not.
     */
    public UdpBattle.PickUpItem getPickupBasic(){
        return UdpBattle.PickUpItem.newBuilder()
                .setItemid(itemId)
                .setUniqueid(this.getUniqueID())
                .setPos(this.getPos().toProtocolPos())
                .setNum(moneyNum)
                .build();
    }

    public int getItemId() {
        return itemId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public boolean isMoneyItem() {
        // Money is recognised only by these three item ids.
        return itemId == 36001 || itemId == 36002 || itemId == 36003;
    }

    public int getColor() {
        return color;
    }

    public boolean checkBelong(long pickerId) {
        // An owner of -1 lets anyone pick the item up. With ownerId -1, picker 42 gets true; with
        // ownerId 7, only picker 7 gets true.
        return ownerId == pickerId || ownerId == -1L;
    }

    @Override
    public void notifySeeEachother(int dir) {

    }

    @Override
    public void notifyForgetEachother(int dir) {

    }

    @Override
    protected void packAddSelfBody(UdpBattle.S2CUdpAddUserScreen.Builder s2cAdd) {

    }

    @Override
    protected void packRemoveSelfBody(UdpBattle.S2CUdpRemoveUserScreen.Builder s2cRemove) {

    }

    @Override
    public void destroy() {

    }




}
