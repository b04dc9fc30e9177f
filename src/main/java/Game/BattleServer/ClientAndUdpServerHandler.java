/*
 * Receives decoded messages from each KCP-over-UDP connection and turns them into tasks for the
 * battle server. The first message with cmd 30002 stores the role id, scene id and derived map
 * thread id in the connection's session map. Every later message reads these back, is stamped with
 * the player and scene, and is queued on that map thread, or on the common thread service when no
 * thread id is stored. Messages that arrive before a role id is stored are dropped. On close, the
 * role in its scene is marked offline on the map thread and the session is cleared.
 */
package Game.BattleServer;

import Game.BattleServer.onlines.KcpConst;
import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.onlines.RoleInfo;
import Game.BattleServer.scene.MapThread;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.task.SceneDefaultTask;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.net.jkcp.KcpOnUdp;
import Game.ServerCore.framework.net.jkcp.ext.SimpleUdpHandler;
import Game.ServerCore.framework.thread.BaseTask;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientAndUdpServerHandler extends SimpleUdpHandler<Message> {

	private static final Logger logger = LoggerFactory.getLogger(ClientAndUdpServerHandler.class);

	/**
	 * Hands out connection session ids 0, 1, 2 and so on as strings; handleClose compares them to
	 * tell a role's current connection from an older one.
	 */
	private AtomicLong sessionIncr = new AtomicLong();

	public ClientAndUdpServerHandler()
	{
		super();
	}

	@Override
	protected void channelRead0(KcpOnUdp kcp, Message msg) throws Exception
	{
		if(msg == null){
			return;
		}
		try {
			IHandler handler = BattleServer.instance.getService().getHandlerManager().getHandler(
				msg.getCmd());
			if (handler == null) {
				return;
			}
			// In dev mode, cmd 28888 is run directly inside debugLog and then goes no further.
			if (App.devMode) {
				debugLog(msg, handler);
				if (msg.getCmd() == 28888) {
					return;
				}
			}
			// Runs before the session lookup below, so the message that registers the role is
			// itself dispatched too.
			if (msg.getCmd() == 30002) {
				firstProtocol(kcp, msg);
			}
			//线程id 等信息在第一个包中写入session
			Integer threadId = (Integer) kcp.getSessionMap().get(KcpConst.KCP_THREAD_ID);
			Long roleId = (Long) kcp.getSessionMap().get(KcpConst.ROLE_INFO);
			// If no role is registered yet, or firstProtocol found no pending role, the message is
			// dropped here.
			if(roleId == null){
				return;
			}
			Long sceneId = (Long) kcp.getSessionMap().get(KcpConst.SCENE_ID);
			msg.setPlayerId(roleId);
			msg.sceneId = sceneId != null ? sceneId : 0;
			EnginService service = BattleServer.instance.getService();
			BaseTask task = new BaseTask(msg, handler, service);
			//有threadId 就投送到指定mapthread  没有的话就投送到common
			if(threadId != null){
				MapThread thread = BattleThreadManager.getInstance().getMapThreadById(threadId);
				if(thread != null){
					thread.getThread().put(task);
				}
			}else{
				service.getThreadService().publishTask(task);
			}
		} catch (Exception e) {
			MConsole.error("handler exception : " + "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			e.printStackTrace();
			logger.error("cmd : {} handler exception  ", msg.getCmd(), e);
		}
	}

	private void debugLog(Message msg, IHandler handler)
	{
		try {
			// Commands 30000, 30008, 30010, 30011 and 30088 are not printed; every other command
			// prints its handler class.
			switch (msg.getCmd()) {
				case 28888:
					handler.handler(msg);
					break;
				case 30000:
				case 30008:
				case 30010:
				case 30011:
				case 30088:
					break;
				default:
					MConsole.error("udp read : ..............%s， %s", msg.getCmd(), handler.getClass().getName());
			}
		}catch (Throwable e){
			e.printStackTrace();
		}
	}


	private void firstProtocol(KcpOnUdp kcp, Message msg){
		UdpBattle.C2SUdpEnterScene enter = (UdpBattle.C2SUdpEnterScene) msg.getBody();
		//在onlines 中查找待加入战斗的用户
		RoleInfo pendingRole = Onlines.getInstance().getPendingPlayer(enter.getRoleid());
		// Returning here leaves the session map empty, so this message and every later one from
		// the connection is dropped in channelRead0.
		if (pendingRole == null) {
			Scene.logger.error("pending role not exist when EnterScene roleId: {} ", enter.getRoleid());
			return;
		}
		kcp.setSessionId(String.valueOf(sessionIncr.getAndIncrement()));
		//记录角色的kcp连接
		pendingRole.kcp = kcp;
		BattleThreadManager threadManager = BattleThreadManager.getInstance();
		MConsole.error("pendingroleSceneId: %s, enterSceneId: %s", pendingRole.sceneId, enter.getSceneid());
		// The thread id is derived from the scene id in the request; the pending role's own scene
		// id is only logged.
		int threadId = BattleThreadManager.getInstance().sceneId2MapThreadId(enter.getSceneid());
		// Checked before the session map is written, so the session never holds a thread id
		// outside 1..THREAD_COUNT.
		if(!threadManager.validThreadId(threadId)){
			throw new RuntimeException("invalid threadId : " + threadId);
		}
		//session中设置 threadId
		kcp.getSessionMap().put(KcpConst.KCP_THREAD_ID, threadId);
		kcp.getSessionMap().put(KcpConst.ROLE_INFO, enter.getRoleid());
		kcp.getSessionMap().put(KcpConst.SCENE_ID, enter.getSceneid());
	}

	@Override
	public void handleException(KcpOnUdp kcp, Throwable ex)
	{
		MConsole.error("exception : ..............");
		logger.error("handleException", ex);
	}

	@Override
	public void handleClose(KcpOnUdp kcp)
	{
		MConsole.error("close : ..............");
		Long roleId = (Long) kcp.getSessionMap().get(KcpConst.ROLE_INFO);
		if (roleId != null) {
			RoleInfo roleInfo = Onlines.getInstance().getOnlinePlayer(roleId);
			// Acts only if this connection is still the one stored on the role; closing a
			// connection that has since been replaced leaves the role online.
			if (roleInfo != null && kcp.getSessionId().equals(roleInfo.kcp.getSessionId())) {
				MapThread mt = BattleThreadManager.getInstance().getMapThreadBySceneId(roleInfo.sceneId);
				if(mt != null){
					// The scene lookup and the offline call run as a task on the map thread that
					// holds the scene, not on the network thread.
					mt.getThread().put(new SceneDefaultTask() {
						@Override
						public void execute() throws java.lang.Throwable {
							Scene scene = mt.getSceneManager().getSceneByID(roleInfo.sceneId);
							if (scene == null) {
								return;
							}
							Role role = scene.getSceneRoleByRoleId(roleId);
							if (role != null) {
								role.offline();
							}
						}
					});
				}
			}
		}
		// Cleared whether or not a role was found, so any later message on this object is dropped
		// until a new enter message refills the session.
		kcp.getSessionMap().clear();
	}

}
