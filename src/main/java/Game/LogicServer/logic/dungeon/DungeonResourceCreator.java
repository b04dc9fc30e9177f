/*
 * Creates a fresh dungeon resource record from its config row, copying the model id and map serial
 * and marking it not done. Starting HP depends on the data type. Type 1 takes attribute 200 of the
 * monster config, type 2 takes MaxHP from the collection point config, and any other type leaves
 * HP unset.
 */
package Game.LogicServer.logic.dungeon;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.monster.MonsterModel;
import Game.ServerCore.logic.data.map.CollectionPointModel;
import Game.ServerCore.logic.data.map.DungeonResourceModel;
import Game.ServerCore.logic.util.ModelMisc;

import xbean.logic.DungeonResource;

public class DungeonResourceCreator {

    public static DungeonResource createResource(DungeonResourceModel model) {
        DungeonResource resource = new DungeonResource();
        resource.setModelId(model.getId());
        resource.setInMapSrl(model.getInMapSrl());
        resource.setDone(false);
        if (model.getDataType() == 1) {
            //怪物逻辑配置
            MonsterModel mmd = ConfigManager.getInstance().getConf(MonsterModel.class).get(model.getDataId());
            float maxHp = ModelMisc.getMonsterAttr(mmd, 200);
            // The float attribute is truncated toward zero when stored, so 99.9 becomes 99.
            resource.setHP((int) maxHp);
        } else if (model.getDataType() == 2) {
            //采集点
            CollectionPointModel mmd = ConfigManager.getInstance().getConf(CollectionPointModel.class).get(model.getDataId());
            // A missing collection point throws instead of producing a resource with no HP.
            if (mmd == null) {
                throw new RuntimeException(String.format("resourceCollection is null, id: %s",model.getDataId()));
            }
            resource.setHP(mmd.getMaxHP());
        }
        return resource;
    }
}
