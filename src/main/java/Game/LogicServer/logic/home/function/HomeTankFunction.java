/*
 * Runs a home building that works as a drivable tank: it stores the tank's armour, oil and
 * durability, and checks and limits what goes into the tank's two bags. effectCalc builds an
 * attribute calculator from tank config, the tank's saved armour and oil, and the player's skill
 * effects; calcAttrs turns that into the attribute list sent to the client. Using items repairs
 * armour at the cost of durability or adds oil, and each change is resent to the client and pushed
 * to the battle server through syncTankInfo2BT. syncInfoFromBT writes the battle server's values
 * back into the tank.
 */
package Game.LogicServer.logic.home.function;

import Game.LogicServer.logic.bag.BagFacade;
import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeMessageSend;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.player.EffectPlayerImpl;
import Game.LogicServer.logic.player.PlayerAttrEnum;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.player.PlayerStatisticsManager;
import Game.LogicServer.logic.skilled.PlayerSkilledExpInfoProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.home.HomeTankModel;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.data.transport.TankModel;
import Game.ServerCore.logic.module.CharacterModule;
import Game.ServerCore.logic.module.HomeModule;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xbean.logic.Bag;
import xbean.logic.Item;
import xbean.logic.Tank;

public class HomeTankFunction extends AbsHomeBuildingFunction {

	/**
	 * Taken from the building when the function is created, and shared by every method that reads
	 * or changes armour, oil, durability or the bags.
	 */
	private Tank tank;

	public HomeTankFunction(long playerId, PlayerHomeBuilding homeBuilding) {
		super(playerId, homeBuilding);
		tank = homeBuilding.getBuilding().getTank();
	}

	@Override
	public void onOpen() {
		PlayerHomeMessageSend.sendTankFunction(tank, playerId, building.getBuildingSrl(), true, calcAttrs(effectCalc()));
	}

	// 计算属性
	public List<PCommon.PBAttrInfo> calcAttrs(EffectPlayerImpl effect) {
		// Type 100 is seeded from the tank's armour and 2000 from its oil in effectCalc, so those
		// two entries take their current value from saved state and their maximum from types 200
		// and 2100. The other entries use one value for both.
		EffectPlayerImpl ec = effect;
		// Logs every final attribute on each call, using the error level.
		MConsole.error("calc tankId:%s, %s", building.getBuildingId(), ec.updateAllFinalAttrs().toString());
		List<PCommon.PBAttrInfo> attrs = new ArrayList<PCommon.PBAttrInfo>();
		int hp = (int) ec.calcFinalAttr(100);
		int hpMax = (int) ec.calcFinalAttr(200);
		attrs.add(PCommon.PBAttrInfo.newBuilder().setType(100).setMax(hpMax).setCur(hp).build());
		int attack = (int) ec.calcFinalAttr(400);
		attrs.add(PCommon.PBAttrInfo.newBuilder().setType(400).setMax(attack).setCur(attack).build());
		int defense = (int) ec.calcFinalAttr(500);
		attrs.add(PCommon.PBAttrInfo.newBuilder().setType(500).setMax(defense).setCur(defense)
				.build());

		// Scaled by 1000 before the int cast, so three decimal places survive: a final value of
		// 1.25 is sent as 1250.
		int speed = (int) (ec.calcFinalAttr(300) * 1000);
		attrs.add(PCommon.PBAttrInfo.newBuilder().setType(300).setMax(speed).setCur(speed).build());

		int oil = (int) ec.calcFinalAttr(2000);
		int oilMax = (int) ec.calcFinalAttr(2100);
		attrs.add(PCommon.PBAttrInfo.newBuilder().setType(2000).setMax(oilMax).setCur(oil)
				.build());
		return attrs;
	}

	public EffectPlayerImpl effectCalc() // tank的属性,仅在点击之后需要的时候计算
	{
		// Returns null when either the TankModel or the HomeTankModel config has no entry for this
		// building id.
		TankModel tankModel = ConfigManager.getInstance().getConf(TankModel.class).get(building.getBuildingId());
		if (tankModel == null)
			return null;
		HomeTankModel homeTankModel = ConfigManager.getInstance().getConf(HomeTankModel.class).get(building.getBuildingId());
		if (homeTankModel == null)
			return null;
		Map<Integer, Float> initAttrs = ModelMisc.<CharacterModule> getModule("character").parseEffects(tankModel.Attributes);
		// Overwrites the configured starting values for types 100 and 2000 with the tank's saved
		// armour and oil, so current values persist across rebuilds.
		initAttrs.put(100, (float) tank.getArmoured());
		initAttrs.put(2000, (float) tank.getOil());
		PlayerSkilledExpInfoProxy skilledProxy = new PlayerSkilledExpInfoProxy(playerId);
		Map<Integer, Float> effects = skilledProxy.getSkilledAttrEffects(building.getBuildingId());
		EffectPlayerImpl ec = new EffectPlayerImpl();
		ec.saveInitAttrCopy(initAttrs);
		ec.attachEffects(effects);
		return ec;
	}

	@Override
	public boolean canAddItem(Item item, BaseBagProxy bag) {
		HomeTankModel tankModel = ConfigManager.getInstance().getConf(HomeTankModel.class).get(building.getBuildingId());
		if (tankModel == null) {
			throw new RuntimeException(String.format("tankModel is null , buildingId : %s", building.getBuildingId()));
		}
		ItemModel itemCfg = ConfigManager.getInstance().getConf(ItemModel.class).get(item.getItemId());
		if (itemCfg == null) {
			return false;
		}

		// 根据不同的容器来处理
		if (bag.getBagType() == 5) {
			switch (item.getItemLoc()) {
			case 1:
				if (getOneByLoc(bag, item.getItemLoc()) != null)
					return false;
				if (itemCfg.getItemType() != tankModel.getPaintingItemType()) {
					return false;
				}
				break;
			case 2:
				if (getOneByLoc(bag, item.getItemLoc()) != null)
					return false;
				if (itemCfg.getItemType() != tankModel.getProtectionItemType()) {
					return false;
				}
				break;
			case 3:
				// 修理材料
				if (!checkRepairMaterial(bag, item))
					return false;
				break;
			case 4:
				if (item.getItemId() != tankModel.getOilID())
					return false;
				Item oilItem = getOneByLoc(bag, item.getItemLoc());
				if (oilItem != null && oilItem.getItemNum() >= itemCfg.getMaxCount())
					return false;
				break;
			default:
				return false;
			}
		} else if (bag.getBagType() == 4) {
			// Type 4 is the weight bag. A location whose existing stack is already at the item's
			// max count rejects more before the id checks run.
			Item oilItem = getOneByLoc(bag, item.getItemLoc());
			if (oilItem != null && oilItem.getItemNum() >= itemCfg.getMaxCount())
				return false;
			switch (item.getItemLoc()) {
			case 1:
			case 2:
			case 3:
				// Locations 1 to 3 map to entries 0 to 2 of the configured repair item list, and
				// locations 4 to 6 map to shell ids 0 to 2, so location 5 must hold the second
				// shell id.
				if (item.getItemId() != tankModel.getRepaireItem().get(item.getItemLoc() - 1))
					return false;
				break;
			case 4:
			case 5:
			case 6:
				if (item.getItemId() != tankModel.getShellIds().get(item.getItemLoc() - 4))
					return false;
				break;
			case 7:
				if (item.getItemId() != tankModel.getAmmoId())
					return false;
				break;
			default:
				return false;
			}
		}
		return true;
	}

	public int getItemMax(int loc, int itemId, BaseBagProxy bag) {
		ItemModel itemCfg = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
		if (itemCfg == null)
			return 0;
		int maxCount = 0;
		if (bag.getBagType() == 5) {
			switch (loc) {
			case 1:
			case 2:
			case 4:
				maxCount = itemCfg.getMaxCount();
				break;
			case 3:
				// Repair materials are limited by this building's repair recipe rather than by the
				// item's max count. An item not in the recipe gets 0.
				HomeModule homeModule = ModelMisc.<HomeModule> getModule("home");
				Map<Integer, Integer> itemCount = homeModule.tankRepairItems.get(building.getBuildingId());
				Integer maxNum = itemCount.get(itemId);
				if (maxNum == null)
					maxNum = 0;
				maxCount = maxNum;
				break;
			default:
				break;
			}
		} else if (bag.getBagType() == 4) {
			switch (loc) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				maxCount = itemCfg.getMaxCount();
				break;
			default:
				break;
			}
		}
		return maxCount;
	}

	// 判断修理的材料
	private boolean checkRepairMaterial(BaseBagProxy bag, Item addItem) {
		// Counts every stack of this item id in location 3, because repair materials can spread
		// over several cells. A recipe entry of 5 with 5 already placed rejects the item.
		int curCount = getLocItemCount(bag, addItem.getItemId(), 3);
		HomeModule homeModule = ModelMisc.<HomeModule> getModule("home");
		Map<Integer, Integer> itemCount = homeModule.tankRepairItems.get(building.getBuildingId());
		Integer maxCount = itemCount.get(addItem.getItemId());
		if (maxCount == null || curCount >= maxCount)
			return false;
		return true;
	}

	private int getLocItemCount(BaseBagProxy bag, int itemId, int loc) {
		int count = 0;
		List<Item> items = bag.getItemsByLoc(loc);
		for (Item item : items) {
			if (item.getItemId() == itemId)
				count += item.getItemNum();
		}
		return count;
	}

	@Override
	public boolean supportBag() {
		return true;
	}

	@Override
	public Bag getBag(int type) {
		// Type 5 maps to the cell bag and 4 to the weight bag. Any other type gets null.
		if (type == 5)
			return tank.getCellBag();
		else if (type == 4)
			return tank.getWeightBag();
		return null;
	}

	// 同步地图数据
	@Override
	public void onItemChange(int bagType, long itemSrl) {
		LgPlayerOnline playerOl = LgOnlines.getInstance().find(playerId);
		// Syncs only while the player is online and attached to a battle server, meaning the
		// battle server id is above zero.
		if (playerOl == null || playerOl.getBattleServerId() <= 0)
			return;
		syncTankInfo2BT();
	}

	public void syncTankInfo2BT() {
		PPlayer.ProtoCarrierInfo.Builder builder = PPlayer.ProtoCarrierInfo.newBuilder();
		// Sends the full state with each call: armour, oil, durability and every item in both bags
		// with its location. The receiver does not need earlier messages.
		builder.setSrl(building.getBuildingSrl()).setBuildingid(building.getBuildingId()).setArmoured(tank.getArmoured())
				.setOil(tank.getOil()).setDurable(tank.getDurable());
		for (Item item : tank.getWeightBag().getItems().values()) {
			builder.addWeightBag(PItem.ProtoInventoryItem.newBuilder().setItemSrl(item.getItemSrl()).setItemId(item.getItemId())
					.setItemCount(item.getItemNum()).setEquipLoc(item.getItemLoc()));
		}
		for (Item item : tank.getCellBag().getItems().values()) {
			builder.addCellBag(PItem.ProtoInventoryItem.newBuilder().setItemSrl(item.getItemSrl()).setItemId(item.getItemId())
					.setItemCount(item.getItemNum()).setEquipLoc(item.getItemLoc()));
		}
		// Packed under protocol id 2048 and routed to the player's map server.
		Message msg = ProtocolPack.pack(2048, SsCenter.LG2BTSyncTankInfo.newBuilder().setCarrierInfo(
				builder));
		SendMessage.roleSend2Map(playerId, msg);
	}

	// 同一个物品类型只存放一个位置，多个格子来存放相同物品类型
	private Item getOneByLoc(BaseBagProxy bag, int loc) {
		// Cell bag location 3 can hold several repair stacks, so returning only the first would be
		// misleading. Callers there must use getItemsByLoc.
		if (bag.getBagType() == 5 && loc == 3) {
			throw new RuntimeException("getOneByLoc not fit tank repaire items, please use getItemsByLoc to get item list");
		}
		List<Item> items = bag.getItemsByLoc(loc);
		if (items.size() > 0)
			return items.get(0);
		return null;
	}

	public void drive() {
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		// Toggles driving. If this tank is the current drive it is cleared to 0, otherwise this
		// building becomes the current drive.
		if (playerProxy.getPlayer().getCurDrive() == building.getBuildingSrl())
			playerProxy.getPlayer().setCurDrive(0L);
		else
			playerProxy.getPlayer().setCurDrive(building.getBuildingSrl());
		PlayerMessageSend.syncPlayerData2Lobby(playerProxy, PlayerAttrEnum.UPDATE_DRIVE_BUILDING);
		PlayerHomeMessageSend.sendTankFunction(tank, playerId, building.getBuildingSrl(), false, calcAttrs(effectCalc()));
	}

	// 消耗油
	public void costOil(int cost) {
		// The amount actually consumed is recorded. For example, oil 50 with cost 20 stores 30 and
		// records 2000. Oil 10 with cost 20 stores 0 and records 1000.
		int consumed = Math.min(cost, tank.getOil());
		tank.setOil(Math.max(0, tank.getOil() - cost));
		if (consumed > 0)
			PlayerStatisticsManager.getInstance().monito(playerId, 101, consumed * 100,
					building.getBuildingId());
	}

	/**
	 * 物品部件直接点击使用
	 * 
	 * @param bagType
	 *            背包类型
	 * @param loc
	 *            坐标，对应部件的坐标
	 * @param itemId
	 *            物品id
	 * @param count
	 *            使用个数
	 */
	public void useItem(int bagType, int loc, final int itemId, int count) {
		BaseBagProxy bag = BagFacade.getBag(playerId, bagType, building.getBuildingSrl());
		// Only cell bag locations 3 (repair) and 4 (refuel) act. Any use is refused with a notice
		// while durability is zero or below.
		if (bagType == 5) {
			if (tank.getDurable() <= 0) {
				PlayerMessageSend.sendNticeMessage(102, playerId);
				return;
			}
			switch (loc) {
			case 3:// 修复坦克
				repaire(bag);
				break;
			case 4:// 加油
				addOil(bag);
				break;
			default:
				break;
			}
		}
	}

	// 加油
	private void addOil(BaseBagProxy bag) {
		Item oilItem = getOneByLoc(bag, 4);
		if (oilItem == null)
			return;
		// Nothing changes unless one oil item could be removed.
		if (bag.delItemIfEnough(oilItem.getItemSrl(), 1, 2, true)) {
			ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(oilItem.getItemId());
			EffectPlayerImpl effectCalc = effectCalc();
			int maxOil = (int) effectCalc.calcFinalAttr(2100);
			// Adds the oil item's param value, capped at final type 2100. For example, oil 80,
			// param 50 and max 100 gives 100.
			int oil = Math.min(tank.getOil() + itemModel.getParamValue(), maxOil);
			tank.setOil(oil);
			// Calls effectCalc again here so the sent attributes are rebuilt from the updated oil.
			PlayerHomeMessageSend.sendTankFunction(tank, playerId, building.getBuildingSrl(), false, calcAttrs(effectCalc()));
			syncTankInfo2BT();
		}
	}

	// 修复
	private void repaire(BaseBagProxy bag) {
		HomeModule homeModule = ModelMisc.<HomeModule> getModule("home");
		EffectPlayerImpl effectCalc = effectCalc();
		// Repair is refused with a notice when armour is already at the final type 200 maximum.
		int maxArmor = (int) effectCalc.calcFinalAttr(200);
		if (tank.getArmoured() >= maxArmor) {
			PlayerMessageSend.sendNticeMessage(103, playerId);
			return;
		}
		Map<Integer, Integer> items = homeModule.tankRepairItems.get(building.getBuildingId());
		// The whole repair recipe for this building is removed in one call, and nothing else
		// happens if that fails.
		if (bag.delItemByIds(items, 2)) {
			HomeTankModel tankModel = ConfigManager.getInstance().getConf(HomeTankModel.class).get(building.getBuildingId());
			if (tankModel == null)
				return;
			int curArmor = (int) effectCalc.calcFinalAttr(100);
			int deltaArmor = maxArmor - curArmor;
			// Durability pays for the missing armour at DurableConsume armour per point, rounded
			// up. For example, max 500, current 320 and DurableConsume 50 give 180 / 50 = 3.6, so
			// 4 points are used.
			int costDurable = (int) Math.ceil(deltaArmor * 1.0f / tankModel.DurableConsume);
			tank.setDurable(Math.max(0, tank.getDurable() - costDurable));
			tank.setArmoured(maxArmor);

			Map<Integer, Float> mp = new HashMap<Integer, Float>();
			mp.put(100, (float) maxArmor);
			// Overwrites type 100 in the existing calculator with the repaired armour, so
			// calcAttrs below reports it without rebuilding from the tank.
			effectCalc.saveInitAttrCopy(mp);

			PlayerHomeMessageSend.sendTankFunction(tank, playerId, building.getBuildingSrl(), false, calcAttrs(effectCalc));
			syncTankInfo2BT();
			PlayerStatisticsManager.getInstance().monito(playerId, 30, 1, 0);
		}
	}

	public void syncInfoFromBT(SsCenter.BT2LGSyncCarrierInfo pb) {
		// Negative values from the battle server are clamped to zero before being stored.
		tank.setOil(Math.max(0, pb.getOil()));
		tank.setArmoured(Math.max(pb.getArmoured(), 0));
		tank.setDurable(Math.max(0, pb.getDurable()));
		// When armour and durability are both zero, the tank is handed to the home proxy as
		// damaged.
		if (tank.getArmoured() == 0 && tank.getDurable() == 0) {
			new PlayerHomeProxy(playerId).tankDamage(building, false);
		}
	}

	public void costItem(int tp, int loc) {
		// tp 1 selects the weight bag (4) and tp 2 the cell bag (5). Any other tp passes bag type
		// 0 to BagFacade, and a null bag ends the call.
		int bagType = 0;
		if (tp == 1)
			bagType = 4;
		else if (tp == 2)
			bagType = 5;
		BaseBagProxy bag = BagFacade.getBag(playerId, bagType, building.getBuildingSrl());
		if (bag == null)
			return;
		Item item = getOneByLoc(bag, loc);
		if (item == null)
			return;
		// Removes one from the first stack at the location. For the cell bag, location 3 throws in
		// getOneByLoc.
		bag.delItemIfEnough(item.getItemSrl(), 1, 19, false);
	}

	public Tank getTank() {
		return tank;
	}

	public void setTank(Tank tank) {
		this.tank = tank;
	}

}
