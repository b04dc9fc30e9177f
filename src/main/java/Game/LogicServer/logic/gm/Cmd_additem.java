/*
 * Gives an item to the GM's bound role. The item id is required and the count defaults to 1, and
 * the item manager must be able to create the items before the bag proxy adds them.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.bag.PlayerBagProxy;
import Game.LogicServer.logic.item.ItemManager;

import java.util.List;

import xbean.logic.Item;

public class Cmd_additem extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		
		if (args.length < 1) {
			return false;
		}
		
		int itemId = Integer.parseInt(args[0]);
		int num = 1;
		if (args.length > 1) {
			num = Integer.parseInt(args[1]);
		}
		
		long playerId = this.getGmroleid();
		
		// The created list serves only as a validity check. The bag then adds by id and count
		// rather than taking these objects, so "additem 5001" adds one item 5001.
		List<Item> items = ItemManager.getInstance().createItem(itemId, num);
		if(items == null || items.isEmpty()) {
		    sendToGM("无法生成该道具， 道具id不存在 或 该该道具配置有误");
		    return false;
		}
		
		PlayerBagProxy playerBagProxy = new PlayerBagProxy(playerId);
		playerBagProxy.addItem(itemId, num, 0, 1, "gm", true);
		
		return true;
	}
	
	@Override
	public String usage() {
	    return "additem itemid num";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
