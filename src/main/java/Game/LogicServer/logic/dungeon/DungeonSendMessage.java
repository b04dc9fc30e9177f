/*
 * Static helpers that build protobuf messages about dungeons and send them. Most go to the
 * player's client session under a numeric message id; one goes to the lobby server.
 * sendNewDungeonResourceMessage assembles the full map-entry view from the NewDungeon wrapper, the
 * player's driven tank and their transportation. createProtoBaseItemList flattens bags 1 and 2
 * into item id and count pairs.
 */
package Game.LogicServer.logic.dungeon;

import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.home.HomeBuildingManager;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PMap;
import Game.ServerCore.logic.pb.PServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xbean.logic.Bag;
import xbean.logic.Dungeon;
import xbean.logic.HomeBuilding;
import xbean.logic.Item;

public class DungeonSendMessage {

    public static void sendOpenDoorMessage(long playerId, int doorId) {
        PMap.PBOpenDoorResponse.Builder builder = PMap.PBOpenDoorResponse.newBuilder();
        builder.setDoorId(doorId);
        SendMessage.sendLogicToSession(playerId, 200092, builder);
    }

    public static void sendOpenResMessage(long playerId, PMap.S2COpenMapRes resp) {
        // The caller has already built the response, and it is forwarded unchanged.
        SendMessage.sendLogicToSession(playerId, 200064, resp);
    }

    public static void sendNewDungeonResourceMessage(long playerId, NewDungeon newDungeon) {
        Dungeon dengeon = newDungeon.getDungeon();
        PMap.ProtoMapFarmEnterResponse.Builder builder = PMap.ProtoMapFarmEnterResponse.newBuilder();
        builder.setStageId(dengeon.getDungeonId());
        builder.setMapId(dengeon.getMapId());
        // Resources come from the wrapper, while stage, map and doors are read from the stored
        // dungeon record.
        builder.addAllMapRes(newDungeon.createResourceBuilder());
        builder.addAllDoors(dengeon.getDoors());
        PlayerProxy playerProxy = new PlayerProxy(playerId);
        builder.setTankBuildingId(playerProxy.getDriveTankBuildingId());
        PlayerHomeProxy homeProxy = new PlayerHomeProxy(playerId);
        Map<Long, HomeBuilding> buildMap = homeProxy.getDrivingTransportation();
        // Transportation is a single field, so with several driven buildings each one overwrites
        // the last. Only the final entry in map iteration order is sent, and a null or empty map
        // leaves the field unset.
        if (buildMap != null && buildMap.size() > 0) {
            for (Map.Entry<Long, HomeBuilding> entry : buildMap.entrySet()) {
                builder.setTransportation(HomeBuildingManager.getInstance().createTransportationBuilder(entry.getKey(), entry.getValue().getBuidingId(), entry.getValue().getTransportationFucntion()));
            }
        }
        SendMessage.sendLogicToSession(playerId, 200020, builder);
    }


    public static List<PItem.ProtoBaseItem> createProtoBaseItemList(long playerId) {
        List<PItem.ProtoBaseItem> list = new ArrayList<>();
        // Bag 1 is expected to exist, while bag 2 below is optional and is skipped when absent.
        Bag bag = table.logic.Bag.get(playerId).getBags().get(1);
        for (Item item : bag.getItems().values()) {
            PItem.ProtoBaseItem.Builder ibuilder = PItem.ProtoBaseItem.newBuilder();
            ibuilder.setItemId(item.getItemId());
            ibuilder.setItemCount(item.getItemNum());
            // Each stack becomes its own entry, so two stacks of the same item id produce two
            // entries rather than one summed count.
            list.add(ibuilder.build());
        }
        Bag equipBag = table.logic.Bag.get(playerId).getBags().get(2);
        if (equipBag != null) {
            Map<Long, Item> itemMap = equipBag.getItems();
            for (Item item : itemMap.values()) {
                PItem.ProtoBaseItem.Builder ibuilder = PItem.ProtoBaseItem.newBuilder();
                ibuilder.setItemId(item.getItemId());
                ibuilder.setItemCount(item.getItemNum());
                list.add(ibuilder.build());
            }
        }
        return list;
    }

    public static void sendLG2LBPlayerReviveHomeMsg(long playerId) {
        PServer.LG2LBPlayerReviveHome.Builder builder = PServer.LG2LBPlayerReviveHome.newBuilder();
        // The message carries no fields. The player id set on the packed message identifies the
        // player, and the message goes to the lobby rather than to the client.
        Message message = ProtocolPack.pack(267, builder);
        message.setPlayerId(playerId);
        SendMessage.sendTobby(message);
    }

    public static void sendS2CLifeCollectionMapResMsg(long playerId, long resId, int resHp, int nextToolId) {
        PMap.S2CLifeCollectionMapRes.Builder builder = PMap.S2CLifeCollectionMapRes.newBuilder();
        builder.setResId(resId);
        builder.setResHp(resHp);
        // The next tool id is sent together with the resource's remaining HP.
        builder.setNextWeaponToolId(nextToolId);
        SendMessage.sendLogicToSession(playerId, 100038, builder);
    }

    public static void sendS2CStartCollect(long playerId, long resId, int type, int toolId) {
        PMap.S2CStartCollectionMapRes.Builder builder = PMap.S2CStartCollectionMapRes.newBuilder();
        builder.setResId(resId).setWeaponItemId(toolId).setType(type);
        SendMessage.sendLogicToSession(playerId, 200039, builder);
    }
}
