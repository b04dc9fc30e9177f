/*
 * Rewards a successful resource collection for an online player and keeps the map, tool, mastery
 * and quest state in step. Drops are granted and announced first. Then the collecting tool loses
 * durability, the map is told the next tool for that resource, mastery is added and the quest
 * condition advances.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.logic.award.AwardManager;
import Game.LogicServer.logic.bag.BagMessageSend;
import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.logic.game.GameSendMessage;
import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.LogicServer.logic.skilled.PlayerSkilledExpInfoProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.data.item.CollectionToolItemModel;
import Game.ServerCore.logic.data.map.CollectionPointModel;
import Game.ServerCore.logic.pb.SsCenter;

import java.util.HashMap;
import java.util.Map;

import xbean.logic.Item;

/**
 * @Description: 采集成功
 **/
public class BT2LGCollectSuccessHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline lgPlayerOnline = LgOnlines.getInstance().find(playerId);
        if (lgPlayerOnline == null) return;

        SsCenter.BT2LGCollectSuccess pb = (SsCenter.BT2LGCollectSuccess) msg.getBody();
        //采集随机道具
        Map<Integer, Integer> returnItems = new HashMap<>();
        AwardManager.getInstance().distributeAward(playerId, pb.getDropIdsList(), null, returnItems, true, true, true);
        //发送奖励要提示
        BagMessageSend.sendItemAchiveMessage(playerId, returnItems);

        PlayerBagProxy bagProxy = new PlayerBagProxy(playerId);

        //扣除当前使用的采集工具耐久
        Item weaponItem = bagProxy.getItemBySrl(pb.getWeaponSrl());
        // Without the tool item the handler stops after the rewards, so the map refresh, the
        // mastery and the quest update are all skipped.
        if (weaponItem == null) return;
        CollectionToolItemModel model = ConfigManager.getInstance().getConf(CollectionToolItemModel.class).get(weaponItem.getItemId());
        NewDungeon.costToolItemDurability(playerId, weaponItem, model);

        Item item = NewDungeon.getCollectToolItem(playerId, pb.getResId());
        // When no further tool fits this resource, serial 0 and id 0 are sent to the map.
        long toolSrl = item == null ? 0 : item.getItemSrl();
        int toolId = item == null ? 0:item.getItemId();
        //发送给战斗服 刷新地图上的采集物
        GameSendMessage.sendCollectResource2Map(4, pb.getResKey(),
                playerId, pb.getResId(), toolSrl, toolId);

        //加技能熟练度
        CollectionPointModel pointModel = ConfigManager.getInstance().getConf(CollectionPointModel.class).get(pb.getResId());
        // Mastery goes to the used tool's item id, not to the one found for the map refresh; an
        // unconfigured resource point earns none.
        if(pointModel != null) {
            new PlayerSkilledExpInfoProxy(playerId).addSkilledExp(pointModel.getAddMastery(), weaponItem.getItemId());
        }

        //任务监听
        new PlayerQuestProxy(playerId).updateCondition(2, pb.getResId(), 1);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    /**
     * Must match the cast of msg.getBody() in handler.
     */
    @Override
    public Object initBodyClass() {
        return SsCenter.BT2LGCollectSuccess.class;
    }

}
