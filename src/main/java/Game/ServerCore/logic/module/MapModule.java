/*
 * Builds map and zone lookup tables from config: appear conditions per extra map, reward items per
 * war zone area, random and refresh monster-generation lists per area, portals per area keyed by
 * grid cell, and a route table for every ordered pair of areas. The route table must be built
 * last, because the pairwise loop and lookupPortal read the portalMap and areaPortalMap fields.
 * lookupPortal runs a depth-first search across portal links and keeps only the shallowest branch
 * at each level. checkDistance and sortList then order the first-hop portals for each pair by path
 * length.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.framework.utils.StringUtil;
import Game.ServerCore.logic.data.map.ExtraGameMapModel;
import Game.ServerCore.logic.data.map.PortalModel;
import Game.ServerCore.logic.data.map.WarZoneAreaModel;
import Game.ServerCore.logic.data.map.ZoneAreaMonsterGenerate;
import Game.ServerCore.logic.data.map.ZoneAreaMonsterRandomGenerate;
import Game.ServerCore.logic.module.bean.PortalBean;
import Game.ServerCore.logic.module.bean.PortalMoveBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapModule implements ModuleInterface {
	private static final Logger logger = LoggerFactory.getLogger(MapModule.class);
	//  key1:地图编号   key2:出现条件类型   value:条件值
	public Map<Integer, Map<Integer, Integer>> appearConditionMap;

	//  key1:区域编号   key2:道具id   value:数量
	public Map<Short, Map<Integer, Integer>> areaRewardMap;

	public static final String MODULE_NAME="map";

	public Map<Integer,List<ZoneAreaMonsterRandomGenerate>> randomGenerateMap;

	//key1是区域ID，key2是传送门坐标索引
	public Map<Integer, Map<Integer, PortalModel>> portalMap;
	//  key1 是 起点区域ID, key2 是 终点区域ID
	public Map<Integer, Map<Integer,PortalMoveBean>> portalMoveMap;
	//  key 是 关卡Id,   relativePortalType 是 key2 , 值就是 对应的 PortalModel 的ID
	public Map<Integer, Map<Integer, Integer>> areaPortalMap;

	public Map<Integer, List<ZoneAreaMonsterGenerate>> refreshGenerateMap;

    @Override
    public void exit() {
		appearConditionMap.clear();
		areaRewardMap.clear();
		randomGenerateMap.clear();
		portalMap.clear();
		portalMoveMap.clear();
		areaPortalMap.clear();
		refreshGenerateMap.clear();
	}

	@Override
	public void init() throws Exception{
		Map<Integer, Map<Integer, Integer>> tempConditionMap = new HashMap<Integer, Map<Integer, Integer>>();
		for(ExtraGameMapModel mmd : ConfigManager.getInstance().getConf(ExtraGameMapModel.class).values()){
			if(StringUtil.isEmpty(mmd.getAppearCondition())
					||mmd.getAppearCondition().equals("0")){
				continue;
			}
			// Here ':' separates conditions and ';' separates type from value, so "1;10:2;5" gives
			// {1=10, 2=5}.
			String[] arr = mmd.getAppearCondition().trim().split(":");
			Map<Integer, Integer> map = tempConditionMap.get(mmd.id);
			if(map == null){
				map = new HashMap<>();
				tempConditionMap.put(mmd.id, map);
			}
			for(String str : arr){
				String[] strs = str.split(";");
				int conditionType = Integer.parseInt(strs[0]);
				int conditionValue =Integer.parseInt(strs[1]);
				map.put(conditionType, conditionValue);
			}
		}
		this.appearConditionMap = tempConditionMap;

		Map<Short, Map<Integer, Integer>> areaRewardMap = new HashMap<Short, Map<Integer, Integer>>();
		for(WarZoneAreaModel areaModel : ConfigManager.getInstance().getConf(WarZoneAreaModel.class).values()){
			List<String> rewardList = areaModel.getRewardItems();
			if(rewardList!=null&&rewardList.size()>0){
				Map<Integer, Integer> rewardMap = new HashMap<>();
				for(String reward : rewardList){
					String[] rewards = reward.split(":");
					// A reward without ':' is logged and skipped. An area whose entries all fail
					// still stores an empty map.
					if(rewards.length<2){
						logger.error("-----------区域奖励道具配置错误------区域id：{}----道具长度小于2---------",areaModel.id);
						continue;
					}
					rewardMap.put(Integer.parseInt(rewards[0]),Integer.parseInt(rewards[1]));
				}
				// Keys are boxed Shorts, so callers must look up with a short. For example,
				// get((short)7) finds area 7, while an int 7 boxes to Integer and misses.
				areaRewardMap.put((short)areaModel.id, rewardMap);
			}
		}
		this.areaRewardMap = areaRewardMap;
		
		//收集随机刷怪配置
		Map<Integer,List<ZoneAreaMonsterRandomGenerate>> randomGenerateMapTemp = new HashMap<>();
		for(ZoneAreaMonsterRandomGenerate model : ConfigManager.getInstance().getConf(ZoneAreaMonsterRandomGenerate.class).values()){
			List<ZoneAreaMonsterRandomGenerate> list = randomGenerateMapTemp.get(model.areaId);
			if(list  == null){
				list = new ArrayList<>();
				randomGenerateMapTemp.put(model.areaId, list);
			}
			list.add(model);
		}
		this.randomGenerateMap = randomGenerateMapTemp;
		
		//收集传送门
		Map<Integer, Map<Integer, PortalModel>> portalMapTemp = new HashMap<>();
		for(PortalModel model :ConfigManager.getInstance().getConf(PortalModel.class).values()){
			// The area's map is created before the position check, so an area whose portals all
			// lack coordinates still appears, with an empty map.
			Map<Integer, PortalModel> map = portalMapTemp.get(model.AreaId);
			if(map == null){
				map = new HashMap<Integer, PortalModel>();
				portalMapTemp.put(model.AreaId, map);
			}

			if(model.getPositions().size()<2){
				continue;
			}
			int x = model.getPositions().get(0);
			int y = model.getPositions().get(1);
			// Two portals on the same cell collide, and the later one overwrites the earlier.
			int pos = Misc.getIntIndexByXY((short)x, (short)y);

			map.put(pos, model);
		}
		this.portalMap = portalMapTemp;
		
		
		// Resolves each portal's link to a destination portal id. The portal's RelativePortalID is
		// used as an area key into portalMap, and the portal there whose PortalID equals
		// RelativePortalType is recorded. For example, a link (12, 3) with portal 1205 in area 12
		// having PortalID 3 gives areaPortalMap[12][3] = 1205.
		Map<Integer,Map<Integer,Integer>> areaPortalMapTemp = new HashMap<>();
		for(PortalModel model :ConfigManager.getInstance().getConf(PortalModel.class).values()){
			Map<Integer,Integer> portalNumberMap = areaPortalMapTemp.get(model.getRelativePortalID());
			if(portalNumberMap == null){
				portalNumberMap = new HashMap<>();
				areaPortalMapTemp.put(model.getRelativePortalID(), portalNumberMap);
			}
			
			// When the related area has no portals, the empty map created above stays in place.
			Map<Integer,PortalModel> map = this.portalMap.get(model.getRelativePortalID());
			if(map ==null){
				continue;
			}
			for(PortalModel pModel : map.values()){
				if(pModel.getPortalID() == model.getRelativePortalType()){
					portalNumberMap.put(model.getRelativePortalType(), pModel.getId());
					break;
				}
			}
			if(!portalNumberMap.containsKey(model.getRelativePortalType())){
			}
			
		}
		this.areaPortalMap = areaPortalMapTemp;
		
		Map<Integer,Map<Integer,PortalMoveBean>> portalMoveMapTemp = new HashMap<>();
		// Compares every ordered pair of distinct areas, so N areas run N*(N-1) searches. A
		// PortalMoveBean is stored for each pair even when no route is found.
		for(WarZoneAreaModel model1 : ConfigManager.getInstance().getConf(WarZoneAreaModel.class).values()){
			for(WarZoneAreaModel model2: ConfigManager.getInstance().getConf(WarZoneAreaModel.class).values()){
				int startId = model1.getId();
				int endId = model2.getId();
				//如果同一关卡ID，则跳过

				if(startId == endId){
					continue;
				}
				Map<Integer,PortalMoveBean> endId2MoveBean =  portalMoveMapTemp.get(startId);
				if(endId2MoveBean==null){
					endId2MoveBean = new HashMap<>();
					portalMoveMapTemp.put(model1.getId(), endId2MoveBean);
				}
				PortalMoveBean moveBean = endId2MoveBean.get(endId);
				if(moveBean == null){
					moveBean = new PortalMoveBean();
					endId2MoveBean.put(model2.getId(), moveBean);
				}
				//寻找传送门
				if(!portalMap.containsKey(startId)){
					continue;
				}
				// Each portal in the start area is a candidate first hop. Its link is resolved to
				// the destination portal id, and the search begins from there, with the start area
				// pre-marked so routes cannot loop back to it.
				for(PortalModel model : portalMap.get(startId).values()){
					PortalBean bean = new PortalBean();
					bean.setFid(model.getId());
					if(!areaPortalMap.containsKey(model.getRelativePortalID())){
						continue;
					}
					if(!areaPortalMap.get(model.getRelativePortalID()).containsKey(model.getRelativePortalType())){
						continue;
					}
					int relationId = areaPortalMap.get(model.getRelativePortalID()).get(model.getRelativePortalType());
					Set<Integer> areaIds = new HashSet<Integer>();
					areaIds.add(model.getAreaId());
					
					lookupPortal(relationId,endId,areaIds,bean,0);
					// Only candidates that reached the end area are kept. Their depth is then
					// replaced by the chain length counted by checkDistance.
					if(bean.getMap()!= null && bean.getMap().size()>0){
						moveBean.getPortalList().add(bean);
						int distance = checkDistance(bean,0);					//设置 Portal的深度，数值越大就是路径越长
						bean.setDepth(distance);
					}
				}
				// Sorts ascending by depth so the shortest route comes first. Null entries would
				// sort before all others.
				sortList(moveBean.getPortalList());
			}
		}
		
		this.portalMoveMap = portalMoveMapTemp;
		Map<Integer,List<ZoneAreaMonsterGenerate>> refreshGenerateMapTemp = new HashMap<>();
		for(ZoneAreaMonsterGenerate cfg : ConfigManager.getInstance().getConf(ZoneAreaMonsterGenerate.class).values()){
			List<ZoneAreaMonsterGenerate> list = refreshGenerateMapTemp.get(cfg.getAreaId());
			if(list == null){
				list = new ArrayList<ZoneAreaMonsterGenerate>();
				refreshGenerateMapTemp.put(cfg.getAreaId(), list);
			}
			list.add(cfg);
		}
		this.refreshGenerateMap = refreshGenerateMapTemp;
	}
	
	/**
	 * Counts hops by following checkPortalBean until it yields null. A chain of three beans
	 * starting from 0 returns 2.
	 */
	int checkDistance(PortalBean startBean,int distance){
		if(startBean == null){ return distance;}

		PortalBean nextBean = startBean.checkPortalBean();
		if(nextBean == null){ return distance;}

		distance++;
		return checkDistance(nextBean,distance);
	}
	
	void sortList(List<PortalBean> portalList){
		Collections.sort(portalList, new Comparator<PortalBean>() {
			@Override
			public int compare(PortalBean o1, PortalBean o2) {
				if(o1==null&&o2==null){
					return 0;
				}else if(o1==null){
					return -1;
				}else if(o2==null){
					return 1;
				}
				
				if(o1.getDepth()>o2.getDepth()){
					return 1;
				}else if(o1.getDepth()<o2.getDepth()){
					return -1;
				}
				return 0;
			}
		});
	}
	
	/**
	 * startId is a portal config id on the arriving side, and bean collects the routes found below
	 * it. index caps the recursion at 1000 levels, and false means no route.
	 */
	boolean lookupPortal(int startId, int endAreaId, Set<Integer> areaIds, PortalBean bean, int index){

		if(index>=1000){
			return false;
		}
		index++;

		PortalModel model = ConfigManager.getInstance().getConf(PortalModel.class).get(startId);

		// Arriving in the target area ends the branch. It records a leaf keyed by that portal id
		// with depth 0.
		if(model.getAreaId() == endAreaId){
			//返回到前面组装数据
			if(bean.getMap() == null){
				bean.setMap(new HashMap<Integer,PortalBean>());
			}
			PortalBean newBean = new PortalBean();
			newBean.setFid(startId);
			bean.getMap().put(startId, newBean);
			bean.setDepth(0);
			return true;
		}

		// areaIds is shared across every branch of one candidate's search, so an area explored by
		// an earlier branch is never entered again by a later one.
		if(areaIds.contains(model.getAreaId()))
			return false;

		areaIds.add(model.getAreaId());

		if(!portalMap.containsKey(model.getAreaId())){
			return false; 
		}

		PortalBean childBean = null;
		// Tries every other portal in this area, skipping the one just arrived through, and
		// recurses through its resolved link. Each attempt uses a fresh child bean.
		for(PortalModel m : portalMap.get(model.getAreaId()).values()){
			if(m.getId() == startId){
				continue;
			}
			childBean = new PortalBean();
			childBean.setFid(m.getId());
			if(!areaPortalMap.containsKey(m.getRelativePortalID())){
				continue;
			}
			if(!areaPortalMap.get(m.getRelativePortalID()).containsKey(m.getRelativePortalType())){
				continue;
			}
			
			int relationId = areaPortalMap.get(m.getRelativePortalID()).get(m.getRelativePortalType());
			
			boolean isFind = lookupPortal(relationId,endAreaId,areaIds,childBean,index);
			if(isFind){
				if(bean.getMap() == null){
					bean.setMap(new HashMap<Integer,PortalBean>());
				}
				bean.getMap().put(m.getId(), childBean);
				bean.setDepth(childBean.getDepth()+1); 
			}
		}

		// Keeps only the shallowest child, and on ties the first met in HashMap order. The
		// parent's depth is that child's depth plus 1, so a leaf at 0 gives its parent 1 and its
		// grandparent 2.
		if(bean.getMap() != null){
			PortalBean shallowest = null;
			for(PortalBean pb : bean.getMap().values()){
				if(shallowest == null){
					shallowest = pb;
					continue;
				}
				if(shallowest.getDepth() > pb.getDepth()){
					shallowest = pb;
				}
			}
			if(shallowest!= null){
				bean.getMap().clear();
				bean.getMap().put(shallowest.getFid(), shallowest);
				bean.setDepth(shallowest.getDepth()+1);
			}
			return true;
		}
		return false;
	}

    @Override
    public ReloadResult reload() throws Exception {
        // Rebuilds every table, including all pairwise routes, and propagates any parse error.
        init();
        return new ReloadResult(true);
    }


}
