/*
 * Handles the account server's login reply in the lobby: a non-zero error code is relayed to the
 * client as a notice, an already-online user id gets its old session kicked, and otherwise a new
 * online-user record is registered in the shared LbOnlines registry.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.LobbyServer.online.LbUserOnline;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

/**
 * AU->LB登录协议
 * 
 */
public class AuanyLoginRespHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		PServer.AU2LBLoginResp req = (PServer.AU2LBLoginResp) msg.getBody();
		
		int errcode = req.getErrcode();
		if(errcode != 0){
			// The error's args list becomes the notice's parameters; an empty list gives an empty
			// array.
			PlayerMessageSend.sendNticeMessage(errcode, msg.getServerId(), msg.getChannelId(), req.getArgsList().toArray(new String[0]));
		}else{
			// 设置用户在线
			long userId = req.getUserid();
			String uuid = req.getUuid();
			LbUserOnline onlineUser = LbOnlines.getInstance().getOnlineUsers().getUser(userId);
			
			// 如果该账号已存在，踢掉旧的
			if(onlineUser != null){
				// A duplicate login only kicks and returns, leaving the new connection
				// unregistered; the old online role is kicked by player id when found, otherwise
				// the old user is kicked by its gateway and session ids.
				PlayerMessageSend.sendNticeMessage(6, msg.getServerId(), msg.getChannelId(), new String[0]);
				PlayerMessageSend.sendKickUserOffMessage(msg.getServerId(), msg.getChannelId(), onlineUser.getUserid());
				LbPlayerOnline onlineRole = LbOnlines.getInstance().find(onlineUser.getPlayerId());
				// 如果角色在线，踢掉角色
				if(onlineRole != null){
					LbOnlines.getInstance().kickOff(onlineRole.getPlayerId());
				}
				// 否则踢掉用户
				else{
					LbOnlines.getInstance().kickOff(userId, onlineUser.getGatewayId(), onlineUser.getSessionId());
				}
				return;
			}
			
			// The record keeps this message's server id, channel id and send parameter, while the
			// client version comes from App.version rather than from the response.
			onlineUser = new LbUserOnline(userId,msg.getServerId(),msg.getChannelId(),msg.getSendParameter());
			onlineUser.setAccount(uuid);
			onlineUser.setClientVersion(App.version+"");
			onlineUser.setPlatform(req.getPlat());
			
			// 添加到在线集合里
			LbOnlines.getInstance().getOnlineUsers().online(onlineUser,false);
		}
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogin";
	}

	@Override
	public Object initBodyClass() {
		return PServer.AU2LBLoginResp.class;
	}
}
