/*
 * Drug use for the shared item-use flow: HP grows by the assist-item config's addHp times count,
 * sent to the map server while the player is there or else applied locally. Returning false, on a
 * missing config or a dead player, keeps the items.
 */
package Game.LogicServer.logic.item.use;

import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.player.PlayerFightPropertyProxy;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.item.AssistItemModel;
import Game.ServerCore.logic.pb.SsCenter;

import xbean.logic.Item;

/**
 * 使用药品
 */
public class UseDrugItemProc extends AbsUseItemProc {

	@Override
	public boolean useItem(long playerId, Item usedItem, int count, Object... params) {
		AssistItemModel model = ConfigManager.getInstance().getConf(AssistItemModel.class).get(usedItem.getItemId());
		if(model == null){
			return false;
		}
		//玩家
		LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
		//增加HP
		if(model.getAddHp() > 0){
			// 当在地图服的时候属性计算在地图服进行
			if(olPlayer.getBattleServerId() > 0){
				// Example: addHp 50 with count 3 sends 150. This branch has no dead-player check,
				// so the items are deducted once the message is sent.
				Message addHpPb = ProtocolPack.pack(2040, SsCenter.LG2BTAddHp.newBuilder().setHp(model.getAddHp() * count));
				SendMessage.roleSend2Map(playerId, addHpPb);
				//打断地图寻路标识
				PlayerMessageSend.send2MapBreakFlag(playerId);
			}else{
				PlayerFightPropertyProxy pro = new PlayerFightPropertyProxy(playerId);
				//玩家已死亡时不可使用
				if(pro.getHp() <= 0){
					return false;
				}
				// The configured HP is added once for each item used.
				pro.addHp(model.getAddHp() * count, 0, 8);
			}
			//触发使用药品成就（使用药品一次，产生一次事件）
			PlayerAchieveProxy playerAchieveProxy = new PlayerAchieveProxy(playerId);
			// Fires once per call whatever the count. When addHp is not positive nothing changes,
			// yet true still deducts the items.
			playerAchieveProxy.monitorAchieve(0,1.0,12);
		}
		return true;
	}
}
