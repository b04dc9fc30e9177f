/*
 * Turns an integer bag type into a BaseBagProxy for one player. Types 1 and 2 build proxies from
 * the player id alone. Types 3, 4 and 5 also need a non-zero resId naming the dungeon resource or
 * home building that owns the bag. createPocketItemBuilders uses the same lookup and asks the
 * chosen proxy for its item list.
 */
package Game.LogicServer.logic.bag;

import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.ServerCore.logic.pb.PItem;

import java.util.List;

import xbean.logic.Bag;

/**
 * 背包的工厂类，给外部使用，通过参数创建不同的背包代理类
 */
public class BagFacade {
	
	/**
	 * 获取背包代理
	 * @param playerId
	 * @param bagType
	 * @return
	 */
	public static BaseBagProxy getBag(long playerId, int bagType){
		// Passes resId 0, so types 3 to 5 throw here, types 1 and 2 succeed, and unknown types
		// return null.
		return getBag(playerId, bagType, 0);
	}
	/**
	 * 创建玩家的背包代理对象
	 * @param playerId
	 * @param bagType
	 * @param resId
	 * @return
	 */
	public static BaseBagProxy getBag(long playerId, int bagType, long resId){
		// Unknown types fall through to default and return null rather than throwing.
		switch (bagType) {
		case 1:
			return new PlayerBagProxy(playerId);
		case 2:
			return new PlayerEquipProxy(playerId);
		case 3:
			// 地图格子背包
			if (resId == 0)
				throw new RuntimeException(String.format("map bag must input resId(%s) ......", resId));
			Bag mapBag = (new NewDungeon(playerId)).getResource(resId).getBag();
			if (mapBag == null)
				throw new RuntimeException(String.format("map bag is null resId(%s) ......", resId));
			return new PlayerMapCellBagProxy(playerId, mapBag, resId);
		case 4:
		case 5:
			// 家园建筑背包
			if (resId == 0)
				throw new RuntimeException(String.format("home bag must input resId(%s) ......", resId));
			PlayerHomeBuilding building = (new PlayerHomeProxy(playerId)).getBuilding(resId);
			return building.getBag(bagType);
		default:
			return null;
		}
	}

	/**
	 * 创建背包道具列表对象
	 * 
	 * @param playerId
	 * @param bagType
	 * @return
	 */
	public static List<PItem.ProtoInventoryItem> createPocketItemBuilders(long playerId, int bagType) {
		// getBag is called without a resId, so this works only for bag types 1 and 2; a null proxy
		// from an unknown type is dereferenced directly.
		BaseBagProxy bag = getBag(playerId, bagType);
		return bag.createPocketItemBuilders();
	}
	
	
	
}
