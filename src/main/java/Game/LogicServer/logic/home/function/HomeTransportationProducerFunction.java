/*
 * Turns a producer building into another building once its recipe items are in the producer bag.
 * getNeedItems reads the building's first function parameter as a produce id and gets the recipe
 * from the home module. canAddItem and getItemMax hold the bag to that recipe.
 * finishTransportationProduce builds the product, lets canFinish take the recipe items, and then
 * swaps the new building in for this one.
 */
package Game.LogicServer.logic.home.function;

import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.bag.BaseBagProxy;
import Game.LogicServer.logic.bag.PlayerHomeCellBagProxy;
import Game.LogicServer.logic.home.HomeBuildingManager;
import Game.LogicServer.logic.home.PlayerHomeBuilding;
import Game.LogicServer.logic.home.PlayerHomeMessageSend;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.player.PlayerStatisticsManager;
import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleManager;
import Game.ServerCore.logic.data.home.BuildingModel;
import Game.ServerCore.logic.data.home.HomeBuildingProduceModel;
import Game.ServerCore.logic.module.HomeModule;

import java.util.Map;

import xbean.logic.Bag;
import xbean.logic.HomeBuilding;
import xbean.logic.Item;
import xbean.logic.TransportationProducer;

public class HomeTransportationProducerFunction extends AbsHomeBuildingFunction {
	private TransportationProducer producer;
	/**
	 * Cell bag proxy over this building, used by canFinish to remove the recipe items. canAddItem
	 * checks the bag passed in to it instead.
	 */
	private PlayerHomeCellBagProxy bag;
	
	public HomeTransportationProducerFunction(long playerId, PlayerHomeBuilding homeBuilding) {
		super(playerId, homeBuilding);
		producer = building.getBuilding().getTransportationProducer();
		bag = new PlayerHomeCellBagProxy(playerId, homeBuilding);
	}

	@Override
	public void onOpen() {
		PlayerHomeMessageSend.sendHomeTransportationProduceUpdateMessage(building.getBuildingSrl(), producer, playerId);
	}

	@Override
	public int getItemMax(int itemId) {
		Integer max = getNeedItems().get(itemId);
		if(max == null) {
			return 0;
		}
		
		return max;
	}
	
	@Override
	public boolean canAddItem(Item item, BaseBagProxy bag) {
		Map<Integer, Integer> needItems = getNeedItems();
		Integer needCount = needItems.get(item.getItemId());
		if(needCount == null) {
			return false;
		}
		
		int curNum = bag.getItemNumById(item.getItemId());
		if(curNum >= needCount) {
			return false;
		}
		
		// Trims the dragged stack to what the recipe still needs. With a need of 10, 7 held and 5
		// dragged, only 3 are taken.
		int maxDragNum = needCount - curNum;
		item.setItemNum(Math.min(maxDragNum, item.getItemNum()));
	
		return true;
	}
	
	@Override
	public boolean supportBag() {
		return true;
	}

	@Override
	public Bag getBag(int type) {
		// Ignores the type, so every bag type resolves to the producer's single bag.
		return producer.getBag();
	}

	public void finishTransportationProduce() {
		BuildingModel preModel = ConfigManager.getInstance().getConf(BuildingModel.class).get(building.getBuildingId());
		if(preModel == null) {
			return;
		}
		int produceId = preModel.getFunctionParam().get(0);
		
		HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(produceId);
		if(pmodel == null) {
			return;
		}
		
		// The produce config's product item id is read as a building id, and that building
		// replaces this one.
		int addBuildingId = pmodel.getProductItemID();
		BuildingModel buildingmodel = ConfigManager.getInstance().getConf(BuildingModel.class).get(addBuildingId);
		if(buildingmodel == null) {
			return;
		}
		
		HomeBuilding newBuilding = HomeBuildingManager.getInstance().createBuilding(playerId, buildingmodel, building.getBuilding().getPos(), building.getBuilding().getDir());
		if(newBuilding == null) {
			return;
		}
		// The new building is created before the recipe items are removed. If removal fails, it
		// returns before the building is added to the home.
		if (canFinish() == false) {
			return;
		}
		PlayerHomeProxy homeProxy = new PlayerHomeProxy(playerId);
		Map<Long, HomeBuilding> buildMap = homeProxy.getDrivingTransportation();
		if (buildMap == null) {
			// When the player has no driving transportation and the product's function type is 5,
			// the new building's transportation function gets state 1.
			if (buildingmodel.getFunctionType() == 5) {
				newBuilding.getTransportationFucntion().setState(1);
			}
		}
		// Removes this building first, then adds the product at the same position and direction.
		homeProxy.removeBuilding(building.getBuildingSrl());
		homeProxy.addBuilding(newBuilding);
		LogFactory.writeHomeBuildingLog(playerId, 4, building.getBuildingSrl(), building.getBuildingId(), newBuilding.getBuildingSrl(), newBuilding.getBuidingId());
		new PlayerAchieveProxy(playerId).monitorAchieve(produceId, 0.0, 208);
		PlayerStatisticsManager.getInstance().monito(playerId, 9, 1, 0);
	}
	
	public boolean canFinish() {
		Map<Integer, Integer> source = getNeedItems();
		if(source == null) {
			return false;
		}
		
		// Removes every recipe item as the check itself, so a true result means the items are
		// already gone.
		return bag.delItemByIds(source, 0);
	}
	
	private Map<Integer, Integer> getNeedItems() {
		BuildingModel model = ConfigManager.getInstance().getConf(BuildingModel.class).get(building.getBuildingId());
		if(model == null) {
			return null;
		}
		// The first function parameter is the produce id that keys both the produce config and the
		// home module's recipe, and the same lookup is used in finishTransportationProduce.
		int paramProdeuce = model.getFunctionParam().get(0);
		
		HomeBuildingProduceModel pmodel = ConfigManager.getInstance().getConf(HomeBuildingProduceModel.class).get(paramProdeuce);
		if(pmodel == null) {
			return null;
		}
		
		HomeModule homeModule = ModuleManager.getInstance().<HomeModule>getModuleByName("home");
		return homeModule.getRecipe(paramProdeuce);
	}
}
