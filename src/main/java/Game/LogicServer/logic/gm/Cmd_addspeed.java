/*
 * Overrides one final attribute of the GM's bound online role. It rebuilds the effect state from
 * all current buffs and recomputes the final attributes. It then writes the given number into
 * attribute key 300 and sends the attributes to the client.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.logic.fight.SceneBuffInit;
import Game.ServerCore.logic.fight.SingleBuffInit;

import java.util.Iterator;
import java.util.Map.Entry;

public class Cmd_addspeed extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		
		if (args.length != 1) {
			sendToGM(usage());
			return false;
		}
		
		int num = Integer.parseInt(args[0]);
		
		long playerId = this.getGmroleid();
	    LgPlayerOnline onlinePlayer = LgOnlines.getInstance().find(playerId);
	    if(onlinePlayer == null) {
	        sendToGM("玩家不在线");
	        return false;
	    }
	    
	    PlayerProxy playerProxy = new PlayerProxy(playerId);
	    SceneBuffInit allBuffs = playerProxy.getAllBuffInfos();
	    
	    // The base attributes are saved as the init copy and also seeded into the final map before
	    // buffs attach. This way updateAllFinalAttrs starts from the full base set.
	    onlinePlayer.getPlayerEffects().saveInitAttrCopy(allBuffs.attrinit);
	    onlinePlayer.getPlayerEffects().getFinalAttrs().putAll(allBuffs.attrinit);
        
        Iterator<Entry<Integer, SingleBuffInit>> iter = allBuffs.buffinfo.entrySet().iterator();
        // Attaches every buff's effect list in the order the buff map iterates.
        while(iter.hasNext()) {
        	Entry<Integer, SingleBuffInit> buffEntry = iter.next();
        	onlinePlayer.getPlayerEffects().attachEffects(buffEntry.getValue().effects);
        }
        onlinePlayer.getPlayerEffects().updateAllFinalAttrs();
        
        // This write comes after updateAllFinalAttrs so that this call's recomputation does not
        // replace it. For example, "addspeed 8" stores 8.0f before the attributes are sent.
        onlinePlayer.getPlayerEffects().getFinalAttrs().put(300, num * 1.0f);
        PlayerMessageSend.sendPlayerAttrs(playerId);
		
		return true;
	}
	
	@Override
	public String usage() {
	    return "addspeed num";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
