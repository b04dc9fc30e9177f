/*
 * Applies a battle event reported for an online player, dispatching on eventType to skill mastery,
 * quest, achievement and statistics updates. The first integer argument, or 0 when there is none,
 * serves as the event's id.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.logic.player.PlayerStatisticsManager;
import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.LogicServer.logic.skilled.PlayerSkilledExpInfoProxy;
import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.pb.SsCenter;

import java.util.List;

/**
* @Description: 战斗事件
**/
public class BT2LBLGBattleEventHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
        if (olPlayer == null) return;

        SsCenter.BT2LBLGBattleEvent req = (SsCenter.BT2LBLGBattleEvent) msg.getBody();
        int eventType = req.getEventType();
        // Defaults to 0 when argsInt is empty; cases 3 to 6 ignore the id anyway.
        int id = 0;
        if(req.getArgsIntCount() > 0 ) {
            id = req.getArgsInt(0);
        }

        switch (eventType) {
        // Case 1 is skipped entirely when id has no MonsterModel config, so neither mastery nor
        // the quest condition is updated.
        case 1:
            MonsterModel monsterModel = ConfigManager.getInstance().getConf(MonsterModel.class).get(id);
            if(monsterModel != null ) {

                List<Integer> itemIds = new PlayerEquipProxy(playerId).getEquipItemIds();
                // A non-zero second argument adds one more item id to the equipped ones; for
                // example, args [1001, 0] credit mastery only to the equipped items.
                if(req.getArgsInt(1) != 0) itemIds.add(req.getArgsInt(1));

                // The list is unboxed to an int[] because this addSkilledExp call takes an array.
                int[] arr=itemIds.stream().mapToInt(Integer::valueOf).toArray();
                new PlayerSkilledExpInfoProxy(playerId).addSkilledExp(monsterModel.getAddMastery(), arr);
                new PlayerQuestProxy(playerId).updateCondition(1, id, 1);
            }
            break;
        // Cases 2 to 5 update an achievement and a statistic together, 6 and 7 update only a
        // statistic, and unlisted event types are ignored.
        case 2:
            new PlayerAchieveProxy(playerId).monitorAchieve(id, 1.0, 7);
            PlayerStatisticsManager.getInstance().monito(playerId, 17, 1, id);
            break;
        case 3:
            new PlayerAchieveProxy(playerId).monitorAchieve(0, 1.0, 9);
            PlayerStatisticsManager.getInstance().monito(playerId, 19, 1, 0);
            break;
        case 4:
            new PlayerAchieveProxy(playerId).monitorAchieve(0, 1.0, 10);
            PlayerStatisticsManager.getInstance().monito(playerId, 13, 1, 0);
            break;
        case 5:
            new PlayerAchieveProxy(playerId).monitorAchieve(0, 1.0, 22);
            PlayerStatisticsManager.getInstance().monito(playerId, 20, 1, 0);
            break;
        case 6:
            PlayerStatisticsManager.getInstance().monito(playerId, 14, 1, 0);
            break;
        case 7:
            PlayerStatisticsManager.getInstance().monito(playerId, 103, 1, id);
            break;
        }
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
        return SsCenter.BT2LBLGBattleEvent.class;
    }
}
