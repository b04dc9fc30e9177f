/*
 * Completes a player's login once a Lb2LgEnterMapValidate result arrives. On success it refreshes
 * the player's home, email and achievement data, registers the user and player as online, and
 * copies gentes details into the online record. It then sends the enter-map snapshot to the client
 * and finally notifies the lobby. A failed result or an unknown player id leaves everything
 * untouched.
 */
package Game.LogicServer.logic.game.handler;

import Game.LogicServer.log.LogFactory;
import Game.LogicServer.logic.game.GameSendMessage;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.mail.EmailProxy;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.logic.task.PlayerAchieveProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.LogicServer.online.LgUserOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xbean.logic.Player;

public class EnterMapValidateRltHandler extends ABSHandler {
	
	private static Logger logger =  LoggerFactory.getLogger(EnterMapValidateRltHandler.class);
	
	@Override
    public void handler(Message msg) throws Throwable {
        PServer.Lb2LgEnterMapValidate rsp = (PServer.Lb2LgEnterMapValidate)msg.getBody();
        long playerId = msg.getPlayerId();
        boolean rlt = rsp.getSuc();
        if(rlt) {
            Player player = table.logic.Players.get(playerId);
            if(player == null )
            	return;
            // The online user starts from the envelope's server, channel and user ids, and the
            // reply then supplies account, version, platform and channel.
            LgUserOnline onlineUser = new LgUserOnline(msg.getServerId(), msg.getChannelId(), msg.getUserId());
            onlineUser.setAccount(rsp.getAccount());
            onlineUser.setClientVersion(rsp.getClentVersion());
            onlineUser.setPlatform(rsp.getPlatform());
            onlineUser.setChannelId(rsp.getChannelId());
            if (rsp.getClentVersion() != null) {
                onlineUser.setClientVersion(rsp.getClentVersion());
            }
            logger.info("玩家登录游戏服务器*******playerId:{}, playerName:{}*************", player.getPlayerId(),  player.getPlayerName());
            PlayerHomeProxy homeProxy = new PlayerHomeProxy(playerId);
            // Offline emails and achievements carried in the reply are applied before the player
            // is marked online, so the proxies that build the enter-map message afterwards run
            // after these updates.
            homeProxy.refreshHomeBuilding();
            new EmailProxy(playerId).refresh(rsp.getOfflineEmailList());
            new PlayerAchieveProxy(playerId).offlineAchieve(rsp.getAchievesList());
            logger.info("玩家登录游戏服务器   数据获取完成*******逻辑网关ID:{}", msg.getServerId());
            LgOnlines.getInstance().getOnlineUsers().addUser(onlineUser.getUserId(), onlineUser);
            // insert records the server, channel and user ids for playerId, and the find right
            // after reads the online record that the gentes fields are written to. If it returns
            // null, those fields are simply not set.
            LgOnlines.getInstance().insert(msg.getServerId(), msg.getChannelId(), msg.getUserId(), playerId);
            LgPlayerOnline onlinePlayer= LgOnlines.getInstance().find(playerId);
            if(onlinePlayer != null) {
                onlinePlayer.getPlayerInfo().lobbyServerId = rsp.getLobbyServerId();
                onlinePlayer.getPlayerInfo().gentesId = rsp.getGentesId();
                onlinePlayer.getPlayerInfo().gentesName = rsp.getGentesName();
                // Icons are cleared first so types missing from this reply do not keep old values.
                onlinePlayer.getPlayerInfo().gentesIcon.clear();
                for(int i=0;i<rsp.getGentesIconCount();i++){
                    onlinePlayer.getPlayerInfo().gentesIcon.put( rsp.getGentesIconList().get(i).getType(),  rsp.getGentesIconList().get(i).getValue());
                }
            }
            PlayerProxy playerProxy = new PlayerProxy(playerId);
            playerProxy.online();

            // The gentes id comes straight from the reply here, not from the online record filled
            // above.
            GameSendMessage.sendEnterMapMessage(playerProxy,rsp.getHomeIndex(),rsp.getGentesId());
            LogFactory.writeLoginLog(playerId);
            playerProxy.sendS2CChangeWeapon();
            
            //通知大厅服务器玩家已进入游戏
            Message afMsg = ProtocolPack.pack(199, PServer.LG2LBAfterEnterGame.newBuilder());
            // Sent last, after the client message, the login log and the weapon update.
            SendMessage.roleSend2LB(playerId, afMsg);
       }
    }
    
    public String getExecuteName() {
        return super.getExecuteName();
    }
    
    @Override
    public Object initBodyClass() {
        return PServer.Lb2LgEnterMapValidate.class;
    }

	

}
