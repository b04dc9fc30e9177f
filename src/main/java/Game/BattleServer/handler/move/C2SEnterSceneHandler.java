/*
 * Admits a pending player into a scene. The role id in C2SUdpEnterScene must be pending in Onlines
 * and not already online. The pending record's scene must also exist and accept the player;
 * otherwise a notice goes back over the pending player's kcp connection. The player is then moved
 * online, and a scene Role is built from its player info, given its initial buffs and RoleInfo,
 * and entered into the scene. Afterwards the scene id and this server's WAN IP, UDP port and id
 * are reported, properties are sent, and the role's HP is synced.
 */
package Game.BattleServer.handler.move;

import Game.BattleServer.BattleServer;
import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.onlines.RoleInfo;
import Game.BattleServer.scene.RoleMapInfo;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.movable.God;
import Game.BattleServer.scene.movable.Role;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.fight.SceneBuffInit;
import Game.ServerCore.logic.module.bean.NoticeConst;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.pb.UdpBattle;

public class C2SEnterSceneHandler extends ABSHandler {

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public void handler(Message msg) throws Throwable {
		UdpBattle.C2SUdpEnterScene pb= (UdpBattle.C2SUdpEnterScene) msg.getBody();
		RoleInfo pendingRole = Onlines.getInstance().getPendingPlayer(pb.getRoleid());
		if (pendingRole == null) {
			return;
		}
		//防重
		if (Onlines.getInstance().isOnline(pb.getRoleid())) {
			return;
		}
		RoleMapInfo roleMapInfo = new RoleMapInfo();
		roleMapInfo.sceneid = pendingRole.sceneId;
		// 判断能否进入当前场景
		Scene enterScene = BattleThreadManager.getInstance().getSceneById(roleMapInfo.sceneid);
		if (enterScene == null) {
			// A missing scene is answered with the busy_retry notice instead of silence.
			Message sceneNotExists = SendMessage.packNoticeMessage(NoticeConst.busy_retry);
			pendingRole.kcp.sendEx(sceneNotExists);
			return;
		}
		// canEnter returns null to allow entry, or a ready message that is sent back as the
		// refusal.
		Message errMsg = enterScene.canEnter(pendingRole);
		if (errMsg != null) {
			pendingRole.kcp.sendEx(errMsg);
			return;
		}
		// 新上线
		RoleInfo roleInfo = Onlines.getInstance().online(pb.getRoleid());
		if (roleInfo == null) {
			return;
		}
		Role role = God.createRole(roleInfo.playerInfo.getPlayerId(),
				roleInfo.playerInfo.getPlayerName(),
				roleInfo.playerInfo.getPlayerLevel(),
				roleInfo.playerInfo.getBodyColorId(), roleMapInfo);
		if (role == null) {
			// A null role is raised as an exception instead of returning quietly, unlike the
			// earlier checks.
			throw new RuntimeException("创建场景角色失败");
		}
		// 初始化属性buff
		SceneBuffInit initBuff = new SceneBuffInit(roleInfo.playerInfo.getInitBuffs());
		// Buff initialisation runs before init(roleInfo) and enterScene, so the role enters the
		// scene with its initial buffs already passed in.
		role.init(role.getRoleID(), initBuff);
		role.init(roleInfo);
		// 进入场景
		role.enterScene();

		// 上报
		SendMessage.roleSend2Monitor(role.getRoleID(),ProtocolPack.pack(2039,SsCenter.BT2LGSignPlayerScene
				.newBuilder()
				.setSceneid(role.getScene().getSceneID())
				.setWanip(BattleServer.battleServerCfg.getWanIp())
				.setPort(BattleServer.battleServerCfg.getAcceptUdpPort())
				.setBattleserverid(BattleServer.battleServerCfg.getId())));
		// 交互属性
		role.sendPropertityWhileEnterWorld();
		Message syncHp = ProtocolPack.pack(2053, SsCenter.BT2LGSyncAttr
				.newBuilder()
				.setHp((int) role.getEffectRole().getHp()));
		// The (int) cast drops any fraction or high bits of the HP value; unlike the earlier
		// report, this send also passes the role's logic id.
		SendMessage.roleSend2Monitor(role.getRoleID(), syncHp,role.getLogicId());
	}

	@Override
	public Object initBodyClass() {
		return UdpBattle.C2SUdpEnterScene.class;
	}
}
