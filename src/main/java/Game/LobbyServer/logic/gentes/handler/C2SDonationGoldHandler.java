/*
 * Starts a gold donation to the player's gens for an online player. It only validates the amount
 * and charges it through LobbyAddCostMoneyManager under the donation task; it does no other work.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.action.LobbyAddCostMoneyManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.pb.PGentes;

public class C2SDonationGoldHandler extends ABSHandler 
{
	@Override
	public void handler(Message msg) throws Throwable 
	{
		LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
		if (player == null)
		{
			return;
		}
		PGentes.C2SDonationGoldRequest req  = (PGentes.C2SDonationGoldRequest)msg.getBody();
		
		int gold = req.getGold();
		// Zero or negative amounts are dropped without a reply, so no charge is ever attempted for
		// them.
		if (gold <= 0)
		{
			return;
		}
		
		// The amount is also packed into the args string, so the charge task receives it alongside
		// the numeric cost.
		String args = Misc.formatArgs(gold);
		LobbyAddCostMoneyManager.costGold(msg.getPlayerId(), LobbyAddCostMoneyManager.MoneyTaskEnum.GENTES_DONATION_GOLD, gold, args);
	}

	@Override
	public Object initBodyClass() 
	{
		return Game.ServerCore.logic.pb.PGentes.C2SDonationGoldRequest.class;
	}
	
	@Override
	public String getExecuteName() {
		return "lobbyGens";
	}
}
