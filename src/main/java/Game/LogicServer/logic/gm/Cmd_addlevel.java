/*
 * Raises the GM's bound role by a number of levels, capped by the count of entries in the level
 * config. It then refreshes effects and pushes the new level and experience to the client.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.PlayerLevelModel;

import java.util.Map;

public class Cmd_addlevel extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		
		if (args.length != 1) {
			sendToGM(usage());
			return false;
		}
		
		int level = Integer.parseInt(args[0]);
		
		long playerId = this.getGmroleid();
	    LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
	    if(player == null) {
	        sendToGM("玩家不在线");
	        return false;
	    }
	    
	    // If the level table is not loaded, the command returns false without telling the GM.
	    Map<Integer, PlayerLevelModel> map = ConfigManager.getInstance().getConf(PlayerLevelModel.class);
	    if (map == null) {
	    	return false;
	    }
	    
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		int cuLevel = playerProxy.getPlayer().getPlayerLevel();
		
		cuLevel += level;
		// The number of configured levels is treated as the top level. With 60 entries, level 58
		// plus 3 gives 61 and is refused, while plus 2 reaches 60; a negative argument lowers the
		// level and has no lower bound here.
		if (cuLevel > map.size()) {
			sendToGM("超出最大等级");
			return false;
		}
		
		// The level is written directly and experience is left as is. refreshEffects runs before
		// the client update so that the recomputed state is in place when it is sent.
		playerProxy.getPlayer().setPlayerLevel(cuLevel);
		playerProxy.refreshEffects(false);
		
		PlayerMessageSend.updateLevelAndExp(playerProxy.getPlayer(), 0);;
		
		return true;
	}
	
	@Override
	public String usage() {
	    return "addlevel level";
	}
	
	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
