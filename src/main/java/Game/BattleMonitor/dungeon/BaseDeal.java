/*
 * Handles a logic server's enter-dungeon request for one map type. It refuses players already
 * cached with a scene and asks the subclass to pick a battle scene. It then finds that scene's
 * battle server, caches the player, and forwards the request with the scene ID filled in. If no
 * scene or no connected battle server is found, a protocol-2002 response carrying the map type
 * goes back to the requesting logic server. Subclasses supply only getBattleSceneInfo.
 */
package Game.BattleMonitor.dungeon;

import Game.BattleMonitor.cache.PlayerDataCache;
import Game.BattleMonitor.cache.PlayerInfo;
import Game.BattleMonitor.server.BattleMonitorClientsManager;
import Game.BattleMonitor.server.ServerInfo;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.SsCenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseDeal {
    private static final Logger logger = LoggerFactory.getLogger(BaseDeal.class);

    public void exe(Message msg) {
        // The body must be an LG2BMBTEnterDungeon; any other body type throws ClassCastException
        // here.
        SsCenter.LG2BMBTEnterDungeon pb = (SsCenter.LG2BMBTEnterDungeon) msg.getBody();
		SsCenter.LG2BTPlayerInfo playerInfo = pb.getPlayerInfo();
		PlayerInfo oldPlayerInfo = PlayerDataCache.getInstance().getPlayerInfo(playerInfo.getPlayerId());
		// Only a positive sceneId blocks; an entry with sceneId 0 lets the request proceed and is
		// replaced by the add below.
		if (oldPlayerInfo != null && oldPlayerInfo.sceneId > 0) {
			logger.error("\u5df2\u7ecf\u8fdb\u5165\u573a\u666f\u4e86\u5982\u679c\u6ca1\u6709\u6389\u7ebf\u6e05\u9664\u4e0d\u5e94\u8be5\u6709\u518d\u6b21\u8fdb\u5165\u5427\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f\uff1f");
			return;
		}

		PlayerInfo pInfo = new PlayerInfo();
		pInfo.roleId = playerInfo.getPlayerId();
		// The sender of this message is recorded as the player's logic server.
		pInfo.logicServerId = msg.getServerId();

        ServerInfo info = null;
        // 这里获取BattleSceneInfo 场景信息(这个场景信息里面包含了 sceneId battleServerId..)
        BattleSceneInfo battleInfo = getBattleSceneInfo(pb);
        if (battleInfo == null) {
            // 服务器内部异常
			Message rspMsg = ProtocolPack.pack(2002, SsCenter.BMBT2LGEnterDungeonResp.newBuilder()
							.setMapType(pb.getMapType()));
			rspMsg.setPlayerId(playerInfo.getPlayerId());
			// If the requesting logic server is not registered, the failure response is dropped
			// without logging.
			ServerInfo lgServer = BattleMonitorClientsManager.getInstance().getServerById(msg.getServerId());
			if(lgServer != null){
				lgServer.netChannel.write(rspMsg);
			}
            return;
        }

		info = BattleMonitorClientsManager.getInstance().getServerById(battleInfo.serverId);
        // The chosen scene ID is copied into a rebuilt request, which is what gets forwarded to
        // the battle server.
        pb = pb.toBuilder().setSceneId(battleInfo.sceneId).build();
        if (info == null) {
			// 服务器内部异常
			Message rspMsg = ProtocolPack.pack(2002, SsCenter.BMBT2LGEnterDungeonResp.newBuilder()
					.setMapType(pb.getMapType()));
			rspMsg.setPlayerId(playerInfo.getPlayerId());
			ServerInfo lgServer = BattleMonitorClientsManager.getInstance().getServerById(msg.getServerId());
			if(lgServer != null){
				lgServer.netChannel.write(rspMsg);
			}
			return;
        }

		// The cache is written only after both lookups succeed, so failed requests leave
		// PlayerDataCache unchanged.
		pInfo.battleServerId = info.serverId;
		pInfo.dungeonId = pb.getDungeonId();
		PlayerDataCache.getInstance().addPlayerData(pInfo.roleId, pInfo);

		// 构造消息体
		msg.setBody(pb.toByteArray());

        // write
		info.netChannel.write(msg);
    }

    /**
     * 从BT回调过来
     * @param msg
     */
    public void callbackFromBT(Message msg) {

    }

    /**
     * Returns the scene to use, with its battle server and scene IDs; null makes exe send the 2002
     * failure response.
     */
    public abstract BattleSceneInfo getBattleSceneInfo(SsCenter.LG2BMBTEnterDungeon pb);
}
