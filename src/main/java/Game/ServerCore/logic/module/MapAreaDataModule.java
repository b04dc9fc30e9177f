/*
 * Loads walkable-area point data for war zones from text files and serves it by area id. Each
 * distinct map file named in the war zone config is read once into an AreaData, and areas that
 * share a file share that instance. getAreaData maps an area id to its config's map file and then
 * to the loaded data. The data cannot be reloaded while running.
 */
package Game.ServerCore.logic.module;

import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.cfg.ModuleInterface;
import Game.ServerCore.framework.cfg.ReloadResult;
import Game.ServerCore.framework.utils.StringUtil;
import Game.ServerCore.logic.data.map.WarZoneAreaModel;
import Game.ServerCore.logic.module.bean.AreaData;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapAreaDataModule implements ModuleInterface {
    private static final Logger logger = LoggerFactory.getLogger(MapAreaDataModule.class);
    public static final String MODULE_NAME = "areadata";
    private Map<String, AreaData> areaMap = new HashMap<String, AreaData>();;

    @Override
    public void exit() {
        areaMap.clear();
    }

    @Override
    public void init() throws Exception {
        Map<String, AreaData> areaMapTmep = new HashMap<String, AreaData>();

        for (WarZoneAreaModel areaModel : ConfigManager.getInstance().getConf(WarZoneAreaModel.class).values()) {
            // Deduplicates by map file, so only the first area naming a file triggers a read.
            if(areaMapTmep.containsKey(areaModel.getMapfile()))
                continue;
            AreaData areaData = new AreaData();
            areaMapTmep.put(areaModel.getMapfile(), areaData);

            boolean first = true;
            // Appends ".txt" when missing, so "zone1" and "zone1.txt" both read zone1.txt.
            String fileName = (areaModel.mapfile.endsWith(".txt")?areaModel.mapfile:areaModel.mapfile+".txt");
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(App.configUrl(ConfigManager.AREA_DATA_PATH)+"/"+fileName));

                String str = null;
                while ((str = br.readLine()) != null) {
                    // Blank lines and '#' lines are skipped and never count as the header line.
                    if (StringUtil.isEmpty(str) || str.startsWith("#"))
                        continue;

                    // The first data line is a header of ';'-separated "x,y[,v]" entries. For
                    // example, "50,40,10;3,4;5,6" sets width 100, length 80 and meterPerUnit 5
                    // (integer division, so 11 would also give 5), then adds (3,4) and (5,6) with
                    // value 2. Later lines are single "x,y" points added with value 1.
                    if (first) {
                        String[] strs = str.split(";");
                        for (int i = 0; i < strs.length; i++) {
                            String[] raw = strs[i].split(",");
                            // Short.valueOf throws for non-numeric text or values outside the
                            // short range, which aborts the whole init.
                            short x = Short.valueOf(raw[0]);
                            short y = Short.valueOf(raw[1]);
                            if (i == 0) {
                                int value = Integer.parseInt(raw[2]);
                                areaData.setWidth(x * 2);
                                areaData.setLength(y * 2);
                                areaData.setMeterPerUnit(value / 2);
                            } else {
                                areaData.addData(x, y, 2);
                            }
                        }
                        first = false;
                    } else {
                        String[] raw = str.split(",");
                        short x = Short.valueOf(raw[0]);
                        short y = Short.valueOf(raw[1]);
                        areaData.addData(x, y, 1);
                    }
                }
                // Called once per file, only after every point has been added.
                areaData.initMaps();
            } finally {
                // The reader is closed even when parsing throws. The exception still propagates
                // and leaves areaMap unchanged.
                if (br != null) br.close();
            }

            logger.info("战区区域 areaModleId:{} 占有数据点 areaDataSize:{} 个", areaModel.id, areaData.size());
        }

        this.areaMap = areaMapTmep;
    }

    public AreaData getAreaData(int areaId) {
        // An id missing from config throws. Null is possible only if the config now names a map
        // file that init did not load.
        WarZoneAreaModel areaModel = ConfigManager.getInstance().getConf(WarZoneAreaModel.class).get(areaId);
        if (areaModel != null) {
            return areaMap.get(areaModel.getMapfile());
        }
        throw new RuntimeException("areaModel is null areaId:" + areaId);
    }

    @Override
    public ReloadResult reload() throws Exception {
        // Throws rather than returning a failed ReloadResult, unlike modules that report refusal
        // through the result.
        throw new RuntimeException("MapData Module not support reload");
    }

}
