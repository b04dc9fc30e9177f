/*
 * Adds mastery experience to one item id, or to every configured item when the id is 0. The
 * wildcard path includes only items whose linked skilled model has a rand of at least 3. The role
 * must be online and exactly two integer arguments are required.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.skilled.PlayerSkilledExpInfoProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.monster.SkilledModel;
import Game.ServerCore.logic.data.item.ItemModel;

import java.util.Map;

public class Cmd_addmastery extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		
		if (args.length != 2) {
			sendToGM(usage());
			return false;
		}
		
		int itemId = Integer.parseInt(args[0]);
		int exp = Integer.parseInt(args[1]);
		
		long playerId = this.getGmroleid();
	    LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
	    if(player == null) {
	        sendToGM("玩家不在线");
	        return false;
	    }
	    
		PlayerSkilledExpInfoProxy proxy = new PlayerSkilledExpInfoProxy(playerId);
		
	    // Item id 0 acts as a wildcard that walks the whole item config and ignores any particular
	    // item.
	    if (itemId == 0) {
	    	Map<Integer, ItemModel> itemMap = ConfigManager.getInstance().getConf(ItemModel.class);
	    	for (ItemModel model : itemMap.values()) {
	    		// Each item's skilled model is found through its mastery id. A rand of 2 is
	    		// skipped and a rand of 3 or more receives the experience.
	    		SkilledModel skilledModel = ConfigManager.getInstance().getConf(SkilledModel.class).get(model.getMasteryId());
	    		if (skilledModel.getRand() < 3) {
	    			continue;
	    		}
	    		
	    		proxy.addSkilledExp(exp, model.getId());
	    	}
	    } else {
	    	// For a specific id, only its presence in the item config is checked, and the rand
	    	// filter from the wildcard path does not apply.
	    	ItemModel model = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
	    	if (model == null) {
	    		sendToGM("道具ID不正确");
	    		return false;
	    	}
	    	
	    	proxy.addSkilledExp(exp, itemId);
	    }
		
		
		return true;
	}
	
	@Override
	public String usage() {
	    return "addmastery itemId exp";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
