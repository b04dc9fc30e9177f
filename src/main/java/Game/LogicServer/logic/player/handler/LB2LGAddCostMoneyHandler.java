/*
 * Applies an add or a cost of gold, diamond or items that the lobby requests, then reports the
 * outcome. The request type 1 means add and any other type means cost, and the money type picks
 * the resource. For online players, isSuccess and the task id and args go back under command 259
 * through SendMessage.sendTobby. Players who are not online get no response.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xbean.logic.Item;

public class LB2LGAddCostMoneyHandler extends ABSHandler{
    @Override
    public void handler(final Message msg) throws Throwable {
    	LgPlayerOnline player = LgOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
			return;
		PlayerProxy proxy = new PlayerProxy(msg.getPlayerId());
		
		PServer.LB2LGAddCostMoneyRequest req = (PServer.LB2LGAddCostMoneyRequest)msg.getBody();
		String args = req.getArgs();
		int taskId = req.getTaskId();
		// isSuccess stays false for any money type other than 1, 2 or 4, so an unknown type is
		// reported back as a failure.
		boolean isSuccess =false;
		int type = req.getType();
		if(1 == type){//添加
		    switch(req.getMoneyType()){
		    case 1:
                isSuccess = true;
                proxy.addGold(req.getMoneyNum(), 15, null);
		        break;
		    case 2:
                isSuccess = true;
                proxy.addDiamond(req.getMoneyNum(), 1, null);
                break;
		    case 4:
		        List<Item> addItems = new ArrayList<>();
		        // createItem can turn each entry into one or more Item objects, and all of them
		        // are collected before anything is added, so room can be checked for the whole
		        // batch.
		        for (PServer.PBCostItemInfo itemInfo : req.getItemInfosList()) {
		            addItems.addAll(ItemManager.getInstance().createItem(itemInfo.getItemId(), itemInfo.getItemNum()));
		        }
		        PlayerBagProxy bagProxy = new PlayerBagProxy(msg.getPlayerId());
		        // The bag is checked for room for the full list first, and nothing is added when
		        // the check fails.
		        if(bagProxy.canAddItems(addItems)){
		            isSuccess = true;
		            bagProxy.addItems(addItems);
		        }else{
		            isSuccess = false;
		        }
		        break;
		    }
		}else{
		    int num = req.getMoneyNum();
		    switch(req.getMoneyType()){
		    case 1:
	            // Gold is deducted only when enoughGold passes, and the amount is negated so that
	            // addGold removes it. For example, a cost of 50 becomes addGold(-50, 16, null).
	            if(proxy.enoughGold(num, true)){
	               proxy.addGold(-num, 16, null);
	               isSuccess = true;
	            }
	            break;
            case 2:
                if(proxy.enoughDiamond(num, true)){
                	isSuccess = true;
                    proxy.addDiamond(-num, 4, null);
                }
                break;
            case 4:
                Map<Integer,Integer> delItemsMap = new HashMap<>();
                for (PServer.PBCostItemInfo itemInfo : req.getItemInfosList()) {
                    // Entries that share an item id overwrite each other in the map, so only the
                    // last count given for a repeated id is deleted.
                    delItemsMap.put(itemInfo.getItemId(), itemInfo.getItemNum());
                }
                PlayerBagProxy bagProxy = new PlayerBagProxy(msg.getPlayerId());
                isSuccess = bagProxy.delItemByIds(delItemsMap, 2);
                break;
		    }
		}
		
		PServer.LG2LBAddCostMoneyResponse.Builder builder = PServer.LG2LBAddCostMoneyResponse.newBuilder();
		builder.setIsSuccess(isSuccess);
		builder.setTaskId(taskId);
		if(args != null){
		    builder.setArgs(args);
		}
		Message message = ProtocolPack.pack(259, builder);
        message.setPlayerId(msg.getPlayerId());
        SendMessage.sendTobby(message);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PServer.LB2LGAddCostMoneyRequest.class;
    }
}
