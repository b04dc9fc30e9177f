/*
 * Builds the tips reply for one item of one player. getBuffinfo asks a new
 * PlayerSkilledExpInfoProxy for that player's skilled attribute effects, keyed by the item id, and
 * getS2CGetItemTips turns each effect into a type and value pair on the reply builder.
 */
package Game.LogicServer.logic.item;

import Game.LogicServer.logic.skilled.PlayerSkilledExpInfoProxy;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PItem;

import java.util.Map;

import xbean.logic.Item;

/**
 * 
 * 功能：tips的信息代理
 *
 */
public class ItemTipsProxy {
	long playerId;
	Item item;
	
	public ItemTipsProxy(long playerId, Item item) {
		this.playerId = playerId;
		this.item = item;
	}
	
	/**
	 * 获取技能buff
	 */
	public Map<Integer, Float> getBuffinfo() {
		return new PlayerSkilledExpInfoProxy(playerId).getSkilledAttrEffects(item.getItemId());
	}
	
	public PItem.S2CGetItemTips.Builder getS2CGetItemTips() {
		PItem.S2CGetItemTips.Builder builder = PItem.S2CGetItemTips.newBuilder();
		// Adds one PBAttrValue per map entry, in the returned map's iteration order; an empty map
		// leaves the reply with no buff entries.
		for (Map.Entry<Integer, Float> entry : getBuffinfo().entrySet()) {//属性值
			builder.addBuffinfo(PCommon.PBAttrValue.newBuilder()
					.setType(entry.getKey())
					.setValue(entry.getValue()));
		}
		return builder;
	}
}
