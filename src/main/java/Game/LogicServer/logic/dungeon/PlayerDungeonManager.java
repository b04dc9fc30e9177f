/*
 * Singleton that tracks which dungeon each player is in and drives entry into and exit from both
 * the home map and monster dungeons. Live state is a map from player id to InDungeonWrapper, and
 * every read, add and remove on it takes one lock. Persistent state lives in the NewDungeon and
 * home records. Entering builds or loads the Dungeon record, registers it, applies fight property
 * changes and then notifies the client. Leaving removes the wrapper and resets the stored map id
 * to 0, which isInDungeon reads.
 */
package Game.LogicServer.logic.dungeon;

import Game.LogicServer.logic.home.HomePositionBuildingManager;
import Game.LogicServer.logic.home.PlayerHomeMessageSend;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.item.ItemManager;
import Game.LogicServer.logic.player.PlayerFightPropertyProxy;
import Game.LogicServer.logic.player.PlayerStatisticsManager;
import Game.ServerCore.logic.module.bean.dungeon.DungeonDataResult;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xbean.logic.Dungeon;
import xbean.logic.DungeonResource;
import xbean.logic.Item;

public class PlayerDungeonManager {

    private static final Logger logger = LoggerFactory.getLogger(PlayerDungeonManager.class);

    private static PlayerDungeonManager instance = new PlayerDungeonManager();

    public static PlayerDungeonManager getInstance() {
        return instance;
    }

    /**
     * Guards dungeonMap, a plain HashMap; each method below locks around its single access.
     */
    Lock lock = new ReentrantLock();

    Map<Long, InDungeonWrapper> dungeonMap = new HashMap<>();

    public void enterHome(long playerId, int mapId) {
        NewDungeon dungeon = new NewDungeon(playerId, mapId);
        PlayerHomeProxy homeProxy = new PlayerHomeProxy(playerId);
        // A map id of 0 means the home dungeon was never generated, so a random layout for this
        // map is created and saved into the home. Otherwise the saved layout is reused.
        if (homeProxy.getHome().getDungeon().getMapId() == 0) {
            DungeonDataResult dataResult = ModelMisc.randomDungeonDataByMap(mapId);
            dungeon.initDungeon(mapId, dataResult);
            homeProxy.getHome().setDungeon(dungeon.getDungeon());
        } else {
            dungeon.setDungeon(homeProxy.getHome().getDungeon());
        }
        // The home's dungeon is read back after both branches, so the record that gets registered
        // is the one the home holds.
        dungeon.setDungeon(homeProxy.getHome().getDungeon());
        addDungeon(playerId, dungeon.getDungeon());
        homeProxy.refreshUnlockRegion();
        new PlayerFightPropertyProxy(playerId).onEnterDungeon();
        homeProxy.refreshTank();
        // Home entry sends the home land info, whereas monster dungeons send the new-dungeon
        // resource message instead.
        PlayerHomeMessageSend.sendHomeLandInfo(playerId, homeProxy.getHome());
        HomePositionBuildingManager.getInstance().enterHome(playerId);
    }

    public void exitHome(long playerId) {
        HomePositionBuildingManager.getInstance().exitHome(playerId);
    }

    public void enterMonsterDungeon(long playerId, int mapId, PServer.PBDungeon pbDungeon, long positionIndex) {
        NewDungeon dungeon = new NewDungeon(playerId, mapId);
        // Monster dungeons are rebuilt from the protobuf on each entry and are not stored in the
        // home.
        dungeon.setDungeon(createDungeon(pbDungeon, positionIndex));
        addDungeon(playerId, dungeon.getDungeon());
        new PlayerFightPropertyProxy(playerId).onEnterDungeon();
        DungeonSendMessage.sendNewDungeonResourceMessage(playerId, dungeon);
        PlayerStatisticsManager.getInstance().monito(playerId, 26, 1, mapId);
    }

    xbean.logic.Dungeon createDungeon(PServer.PBDungeon pbDungeon, long positionIndex) {
        xbean.logic.Dungeon dungeon = new xbean.logic.Dungeon();
        dungeon.setMapId(pbDungeon.getMapId());
        dungeon.setDungeonId(pbDungeon.getDungeonId());
        for (int value : pbDungeon.getDoorsList()) {
            dungeon.getDoors().add(value);
        }
        // Each resource is keyed by its map serial, so if two resources share a serial only the
        // last one is kept.
        for (int i = 0; i < pbDungeon.getDungeonResourcesList().size(); i++) {
            PServer.PBDungeonResource pbresource = pbDungeon.getDungeonResources(i);
            DungeonResource resource = new DungeonResource();
            resource.setModelId(pbresource.getModelId());
            resource.setInMapSrl(pbresource.getMapSrl());
            resource.setHP(pbresource.getHp());
            resource.setDone(pbresource.getDone());
            for (int value : pbresource.getPosList()) {
                resource.getPos().add(value);
            }
            for (int j = 0; j < pbresource.getResourceBagsList().size(); j++) {
                PServer.PBDungeonResourceItem pbitem = pbresource.getResourceBags(j);
                Item item = ItemManager.getInstance().createItemSingle(pbitem.getItemId(), pbitem.getItemNum());
                // The new item's serial is overwritten with the one from the message, so it
                // matches the key it is stored under in the bag.
                item.setItemSrl(pbitem.getItemSrl());
                resource.getBag().getItems().put(pbitem.getItemSrl(), item);
            }
            dungeon.getDungeonResources().put(resource.getInMapSrl(), resource);
        }
        return dungeon;
    }

    public boolean isInDungeon(long playerId) {
        NewDungeon dungeon = new NewDungeon(playerId);
        // Reads the persisted map id, not dungeonMap, so a player counts as in a dungeon whenever
        // that id is positive.
        return dungeon.getMapId() > 0 ? true : false;
    }

    public void playerOutDungeon(long playerId) {
        // The live wrapper is dropped first. Then the stored map id is zeroed, which makes
        // isInDungeon return false.
        removeDungeon(playerId);
        new NewDungeon(playerId).getPlayerDungeon().setMapId(0);
    }

    public InDungeonWrapper getDungeonByPlayerId(long playerId) {
        lock.lock();
        try {
            return dungeonMap.get(playerId);
        } finally {
            lock.unlock();
        }
    }

    InDungeonWrapper removeDungeon(long playerId) {
        lock.lock();
        try {
            return dungeonMap.remove(playerId);
        } finally {
            lock.unlock();
        }
    }

    public void addDungeon(long playerId, Dungeon dungeon) {
        lock.lock();
        try {
            InDungeonWrapper wrapper = new InDungeonWrapper();
            wrapper.dungeon = dungeon;
            // A second entry for the same player replaces the earlier wrapper, and its damage
            // validator with it.
            dungeonMap.put(playerId, wrapper);
        } finally {
            lock.unlock();
        }
    }
}
