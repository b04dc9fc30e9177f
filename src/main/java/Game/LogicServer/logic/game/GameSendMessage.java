/*
 * Builds protobuf messages for map entry and map actions, then sends them either to a player's
 * session or toward the map side. sendEnterMapMessage assembles one enter-map response from
 * several per-player proxies, each created from the player id, and then sends quest info as a
 * separate message. sendApplyMapLineMessage and sendCollectResource2Map pack server-to-server
 * requests with ProtocolPack, and applyMapRlt forwards a map result to the client. The class holds
 * no state, so each method depends only on its arguments and on the stored player data the proxies
 * read.
 */
package Game.LogicServer.logic.game;

import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.logic.bag.BagFacade;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.home.HomeBuildingManager;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.mail.EmailProxy;
import Game.LogicServer.logic.player.PlayerGuideProxy;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.player.SystemSettingProxy;
import Game.LogicServer.logic.produce.PlayerDrawingProxy;
import Game.LogicServer.logic.quest.PlayerQuestProxy;
import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PLogin;
import Game.ServerCore.logic.pb.PUdpsync;
import Game.ServerCore.logic.pb.SsCenter;

import java.util.Map;

import table.logic.Playerchat;

import xbean.logic.HomeBuilding;
import xbean.logic.PlayerChat;

public class GameSendMessage {

    /**
     * The shown caller passes both values from the Lb2LgEnterMapValidate reply. The home index
     * only shapes the player builder, while gentesId is copied to genId unchanged.
     */
    public static void sendEnterMapMessage(PlayerProxy player,long homeIndex,long gentesId){
        PLogin.ProtoEnterMapResponse.Builder builder = PLogin.ProtoEnterMapResponse.newBuilder();
        builder.setPlayer(player.createPBPlayerBuilder(homeIndex));
        builder.addAllPocketItems(BagFacade.createPocketItemBuilders(player.getPlayerId(), 1));
        builder.setSystemSetting(new SystemSettingProxy(player.getPlayerId()).createBuilder());
        PlayerChat chat =Playerchat.get(player.getPlayerId());
        // A player with no chat record gets 0 free chat times instead of a null dereference.
        builder.setFreeChatTimes(chat == null?0:chat.getFreeTalkTimes());
        builder.setGenId(gentesId);
        PlayerHomeProxy homeProxy = new PlayerHomeProxy(player.getPlayerId());
        // The tank refresh runs before the buildings are packed below, so the building builders
        // see its result.
        homeProxy.refreshTank();
        for(Map.Entry<Long, HomeBuilding> entry : homeProxy.getHome().getHomeBuilding().entrySet()){
            builder.addHomeBuildings(HomeBuildingManager.getInstance().createBuilder(entry.getValue(),entry.getKey(),player.getPlayerId()));
        }
        builder.setGuideInfo(new PlayerGuideProxy(player.getPlayerId()).createBuilder());
        builder.addAllEmails(new EmailProxy(player.getPlayerId()).getEmailBuilders());
        builder.addAllAchieveList(new PlayerAchieveProxy(player.getPlayerId()).showPbAchieveInfo());
        builder.addAllDrawings(new PlayerDrawingProxy(player.getPlayerId()).packDrawings());
        // Quest info goes out in its own message, sent after this one.
        SendMessage.sendLogicToSession(player.getPlayerId(), 200004, builder);
        new PlayerQuestProxy(player.getPlayerId()).sendQuestInfo();
    }


    public static void sendApplyMapLineMessage(int type,int dungeonId,int areaId,int xy,long playerId){
        PlayerProxy playerProxy = new PlayerProxy(playerId);
        SsCenter.LG2BMBTEnterDungeon.Builder builder = SsCenter.LG2BMBTEnterDungeon.newBuilder();
        builder.setMapType(type);
        builder.setDungeonId(dungeonId);
        builder.setAreaId(areaId);
        builder.setXy(xy);
        builder.setPlayerInfo(playerProxy.createPBPlayerBuilderForBattle());
        Message msg =  ProtocolPack.pack(2001, builder);
        // Stamps this logic server's configured id onto the outgoing message before it is handed
        // to sendToMap.
        msg.setServerId(LogicServer.logicServerCfg.getId());
        SendMessage.sendToMap(msg);
    }

    public static void applyMapRlt(long sceneId, PUdpsync.ProtoUDPMapInfo info, long playerId) {
        PUdpsync.ProtoUdpMapResponse.Builder builder = PUdpsync.ProtoUdpMapResponse.newBuilder();
        builder.setSceneId(sceneId);
        builder.setInfo(info);

        SendMessage.sendLogicToSession(playerId, 200100, builder);
    }

    public static void sendCollectResource2Map(int type, long resKey,long playerId,int resDataId,long weaponSrl,int weaponId) {
        SsCenter.LG2BTCollectResource.Builder builder = SsCenter.LG2BTCollectResource.newBuilder().setType(type).setResKey(resKey).setResId(resDataId).setWeaponSrl(weaponSrl)
                .setWeaponId(weaponId);

        // Unlike sendApplyMapLineMessage, this passes the player id to the send call and sets no
        // server id on the message.
        SendMessage.roleSend2Map(playerId, ProtocolPack.pack(2064, builder));
    }
}
