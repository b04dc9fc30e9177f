/*
 * Binds a player and a home building to the base building function and adds no behaviour of its
 * own.
 */
package Game.LogicServer.logic.home.function;

import Game.LogicServer.logic.home.PlayerHomeBuilding;

public class HomeTransportationFunction extends AbsHomeBuildingFunction{
	
	public HomeTransportationFunction(long playerId, PlayerHomeBuilding homeBuilding) {
		super(playerId, homeBuilding);
	}

}
