/*
 * Builds lookup tables from building and shop config. These are upgrade and repair item costs per
 * building id, building rows grouped by function id and level, and shop items grouped by a
 * required function and level key, then by item id. `init` fills each table locally and assigns it
 * once that table is complete. `exit` clears them, and `reload` reruns `init`.
 * `gensLandAddRateMap` is public but is not assigned anywhere in this code.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.framework.utils.StringUtil;
import Game.ServerCore.logic.data.gentes.GentesBuildingModel;
import Game.ServerCore.logic.data.gentes.GentesShopItemModel;

import java.util.HashMap;
import java.util.Map;

public class GentesModule implements ModuleInterface {

    public static final String MODULE_NAME = "gentes";

    /**
     * Building id to item id to amount. Buildings whose cost string is empty or "0" get no entry,
     * so lookups for them return null.
     */
    public Map<Integer, Map<Integer, Integer>> buildingUpgradeItems;
    public Map<Integer, Map<Integer, Integer>> buildingRepairItems;
    /**
     * Function id to function level to building row.
     */
    public Map<Integer, Map<Integer, GentesBuildingModel>>  gentesBuildingMap;
    /**
     * Key "needFunc:needFuncLv" to item id to shop row.
     */
    public Map<String,Map<Integer, GentesShopItemModel>>  gentesShopItemMap;
    public Map<Integer, Map<Integer, Integer>> gensLandAddRateMap;
    @Override
    public void exit() {
        buildingUpgradeItems.clear();
        buildingRepairItems.clear();
        gentesBuildingMap.clear();
        gentesShopItemMap.clear();
        // never filled by init, so it may still be null
        if (gensLandAddRateMap != null) {
            gensLandAddRateMap.clear();
        }
    }

    @Override
    public void init() throws Exception {
        // Any exception is printed and rethrown. Tables not yet assigned keep their previous values,
        // or stay null on the first run, and reload does not report success.
        try {
            Map<Integer, Map<Integer, Integer>> tempBuildingUpgradeItems = new HashMap<>();
            Map<Integer, Map<Integer, Integer>> tempBuildingRepairItems = new HashMap<>();
            for (GentesBuildingModel model : ConfigManager.getInstance().getConf(GentesBuildingModel.class).values()) {
                if (!StringUtil.isEmpty(model.UpgradeItems) && !model.UpgradeItems.equals("0")) {
                    Map<Integer, Integer> itemMap = new HashMap<>();
                    // Cost strings are "itemId#amount;itemId#amount"; for example "2001#5;2002#10"
                    // gives {2001:5, 2002:10}. A piece without '#' throws
                    // `ArrayIndexOutOfBoundsException`, and a repeated item id keeps the last
                    // amount.
                    String arr[] = model.UpgradeItems.trim().split(";");
                    for (String str : arr) {
                        String[] strarr = str.trim().split("#");
                        int itemId = Integer.parseInt(strarr[0]);
                        int itemValue = Integer.parseInt(strarr[1]);
                        itemMap.put(itemId, itemValue);
                    }
                    tempBuildingUpgradeItems.put(model.id, itemMap);
                }
                if (!StringUtil.isEmpty(model.RepairItems) && !model.RepairItems.equals("0")) {
                    Map<Integer, Integer> itemMap = new HashMap<>();
                    String arr[] = model.RepairItems.trim().split(";");
                    for (String str : arr) {
                        String[] strarr = str.trim().split("#");
                        int itemId = Integer.parseInt(strarr[0]);
                        int itemValue = Integer.parseInt(strarr[1]);
                        itemMap.put(itemId, itemValue);

                    }
                    tempBuildingRepairItems.put(model.id, itemMap);
                }
            }
            // Both cost tables are assigned together after the loop, so a throw inside it leaves
            // both unchanged.
            this.buildingRepairItems = tempBuildingRepairItems;
            this.buildingUpgradeItems = tempBuildingUpgradeItems;

            Map<Integer, Map<Integer, GentesBuildingModel>> tempGentesBuildingMap = new HashMap<>();
            // A second pass over the same building config. Rows sharing function id and level
            // overwrite one another, so the last in iteration order wins.
            for (GentesBuildingModel gmodel : ConfigManager.getInstance().getConf(GentesBuildingModel.class).values()) {
                Map<Integer, GentesBuildingModel> gmap = tempGentesBuildingMap.get(gmodel.getFuncID());
                if (gmap == null) {
                    gmap = new HashMap<>();
                    tempGentesBuildingMap.put(gmodel.getFuncID(), gmap);
                }
                gmap.put(gmodel.getFuncLv(), gmodel);
            }
            this.gentesBuildingMap = tempGentesBuildingMap;

            Map<String,Map<Integer, GentesShopItemModel>> tempGentesShopItemMap = new HashMap<>();
            Map<Integer, GentesShopItemModel> map = ConfigManager.getInstance().getConf(GentesShopItemModel.class);
            for (GentesShopItemModel gmodel : map.values()) {
                // The key joins the two values with a colon; for example function 3 at level 2
                // becomes "3:2". Callers must build the same string to look items up.
                String key = gmodel.getNeedFunc() + ":" + gmodel.getNeedFuncLv();
                Map<Integer, GentesShopItemModel> gmap = tempGentesShopItemMap.get(key);
                if(gmap == null){
                    gmap = new HashMap<>();
                    tempGentesShopItemMap.put(key,gmap);
                }
                gmap.put(gmodel.getItemID(),gmodel);
            }
            this.gentesShopItemMap = tempGentesShopItemMap;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public ReloadResult reload() throws Exception {

        // Reports success whenever `init` returns; any failure arrives as the rethrown exception.
        this.init();
        return new ReloadResult(true);
    }

}
