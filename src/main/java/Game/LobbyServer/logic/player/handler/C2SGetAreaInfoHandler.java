/*
 * Answers a request for area information: it pushes the area's chunk data around a given centre to
 * the player, then registers the player as a watcher of that area in WarZoneAreaManager.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.pb.PPlayer;

/**
 * @Description 获取区域信息
 */
public class C2SGetAreaInfoHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {

    	PPlayer.C2SGetAreaInfo areaInfo = (PPlayer.C2SGetAreaInfo) msg.getBody();
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null) return;
		// The zone id is fixed at 0 for both the push and the watch; only the area id comes from
		// the request, taken from the packed zone-area id through Misc.getIntLow.
		short zoneId =  0;
        short areaId = Misc.getIntLow(areaInfo.getZoneAreaId());

        
        short x = (short) areaInfo.getCentreX();
        short y = (short) areaInfo.getCentreY();
        boolean isFirst = areaInfo.getIsFirst();

        //先推送区域
        PlayerMessageSend.sendZoneAreaChunkInfo(player.getPlayerId(),zoneId,areaId,x,y,isFirst);
        //玩家加入观察者
        WarZoneAreaManager.getInstance().getWatcher().watch(player.getPlayerId(),zoneId,areaId);
        
    }

    @Override
    public String getExecuteName() {
        return "lobbyLogic";
    }

    @Override
    public Object initBodyClass() {
        return PPlayer.C2SGetAreaInfo.class;
    }
}
