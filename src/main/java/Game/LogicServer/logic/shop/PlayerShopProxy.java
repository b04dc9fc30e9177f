/*
 * Wraps one player's saved shop record and handles that player's shop requests against it. The
 * record is loaded from the Playershop table, or created and added on first use. A purchase checks
 * a per-item count in one of three limit buckets (day, week, forever, chosen by the item config's
 * LimitType), takes currency, and delivers items to the bag or by mail. It then raises the count
 * and replies to the client; recharge ids skip all of this. Each supply box id cycles through
 * three steps: added with a rolled item list in state 0, opened to state 1 with a weighted pick,
 * then claimed, which removes the box or resets it.
 */
package Game.LogicServer.logic.shop;

import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.award.AwardManager;
import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.mail.EmailProxy;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.framework.utils.TimeUtil;
import Game.ServerCore.logic.data.activity.shop.PayShopModel;
import Game.ServerCore.logic.data.activity.shop.RechargeModel;
import Game.ServerCore.logic.data.activity.shop.SupplyBoxModel;
import Game.ServerCore.logic.module.ActivityModule;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PShop;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Playershop;

import xbean.logic.BaseItemBean;
import xbean.logic.BuyItems;
import xbean.logic.Item;
import xbean.logic.PlayerShop;
import xbean.logic.PlayerSupplyBox;

public class PlayerShopProxy {
	public static Logger logger = LoggerFactory.getLogger(PlayerShopProxy.class);

	/**
	 * Shop record shared with the Playershop table; all limit counts and supply boxes are read and
	 * written through it.
	 */
	private PlayerShop shop;
	private long playerId;

	public PlayerShopProxy(long playerId) {
		this.playerId = playerId;
		shop = Playershop.get(playerId);
		if (shop == null) {
			shop = new PlayerShop();
			Playershop.add(playerId, shop);
		}
		// Run on every construction, so stale day and week counts are cleared before any request
		// is served.
		this.checkDate();
	}

	/**
	 * Each limit bucket stores the time value it was last reset for. When TimeUtil's current value
	 * differs, that bucket's counts are cleared and the marker is updated, so the reset happens
	 * when a proxy is created.
	 */
	public void checkDate() {
		if (TimeUtil.getToday() != shop.getDayLimit().getTime()) {
			shop.getDayLimit().getBuyInfo().clear();
			shop.getDayLimit().setTime(TimeUtil.getToday());
		}
		if (TimeUtil.getDayOfWeek() != shop.getWeekLimit().getTime()) {
			shop.getWeekLimit().getBuyInfo().clear();
			shop.getWeekLimit().setTime(TimeUtil.getDayOfWeek());
		}
	}
	/**
	 * 点击某个tab 返回限购信息
	 * 
	 * @param tab
	 */
	public void clickTab(int tab) {
		ActivityModule activityModule = (ActivityModule) ModelMisc
				.getModule("activity");
		List<Integer> ids = activityModule.getTabIds(tab);
		PShop.S2CClickShopTab.Builder pb = PShop.S2CClickShopTab.newBuilder();
		pb.setTabType(tab);
		if (ids != null) {
			for (Integer id : ids) {
				PayShopModel cfg = ConfigManager.getInstance()
						.getConf(PayShopModel.class).get(id);
				if (cfg == null) {
					continue;
				}
				Integer cur = null;
				// LimitType 1, 2 and 3 select the day, week and forever buckets; ids with any
				// other type are left out of the reply.
				switch (cfg.LimitType) {
				case 1:
					cur = shop.getDayLimit().getBuyInfo().get(id);
					break;
				case 2:
					cur = shop.getWeekLimit().getBuyInfo().get(id);
					break;
				case 3:
					cur = shop.getForeverLimit().getBuyInfo().get(id);
					break;
				default:
					continue;
				}

				// An id with no recorded purchase counts as 0 bought.
				if (cur == null) {
					cur = 0;
				}

				pb.addLimits(PShop.BuyShopLimit.newBuilder().setCur(cur)
						.setId(id).setMax(cfg.LimitParameter));
			}
		}

		SendMessage.sendLogicToSession(playerId, 100841, pb);
	}

	/**
	 * 购买
	 * 
	 * @param id
	 */
	public void buy(int id) {
		// Recharge config ids take precedence over shop ids and are handled by charge alone, with
		// no limit check.
		boolean isCharge = ConfigManager.getInstance()
				.getConf(RechargeModel.class).containsKey(id);
		if (isCharge) {
			charge(id);
			return;
		}
		PayShopModel cfg = ConfigManager.getInstance()
				.getConf(PayShopModel.class).get(id);
		if (cfg == null) {
			return;
		}

		BuyItems itemCounter = null;
		// With an unlisted LimitType, itemCounter stays null, so the item has no purchase limit
		// and no count is kept.
		switch (cfg.LimitType) {
		case 1:
			itemCounter = shop.getDayLimit();
			break;
		case 2:
			itemCounter = shop.getWeekLimit();
			break;
		case 3:
			itemCounter = shop.getForeverLimit();
			break;
		default:
			break;
		}

		if (itemCounter != null) {
			Integer curNum = itemCounter.getBuyInfo().get(id);
			if (curNum == null) {
				curNum = 0;
			}
			// For example, with LimitParameter 3 and 3 already bought, the purchase is refused
			// with notice 113 before any currency is taken.
			if (curNum >= cfg.LimitParameter) {
				PlayerMessageSend.sendNticeMessage(113, playerId);
				return;
			}
		}

		PlayerProxy playerProxy = new PlayerProxy(playerId);
		// PayType 1 costs gold and 2 costs diamonds, both Gmoney and checked first; 3 is free. Any
		// other type aborts before items are granted.
		switch (cfg.PayType) {
		case 1:
			if (!playerProxy.enoughGold(cfg.Gmoney, true)) {
				return;
			}
			playerProxy.addGold(-cfg.Gmoney, 9,
					"id:" + id);
			break;
		case 2: // 付钻石
			if (!playerProxy.enoughDiamond(cfg.Gmoney, true)) {
				return;
			}
			playerProxy.addDiamond(-cfg.Gmoney, 8,
					"id:" + id);
			break;
		case 3:
			break;
		default:
			return;
		}

		ActivityModule activityModule = (ActivityModule) ModelMisc
				.getModule("activity");
		Map<Integer, Integer> gotItems = activityModule.getPackItems(id);

		PlayerBagProxy bag = new PlayerBagProxy(playerId);
		// Payment has already been taken, so a full bag does not cancel the purchase; the items
		// are mailed instead.
		boolean canAdd = bag.canAddItems(gotItems);
		if (canAdd) {
			bag.addItem(gotItems, 0, 22,
					"buy shop:" + id, true);
		} else {
			EmailProxy emailProxy = new EmailProxy(playerId);
			emailProxy.addEmailModel(5, null, null, null, 0, true, gotItems);
		}
		PShop.S2CBuyShop.Builder pb = PShop.S2CBuyShop.newBuilder();
		PShop.BuyShopLimit.Builder limitPb = PShop.BuyShopLimit.newBuilder();
		limitPb.setId(id);
		// The count rises only after payment and delivery. Unlimited items reply with just the id.
		if (itemCounter != null) {
			Integer curNum = itemCounter.getBuyInfo().get(id);
			if (curNum == null) {
				curNum = 0;
			}
			curNum = curNum + 1;
			itemCounter.getBuyInfo().put(id, curNum);
			limitPb.setCur(curNum);
			limitPb.setMax(cfg.LimitParameter);
		}
		pb.setBuyLimit(limitPb);
		SendMessage.sendLogicToSession(playerId, 100843, pb);

	}

	/**
	 * 充值
	 * 
	 * @param id
	 */
	public void charge(int id) {

		RechargeModel cfg = ConfigManager.getInstance()
				.getConf(RechargeModel.class).get(id);
		if (cfg == null) {
			return;
		}

		PlayerProxy playerProxy = new PlayerProxy(playerId);

		// Grants GetGold diamonds, plus ExtGold as a separate entry when positive; nothing is
		// recorded against a limit.
		playerProxy.addDiamond(cfg.GetGold, 9,
				"charge:" + id);
		if (cfg.ExtGold > 0) {
			playerProxy.addDiamond(cfg.ExtGold, 9,
					"ext add:" + id);
		}

		PShop.S2CBuyShop.Builder pb = PShop.S2CBuyShop.newBuilder();
		PShop.BuyShopLimit.Builder limitPb = PShop.BuyShopLimit.newBuilder();
		limitPb.setId(id);
		pb.setBuyLimit(limitPb);
		SendMessage.sendLogicToSession(playerId, 100843, pb);
	}

	/**
	 * 领取补给
	 * 
	 * @param boxInfoId
	 */
	public void receiveSupplyBoxReward(int boxInfoId) {
		if (!shop.getSupplyBoxs().containsKey(boxInfoId)) {
			return;
		}
		PlayerSupplyBox info = shop.getSupplyBoxs().get(boxInfoId);
		// Only an opened box (state 1) can be claimed; the reward is the item at the index chosen
		// when it was opened.
		if (info.getBoxState() != 1) {
			return;
		}
		BaseItemBean item = info.getBaseItems().get(info.getItemIndex());
		if (item == null) {
			return;
		}
		List<Item> items = ItemManager.getInstance().createItem(
				item.getItemId(), item.getItemNum());
		PlayerBagProxy bagProxy = new PlayerBagProxy(playerId);
		if (!bagProxy.canAddItems(items)) {
			// On a full bag the box is left unchanged, so the claim can be retried.
			PlayerMessageSend.sendNticeMessage(12, playerId);
			return;
		}
		bagProxy.addItem(item.getItemId(), item.getItemNum(), 0,
				1, "r", true);
		// Claiming the last box removes the entry. Otherwise one box is used up and the next
		// starts over with a new item list, state 0, a fresh cooldown and index 0.
		if (info.getHaveBoxNum() <= 1) {
			shop.getSupplyBoxs().remove(boxInfoId);
		} else {
			info.setHaveBoxNum(info.getHaveBoxNum() - 1);
			info.getBaseItems().clear();
			info.getBaseItems().addAll(
					AwardManager.getInstance().getSupplyRandomItemList(
							boxInfoId));
			info.setBoxState(0);
			info.setCdStartTime(System.currentTimeMillis());
			info.setItemIndex(0);
		}
	}

	/**
	 * 开始抽取补给箱
	 * 
	 * @param boxInfoId
	 */
	public void openSupplyBox(int boxInfoId) {
		if (!shop.getSupplyBoxs().containsKey(boxInfoId)) {
			return;
		}
		PlayerSupplyBox info = shop.getSupplyBoxs().get(boxInfoId);
		// Only a box in state 0 can be opened.
		if (info.getBoxState() != 0) {
			return;
		}

		SupplyBoxModel model = ConfigManager.getInstance()
				.getConf(SupplyBoxModel.class).get(boxInfoId);
		
		// The remaining cooldown is worked out only to pick the log type, not to block opening.
		// For example, with WaitTime 60 and 45 s elapsed, cdTime is 15, so logType is 1; once the
		// wait has passed it is 2.
		int maxTime = model.WaitTime*1000;
		int cdTime = (int) ((maxTime - (System.currentTimeMillis() - info
				.getCdStartTime())) / 1000);
		int logType = 2;
		if(cdTime > 0){
			logType = 1;
		}
		
		info.setBoxState(1);
		info.setItemIndex(randomItem(info));
		LogFactory.writeUiViewLog(playerId, logType, 2);
	}

	/**
	 * Config ids that are not in SupplyBoxModel are ignored.
	 */
	public void addSupplyBoxInfo(int boxInfoId) {
		SupplyBoxModel model = ConfigManager.getInstance()
				.getConf(SupplyBoxModel.class).get(boxInfoId);
		if (model == null) {
			return;
		}
		if (shop.getSupplyBoxs().containsKey(boxInfoId)) {
			PlayerSupplyBox info = shop.getSupplyBoxs().get(boxInfoId);
			// An extra box of a type already held only raises the count; the current items, state
			// and cooldown stay as they are.
			info.setHaveBoxNum(info.getHaveBoxNum() + 1);
		} else {
			PlayerSupplyBox info = new PlayerSupplyBox();
			info.setHaveBoxNum(1);
			info.getBaseItems().addAll(
					AwardManager.getInstance().getSupplyRandomItemList(
							boxInfoId));
			info.setBoxState(0);
			info.setCdStartTime(System.currentTimeMillis());
			shop.getSupplyBoxs().put(boxInfoId, info);
		}
	}

	/**
	 * Builds one client entry per held supply box type, in the map's iteration order.
	 */
	public List<PShop.PbShopSupplyBoxInfo> showPbShopSupplyBoxInfo() {
		List<PShop.PbShopSupplyBoxInfo> list = new ArrayList<PShop.PbShopSupplyBoxInfo>();
		for (Map.Entry<Integer, PlayerSupplyBox> entry : shop.getSupplyBoxs()
				.entrySet()) {
			list.add(createPbShopSupplyBoxInfo(entry.getKey(), entry.getValue())
					.build());
		}
		return list;
	}

	private PShop.PbShopSupplyBoxInfo.Builder createPbShopSupplyBoxInfo(
			int supplyBoxId, PlayerSupplyBox psb) {
		SupplyBoxModel model = ConfigManager.getInstance()
				.getConf(SupplyBoxModel.class).get(supplyBoxId);
		int maxTime = model.WaitTime*1000;
		PShop.PbShopSupplyBoxInfo.Builder builder = PShop.PbShopSupplyBoxInfo
				.newBuilder();
		builder.setSupplyBoxId(supplyBoxId);
		builder.setHaveBoxNum(psb.getHaveBoxNum());
		for (int i = 0; i < psb.getBaseItems().size(); i++) {
			BaseItemBean baseItem = psb.getBaseItems().get(i);
			PItem.ProtoBaseItem.Builder itemBuilder = PItem.ProtoBaseItem
					.newBuilder();
			itemBuilder.setItemId(baseItem.getItemId());
			itemBuilder.setItemCount(baseItem.getItemNum());
			builder.addItemList(itemBuilder);
		}
		builder.setBoxState(psb.getBoxState());
		// A box in state 0 reports the seconds left on its cooldown, floored at 0 (WaitTime 30
		// with 40 s elapsed gives -10, sent as 0); an opened box reports its chosen item index
		// instead.
		if (psb.getBoxState() == 0) {
			int cdTime = (int) ((maxTime - (System.currentTimeMillis() - psb
					.getCdStartTime())) / 1000);
			if (cdTime < 0) {
				cdTime = 0;
			}
			builder.setCdTime(cdTime);
		} else {
			builder.setItemIndex(psb.getItemIndex());
		}
		return builder;
	}

	/**
	 * Weighted pick: draws a number between 1 and the sum of weights, then subtracts each weight
	 * in turn until the number reaches 0 or below. With weights 5, 3, 2 and a draw of 7, 7-5=2,
	 * then 2-3=-1, so index 1 is returned.
	 */
	private int randomItem(PlayerSupplyBox info) {

		int weightValue = 0;
		for (int i = 0; i < info.getBaseItems().size(); i++) {
			BaseItemBean model = info.getBaseItems().get(i);
			weightValue += model.getWeightValue();
		}
		int randomNum = Misc.getRandomBetween(1, weightValue);
		for (int i = 0; i < info.getBaseItems().size(); i++) {
			BaseItemBean model = info.getBaseItems().get(i);
			randomNum -= model.getWeightValue();
			if (randomNum <= 0) {
				return i;
			}
		}
		// Reached only if no index was returned; index 0 is used.
		return 0;
	}

	/**
	 * Values 1, 2 and 3 clear the day, week or forever bucket; any other value clears all three.
	 */
	public void clearSell(int limitType) {
		switch (limitType) {
		case 1:
			shop.getDayLimit().getBuyInfo().clear();
			break;
		case 2:
			shop.getWeekLimit().getBuyInfo().clear();
			break;
		case 3:
			shop.getForeverLimit().getBuyInfo().clear();
			break;
		default:
			shop.getDayLimit().getBuyInfo().clear();
			shop.getWeekLimit().getBuyInfo().clear();
			shop.getForeverLimit().getBuyInfo().clear();
			break;
		}
	}

}
