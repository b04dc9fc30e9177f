/*
 * Replaces the icon set of the player's gens. The request must hold exactly five icon entries,
 * each with a type known to GentesIconType. The entries are collected into a type-to-value map and
 * handed to GentesProxy.updateGentesIcon.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PGentes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class C2SUpdateGentesIconHandler extends ABSHandler 
{

	@Override
	public void handler(Message msg) throws Throwable 
	{
		LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
		{
			return;
		}
		PGentes.C2SUpdateGentesIconRequest req = (PGentes.C2SUpdateGentesIconRequest)msg.getBody();
		List<PCommon.PbGentesIconValue> icons = req.getIconsList();
		
		// Any count other than five rejects the whole request silently.
		if (icons.size() != 5)
		{
			return;
		}
		
		Map<Integer, Integer> iconMap = new HashMap<Integer, Integer>();
		
		for (int i = 0; i < icons.size(); i++) {
			
			PCommon.PbGentesIconValue iconValue = icons.get(i);
			
			// The protobuf valueOf(int) returns null for an unknown number. A single bad entry
			// aborts before anything is updated.
			if(PCommon.GentesIconType.valueOf(iconValue.getType())==null){
				return;
			}
			
			// A repeated type overwrites the earlier value, so five list entries can yield a map
			// with fewer than five keys.
			iconMap.put(iconValue.getType(), iconValue.getValue());
		}
		new GentesProxy(msg.getPlayerId()).updateGentesIcon(iconMap);
	}

	@Override
	public Object initBodyClass() {
		return Game.ServerCore.logic.pb.PGentes.C2SUpdateGentesIconRequest.class;
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyGens";
	}

}
