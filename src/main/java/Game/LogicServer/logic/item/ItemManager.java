/*
 * Turns configured item ids and counts into bag entries and answers item questions for the logic
 * server through one shared instance. Every lookup goes through the ItemModel table in
 * ConfigManager. createItem splits a count into full stacks plus a remainder, and each stack is
 * built by createItemSingle, which also seeds durability for weapon and equipment types from their
 * own tables. Item-use requests find their processor by item type through getUseItemProc, the
 * weight methods sum configured weight times count, and createItemBuilder copies an item into its
 * client protobuf form.
 */
package Game.LogicServer.logic.item;

import Game.LogicServer.logic.item.use.AbsUseItemProc;
import Game.LogicServer.logic.item.use.UseDrugItemProc;
import Game.LogicServer.logic.item.use.UseExpItem;
import Game.LogicServer.logic.item.use.UseGiftItemProc;
import Game.LogicServer.logic.item.use.UseGoldItemProc;
import Game.LogicServer.logic.item.use.UseSummonItemProc;
import Game.LogicServer.logic.item.use.UseSupplyBoxItemProc;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.item.EquipmentModel;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.pb.PItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xbean.logic.Item;

/**
 * 道具管理器
 *
 */
public class ItemManager {
	
	/**
	 * Written to only when createItemSingle finds no weapon or equipment config row for an item
	 * id.
	 */
	private static Logger logger = LoggerFactory.getLogger(ItemManager.class);
	
    /**
     * 道具管理器实例
     */
    private static ItemManager instance = new ItemManager();

    /**
     * 获取管理器实例
     * @return
     */
    public static ItemManager getInstance() {
        return instance;
    }
    
    /**
     * 使用道具处理队列
     */
    private static Map<Integer, AbsUseItemProc> useItemProcMap = new HashMap<Integer, AbsUseItemProc>();

    static {
    	useItemProcMap.put(10, new UseDrugItemProc()); // 使用药品道具
        useItemProcMap.put(11, new UseDrugItemProc());
        useItemProcMap.put(12, new UseDrugItemProc());
        
        useItemProcMap.put(18, new UseGoldItemProc());
    	useItemProcMap.put(17, new UseGiftItemProc());	// 使用宝箱
    	useItemProcMap.put(19, new UseSupplyBoxItemProc()); // 使用补给箱
    	useItemProcMap.put(7, new UseSummonItemProc()); // 使用领主召唤卷
    	useItemProcMap.put(24, new UseExpItem());// 经验卡
    }
    
    /**
     * 获取使用道具执行类
     * @param itemType
     * @return
     */
    public AbsUseItemProc getUseItemProc(int itemType) {
        // Returns null for any type not registered above; UseItemHandler treats that as an item
        // that cannot be used.
        return useItemProcMap.get(itemType);
    }

    /**
     * 根据配置表创建一个道具
     * @param itemId
     * @param itemNum
     * @return
     */
    public List<Item> createItem(int itemId, int itemNum) {
        ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
        // An unknown id or a configured type of 0 yields null rather than an empty list, so
        // callers must null-check; createItem(Map) does so and skips such ids.
        if (itemModel == null || itemModel.getItemType() == 0) {
            return null;
        }
        
        List<Item> list = new ArrayList<Item>();
        int maxCount = itemModel.getMaxCount(); // 道具的最大堆叠数量
        // 首先计算这个道具一共生成几个格子。
        int fullCellCount = itemNum / maxCount;
        int leftCount = itemNum % maxCount;
        
        // 开始生成格子道具，每个格子最多生成指定数量的道具
        for (int i = 0; i < fullCellCount; i++) {
            // createItemSingle repeats the same config lookup, which already passed above, so it
            // does not return null here.
            Item item = createItemSingle(itemId, maxCount);
            list.add(item);
        }
        
        // 最后一个格子，生成剩余的数量
        if (leftCount > 0) {
            Item item = createItemSingle(itemId, leftCount);
            list.add(item);
        }
        
        return list;
    }
    
    /**
     * 创建1个道具信息
     * @param itemId
     * @param num
     * @return
     */
    public Item createItemSingle(int itemId, int num) {
        ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
        if (itemModel == null || itemModel.getItemType() == 0) {
            return null;
        }
        
        Item item = new Item();
        item.setItemId(itemId);
        item.setItemNum(num);
        // Acquire time is the server clock in milliseconds at the moment this stack is built.
        item.setAcquireTime(System.currentTimeMillis());
        // 武器类型（5、22）和装备类型（4）需要初始化耐久度
        if (itemModel.getItemType() == 5
    			|| itemModel.getItemType() == 22) {
    		WeaponModel em = ConfigManager.getInstance().getConf(WeaponModel.class).get(itemId);
    		// A missing weapon row is only logged; the item is still returned, just without
    		// durability being set here.
    		if (em == null) {
    			logger.error("------武器WeaponModel没有找到对应的道具itemId:{}", itemId);
    		}else {
    			item.setDurabilityCurrent(em.getDurability());
    		}
    	} else if (itemModel.getItemType() == 4) {
    		EquipmentModel em = ConfigManager.getInstance().getConf(EquipmentModel.class).get(itemId);
    		if (em == null) {
    			logger.error("------装备EquipmentModel没有找到对应的道具itemId:{}", itemId);
    		}else {
    			item.setDurabilityCurrent(em.getDurability());
    		}
		}
        // Other item types come back with only id, count and acquire time set by this method.
        return item;
    }
    
    /**
     * 根据提供的道具id和数量集合，生成一组道具实体。
     * @param itemNumMap
     * @return
     */
    public List<Item> createItem(Map<Integer, Integer> itemNumMap) {
        List<Item> list = new ArrayList<Item>();
        for (Map.Entry<Integer, Integer> entry : itemNumMap.entrySet()) {
            // Ids whose createItem returns null add nothing, so the result can be shorter than the
            // map, or empty.
            List<Item> created = createItem(entry.getKey(), entry.getValue());
            if (created != null) {
                list.addAll(created);
            }
        }
        return list;
    }
    
    public List<Item> itemCopy(List<Item> items){
    	List<Item> list = new ArrayList<Item>();
    	for(Item item : items){
    		// Each entry is built with Item's copy constructor, so the returned list is a separate
    		// list from the argument.
    		list.add(new Item(item));
    	}
    	return list;
    }
    
    public int getWeight(Collection<Item> items) {
        int curLoad = 0;

        for (Item item : items) {
            // 没有配置信息的道具不计入负重
            ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(item.getItemId());
            if (itemModel == null) {
                continue;
            }

            // Load is the configured per-unit weight times the stack count; for example, weight 3
            // with 4 units adds 12.
            curLoad = curLoad + (itemModel.getItemWeight() * item.getItemNum());
        }
        return curLoad;
    }
    
    public int getWeight(Item item) {
        int curLoad = 0;
        ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(item.getItemId());
        if (itemModel == null) {
        	// Unconfigured items weigh 0, matching the collection overload.
        	return 0;
        }
        curLoad = curLoad + (itemModel.getItemWeight() * item.getItemNum());
        return curLoad;
    }
    
    public int getWeight(Map<Integer, Integer> items) {
        int curLoad = 0;
        for (Integer itemId : items.keySet()) {
            // 没有配置信息的道具不计入负重
            ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(itemId);
            if (itemModel == null) {
                continue;
            }
            // Here the map value is the count for that id, so an id with weight 2 and count 5 adds
            // 10.
            curLoad = curLoad + (itemModel.getItemWeight() * items.get(itemId));
        }
        return curLoad;
    }
    
    public PItem.ProtoInventoryItem.Builder createItemBuilder(Item item) {
    	// Returned unbuilt so callers can add fields or embed it before building.
    	PItem.ProtoInventoryItem.Builder builder = PItem.ProtoInventoryItem.newBuilder();
    	builder.setItemSrl(item.getItemSrl());
    	builder.setItemId(item.getItemId());
    	builder.setItemCount(item.getItemNum());
    	builder.setEquipLoc(item.getItemLoc());
    	// 子弹数量
    	builder.setAmmoCount(item.getBulletCount());
    	// 装备属性
    	PItem.ProtoEquipAttribute.Builder eBuilder = PItem.ProtoEquipAttribute.newBuilder();
    	// 枪和装备的耐久度
    	eBuilder.setDurabilityCurrent(item.getDurabilityCurrent());
    	// Durability is nested inside the equip attribute message and is filled for every item,
    	// whatever its type.
    	builder.setEquipAttr(eBuilder);
    	return builder;
    }
}
