/*
 * Handles a battle-process request for a tank to use an item: it finds the player's home building
 * by tank serial and asks its tank function to spend the item at the given bag type and location.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.home.function.HomeTankFunction;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 飞船使用道具
 *
 */
public class BT2LGTankUseItemHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
        long roleId = msg.getPlayerId();
		
		SsCenter.BT2LGTankUseItem pb = (SsCenter.BT2LGTankUseItem) msg.getBody();
		PlayerHomeBuilding building=new PlayerHomeProxy(roleId).getBuilding(pb.getTanksrl());
		// Nothing is spent unless the serial resolves to a building whose function is a tank
		// function.
		if (building == null || !(building.getFunction() instanceof HomeTankFunction)) {
			return;
		}
        ((HomeTankFunction)building.getFunction()).costItem(pb.getBagtype(), pb.getLoc());
	}

	@Override
	public Object initBodyClass() {
		return SsCenter.BT2LGTankUseItem.class;
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

}
