/*
 * Summons a placeable entity. The base flow calls checkCondition before the item count check, and
 * it allows use only while the player is on a battle server. useItem then sends that server the
 * item id, plus the position and direction passed as the first two extra parameters.
 */
package Game.LogicServer.logic.item.use;

import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.player.PlayerStatisticsManager;
import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.SsCenter;

import xbean.logic.Item;

/**
 * 使用可召唤实体物品（泡泡）
 */
public class UseSummonItemProc extends AbsUseItemProc {

	@Override
	public boolean useItem(long playerId, Item usedItem, int count, Object... params) {
		//召唤的位置点
		PCommon.Pos pos = (PCommon.Pos)params[0];
		//召唤的方向
		PCommon.Dir dir = (PCommon.Dir)params[1];
		ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(usedItem.getItemId());
		//发送泡泡召唤消息到战斗服
		Message summonMsg = ProtocolPack.pack(2047, SsCenter.LG2BTSummonBlocks.newBuilder().setItemId(itemModel.id).setPos(pos).setDir(dir));
		// One message, one achievement call and one statistics call go out per use. Count is not
		// sent, so using several items deducts them all but sends one summon.
		SendMessage.roleSend2Map(playerId, summonMsg);
		//触发放置泡泡成就
		PlayerAchieveProxy  playerAchieveProxy = new PlayerAchieveProxy(playerId);
		playerAchieveProxy.monitorAchieve(0,1.0,8);
		//事件
		PlayerStatisticsManager.getInstance().monito(playerId,18,1, 0);		
		return true;
	}
	
	@Override
	protected boolean checkCondition(long playerId){
		// The player is looked up in the online registry to read which battle server they are on,
		// if any.
		LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
		//只有在地图服的时候，才能使用召唤物
		if(olPlayer.getBattleServerId() > 0){
			return true;
		}
		return false;
	}
}
