/*
 * Sets the armor of each tank building owned by the GM's bound role to the requested value,
 * clamped by the cap computed from attribute 200. It stores that value as init attribute 100,
 * sends the tank state to the client, and syncs it to battle.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeMessageSend;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.home.function.HomeTankFunction;
import Game.LogicServer.logic.player.EffectPlayerImpl;

import java.util.HashMap;
import java.util.Map;

import xbean.logic.HomeBuilding;

public class Cmd_addtankhp extends LogicGMCommand{

	@Override
	public boolean exec(String[] args) {
		if (args.length != 1) {
			sendToGM(usage());
			return false;
		}
		// There is no online check here; the home data is read by role id directly.
		int hp = Integer.parseInt(args[0]);
		long roleId = this.getGmroleid();
		PlayerHomeProxy playerHomeProxy = new PlayerHomeProxy(roleId);
		
		for (HomeBuilding homeBuilding : playerHomeProxy.getCarrierList()) {
	    	// Each carrier entry is resolved to a building by its serial through a fresh proxy,
	    	// and entries with no building are skipped.
	    	PlayerHomeBuilding building = new PlayerHomeProxy(roleId).getBuilding(homeBuilding.getBuildingSrl());
	    	if (building == null) {
		        continue;
	        }
	    
	    	// 20: tank building
	    	if (building.getBuilding().getBuildingType() == 20) {
	    		
	    		HomeTankFunction function = (HomeTankFunction) building.getFunction();
	    		EffectPlayerImpl effectCalc = function.effectCalc();
	    		// Math.min caps only from above. With a cap of 500, hp 800 gives 500 and hp 300
	    		// gives 300, while a negative hp passes through.
	    		int maxArmor = Math.min((int)effectCalc.calcFinalAttr(200), hp);

	    		function.getTank().setArmoured(maxArmor);
	    		
	    		Map<Integer, Float> mp = new HashMap<>();
	    		mp.put(100, (float) maxArmor);
	    		// The armor is saved as the init attribute copy before calcAttrs runs, so the
	    		// attributes sent next already include it.
	    		effectCalc.saveInitAttrCopy(mp);
	    		PlayerHomeMessageSend.sendTankFunction(function.getTank(), roleId, homeBuilding.getBuildingSrl(), false, function.calcAttrs(effectCalc));
	    		// Battle sync happens after the client message for the same tank.
	    		function.syncTankInfo2BT();		    		
	    	}
		}
		
		return true;
	}
	
	@Override
	public String usage() {
	    return "addtankhp 血量(负数是减血)";
	}

	@Override
	public String getExecuteName() {
	    return super.getExecuteName();
	}
}
