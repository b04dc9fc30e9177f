/*
 * Wraps the persisted MapDungeon stored in Mapdungeons under a position index, and creates and
 * seeds it from config the first time it is opened. The Misc helpers split that index into zone
 * id, area id and position, and a dungeon is seeded only if that position holds a monster entry in
 * the war zone's area chunk. When the logic server reports a changed dungeon, the stored copy is
 * replaced by one rebuilt from protobuf. The monster entry's killed-monster and opened-box counts
 * are then recounted from the resources marked done. createPBDungeon and createPBDungeonResource
 * convert the stored bean back to protobuf.
 */
package Game.LobbyServer.logic.warzone;

import Game.LobbyServer.logic.warzone.DungeonResourceCreator.DungeonResourceCollectType;
import Game.LobbyServer.logic.warzone.DungeonResourceCreator.DungeonResourceType;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.map.CollectionPointModel;
import Game.ServerCore.logic.data.map.DungeonResourceModel;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.module.bean.dungeon.DungeonDataResult;
import Game.ServerCore.logic.module.bean.dungeon.DungeonResData;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.List;

import table.lobby.Mapdungeons;
import table.lobby.Warzones;

import xbean.lobby.MapDungeon;
import xbean.lobby.MapDungeonResource;
import xbean.lobby.MapDungeonResourceBagItems;
import xbean.lobby.WarZone;
import xbean.lobby.WarZoneAreaChunk;
import xbean.lobby.WarZoneMonsterInfo;

public class MapDungeonProxy
{
    /**
     * Null when the map id has no GameWorldMapModel config; in that case getDungeon returns null
     * and LG2LBDungenonChange does nothing.
     */
    MapDungeon dungeon;
    /**
     * Stays 0 when the map config is missing, because it is assigned only after the config check.
     */
    private long positionIndex;

    /**
     * For a known map the stored dungeon is reused. Otherwise a new one is seeded by init and
     * stored even if init returned early, in which case it holds no map id and no resources.
     */
    public MapDungeonProxy(long mapIndex, int mapId)
    {
        GameWorldMapModel model = ConfigManager.getInstance().getConf(GameWorldMapModel.class).get(mapId);
        if (model != null)
        {
            this.positionIndex = mapIndex;
            dungeon = Mapdungeons.get(positionIndex);
            // 第一次进入，初始化
            if (dungeon == null)
            {
                dungeon = new MapDungeon();
                init(mapId);
                Mapdungeons.add(positionIndex, dungeon);
            }
        }

    }

    void init(int mapId)
    {
        int areaInfo = Misc.getLongHigh(positionIndex); // int 的高位
        short zoneId = Misc.getIntHigh(areaInfo); // 国家Id
        short areaId = Misc.getIntLow(areaInfo); // 区域Id
        int oldPos = Misc.getLongLow(positionIndex); // 位置Id

        // 没有怪物信息，不是有效的地下城Id
        WarZone warZone = Warzones.get((int) zoneId);
        WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
        if (chunk == null)
        {
            return;
        }
        WarZoneMonsterInfo monsterInfo = chunk.getMonsters().getMonsterPos().get(oldPos);
        if (monsterInfo == null)
        {
            return;
        }

        dungeon.setMapId(mapId);
        dungeon.setPositionIndex(positionIndex);

        // 随机地下城数据
        DungeonDataResult dataResult = ModelMisc.randomDungeonDataByMap(mapId);
        dungeon.setDungeonId(dataResult.dungeonId);

        // 缓存地下城
        for (int i = 0; i < dataResult.randomResult.size(); i++)
        {
            DungeonResData data = dataResult.randomResult.get(i);
            DungeonResourceModel model = ConfigManager.getInstance().getConf(DungeonResourceModel.class).get(data.id);
            if (model == null)
                continue;
            MapDungeonResource resource = DungeonResourceCreator.createResource(model);
            dungeon.getDungeonResources().put(resource.getInMapSrl(), resource);
        }
    }

    public MapDungeon getDungeon()
    {
        return dungeon;
    }

    /**
     * Order matters here: the rebuilt dungeon is stored before the chunk lookups, so the new state
     * is saved even when there is no monster entry to update.
     */
    public void LG2LBDungenonChange(PServer.PBDungeon pbDungeon)
    {
        if(dungeon == null)
        {
            return;
        }
        dungeon = createDungeon(pbDungeon, positionIndex);
        Mapdungeons.add(positionIndex, dungeon);

        int areaInfo = Misc.getLongHigh(positionIndex); // int 的高位
        short zoneId = Misc.getIntHigh(areaInfo); // 国家Id
        short areaId = Misc.getIntLow(areaInfo); // 区域Id
        int oldPos = Misc.getLongLow(positionIndex); // 位置Id

        // 没有怪物信息，不是有效的地下城Id
        WarZone warZone = Warzones.get((int) zoneId);
        WarZoneAreaChunk chunk = warZone.getWarZoneArea().get(areaId);
        if (chunk == null)
        {
            return;
        }

        WarZoneMonsterInfo monsterInfo = chunk.getMonsters().getMonsterPos().get(oldPos);
        if (monsterInfo == null)
        {
            return;
        }

        // 拾取修改数据
        monsterInfo.setBoxOpenNum(0); // 拾取箱子数清0
        monsterInfo.getMonsterDeathMap().clear(); // 清除死亡怪物数
        // 重新计算死亡怪物和箱子数
        for (MapDungeonResource res : dungeon.getDungeonResources().values())
        {
            DungeonResourceModel model = ConfigManager.getInstance().getConf(DungeonResourceModel.class)
                    .get(res.getModelId());
            if (model == null)
                continue;

            // 怪物
            if (model.DataType == DungeonResourceType.MONSTER && res.getDone())
            {

                Integer num = monsterInfo.getMonsterDeathMap().get(model.getDataId());
                if (num == null)
                    num = 0;
                num++;
                monsterInfo.getMonsterDeathMap().put(model.getDataId(), num);

            }
            else if (model.DataType == DungeonResourceType.COLLECTION && res.getDone())
            {
                CollectionPointModel mmd = ConfigManager.getInstance().getConf(CollectionPointModel.class)
                        .get(model.getDataId());
                // Only collection points of type BOX are counted; done collection goods add
                // nothing.
                if (mmd.CollectType == DungeonResourceCollectType.BOX)
                {
                    monsterInfo.setBoxOpenNum(monsterInfo.getBoxOpenNum() + 1);
                }
            }
        }
    }

    /**
     * Builds an entirely new bean from the protobuf, with nothing merged from the previously
     * stored dungeon, so any field not sent is lost. The parameter positionIndex and the local
     * dungeon shadow the fields of the same name.
     */
    MapDungeon createDungeon(PServer.PBDungeon pbDungeon, long positionIndex)
    {
        MapDungeon dungeon = new MapDungeon();
        dungeon.setPositionIndex(positionIndex);
        dungeon.setMapId(pbDungeon.getMapId());
        dungeon.setDungeonId(pbDungeon.getDungeonId());
        for (int value : pbDungeon.getDoorsList())
        {
            dungeon.getDoors().add(value);
        }

        for (int i = 0; i < pbDungeon.getDungeonResourcesList().size(); i++)
        {
            PServer.PBDungeonResource pbresource = pbDungeon.getDungeonResources(i);

            // 只注意拾取数据修改
            MapDungeonResource resource = new MapDungeonResource();
            resource.setModelId(pbresource.getModelId());
            resource.setInMapSrl(pbresource.getMapSrl());
            resource.setHP(pbresource.getHp());
            resource.setDone(pbresource.getDone());

            for (int value : pbresource.getPosList())
            {
                resource.getPos().add(value);
            }

            // Bag items are keyed by item serial, so a duplicate serial keeps only the last item
            // sent.
            for (int j = 0; j < pbresource.getResourceBagsList().size(); j++)
            {
                PServer.PBDungeonResourceItem pbitem = pbresource.getResourceBags(j);
                MapDungeonResourceBagItems item = new MapDungeonResourceBagItems();
                item.setItemSrl(pbitem.getItemSrl());
                item.setItemId(pbitem.getItemId());
                item.setItemNum(pbitem.getItemNum());
                resource.getResourceBagMap().put(pbitem.getItemSrl(), item);
            }

            dungeon.getDungeonResources().put(resource.getInMapSrl(), resource);
        }

        return dungeon;
    }

    /**
     * Requires a non-null dungeon. Resources are emitted in the iteration order of the stored
     * resource map.
     */
    public PServer.PBDungeon.Builder createPBDungeon()
    {
        PServer.PBDungeon.Builder builder = PServer.PBDungeon.newBuilder();
        builder.setMapId(dungeon.getMapId());
        builder.setDungeonId(dungeon.getDungeonId());
        builder.addAllDoors(dungeon.getDoors());

        List<PServer.PBDungeonResource> list = new ArrayList<>();
        for (MapDungeonResource r : dungeon.getDungeonResources().values())
        {
            list.add(createPBDungeonResource(r).build());
        }
        builder.addAllDungeonResources(list);
        return builder;
    }

    /**
     * Mirrors the per-resource copy in createDungeon, so a round trip keeps the model id, serial,
     * HP, done flag, positions and bag items.
     */
    PServer.PBDungeonResource.Builder createPBDungeonResource(MapDungeonResource resource)
    {
        PServer.PBDungeonResource.Builder builder = PServer.PBDungeonResource.newBuilder();
        builder.setModelId(resource.getModelId());
        builder.setMapSrl(resource.getInMapSrl());
        builder.setHp(resource.getHP());
        builder.setDone(resource.getDone());
        builder.addAllPos(resource.getPos());

        for (MapDungeonResourceBagItems bagItems : resource.getResourceBagMap().values())
        {
            PServer.PBDungeonResourceItem.Builder iBuilder = PServer.PBDungeonResourceItem.newBuilder();
            iBuilder.setItemSrl(bagItems.getItemSrl());
            iBuilder.setItemId(bagItems.getItemId());
            iBuilder.setItemNum(bagItems.getItemNum());
            builder.addResourceBags(iBuilder.build());
        }

        return builder;
    }

}
