/*
 * Reads item configuration to derive equipment stats and buff ids. getEquipAttrs looks up the item
 * and picks the weapon config (item type 5) or the equipment config (type 4). It parses each
 * "name=value" entry into attribute id and float, dropping names whose id is not positive. The
 * damage and armor getters read attribute ids 400 and 500 from that map. getBuffidByEquip maps an
 * item's location to a buff id.
 */
package Game.LogicServer.logic.equipColumn;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.item.EquipmentModel;
import Game.ServerCore.logic.data.item.ItemModel;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.module.CharacterModule;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xbean.logic.Item;

public class EquipMisc {
	public static Map<Integer, Float> getEquipAttrs(int equipId){
		Map<Integer, Float> attrs = new HashMap<Integer, Float>();
		ItemModel itemModel = ConfigManager.getInstance().getConf(ItemModel.class).get(equipId);
		// An unknown item id yields an empty map, not null.
		if(itemModel == null)
			return attrs;
		
		List<String> attrCfgs = null;
		// Item types other than 4 and 5 leave attrCfgs null and so produce an empty map.
		if(itemModel.getItemType() == 5){
			WeaponModel em = ConfigManager.getInstance().getConf(WeaponModel.class).get(equipId);
			attrCfgs = em.getAttribute();
		}
		else if(itemModel.getItemType() == 4){
        	EquipmentModel em = ConfigManager.getInstance().getConf(EquipmentModel.class).get(equipId);
			attrCfgs = em.getAttribute();
		}
		
		if(attrCfgs!= null){
			for(String attr: attrCfgs){
				// An entry such as "atk=12.5" splits into the name atk and the value 12.5.
				String[] raw = attr.split("=");
				CharacterModule module = ModelMisc.getModule("character");
				int attrId = module.getAttrId(raw[0]);
				if(attrId > 0){
					attrs.put(attrId, Float.parseFloat(raw[1]));
				}
			}	
		}
		
		return attrs;
	}
	
	public static int getWeaponDamage(int weaponId) {
		Map<Integer, Float> attrs = getEquipAttrs(weaponId);
		if(attrs== null)
			return 0;
		
		// A missing attribute gives 0; otherwise the float is truncated toward zero, so 12.9
		// becomes 12.
		Float damage = attrs.get(400);
		if(damage == null)
			return 0;
		return damage.intValue();
	}
	
	public static int getWeaponArmor(int weaponId) {
		Map<Integer, Float> attrs = getEquipAttrs(weaponId);
		if(attrs== null)
			return 0;
		
		Float armor = attrs.get(500);
		if(armor == null)
			return 0;
		return armor.intValue();
	}
	
	//根据器械获取对应的状态id
	public static int getBuffidByEquip(Item ei, int curWeapon) {
		// Locations 1 and 2 yield 500008 only when curWeapon equals that location; otherwise, like
		// unlisted locations, they end at -1.
		int type = ei.getItemLoc();
		switch (type) {
		case 1:
		case 2:
			if(curWeapon == type)
				return 500008;
			break;
		case 4:
			return 500006;
		case 7:
			return 500007;
		case 3:
			return 500010;
		case 5:
			return 500009;
		default:
			break;
		}
		
		return -1;
	}

}
