/*
 * Builds a new MapDungeonResource from a dungeon resource config row. It copies the row's id and
 * map serial, marks the resource not done, and sets starting HP from the referenced config
 * according to the resource type.
 */
package Game.LobbyServer.logic.warzone;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.data.map.CollectionPointModel;
import Game.ServerCore.logic.data.map.DungeonResourceModel;
import Game.ServerCore.logic.util.ModelMisc;

import xbean.lobby.MapDungeonResource;

public class DungeonResourceCreator {

    /**
     * Values compared against DungeonResourceModel.DataType. Only MONSTER and COLLECTION change
     * what createResource sets.
     */
    public static class DungeonResourceType{
        public static final int MONSTER = 1;
        public static final int COLLECTION = 2;
        public static final int RANDOMNPC = 3;  // 随机出现的NPC
        public static final int GENTLE_NPC = 4;
    }
    
    /**
     * Values compared against CollectionPointModel.CollectType; MapDungeonProxy counts BOX
     * resources that are done as opened boxes.
     */
    public static class DungeonResourceCollectType{
        public static final int COLLECTION_GOODS = 1;
        public static final int BOX = 3;
    }
    
    public static MapDungeonResource createResource(DungeonResourceModel model) {
        MapDungeonResource resource = new MapDungeonResource();
        resource.setModelId(model.getId());
        resource.setInMapSrl(model.getInMapSrl());
        resource.setDone(false);

        // Monster resources take HP from the monster's attribute 200, truncated by the int cast;
        // e.g. 1500.9 becomes 1500.
        if(model.DataType == DungeonResourceType.MONSTER) {
            MonsterModel mmd = ConfigManager.getInstance().getConf(MonsterModel.class).get(model.getDataId());
            // 200: 最大生命值属性
            float maxHp = ModelMisc.getMonsterAttr(mmd, 200);
            resource.setHP((int)maxHp);
        } else if(model.DataType == DungeonResourceType.COLLECTION) {        
            CollectionPointModel mmd = ConfigManager.getInstance().getConf(CollectionPointModel.class).get(model.getDataId());
            if(mmd==null){
                throw new RuntimeException(String.format("resourceCollection is null, id: %s",model.getDataId()));
            }
            resource.setHP(mmd.getMaxHP());
        }
        return resource;
    }
}
