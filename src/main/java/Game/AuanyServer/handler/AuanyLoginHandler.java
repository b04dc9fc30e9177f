/*
 * Answers a lobby's login request. It verifies the token through the platform's PlatformProcess,
 * loads the User by the id that check returns, rejects users who are still banned and replies with
 * cmd 108 through SendMessage. Every rejected case sends an error code and stops.
 */
package Game.AuanyServer.handler;

import Game.AuanyServer.sdk.PlatformManager;
import Game.AuanyServer.sdk.PlatformProcess;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.TimeUtil;
import Game.ServerCore.logic.pb.PServer;

import java.util.Date;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.auany.Users;

import xbean.auany.User;

public class AuanyLoginHandler extends ABSHandler{

	private static Logger logger = LoggerFactory.getLogger(AuanyLoginHandler.class);
		
	@Override
	public void handler(Message msg) throws Throwable {
		PServer.LB2AULogin req = (PServer.LB2AULogin) msg.getBody();
		String account = req.getToken();
		PServer.AU2LBLoginResp.Builder resp = PServer.AU2LBLoginResp.newBuilder();
		// An empty token is answered with error code 1 before any platform lookup.
		if (account.equals("")) {
			resp.setErrcode(1);
			this.sendMessage(msg, resp);
			return;
		}
		logger.warn("玩家登陆大厅：{} *********************", account);
        // 验证token
		JSONObject userJson = new JSONObject();
		// plat must be a decimal string; a non-numeric value throws NumberFormatException out of
		// handler, and no reply is sent.
		int platId = Integer.parseInt(req.getPlat());
		PlatformProcess process = PlatformManager.getPlatProcess(platId);
		// An unknown platform id and a failed verification both yield error code 49. loginVerify
		// is expected to fill userJson on success.
		if (process == null || !process.loginVerify(account, userJson)) {
			resp.setErrcode(49);
			this.sendMessage(msg, resp);
			return;
		}
	
		// userId is read from the JSON that loginVerify filled in.
		long userId = userJson.getLong("userId");
        User user = Users.get(userId);
        if (user == null) {
        	resp.setErrcode(49);
        	logger.error("登陆错误， user{} 为空 ....!!!", userId);
        	this.sendMessage(msg, resp);
        	return;
        } 

		long nowTime = System.currentTimeMillis();
		// limitUserTime is treated as an epoch-millisecond ban end. Until then the reply carries
		// code 5 and the formatted end time as its argument.
		if (nowTime < user.getLimitUserTime()) {
			Date date = new Date(user.getLimitUserTime());
			resp.setErrcode(5);
			resp.addArgs(TimeUtil.format.get().format(date));
			this.sendMessage(msg, resp);
			return;
		}

		resp.setUserid(userId);
		resp.setUuid(user.getUid());
		resp.setPlat(req.getPlat());
		this.sendMessage(msg, resp);
	}

	/**返回登陆结果给大厅*/
	private void sendMessage(Message msg, PServer.AU2LBLoginResp.Builder pbBuilder){
		// The request message is reused for the reply: its body becomes the serialized response,
		// and its cmd becomes 108.
		msg.setBody(pbBuilder.build().toByteArray());
		msg.setCmd(108);
		// The message version is passed as the lobby id used to look up the return channel.
		SendMessage.sendTobby(msg.getVersion(), msg);
	}

	@Override
	public String getExecuteName() {
		return "login";
	}

	@Override
	public Object initBodyClass() {
		return PServer.LB2AULogin.class;
	}

}
