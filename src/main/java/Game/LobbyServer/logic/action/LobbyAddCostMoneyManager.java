/*
 * Builds LB2LGAddCostMoneyRequest messages that add or cost gold, diamond or items for an online
 * player and sends them to that player's logic server. Each public sender looks the player up in
 * LbOnlines, fills a builder through createLB2LGAddCostMoneyRequest, packs it and routes it by the
 * player's logic id. A static table maps MoneyTaskEnum ids to the CostMoneyTask callbacks in the
 * currency package. Callers pick the id and an args string, and both travel inside the request.
 */
package Game.LobbyServer.logic.action;

import Game.LobbyServer.logic.action.currency.CreateGentesCostGoldAction;
import Game.LobbyServer.logic.action.currency.GentesDonationCostGoldAction;
import Game.LobbyServer.logic.action.currency.GentesWarDonateCostGoldAction;
import Game.LobbyServer.logic.action.currency.MapSpeedUpCostGoldAction;
import Game.LobbyServer.logic.action.currency.MoveCityCostDiamondAction;
import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.module.bean.MoneyEnum;
import Game.ServerCore.logic.pb.PServer;

import java.util.HashMap;
import java.util.Map;

public class LobbyAddCostMoneyManager {
   /**
    * Ids that key the callback table below; 4 is not defined, so getCostMoneyTask(4) finds
    * nothing.
    */
   public static class MoneyTaskEnum{
       public static final int GENTES_COST_GOLD = 1;//创建部落扣除金币
       public static final int GENTES_WAR_DONATE = 2;//部落战捐献消耗金币
       public static final int MAP_SPEED_UP = 3;//世界地图加速消耗金币
       public static final int MOVE_CITY_CODT_DIAMOND = 5;//世界地图迁城消耗钻石
       public static final int GENTES_DONATION_GOLD = 6;//捐献金币
   }

   /**
    * Filled once in the static block and never changed afterwards; each id maps to a single shared
    * instance, so a callback is reused for every player and call.
    */
   private static Map<Integer, CostMoneyTask> costMoneyTask = new HashMap<>();
   static {
       costMoneyTask.put(MoneyTaskEnum.GENTES_COST_GOLD, new CreateGentesCostGoldAction());
       costMoneyTask.put(MoneyTaskEnum.GENTES_WAR_DONATE, new GentesWarDonateCostGoldAction());
       costMoneyTask.put(MoneyTaskEnum.MAP_SPEED_UP, new MapSpeedUpCostGoldAction());
       costMoneyTask.put(MoneyTaskEnum.MOVE_CITY_CODT_DIAMOND, new MoveCityCostDiamondAction());
       costMoneyTask.put(MoneyTaskEnum.GENTES_DONATION_GOLD, new GentesDonationCostGoldAction());
   }

   public static CostMoneyTask getCostMoneyTask(int taskId){
       // Returns null for any id that was not registered above.
       return costMoneyTask.get(taskId);
   }

    /**
     * 扣除物品
     * @param playerId  playerId
     * @param taskId  任务id
     * @param itemId  7金 ; 8钻
     * @param num  数量
     */
    public static void costResItem(long playerId, int taskId, int itemId, int num,String args){
       // Only 7 (gold) and 8 (diamond) are handled; any other itemId falls out of the switch and
       // nothing is sent.
       switch (itemId){
           case 7:
               costGold(playerId, taskId, num,args);
               break;
           case 8:
               costDiamond(playerId, taskId, num,args);
               break;
       }
    }

    /**
     * 增加金币
     * @param playerId  playerId
     * @param taskId  任务id
     * @param num  数量
     */
    public static void addGold(long playerId, int taskId, int num, String args){
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        // An offline player makes the call a silent no-op; the caller is not told that nothing was
        // sent.
        if(player == null){
            return;
        }
        // ADD_MONEY with MONEY_GOLD; the item map is null, so the request carries only the amount.
        PServer.LB2LGAddCostMoneyRequest.Builder builder = LobbyAddCostMoneyManager.createLB2LGAddCostMoneyRequest(MoneyEnum.ADD_MONEY, taskId, MoneyEnum.MONEY_GOLD, args,null);
        builder.setMoneyNum(num);
        // All five senders pack under the same message id; type and moneyType in the body are what
        // tell add from cost and gold from diamond from items.
        Message message = ProtocolPack.pack(258, builder);
        message.setPlayerId(playerId);
        // The logic id stored on the online record picks the logic server that receives the
        // request.
        SendMessage.sendLobbyToLogic(player.getLogicId(),message);
    }

    /**
     * 扣除金币
     * @param playerId  playerId
     * @param taskId  任务id
     * @param goldNum  数量
     */
    public static void costGold(long playerId,int taskId, int goldNum, String args){
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if(player == null){
            return;
        }

        // Same shape as addGold, but typed COST_MONEY; taskId and args go into the request, and
        // the MoneyTaskEnum ids are the keys getCostMoneyTask resolves.
        PServer.LB2LGAddCostMoneyRequest.Builder builder = LobbyAddCostMoneyManager.createLB2LGAddCostMoneyRequest(MoneyEnum.COST_MONEY, taskId, MoneyEnum.MONEY_GOLD, args, null);
        builder.setMoneyNum(goldNum);
        Message message = ProtocolPack.pack(258, builder);
        message.setPlayerId(playerId);
        SendMessage.sendLobbyToLogic(player.getLogicId(),message);
    }

    /**
     * 扣除钻石
     * @param playerId  playerId
     * @param taskId  任务id
     * @param diamondNum  数量
     */
    public static void costDiamond(long playerId, int taskId, int diamondNum, String args){
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if(player == null){
            return;
        }
        // Diamond costs use MONEY_DIAMOND; otherwise identical to costGold.
        PServer.LB2LGAddCostMoneyRequest.Builder builder = LobbyAddCostMoneyManager.createLB2LGAddCostMoneyRequest(MoneyEnum.COST_MONEY, taskId, MoneyEnum.MONEY_DIAMOND, args,null);
        builder.setMoneyNum(diamondNum);
        Message message = ProtocolPack.pack(258, builder);
        message.setPlayerId(playerId);
        SendMessage.sendLobbyToLogic(player.getLogicId(),message);
    }

    /**
     * 添加物品
     * @param playerId  playerId
     * @param taskId  任务id
     * @param itemMap 物品数量
     */
    public static void addItem(long playerId,int taskId, Map<Integer, Integer> itemMap, String args){
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if(player == null){
            return;
        }
        // Item requests set no moneyNum; quantities travel only as the per-item entries built from
        // itemMap.
        PServer.LB2LGAddCostMoneyRequest.Builder builder = LobbyAddCostMoneyManager.createLB2LGAddCostMoneyRequest(MoneyEnum.ADD_MONEY, taskId, MoneyEnum.MONEY_ITEM, args,itemMap);
        Message message = ProtocolPack.pack(258, builder);
        message.setPlayerId(playerId);
        SendMessage.sendLobbyToLogic(player.getLogicId(),message);
    }

    /**
     * 扣除物品
     * @param playerId  playerId
     * @param taskId  任务id
     * @param itemMap 物品数量
     */
    public static void costItem(long playerId, int taskId, Map<Integer, Integer> itemMap, String args){
        LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
        if(player == null){
            return;
        }

        // COST_MONEY with MONEY_ITEM; itemMap should be non-null here, otherwise the request
        // carries no items.
        PServer.LB2LGAddCostMoneyRequest.Builder builder = LobbyAddCostMoneyManager.createLB2LGAddCostMoneyRequest(MoneyEnum.COST_MONEY, taskId, MoneyEnum.MONEY_ITEM, args, itemMap);
        Message message = ProtocolPack.pack(258, builder);
        message.setPlayerId(playerId);

        SendMessage.sendLobbyToLogic(player.getLogicId(),message);
    }

    static PServer.LB2LGAddCostMoneyRequest.Builder createLB2LGAddCostMoneyRequest(int type, int taskId, int moneyType,String arges, Map<Integer, Integer> itemMap){
        PServer.LB2LGAddCostMoneyRequest.Builder builder = PServer.LB2LGAddCostMoneyRequest.newBuilder();
        builder.setType(type);
        builder.setTaskId(taskId);
        builder.setMoneyType(moneyType);
        // Protobuf builder setters reject null, so args is only set when present and otherwise
        // left at the field's default.
        if (arges != null) {
            builder.setArgs(arges);
        }
        if(itemMap != null){
            // One PBCostItemInfo per map entry; for example {101=2, 205=1} yields entries (101,2)
            // and (205,1). A null count would fail when it is unboxed into the int parameter.
            for(Integer itemId : itemMap.keySet()){
                builder.addItemInfos(createPBCostItemInfo(itemId, itemMap.get(itemId)));
            }
        }
        return builder;
    }

    /**
     * Builds a single item entry with its id and count.
     */
    static PServer.PBCostItemInfo.Builder createPBCostItemInfo(int itemId, int itemNum){
        PServer.PBCostItemInfo.Builder builder = PServer.PBCostItemInfo.newBuilder();
        builder.setItemId(itemId);
        builder.setItemNum(itemNum);
        return builder;
    }
}
