/*
 * Creates persisted home-building records and converts them into PHome and PMap protobuf messages.
 * createBuilding makes a new level-1 record and initialises the state that belongs to the
 * building's function type. createBuilder and its helpers serialise a record, choosing the
 * sub-message from the building config's function type. The type codes match those in
 * HomeTypeFunction: 1 depot, 2 equipment making, 5 transport, 6 carrier, 20 tank, 25 making table.
 * The class is a singleton whose only other field is a logger.
 */
package Game.LogicServer.logic.home;

import Game.LogicServer.logic.home.function.HomeTankFunction;
import Game.LogicServer.logic.item.ItemManager;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.IdFactory;
import Game.ServerCore.logic.data.home.BuildingModel;
import Game.ServerCore.logic.data.home.HomeTankModel;
import Game.ServerCore.logic.data.home.WorkerLevelModel;
import Game.ServerCore.logic.pb.PHome;
import Game.ServerCore.logic.pb.PMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xbean.logic.HomeBuilding;
import xbean.logic.HomeDepot;
import xbean.logic.HomeUnlockRegion;
import xbean.logic.Item;
import xbean.logic.MakingTable;
import xbean.logic.MaterialTable;
import xbean.logic.TransportationFucntion;
import xbean.logic.TransportationProducer;

public class HomeBuildingManager {
	
	public static Logger logger = LoggerFactory.getLogger(HomeBuildingManager.class);
	private static HomeBuildingManager instance = new HomeBuildingManager();
	
	
	public static HomeBuildingManager getInstance() {
		return instance;
	}


	/**
	 * Each call draws a new serial from IdFactory. Function types other than 1, 5 and 20 get only
	 * the common fields.
	 */
	public HomeBuilding createBuilding(long playerId,BuildingModel model,int pos,int dir){
		HomeBuilding build = new HomeBuilding();
		long buildSrl = IdFactory.createBuildingId();
		build.setBuildingSrl(buildSrl);
		build.setBuidingId(model.getId());
		build.setPos(pos);
		build.setDir(dir);
		build.setBuidingLevel(1);
		build.setBuildingType(model.getFunctionType());
		switch (model.getFunctionType()) {
			case 1://仓库
				build.getHomeDepot().setName("");//默认无名称
				break;
			case 5://运输站
				// The transport bag's capacity comes from function parameter key 1, which must
				// hold an Integer.
				build.getTransportationFucntion().getTransportationItems().setSize((Integer)model.getFunctionParam().get(1));
				build.getTransportationFucntion().setState(0);
				break;
			case 20://坦克
				// A tank building needs a HomeTankModel entry under the same id as its
				// BuildingModel; without one this throws a RuntimeException.
				HomeTankModel homeTank = ConfigManager.getInstance().getConf(HomeTankModel.class).get(model.getId());
				if(homeTank==null)
				{ 
					throw new RuntimeException("hometank not exist");
				}
				// A new tank starts with no oil and full durability.
				build.getTank().setOil(0);
				build.getTank().setDurable(homeTank.getDurableMax());
				//计算坦克属性
				HomeTankFunction function = new HomeTankFunction(playerId, new PlayerHomeBuilding(playerId,build));
				float max = function.effectCalc().calcFinalAttr(200);
				build.getTank().setArmoured((int)max);
				break;
		}
		return build;
	}
	
	/**
	 * The serial is passed in, not read from the record. The function sub-message is chosen from
	 * the config's function type, not the stored buildingType. With no config entry the message
	 * carries only the common fields. Type 4 has no branch and so adds nothing.
	 */
	public PHome.ProtoHomeBuilding createBuilder(HomeBuilding build,long srl,long playerId){
		PHome.ProtoHomeBuilding.Builder builder = PHome.ProtoHomeBuilding.newBuilder();
		builder.setBuildSrl(srl);
		builder.setBuildId(build.getBuidingId());
		builder.setBuildPos(build.getPos());
		builder.setBuildDir(build.getDir());
		builder.setBuildLevel(build.getBuidingLevel());
		BuildingModel cfg = ConfigManager.getInstance().getConf(BuildingModel.class)
				.get(build.getBuidingId());
		if (cfg == null) {
			return builder.build();
		}
		switch (cfg.getFunctionType()) {
			case 1:
				builder.setDeptFunction(getHomeDepotFunctionBuilder(build.getHomeDepot()));
				break;
			case 2:
				PHome.ProtoHomeEquipmentMakingFunction equipmentFunction = PlayerHomeMessageSend.createEquipmentFunction(build.getEquipmentMakingTable());
				builder.setEquipmentMakingFunction(equipmentFunction);
				break;
			case 5:
				builder.setTransportationFucntion(getTransportationFunction(build.getTransportationFucntion()));
				break;
			case 6:
				PHome.ProtoHomeCarrierMakingFunction carrierFunction = PlayerHomeMessageSend.createCarrierFunction(build.getCarrierTable());
				builder.setCarrierMakingFunction(carrierFunction);				
				break;
			case 25:
				addMakingTableFunctionBuider(builder,build.getMakingTable());
				break;
			case 20:
				builder.setTankFunction(getTankFunctionBuilder(playerId,build));
				break;
		}
		return builder.build();
	}
	
	/**
	 * Current hunger and thirst come from the record, and their maxima from the WorkerLevelModel
	 * for the given building level, which must have a config entry.
	 */
	public PHome.ProtoHomeMaterialTableFunction.Builder getProtoHomeMaterialTableFunction(MaterialTable materialTableFuntion,int buLevel){
		WorkerLevelModel model = ConfigManager.getInstance().getConf(WorkerLevelModel.class).get(buLevel);
		PHome.ProtoHomeMaterialTableFunction.Builder builder = PHome.ProtoHomeMaterialTableFunction.newBuilder();
		PHome.PBHomeWorker.Builder wBuilder = PHome.PBHomeWorker.newBuilder();
		wBuilder.setHunger(materialTableFuntion.getWorker().getHunger());
		wBuilder.setHungerMax(model.MaxHunger);
		wBuilder.setThirst(materialTableFuntion.getWorker().getThirst());
		wBuilder.setThirstMax(model.MaxThirsty);
		builder.setWorker(wBuilder);
		return builder;
	}
	
	public PHome.PBTankFunction.Builder getTankFunctionBuilder(long playerId,HomeBuilding build){
		PHome.PBTankFunction.Builder tankBuilder = PHome.PBTankFunction.newBuilder();
		// The message always reports durability 0, whatever the record stores.
		tankBuilder.setDurable(0);//坦克耐久度默认0
		HomeTankFunction function = new HomeTankFunction(playerId,new PlayerHomeBuilding(playerId,build));
		// The attribute list is recomputed from the tank's effects on every call, not read from
		// stored values.
		tankBuilder.addAllAttrs(function.calcAttrs(function.effectCalc()));
		return tankBuilder;
	}
	
	public void addMakingTableFunctionBuider(PHome.ProtoHomeBuilding.Builder buider,MakingTable makingTable){
		PHome.ProtoHomeMakingFunction.Builder fbuider = PHome.ProtoHomeMakingFunction.newBuilder();
		fbuider.setMakingID(makingTable.getMakingId());
		for(Item item:makingTable.getBag().getItems().values()){
			fbuider.addItems(ItemManager.getInstance().createItemBuilder(item));
		}
		// Times are stored in milliseconds and sent as whole seconds, so 90500 becomes 90.
		fbuider.setProductionCD((int)(makingTable.getMakingTime()/1000));
		fbuider.setBurningCD((int)(makingTable.getBurningCD()/1000));
		fbuider.setLastBurningTime((int)(makingTable.getLastburningTime()/1000));
		buider.setMakingFunction(fbuider);
	}
	
	
	public PHome.ProtoHomeDepotFunction.Builder getHomeDepotFunctionBuilder(HomeDepot fun){
		PHome.ProtoHomeDepotFunction.Builder dbuilder = PHome.ProtoHomeDepotFunction.newBuilder();
		dbuilder.setName(fun.getName());
		for(Item item:fun.getDepotItems().getItems().values()){
			dbuilder.addInventory(ItemManager.getInstance().createItemBuilder(item).build());
		}
		return dbuilder;
	}
	
	/**
	 * 设置运输站方法
	 * @param buider
	 * @param fun
	 */
	public void addTransportFunctionBuilder(PHome.ProtoHomeBuilding.Builder buider,TransportationFucntion fun){
		buider.setTransportationFucntion(getTransportationFunction(fun));
	}
	  
	
	/**
	 * The fuel item is optional and is set only when present. Every bag item is listed.
	 */
	public PHome.ProtoHomeTransportationFucntion getTransportationFunction(TransportationFucntion fun){
		PHome.ProtoHomeTransportationFucntion.Builder tbuilder = PHome.ProtoHomeTransportationFucntion.newBuilder();
		tbuilder.setState(fun.getState());
		tbuilder.setFuelValue(fun.getFuelBoxValue());
		if(fun.getFuel() != null){
			tbuilder.setFuel(ItemManager.getInstance().createItemBuilder(fun.getFuel()));
		}
		for(Item item:fun.getTransportationItems().getItems().values()){
			tbuilder.addItems(ItemManager.getInstance().createItemBuilder(item));
		}
		return tbuilder.build();
	}
	
	public PHome.ProtoHomeTransportationProduceFucntion getTransportationProduceFunction(TransportationProducer producer){
		PHome.ProtoHomeTransportationProduceFucntion.Builder builder = PHome.ProtoHomeTransportationProduceFucntion.newBuilder();
		for(Item item:producer.getBag().getItems().values()){
			builder.addItems(ItemManager.getInstance().createItemBuilder(item));
		}
		return builder.build();
	}
	
	/**
	 * Has the same content as getTransportationFunction, but as a PMap message that also carries
	 * the serial and building id.
	 */
	public PMap.ProtoTransportation createTransportationBuilder(long srl,int buildingId,TransportationFucntion fun){
		PMap.ProtoTransportation.Builder tbuilder = PMap.ProtoTransportation.newBuilder();
		tbuilder.setSrl(srl);
		tbuilder.setBuildingId(buildingId);
		tbuilder.setState(fun.getState());
		tbuilder.setFuelValue(fun.getFuelBoxValue());
		if(fun.getFuel() != null){
			tbuilder.setFuel(ItemManager.getInstance().createItemBuilder(fun.getFuel()));
		}
		for(Item item:fun.getTransportationItems().getItems().values()){
			tbuilder.addItems(ItemManager.getInstance().createItemBuilder(item));
		}
		return tbuilder.build();
	}
	
	
	/**
	 * The list follows the map's value iteration order, and an empty map gives an empty list.
	 */
	public List<PHome.PbHomeUnlockInfo> showPbHomeUnlockInfo(Map<Integer, HomeUnlockRegion> map){
		List<PHome.PbHomeUnlockInfo> list = new ArrayList<PHome.PbHomeUnlockInfo>();
		for(HomeUnlockRegion unlock : map.values())
		{
			list.add(createPbHomeUnlockInfo(unlock).build());
		}
		return list;
	}
	
	public  PHome.PbHomeUnlockInfo.Builder createPbHomeUnlockInfo(HomeUnlockRegion unlock)
	{
		PHome.PbHomeUnlockInfo.Builder builder = PHome.PbHomeUnlockInfo.newBuilder();
		builder.setUnlockId(unlock.getUnlockId());
		builder.setLastRefreshTime(unlock.getLastRefreshTime());
		return builder;
	}
	
	
}
