/*
 * Lets a gens leader or deputy leader create a named group in their gens. The name is run through
 * the shield module's deep word filter, and a passing name is handed to
 * GentesManager.addGentesGroup.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesEnum;
import Game.LobbyServer.logic.gentes.GentesManager;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.module.ShieldModule;
import Game.ServerCore.logic.pb.PGentes;
import Game.ServerCore.logic.util.ModelMisc;

import table.lobby.Gensmember;
import table.lobby.Gentes;

import xbean.lobby.Gens;
import xbean.lobby.GensMember;

public class CreateGentesGroupHandler extends ABSHandler
{

	@Override
	public void handler(Message msg) throws Throwable 
	{
		LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
		{
			return;
		}
		
		GensMember self = Gensmember.get(player.getPlayerId());
		if (self == null)
		{
			return;
		}
		
		Gens gens = Gentes.get(self.getGensId());
		if (gens == null)
		{
			return;
		}
		
		// Both leader and deputy leader may create groups; other members are dropped with no
		// notice.
		if(self.getPosition() != GentesEnum.GentesPosition.LEADER &&
				self.getPosition() != GentesEnum.GentesPosition.DEPUTY_LEADER)
		{
			return;
		}
		
		PGentes.C2SCreateGentesGroupRequest req  = (PGentes.C2SCreateGentesGroupRequest)msg.getBody();
		String groupName = req.getGroupName();
		
		ShieldModule module = ModelMisc.getModule("shield");
		// A true result means the name hit the screen-word filter. The player gets notice 98, the
		// same one gens creation uses for a rejected name.
		if (module.checkScreenWord(groupName, module.filter_deep))
		{
			PlayerMessageSend.sendNticeMessage(98, msg.getPlayerId());
			return;
		}
		
		// Any other rules on the name, such as length or duplicates, are left to addGentesGroup.
		GentesManager.addGentesGroup(msg.getPlayerId(), gens, groupName);
	}

	@Override
	public Object initBodyClass() 
	{
		return Game.ServerCore.logic.pb.PGentes.C2SCreateGentesGroupRequest.class;
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyGens";
	}
}
