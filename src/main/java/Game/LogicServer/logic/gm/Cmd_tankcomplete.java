/*
 * A GM command that instantly converts every building of type 4 in the online GM's home into the
 * building it produces. The chain runs from the building's config, through its first function
 * parameter, which is a produce id, to the produce config, whose product item id names the
 * replacement building model.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.home.HomeBuildingManager;
import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.home.BuildingModel;
import Game.ServerCore.logic.data.home.HomeBuildingProduceModel;

import xbean.logic.HomeBuilding;

public class Cmd_tankcomplete extends LogicGMCommand
{
	@Override
	public boolean exec(String[] args) 
	{
		long playerId = this.getGmroleid();
		
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if(player == null)
		{
			this.sendToGM("玩家不在线");
			return false;
		}
		
		// Any link in the chain that resolves to null causes that building to be skipped, and the
		// loop carries on with the rest.
		PlayerHomeProxy homeProxy = new PlayerHomeProxy(playerId);

		for(HomeBuilding homeBuilding:homeProxy.getHome().getHomeBuilding().values())
		{
			if(homeBuilding.getBuildingType() != 4)
				continue;
			
			PlayerHomeBuilding building = homeProxy.getBuilding(homeBuilding.getBuildingSrl());
			BuildingModel preModel = ConfigManager.getInstance().getConf(BuildingModel.class).get(building.getBuildingId());
			if(preModel == null)
				continue;
			
			// The first function parameter is read as the produce id, so a type-4 building model
			// is expected to have at least one function parameter.
			int produceId = preModel.getFunctionParam().get(0);
			HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(produceId);
			if(pmodel == null)
				continue;
			
			int addBuildingId = pmodel.getProductItemID();
			BuildingModel buildingmodel = ConfigManager.getInstance().getConf(BuildingModel.class).get(addBuildingId);
			if(buildingmodel == null)
				continue;

			// The replacement is created at the old building's position and direction, so it takes
			// the same spot.
			HomeBuilding newBuilding = HomeBuildingManager.getInstance().createBuilding(playerId, buildingmodel,building.getBuilding().getPos(),building.getBuilding().getDir());
			if(newBuilding == null)
				continue;
			
			// The old building is removed by its serial and the new one is added. The conversion
			// is then logged with type 4, and the achievement monitor is fed the produce id with
			// the value 208.
			homeProxy.removeBuilding(building.getBuildingSrl());
			homeProxy.addBuilding(newBuilding);
			LogFactory.writeHomeBuildingLog(playerId, 4, newBuilding.getBuildingSrl(), building.getBuildingId(), 
					newBuilding.getBuildingSrl(), newBuilding.getBuidingId());
			
			PlayerAchieveProxy achieveProxy = new PlayerAchieveProxy(playerId);
			achieveProxy.monitorAchieve(produceId, 0, 208);
		}

		return true;
	}

	@Override
	public String usage() 
	{
		return "tankcomplete";
	}
	
	@Override
	public String getExecuteName()
	{
		return super.getExecuteName();
	}
}
