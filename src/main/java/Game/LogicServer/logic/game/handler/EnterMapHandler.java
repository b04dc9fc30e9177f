/*
 * Turns a client's enter-map request into a validation message for the lobby. It reads the stored
 * player, copies name, appearance, current vehicle and equipment into a Lg2LbEnterMapValidate, and
 * writes it on the channel named lobby.
 */
package Game.LogicServer.logic.game.handler;

import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.logic.bag.PlayerEquipProxy;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PLogin;
import Game.ServerCore.logic.pb.PServer;

import xbean.logic.HomeBuilding;
import xbean.logic.Player;

public class EnterMapHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        PLogin.ProtoEnterMapRequest req = (PLogin.ProtoEnterMapRequest)msg.getBody();
        long playerId = req.getPlayerId();
        Player player = table.logic.Players.get(playerId);
        // An unknown player id ends the request with no reply of any kind.
        if(player == null) {
            return;
        }

        PServer.Lg2LbEnterMapValidate.Builder builder = PServer.Lg2LbEnterMapValidate.newBuilder();
        builder.setPlayerId(playerId);
        builder.setToken(0);
        builder.setPlayerName(player.getPlayerName());
        builder.setRoleModelId(player.getCharacterId());
        builder.setHairStyle(player.getPlayerHairStyle());
        builder.setBodyColor(player.getPlayerBodyColorId());
        // getCurDrive is used as the key into the home building map; when no building has that
        // key, drive and oil are both sent as 0.
        HomeBuilding drive = new PlayerHomeProxy(playerId).getHome().getHomeBuilding().get(player.getCurDrive());
        if(drive != null) {
            builder.setCurDrive(drive.getBuidingId());
            builder.setCurOil(drive.getTank().getOil());
        }else {
            builder.setCurDrive(0);
            builder.setCurOil(0);
        }
        builder.setMilitaryLevel(player.getMilitaryLevel());

        PlayerEquipProxy equipProxy = new PlayerEquipProxy(playerId);
        builder.addAllEquipInfos(equipProxy.showPBLBPlayerEquipInfo());

        // The incoming message object is reused: only its command and body are replaced, so any
        // other fields it carries go out unchanged to the lobby.
        msg.setCmd(200);
        msg.setBody(builder.build().toByteArray());
        LogicServer.instance.getService().getChannel("lobby").write(msg);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        // The cast at the start of handler relies on the body being this type.
        return PLogin.ProtoEnterMapRequest.class;
    }

}
