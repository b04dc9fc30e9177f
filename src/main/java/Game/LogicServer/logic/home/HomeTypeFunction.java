/*
 * A static lookup from a building function type code to the AbsHomeBuildingFunction subclass that
 * implements it. The map is filled once in the static initialiser, and the only read goes through
 * getFunction.
 */
package Game.LogicServer.logic.home;

import Game.LogicServer.logic.home.function.AbsHomeBuildingFunction;
import Game.LogicServer.logic.home.function.HomeCarrierMakingFunction;
import Game.LogicServer.logic.home.function.HomeDepotFunction;
import Game.LogicServer.logic.home.function.HomeEquipmentMakingFunction;
import Game.LogicServer.logic.home.function.HomeMakingTableFunction;
import Game.LogicServer.logic.home.function.HomeTankFunction;
import Game.LogicServer.logic.home.function.HomeTransportationFunction;
import Game.LogicServer.logic.home.function.HomeTransportationProducerFunction;

import java.util.HashMap;
import java.util.Map;

public class HomeTypeFunction {
	
	private HomeTypeFunction(){}
	
	/**
	 * 建筑功能类型 -> 功能实现类
	 */
	private static Map<Integer,Class<? extends AbsHomeBuildingFunction>> functionMap = new HashMap<Integer,Class<? extends AbsHomeBuildingFunction>>();
	
	static{
		// Seven types are registered. Type 4 (transport producer) has a class here but no branch
		// in HomeBuildingManager.createBuilder.
		functionMap.put(25, HomeMakingTableFunction.class);
		functionMap.put(1, HomeDepotFunction.class);
		functionMap.put(5, HomeTransportationFunction.class);
		functionMap.put(4, HomeTransportationProducerFunction.class);
		functionMap.put(20, HomeTankFunction.class);
		functionMap.put(2, HomeEquipmentMakingFunction.class);
		functionMap.put(6,HomeCarrierMakingFunction.class);
	}
	
	/**
	 * Returns the class, not an instance. An unregistered code, such as 3, yields null.
	 */
	public static Class<? extends AbsHomeBuildingFunction> getFunction(int funcType){
		return functionMap.get(funcType);
	}
}
