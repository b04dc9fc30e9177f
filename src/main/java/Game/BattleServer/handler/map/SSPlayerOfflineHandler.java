/*
 * Handles a player-offline notice in two stages. The outer handler looks the player up in Onlines
 * by the message's player id and, if found, posts a task to the map thread of that player's scene.
 * The inner handler then runs on that thread. It either takes the scene role offline or, when no
 * scene role resolves, removes the player from Onlines directly.
 */
package Game.BattleServer.handler.map;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.onlines.RoleInfo;
import Game.BattleServer.scene.MapThread;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.task.BindThreadTask;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.logic.pb.SsCenter;

public class SSPlayerOfflineHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		MConsole.error("ssplayeroffline");
		long roleId = msg.getPlayerId();
		RoleInfo roleInfo = Onlines.getInstance().getOnlinePlayer(roleId);
		if (roleInfo == null) {
			return;
		}
		MapThread mt = BattleThreadManager.getInstance().getMapThreadBySceneId(roleInfo.sceneId);
		// When the scene has no map thread, the notice is dropped and the player stays in Onlines.
		if (mt != null) {
			// The role lookup and the offline call run inside a BindThreadTask on the scene's map
			// thread, not on the thread executing this outer handler.
			mt.getThread().put(new BindThreadTask(msg, new ABSHandler() {
				@Override
				public Object initBodyClass() {
					// The inner handler reuses the msg already received by the outer one, so it
					// names no body class of its own.
					return null;
				}

				@Override
				public void handler(Message msg) throws Throwable {
					Role role = BattleThreadManager.getInstance().parseSceneRole(msg);
					// The captured roleId is used here, so a player who is online but has no role
					// in the scene is still cleared from Onlines.
					if (role == null) {
						Onlines.getInstance().offline(roleId);
					} else {
						role.offline();
					}
				}
			}));
		}
	}

	@Override
	public Object initBodyClass() {
		return SsCenter.SSPlayerOffline.class;
	}

	@Override
	public String getExecuteName() {
		return "common";
	}
}
