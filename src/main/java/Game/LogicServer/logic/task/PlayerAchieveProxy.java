/*
 * Tracks one player's achievement progress, keyed by achievement type, in a record loaded or
 * created by the constructor and changed in place by every method. Progress enters through
 * monitorAchieve or offlineAchieve into checkAchieve, which either forwards the check to the lobby
 * or updates the count. checkAchieveComplete then stamps completion and, once a reward has been
 * received, pays later stages automatically. receiveAchieveReward pays the current stage into the
 * bag and moves to the next stage. giveReward swaps a previous-stage gift item found in the
 * player's bags for the new one, or mails it.
 */
package Game.LogicServer.logic.task;

import Game.LogicServer.logic.bag.BagFacade;
import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.mail.EmailProxy;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.achieve.AchieveModel;
import Game.ServerCore.logic.data.character.monster.StaticWeaponModel;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.module.AchieveModule;
import Game.ServerCore.logic.module.bean.AchieveBean;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.pb.PTask;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Playerachieve;

import xbean.logic.AchieveInfo;
import xbean.logic.Item;
import xbean.logic.PlayerAchieve;

public class PlayerAchieveProxy
{
	private long playerId;
	/**
	 * Map from achievement type to its AchieveInfo; each type holds one current stage id, its
	 * progress, completion time and a received flag.
	 */
	private PlayerAchieve achieve;

	public static final Logger logger = LoggerFactory.getLogger(PlayerAchieveProxy.class);

	/**
	 * After construction the record is never null, because a missing one is created and registered
	 * with the table.
	 */
	public PlayerAchieveProxy(long playerId)
	{
		this.playerId = playerId;
		this.achieve = Playerachieve.get(playerId);
		if (achieve == null)
		{
			achieve = new PlayerAchieve();
			Playerachieve.add(playerId, achieve);
		}
	}

	/**
	 * Returns without any message if the type is unknown, already received, or below its target; a
	 * full bag sends notice 12 and leaves the reward claimable.
	 */
	public void receiveAchieveReward(
			int achieveType)
	{
		if (!this.achieve.getAchieveMap().containsKey(achieveType))
		{
			return;
		}
		AchieveInfo info = getAchieveInfo(achieveType);
		if (info.getIsReceive())
		{
			return;
		}
		// 如果未达到，屏蔽領取消息
		AchieveModule module = ModelMisc.getModule("achieve");
		AchieveBean bean = module.achieveBeanMap.get(info.getAchieveId());
		if (info.getCompleteNum() < bean.getTargetCompleteParam())
		{
			return;
		}

		AchieveModel model = ConfigManager.getInstance()
				.getConf(AchieveModel.class).get(info.getAchieveId());

		List<Item> items = new ArrayList<>();
		items.addAll(ItemManager.getInstance().createItem(model.GiftItem, 1));
		PlayerBagProxy bagProxy = new PlayerBagProxy(playerId);
		// Capacity is checked before the flag is set, so a failed claim changes nothing.
		if (!bagProxy.canAddItems(items))
		{
			PlayerMessageSend.sendNticeMessage(12, playerId);
			return;
		}
		info.setIsReceive(true);
		bagProxy.addItems(items);

		PlayerTaskMessageSend.S2CReceiveAchieveRewardResponseMsg(
				playerId, achieveType);
		// 切换到下一阶段成就
		if (model.ParamIdNext != 0)
		{
			info.setAchieveId(model.ParamIdNext);
			// isReceive stays true after the stage id advances, so for cumulative types the
			// carried-over count is re-checked at once. For example, a count of 12 against a next
			// target of 10 is paid by giveReward. Types 2 and 5 keep their count, and no change
			// message is sent here.
			if (checkCumulative(achieveType))
			{
				model = ConfigManager.getInstance()
						.getConf(AchieveModel.class).get(info.getAchieveId());
				if (model == null)
				{
					return;
				}
				AchieveBean nextBean = module.achieveBeanMap.get(model.getId());
				checkAchieveComplete(info, nextBean, model);
				PlayerTaskMessageSend.S2CAchieveChangeResponseMsg(playerId,
						achieveType, (int) info.getCompleteNum(),
						info.getCmpleteTime());
			}
		}
	}

	// 消息监控
	public void monitorAchieve(int targetCompleteParameterId,
			double addCompleteNum,
			int... achieveType)
	{

		for (int num : achieveType)
		{
			checkAchieve(targetCompleteParameterId, addCompleteNum, num);
            // For type 7, checkKillPlayer may map the item to a second type, which receives the
            // same progress.
            if (num == 7 && targetCompleteParameterId != 0) {
                int id = checkKillPlayer(targetCompleteParameterId);
                if (id !=0) {
                    checkAchieve(targetCompleteParameterId, addCompleteNum, id);
                }
            }
		}
	}

	/**
	 * 更改成就信息
	 */
	void checkAchieve(int targetCompleteParameterId,
			double addCompleteNum,
			int achieveType)
	{
		AchieveModule module = ModelMisc.getModule("achieve");
		// Creates the info from the first configured stage of the type when the player has none
		// yet.
		if (!this.achieve.getAchieveMap().containsKey(achieveType))
		{
			this.achieve.getAchieveMap().put(achieveType, createAchieveInfo(
					module.achieveTypeMap.get(achieveType).get(0)));
		}
		AchieveInfo info = getAchieveInfo(achieveType);
		AchieveModel model = ConfigManager.getInstance()
				.getConf(AchieveModel.class).get(info.getAchieveId());
		if (model == null)
		{
			logger.error("AchieveModel is null playerId:{},achieveI:{},achieveType:{}", playerId,
					info.getAchieveId(), achieveType);
			return;
		}
		AchieveBean bean = module.achieveBeanMap.get(model.getId());
		// 交给大厅服检查
		if (model.AchieveParam == 3)
		{
			PServer.LG2LBCheckAahieveRequest.Builder builder = PServer.LG2LBCheckAahieveRequest
					.newBuilder();
			builder.setAchieveId(info.getAchieveId());
			builder.setTargetCompleteParame(targetCompleteParameterId);
			Message message = ProtocolPack.pack(
					264,
					builder);
			message.setPlayerId(playerId);
			SendMessage.sendTobby(message);
			return;
		} else if (model.AchieveParam == 2 && achieveType == 4)
		{
			// For example, FunctionParam "1001" lets only parameter 1001 count.
			if (Integer.parseInt(model.FunctionParam) != targetCompleteParameterId)
			{
				return;
			}
		}
		// 没有下一阶段且已完成，不再更新
		if (model.ParamIdNext == 0)
		{
			if (info.getCompleteNum() >= bean.getTargetCompleteParam())
			{
				return;
			}
		}
		// 累计
		if (!checkCumulative(achieveType))
		{
			if (info.getCompleteNum() >= addCompleteNum)
			{
				return;
			} else
			{
				info.setCompleteNum(addCompleteNum);
			}
		} else
		{
			if (info.getCompleteNum() >= bean.getTargetCompleteParam() && !info.getIsReceive())
			{
				return;
			}
			info.setCompleteNum(info.getCompleteNum() + addCompleteNum);
		}
		checkAchieveComplete(info, bean, model);
		PlayerTaskMessageSend.S2CAchieveChangeResponseMsg(playerId,
				achieveType, (int) info.getCompleteNum(),
				info.getCmpleteTime());
	}

	/**
	 * Runs only when the target is met. Unclaimed cumulative progress is clamped: 13 against a
	 * target of 10 becomes 10. Claimed progress pays this stage and recurses through following
	 * stages until one is unmet, has no next id, or lacks config.
	 */
	void checkAchieveComplete(AchieveInfo info, AchieveBean bean,
			AchieveModel model)
	{
		if (info.getCompleteNum() >= bean.getTargetCompleteParam())
		{
			info.setCmpleteTime(System.currentTimeMillis());
			// 如果领取奖励了，开启一个新的模块
			if (info.getIsReceive())
			{
				giveReward(model);
				if (model.ParamIdNext != 0)
				{
					info.setAchieveId(model.ParamIdNext);
					model = ConfigManager.getInstance()
							.getConf(AchieveModel.class)
							.get(info.getAchieveId());
					if (model == null)
					{
						return;
					}
					AchieveModule module = ModelMisc.getModule("achieve");
					AchieveBean nextBean = module.achieveBeanMap
							.get(model.getId());
					checkAchieveComplete(info, nextBean, model);
				}
			} else
			{
				if (checkCumulative(info.getAchieveType()))
				{
					info.setCompleteNum(bean.getTargetCompleteParam());
				}
			}
		}
	}

	/**
	 * 处理未领取的奖励
	 */
	void giveReward(AchieveModel model)
	{
		int lastItemId = getAchieveRewardLastItemId(model);
		if (lastItemId == 0)
		{
			return;
		}
		List<Item> items = new ArrayList<>();
		items.addAll(ItemManager.getInstance().createItem(model.GiftItem, 1));

		EmailProxy emailProxy = new EmailProxy(playerId);
		// 检查玩家身上是否有上个任务完成的奖励
		if (checkPlayerBag(1, 0, lastItemId, items))
		{
			return;
		}
		if (checkPlayerBag(2, 0, lastItemId, items))
		{
			return;
		}
		PlayerHomeProxy homeProxy = new PlayerHomeProxy(playerId);

		for (long resId : homeProxy.getHome().getHomeBuilding().keySet())
		{
			if (checkPlayerBag(4, resId, lastItemId, items))
			{
				return;
			}
			if (checkPlayerBag(5, resId, lastItemId, items))
			{
				return;
			}
		}
		emailProxy.addPlayerEmail(items, "邮件标题", "邮件内容");
	}

	boolean checkCumulative(int achieveType)
	{
		if (achieveType == 5 || achieveType == 2) // 非累计任务
		{
			return false;
		}
		return true;
	}

	/**
	 * Removes one of itemId with reason code 15, then delivers the items. Type 1 adds them all.
	 * Type 2 places only the first item into the removed item's slot. Any other type mails them.
	 * Returns false and changes nothing when the item is absent.
	 */
	boolean checkPlayerBag(int bagType, long resId, int itemId,
			List<Item> items)
	{
		BaseBagProxy bag = BagFacade.getBag(playerId, bagType, resId);
		Item item = bag.getItemByItemId(itemId);
		if (item != null)
		{
			bag.delItem(item.getItemSrl(), 1,
					15, true);
			if (bagType == 1)
			{
				bag.addItems(items);
			} else if (bagType == 2)
			{
				bag.moveIn(items.get(0), item.getItemLoc());
			} else
			{
				new EmailProxy(playerId).addPlayerEmail(items, "邮件标题", "邮件内容");
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the GiftItem of the stage whose ParamIdNext is this model's id, or 0 when no stage
	 * leads here.
	 */
	int getAchieveRewardLastItemId(AchieveModel model)
	{
		AchieveModule module = ModelMisc.getModule("achieve");
		List<AchieveModel> list = module.achieveTypeMap
				.get(model.getAchieveType());
		for (int i = 0; i < list.size(); i++)
		{
			AchieveModel tempModel = list.get(i);
			if (tempModel.ParamIdNext == model.getId())
			{
				return tempModel.getGiftItem();
			}
		}
		return 0;
	}
	
	/**
	 * Maps an item to an extra achievement type. Type 5 matches FirearmType in the "weapon" map,
	 * type 7 matches DefenceType in the "sumod" map, and type 14 gives 20. It returns 0 when
	 * nothing matches or config is missing.
	 */
	int checkKillPlayer(int targetCompleteParameterId) {
	    ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(targetCompleteParameterId);
	    if (itemModel == null)
	        return 0;
	    if (itemModel.ItemType == 5) {
	        WeaponModel model = ConfigManager.getInstance().getConf(WeaponModel.class).get(targetCompleteParameterId);
	        if (model == null)
	            return 0;
	        AchieveModule module = ModelMisc.getModule("achieve");
	        Map<Integer, Integer> map = module.achieveTargetIdSets.get("weapon");
	        if (map == null)
	            return 0;

	        for(int num : map.keySet()) {
	            int value = map.get(num);
	            if (value == model.FirearmType) {
	                return num;
	            }
	        }

	    } else {
	        if (itemModel.ItemType == 7) {
	            StaticWeaponModel model = ConfigManager.getInstance().getConf(StaticWeaponModel.class).get(targetCompleteParameterId);
                if (model == null)
                    return 0;
                AchieveModule module = ModelMisc.getModule("achieve");
                Map<Integer, Integer> map = module.achieveTargetIdSets.get("sumod");
                if (map == null)
                    return 0;

                for(int num : map.keySet()) {
                    int value = map.get(num);
                    if (value == model.DefenceType) {
                        return num;
                    }
                }
            } else {
	            if (itemModel.ItemType == 14) {
	                return 20;
                }
            }
        }
        return 0;
    }

	/**
	 * Returns null only when the type is neither stored nor configured; otherwise the created info
	 * is stored.
	 */
	public AchieveInfo getAchieveInfo(int achieveType)
	{
		AchieveInfo info = this.achieve.getAchieveMap().get(achieveType);
		if (info == null)
		{
			AchieveModule module = ModelMisc.getModule("achieve");
			if (module.achieveTypeMap.containsKey(achieveType))
			{
				info = createAchieveInfo(
						module.achieveTypeMap.get(achieveType).get(0));
				this.achieve.getAchieveMap().put(achieveType, info);
			}
		}
		return info;
	}

	/**
	 * Sets the type's count to the given model's target and stamps the time. It does not call
	 * checkAchieveComplete, so no reward is paid and the stage is not advanced.
	 */
	public void addSpecialAchieve(
			int achieveId)
	{
		AchieveModule module = ModelMisc.getModule("achieve");
		AchieveModel model = ConfigManager.getInstance()
				.getConf(AchieveModel.class).get(achieveId);
		if (model == null)
		{
			return;
		}
		AchieveInfo info = getAchieveInfo(model.getAchieveType());
		if (info == null)
		{
			return;
		}
		AchieveBean bean = module.achieveBeanMap.get(model.getId());
		info.setCompleteNum(bean.getTargetCompleteParam());
		info.setCmpleteTime(System.currentTimeMillis());

		PlayerTaskMessageSend.S2CAchieveChangeResponseMsg(playerId,
				model.getAchieveType(), (int) info.getCompleteNum(),
				info.getCmpleteTime());
	}

	/**
	 * 业务服服务器处理监控信息
	 */
	public void offlineAchieve(
			List<PServer.PBChangeAchieveInfo> list)
	{
		if (list == null)
		{
			return;
		}
		for (int i = 0; i < list.size(); i++)
		{
			PServer.PBChangeAchieveInfo achieveInfo = list.get(i);
			monitorAchieve(achieveInfo.getTargetCompleteId(),
					achieveInfo.getComplete(), achieveInfo.getAchieveType());
		}
	}

	AchieveInfo createAchieveInfo(AchieveModel model)
	{
		AchieveInfo info = new AchieveInfo();
		info.setAchieveType(model.getAchieveType());
		info.setAchieveId(model.getId());
		info.setCompleteNum(0);
		info.setCmpleteTime(0);
		info.setIsReceive(false);
		return info;
	}

	/**
	 * One entry per stored type, in the map's iteration order.
	 */
	public List<PTask.PbAchieveInfo> showPbAchieveInfo()
	{
		List<PTask.PbAchieveInfo> list = new ArrayList<>();
		for (AchieveInfo info : this.achieve.getAchieveMap().values())
		{
			list.add(createPbAchieveInfo(info).build());
		}
		return list;
	}
	
	PTask.PbAchieveInfo.Builder createPbAchieveInfo(AchieveInfo info){
		PTask.PbAchieveInfo.Builder builder = PTask.PbAchieveInfo.newBuilder();
		builder.setAchieveType(info.getAchieveType());
		// The count is truncated to int, and the time is left unset while it is still zero.
		builder.setCompleteNum((int)info.getCompleteNum());
		builder.setIsReceive(info.getIsReceive());
		if (info.getCmpleteTime() != 0) {
			builder.setCompleteTime(info.getCmpleteTime());
		}
		return builder;
	}
}
