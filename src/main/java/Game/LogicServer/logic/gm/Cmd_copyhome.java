/*
 * A GM command that copies another player's home record onto the GM's own role. It is looked up by
 * the id given as its single argument, and it records a statistic using the building count of the
 * copy.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.player.PlayerStatisticsManager;

import table.logic.Playerhome;

import xbean.logic.PlayerHome;

//复制指定玩家的家园到自己
public class Cmd_copyhome extends LogicGMCommand
{
	@Override
	public boolean exec(String[] args) 
	{
		// Exactly one argument, the source player's id, is required; otherwise the usage text goes
		// back to the GM. A non-numeric id makes parseLong throw NumberFormatException.
		if (args.length != 1)
		{
			this.sendToGM(this.usage());
			return false;
		}
	
		long playerId = this.getGmroleid();
		
		long guest = Long.parseLong(args[0]);
		PlayerHome copyhome = Playerhome.get(guest);
		// A player with no stored home makes the command fail without any message to the GM.
		if (copyhome == null)
		{
			return false;
		}
		// A fresh PlayerHome filled by copyFrom is stored under the GM's id, instead of the source
		// object itself.
		PlayerHome newhome = new PlayerHome();
		newhome.copyFrom(copyhome);
		Playerhome.add(playerId, newhome);
		
		PlayerStatisticsManager.getInstance().monito(guest, 21, newhome.getHomeBuilding().size(), 0);
		return true;
	}

	@Override
	public String usage() 
	{
		return "copyhome playerId";
	}
	
	@Override
	public String getExecuteName()
	{
		return super.getExecuteName();
	}
}
