/*
 * Applies a partial update from a server-to-server request to an online player's cached hair
 * style, body colour, military level, driven building and oil. A negative field means the value is
 * left unchanged. Requests for players not online in the lobby are ignored.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

import table.lobby.Gensmember;

import xbean.lobby.GensMember;

public class UpdatePlayerDateHandler extends ABSHandler {

    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }

    @Override
    public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if(player == null){
            return;
        }
        PServer.SSUpdatePlayerDatdaRequest request = (PServer.SSUpdatePlayerDatdaRequest) msg.getBody();
        // Order matters here: hair style is applied before the military-level block, so the
        // playerHead copied to the gens member reflects this request's hair style.
        if(request.getPlayerHairStyle()>=0) {
            player.getPlayerInfo().hairStyle = request.getPlayerHairStyle();
        }
        if(request.getPlayerBodyColorId()>=0) {
            player.getPlayerInfo().bodyColor = request.getPlayerBodyColorId();
        }
        if(request.getMilitaryLevel()>=0) {
            player.getPlayerInfo().militaryLevel = request.getMilitaryLevel();
            //如果玩家是军团成员，那么国家成员表中的成员等级也要修改
            GensMember gensMember =  Gensmember.get(player.getPlayerId());
            if(gensMember != null)
            {
                //同步信息
                gensMember.setLevel(player.getPlayerInfo().level);
                gensMember.setRoleId(player.getPlayerInfo().roleModelId);
                gensMember.setMilitaryLevel(player.getPlayerInfo().militaryLevel);
                gensMember.setPlayerHead(player.getPlayerInfo().hairStyle);
            }
        }
        if(request.getCurDriveBuildingId()>=0) {
            player.getPlayerInfo().curDriveBuildingId = request.getCurDriveBuildingId();
        }
        if(request.getCurOil()>=0) {
            player.getPlayerInfo().curOil = request.getCurOil();
        }
    }

    @Override
    public Object initBodyClass() {
        return PServer.SSUpdatePlayerDatdaRequest.class;
    }

}
