/*
 * Revives a player by one of two paths, chosen by whether a battle server is assigned. With one,
 * the map type of the current scene decides the handling. Type 5 charges the diamond amount from
 * the global parameter revivemoney. Types 3 and 4 revive through the fight-property proxy. Every
 * request that gets past the map lookup and the diamond check sends revive message 2041 to the
 * battle server. Without a battle server, a player whose dungeon has a map id above zero is taken
 * out of the dungeon and then revived.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.logic.dungeon.PlayerDungeonManager;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.player.PlayerFightPropertyProxy;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.pb.PMap;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.util.ModelMisc;

public class PlayerReviveHandler extends ABSHandler {
	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;
		
		if(player.getBattleServerId() > 0){
			
			// The scene id is turned into a map id first; an unknown map returns before anything
			// is charged or sent.
			int mapId = Misc.getMapId(player.getBtPlayerInfo().sceneId);
			GameWorldMapModel mapCfg = ConfigManager.getInstance().getConf(GameWorldMapModel.class).get(mapId);
			if (mapCfg == null)
				return;
			
			if (mapCfg.MapType == 5){
				// 读取复活花费，并扣除钻石
				String value = ModelMisc.getGlobalParamValue("revivemoney").Value;
				// parseInt throws on a non-numeric value, which ends the handler before any
				// charge.
				int add = Integer.parseInt(value);
				
				PlayerProxy playerProxy = new PlayerProxy(playerId);
				// If the player lacks the diamonds, the handler returns with nothing deducted and
				// no message sent to the battle server.
				if (!playerProxy.enoughDiamond(add, true)){
					return;
				}
				
				// The cost is applied as a negative add: a cost of 10 adds -10.
				playerProxy.addDiamond(-add, 5, null);
			}else if (mapCfg.MapType == 3 || mapCfg.MapType == 4){
				PlayerFightPropertyProxy pro = new PlayerFightPropertyProxy(playerId);
				pro.playerRevive();
			}
			
			// 通知战斗服
			Message pack = ProtocolPack.pack(2041, SsCenter.LG2BTRevive.newBuilder());
			SendMessage.roleSend2Map(playerId, pack);
		}else{
			
			NewDungeon dungeon = new NewDungeon(playerId);
			// A map id of 0 or less means there is no dungeon to leave, and the request is
			// ignored.
			if(dungeon.getMapId() <= 0)
				return;
			
			PlayerDungeonManager.getInstance().playerOutDungeon(playerId);			// 玩家离开副本后复活
			
			PlayerFightPropertyProxy pro = new PlayerFightPropertyProxy(playerId);
			// This path revives on the logic server only; it sends no battle server message.
			pro.playerRevive();
							
		}	

	}
	
	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		// The registered body type is used only for decoding; handler reads no fields from it.
		return PMap.ProtoMapReviveRequest.class;
	}
}
