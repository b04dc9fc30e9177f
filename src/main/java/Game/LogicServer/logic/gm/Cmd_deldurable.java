/*
 * A GM command that calls costEquipDurability twice on the GM's own equipment, with slot values 4
 * and 5. It ignores any arguments and always reports success.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.logic.bag.PlayerEquipProxy;

public class Cmd_deldurable extends LogicGMCommand
{
	@Override
	public boolean exec(String[] args) 
	{
		PlayerEquipProxy equipProxy = new PlayerEquipProxy(this.getGmroleid());
		equipProxy.costEquipDurability(4, 100, 0);
		equipProxy.costEquipDurability(5, 100, 0);
		return true;
	}

	@Override
	public String usage() 
	{
		return "deldurable";
	}
	
	@Override
	public String getExecuteName()
	{
		return super.getExecuteName();
	}
}
