/*
 * Handles a request to move every item from a source container, picked by inventory type and
 * resource id, into the player's bag. If the bag's remaining load covers the total weight, all
 * items are moved and the source is cleared. Otherwise items are taken lightest first: whole
 * stacks while they fit, then as many units of a stack as fit, until capacity runs out. Taken
 * counts are summed per item id in finalAllItemMap. For type 3, the carried weight is also charged
 * to the dungeon resource, capped at its total, and each taken item id updates quest condition 4.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.bag.BagFacade;
import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.logic.player.PlayerStatisticsManager;
import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.pb.PMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import xbean.logic.DungeonResource;
import xbean.logic.Item;

public class TakeAllDropItemHandler extends ABSHandler{
	 public TakeAllDropItemHandler() {
	        super();
	    }
    @Override
    public void handler(Message msg) throws Throwable {
    	long playerId = msg.getPlayerId();
        // A request for a player who is not online is dropped with no reply.
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        PMap.ProtoTakeAllMapResItemRequest  req = (PMap.ProtoTakeAllMapResItemRequest)msg.getBody();
        int type = req.getScrInventoryType();
        
        BaseBagProxy resBag = BagFacade.getBag(playerId, type,req.getResId());
        Map<Long, Item> items = resBag.getItems();
        // An empty source container ends the request with no change.
        if (items.size() < 1)
            return;
        
        // The items go into a separate list so that sorting and iterating it leaves the source
        // map's own collection untouched.
        List<Item> resItems = new ArrayList<>();
        resItems.addAll(items.values());
        
        PlayerBagProxy bag = new PlayerBagProxy(playerId);
        // Free capacity is derived from size and load; for example, size 100 with load 70 leaves
        // 30.
        double left = bag.getSize() - bag.getCurrentLoad();
        double needLoad = bag.getLoad(resItems);//获取这些物品的负重
        double loseWeight = 0;
        HashMap<Integer, Integer> finalAllItemMap = new HashMap<>(); 
        if (left >= needLoad) {//能够拾取所有物品
        	bag.addoverlapItems(resItems);
        	resBag.clearBag();
        	loseWeight = needLoad;
        	resItems.forEach((vItem)->{
        		// merge adds up counts for the same item id across stacks; stacks of 3 and 4 of
        		// one id give 7.
        		Integer num = finalAllItemMap.merge(vItem.getItemId(),vItem.getItemNum(), Integer::sum);

        	});
        
        }
        else {//只能拾取部分物品
            // Maps a source item serial to the number of units chosen from that stack.
            Map<Long, Integer> delItem = new HashMap<>();
            // The same config map serves the comparator and the selection loop below.
            TreeMap<Integer, ItemModel> conf = ConfigManager.getInstance().getConf(ItemModel.class);
            
            //按重量排序
            Collections.sort(resItems, new Comparator<Item>() {
            	
    			@Override
    			public int compare(Item o1, Item o2) {
    				  //1.判断两个对象是否为null
                    if (o1==null&&o2==null)
                        return 0;
                    if (o1==null)
                        return -1;
                    if (o2==null) 
                        return 1;

                    ItemModel itemModel1= conf.get(o1.getItemId());
                    ItemModel itemModel2= conf.get(o2.getItemId());
                    if(itemModel1.getItemWeight()> itemModel2.getItemWeight()){
                    	return 1;
                    	
                    }else if(itemModel1.getItemWeight()<itemModel2.getItemWeight()){
                    	return -1;
                    }
                    return 0;
    			}
            	
			});
            
          for (Item item : resItems) {
          	ItemModel model = conf.get(item.getItemId());
          	// Items with no config entry are skipped and stay in the source container.
          	if (model == null)
                	continue;
          	
          	double load = model.getItemWeight() * item.getItemNum();
                	
              if (load <= left) {
              	left -= load;
                  delItem.put(item.getItemSrl(), item.getItemNum());
                  loseWeight += load;
              }else {
                  // The count is truncated to whole units. With left 10, unit weight 3 and 5 units
                  // (load 15), count is 3, left drops to 1 and loseWeight grows by 9.
                  int count = (int)(left / model.getItemWeight());
                  if (count > 0) {
                      left -= model.getItemWeight() * count;
                      loseWeight += model.getItemWeight() * count;
                      delItem.put(item.getItemSrl(), count);
                  }
              }
              // The loop goes on while any capacity remains, because a later stack may still fit a
              // partial count.
              if (left <= 0)//容量满了
                  break;

          }

	      // Moves are applied only after selection has finished, so the source container is not
	      // changed while resItems is being scanned.
	      for (Map.Entry<Long, Integer> entry : delItem.entrySet()) {
	          long srl = entry.getKey();
	          int num = entry.getValue();
	          Item item = items.get(srl);
	          bag.addItem(item.getItemId(), num, 0, 1, "from res take all", true);
	          resBag.delItem(srl, num, 15, true);
	          // The id comes from the source map by serial, so each chosen serial must still be
	          // present there.
	          finalAllItemMap.merge(item.getItemId(), num, Integer::sum);
	      }
		
        }
        if(type == 3){
        	NewDungeon dungeon = new NewDungeon(playerId);
        	if(dungeon.getDungeon() != null){
        		DungeonResource res = dungeon.getResource(req.getResId());
        		int addWeight  = 0;
        		// The weight is cast to int before it is stored. With total 100, already lost 90
        		// and 15 carried, the else branch sets addWeight to 10 and the lost weight to 100.
        		if(loseWeight + res.getLoseWeight() <= res.getTotalWeight()){
              		res.setLoseWeight(res.getLoseWeight() + (int)loseWeight);
              		addWeight = (int)loseWeight;
                }else{
                	addWeight = res.getTotalWeight() - res.getLoseWeight();
                	res.setLoseWeight(res.getTotalWeight());
                }
	        	// Reports statistic 27 with the weight actually charged, after the cap.
	        	PlayerStatisticsManager.getInstance().monito(playerId,27,addWeight,0);
        	}
        }
        
        if((type == 3) ){
        	PlayerQuestProxy playerQuestProxy = new PlayerQuestProxy(playerId);
        	// Each item id is reported once, with its summed count from both pickup paths.
        	finalAllItemMap.forEach((itemId,itemNum)->{
        		playerQuestProxy.updateCondition(4,itemId,itemNum);
        	});
        }
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        // The class returned must match the cast in handler, which relies on the body being of
        // this type.
        return PMap.ProtoTakeAllMapResItemRequest.class;
    }
}
