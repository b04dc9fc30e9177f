/*
 * Takes a player out of the current map. If the player's battle server id is positive, an
 * LG2BTQuitDungeon message is packed and sent through roleSend2Map. Otherwise a NewDungeon is
 * built for the player, and only when its map id is positive does PlayerDungeonManager take the
 * player out of the dungeon. The request body is never read.
 */
package Game.LogicServer.logic.home.handler;

import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.logic.dungeon.PlayerDungeonManager;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PMap;
import Game.ServerCore.logic.pb.SsCenter;

public class PlayerQuitCurMapHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline playerOnline = LgOnlines.getInstance().find(playerId);
		if (playerOnline == null) {
			return;
		}
		if (playerOnline.getBattleServerId() > 0) {
			// 2066: LG2BTQuitDungeon message id
			Message pack = ProtocolPack.pack(2066, SsCenter.LG2BTQuitDungeon.newBuilder());
			SendMessage.roleSend2Map(playerId, pack);
		} else {
			NewDungeon newDungeon = new NewDungeon(playerId);
			// A map id of zero or below ends the request without calling playerOutDungeon.
			if (newDungeon.getMapId() <=0) {
				return;
			}
			PlayerDungeonManager.getInstance().playerOutDungeon(playerId);
		}
		
	}

	public String getExecuteName() {
		return super.getExecuteName();
	}

	public Object initBodyClass() {
		return PMap.ProtoQuitCurMapRequest.class;
	}
}
