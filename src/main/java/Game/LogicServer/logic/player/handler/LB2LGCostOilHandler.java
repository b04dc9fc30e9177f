/*
 * Deducts oil from the building the player is currently driving. The handler takes the building
 * serial stored as the player's current drive, fetches that building from the player's home, and
 * calls costOil on its function with the requested amount. Players who are not online, and serials
 * with no matching building, are ignored.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.home.function.HomeTankFunction;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

public class LB2LGCostOilHandler extends ABSHandler{

    @Override
    public void handler(final Message msg) throws Throwable {
    	LgPlayerOnline player = LgOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
			return;	
		
		PServer.LB2LGCostOil req = (PServer.LB2LGCostOil)msg.getBody();
		PlayerProxy playerProxy = new PlayerProxy(msg.getPlayerId());
		long buildingSrl = playerProxy.getPlayer().getCurDrive();
		PlayerHomeProxy playerHome = new PlayerHomeProxy(msg.getPlayerId());
		PlayerHomeBuilding building = playerHome.getBuilding(buildingSrl);
		if(building != null){
		    // The building's function is cast to HomeTankFunction, so the current-drive serial
		    // must point at a building whose function is of that type.
		    HomeTankFunction function = (HomeTankFunction) building.getFunction();
		    function.costOil(req.getCostOil());
		}
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PServer.LB2LGCostOil.class;
    }
}
