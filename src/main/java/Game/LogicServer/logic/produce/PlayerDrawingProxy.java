/*
 * Tracks which crafting drawings a player has opened, lets the player unlock a drawing by paying
 * gold, and turns an opened drawing into one item by using up its listed materials from the bag.
 * The constructor loads the player's drawing record from the Drawings table, or creates and
 * registers an empty one, so the other methods can assume the record is not null. learnDrawing and
 * produceItem each read the drawing's config and check their preconditions in order. Any failed
 * check returns before gold, items or drawings change, and a passed check leads to the state
 * change and then the client notice.
 */
package Game.LogicServer.logic.produce;

import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.player.PlayerStatisticsManager;
import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.item.ProduceDrawingModel;
import Game.ServerCore.logic.pb.PItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Drawings;

import xbean.logic.Item;
import xbean.logic.PlayerDrawings;

public class PlayerDrawingProxy
{
    public static Logger logger = LoggerFactory.getLogger(PlayerDrawingProxy.class);

    private long playerId;

    /**
     * Loaded once in the constructor; the opened set is changed in place on this record.
     */
    private PlayerDrawings playerDrawings;

    public PlayerDrawingProxy(long playerId)
    {
        this.playerId = playerId;
        playerDrawings = Drawings.get(this.playerId);
        if (playerDrawings == null)
        {
            playerDrawings = new PlayerDrawings();
            Drawings.add(playerId, playerDrawings);
        }
    }

    /** 学习 */
    public void learnDrawing(int drawingId)
    {
        // Unknown drawing ids return silently, as do drawings already opened, so a repeated
        // request costs no gold.
        ProduceDrawingModel pmodel = ConfigManager.getInstance().getConf(ProduceDrawingModel.class).get(drawingId);
        if (pmodel == null){
            return;
        }
        if (playerDrawings.getOpenedDrawings().contains(drawingId)){
            return;
        }

        PlayerProxy playerProxy = new PlayerProxy(playerId);
        // The player's level must be at least StudyRoleLevel; for example, a drawing that needs
        // level 10 is refused at level 9.
        if (pmodel.StudyRoleLevel > playerProxy.getPlayer().getPlayerLevel())
        {
            return;
        }
        int cost = pmodel.StudyNeedPoint;
        boolean del = playerProxy.enoughGold(cost, true);
        if (!del){
            //金币不够
            return;
        }
        // Gold is taken by adding a negative amount, before the drawing is recorded, and the
        // client gets message 200014 only after both steps.
        playerProxy.addGold(-cost, 17, "learn drawing:"+drawingId);
        playerDrawings.getOpenedDrawings().add(drawingId);

        SendMessage.sendLogicToSession(playerId, 200014, PItem.S2CLearnDrawing.newBuilder()
                .setDrawingId(drawingId));
    }

    /**
     * Builds one ProtoDrawingInfo for each opened drawing id, in the opened set's iteration order;
     * an empty set gives an empty list.
     */
    public List<PItem.ProtoDrawingInfo> packDrawings(){
        List<PItem.ProtoDrawingInfo> list = new ArrayList<>();
        for(Integer di : playerDrawings.getOpenedDrawings()){
            list.add(PItem.ProtoDrawingInfo.newBuilder().setDrawingId(di).build());
        }
        return list;
    }


    /** 合成*/
    public void produceItem(int drawingId)
    {
        ProduceDrawingModel pmodel = ConfigManager.getInstance().getConf(ProduceDrawingModel.class).get(drawingId);
        if (pmodel == null){
            return;
        }
        if (!playerDrawings.getOpenedDrawings().contains(drawingId)){
            return;
        }
        // Materials are paired by index between getStuffIDs and getStuffCounts. If an item id
        // appears twice, put keeps only the later count: ids [5,5] with counts [2,3] check and
        // remove 3, not 5.
        Map<Integer,Integer> cost = new HashMap<>();
        for (int i = 0; i< pmodel.getStuffIDs().size(); i++)
        {
            int itemId = pmodel.getStuffIDs().get(i);
            int num =pmodel.getStuffCounts().get(i);
            cost.put(itemId, num);
        }
        PlayerBagProxy bagProxy = new PlayerBagProxy(playerId);
        boolean del = bagProxy.enoughByItemId(cost);
        if (!del){
            PlayerMessageSend.sendNticeMessage(13,playerId);
            return;
        }
        int produceId = pmodel.getItemID();

        // These created items are only used to test bag space; the item actually granted below
        // goes through addItem with the item id.
        List<Item> items = ItemManager.getInstance().createItem(produceId, 1);
        if (!bagProxy.canAddItems(items))
        {
            PlayerMessageSend.sendNticeMessage(12,playerId);
            return;
        }
        // Materials are removed only after both the material check and the space check pass, so a
        // full bag never loses materials.
        bagProxy.delItemByIds(cost, 2);
        bagProxy.addItem(produceId, 1, 0, 1, "r", true);

        // After the grant, the client reply, the statistics counter and the quest progress for the
        // produced item follow in this order.
        PlayerProduceMessageSend.playerProduceItemMessage(drawingId,playerId);
        PlayerStatisticsManager.getInstance().monito(playerId, 24, 1, 0);
        PlayerQuestProxy questProxy = new PlayerQuestProxy(playerId);
        questProxy.updateCondition(5,produceId,1);
        questProxy.updateCondition(4,produceId,1);
    }



}
