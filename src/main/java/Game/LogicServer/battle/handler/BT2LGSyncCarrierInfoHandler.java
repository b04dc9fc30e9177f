/*
 * Passes carrier state reported by the battle process to the matching home building, handing the
 * whole message to that building's tank function when the player is online and the building
 * exists.
 */
package Game.LogicServer.battle.handler;

import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.home.function.HomeTankFunction;
import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 从战斗进程中同步出来的载具信息
 *
 */
public class BT2LGSyncCarrierInfoHandler extends ABSHandler{

	@Override
	public void handler(Message msg) throws Throwable {
        long roleId = msg.getPlayerId();
        if(!LgOnlines.isPlayerOnline(roleId)){
            return;
        }
        SsCenter.BT2LGSyncCarrierInfo pb = (SsCenter.BT2LGSyncCarrierInfo) msg.getBody();
        // The building is looked up by the serial carried in the message.
        PlayerHomeBuilding building=new PlayerHomeProxy(roleId).getBuilding(pb.getSrl());
        // A missing building, or one whose function is not a tank function, leaves the update
        // unapplied with no error.
        if(building!=null&&building.getFunction() instanceof HomeTankFunction){
            ((HomeTankFunction)building.getFunction()).syncInfoFromBT(pb);
        }
	}

	@Override
	public Object initBodyClass() {
		return SsCenter.BT2LGSyncCarrierInfo.class;
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

}
