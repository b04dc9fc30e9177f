/*
 * Renames a player: after validation, the code updates the name index, the stored player info, the
 * online player info, the war-zone home entry and any gens member record. It also publishes a
 * name-update task to the thread service for each friend and tells the logic server through
 * message 261.
 */
package Game.LobbyServer.logic.player.handler;

import Game.LobbyServer.logic.action.PlayerAttrToFriendUpdateAction;
import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.logic.warzone.WarZoneAreaManager;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.module.ShieldModule;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import table.lobby.Gensmember;
import table.lobby.Lgplayerinfo;
import table.lobby.Lgplayerinfoname;
import table.lobby.Playerareainfo;
import table.lobby.Playerfriend;
import table.lobby.Warzones;

import xbean.lobby.Friend;
import xbean.lobby.GensMember;
import xbean.lobby.LgPlayerInfo;
import xbean.lobby.PlayerFriend;
import xbean.lobby.PlayerWarZoneAreaInfo;
import xbean.lobby.WarZone;
import xbean.lobby.WarZoneAreaChunk;
import xbean.lobby.WarZoneAreaHome;

/**
 * 修改玩家名字协议
 * 
 */
public class C2SUpdatePlayerNameHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null) return;

		PPlayer.C2SUpdatePlayerNameRequest req = (PPlayer.C2SUpdatePlayerNameRequest) msg.getBody();
        String playerName = req.getPlayerName();

        // The checks run in a fixed order, and each one sends its own notice code and stops: the
        // current name (96), screened words (98), empty name (1), then a semicolon, space or tab
        // (2).
        if(playerName.equals(player.getPlayerInfo().playerName))
        {
            PlayerMessageSend.sendNticeMessage(96, msg.getPlayerId());
            return;
        }
        ShieldModule module = ModelMisc.getModule("shield");
        if (module.checkScreenWord(playerName, module.filter_deep))
        {
            PlayerMessageSend.sendNticeMessage(98, msg.getPlayerId());
            return;
        }

        if(playerName.equals(""))
        {
            PlayerMessageSend.sendNticeMessage(1, msg.getPlayerId());
            return;
        }

        if (playerName.indexOf(";") >= 0)
        {
            PlayerMessageSend.sendNticeMessage(2, msg.getPlayerId());
            return;
        }

        if (playerName.indexOf(" ") >= 0)
        {
            PlayerMessageSend.sendNticeMessage(2, msg.getPlayerId());
            return;
        }


        if (playerName.indexOf("\t") >= 0)
        {
            PlayerMessageSend.sendNticeMessage(2, msg.getPlayerId());
            return;
        }

        // Names longer than 7 characters are rejected with no notice; an 8-character name stops
        // here, while a 7-character one goes on.
        if(playerName.length()>7)
        {
        	return;
        }
        
        // The name index maps names to player ids. If the indexed player's info still has this
        // name, the name is taken (96); otherwise the stale entry is removed so the name can be
        // reused.
        Long targetId = Lgplayerinfoname.get(playerName);
        if(targetId != null)
		{
			LgPlayerInfo tpinfo = Lgplayerinfo.get(targetId);
			if(tpinfo!=null && tpinfo.getPlayerName().equals(playerName)){
				PlayerMessageSend.sendNticeMessage(96, msg.getPlayerId());
				return;
			}
			Lgplayerinfoname.remove(playerName);
		}
        
        // The player's old name is dropped from the index before the new one is added, so the old
        // name no longer resolves to this player.
        Lgplayerinfoname.remove(player.getPlayerInfo().playerName);
        Lgplayerinfoname.add(playerName, msg.getPlayerId());
        
		LgPlayerInfo lgplayerinfo = Lgplayerinfo.get(msg.getPlayerId());
		// If no player info is stored, one is created from the online player's level, hair style
		// and military rank before the name is set.
		if (lgplayerinfo == null) {
			lgplayerinfo = new LgPlayerInfo();
			lgplayerinfo.setPlayerId(msg.getPlayerId());
			lgplayerinfo.setLevel(player.getPlayerInfo().level);
			lgplayerinfo.setHeadStyleId(player.getPlayerInfo().hairStyle);
			lgplayerinfo.setMilitaryRank(player.getPlayerInfo().militaryLevel);
			Lgplayerinfo.add(msg.getPlayerId(), lgplayerinfo);
		}
		lgplayerinfo.setPlayerName(playerName);
		player.getPlayerInfo().playerName = playerName;
			
		PlayerFriend pf = Playerfriend.get(msg.getPlayerId());
		if(pf!=null){
			Map<Long, Friend> friendMap = pf.getFriends();
			// Each friend gets its own PlayerAttrToFriendUpdateAction carrying the new name and
			// level; an exception while publishing is printed and skips the remaining friends, but
			// the rename goes on.
			try {
				Set<Entry<Long, Friend>> set = friendMap.entrySet();
				for (Entry<Long, Friend> entry : set) {
					
					PlayerAttrToFriendUpdateAction faction = new PlayerAttrToFriendUpdateAction(entry.getKey(), msg.getPlayerId(), player.getPlayerInfo().playerName, player.getPlayerInfo().level, 1, 0L);
				
					LobbyServer.instance.getService().getThreadService().publishTask(faction);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
			PlayerWarZoneAreaInfo playerPos = Playerareainfo.get(msg.getPlayerId());
			
			// The home index is unpacked in two steps: the long gives an area value and a home
			// position, and the area value gives the zone and area ids used to find the home in
			// Warzones.
			long srcIndex = playerPos.getHomeIndex();
			int areaInfo = Misc.getLongHigh(srcIndex);
			int homePos = Misc.getLongLow(srcIndex);	
			short zoneId = 	Misc.getIntHigh(areaInfo);
			short areaId = 	Misc.getIntLow(areaInfo);
			
			
			WarZone  warZone = Warzones.get((int)zoneId);
			WarZoneAreaChunk  chunk = warZone.getWarZoneArea().get(areaId);
			WarZoneAreaHome  home = chunk.getPlayerHome().get(homePos);
			home.setPlayerName(playerName);
			//推区域消息
			List<Integer> changePos = new ArrayList<>();
	        changePos.add(homePos);

	        // The changed-position list holds only the home position, converted to an int array
	        // for areaInfoChangeInfo.
	        WarZoneAreaManager.getInstance().areaInfoChangeInfo(zoneId,areaId,changePos.stream().mapToInt(Integer::valueOf).toArray());
        
			GensMember gensMember = Gensmember.get(msg.getPlayerId());
			if(gensMember!=null){
				gensMember.setPlayerName(playerName);
			}

		// The logic server chosen by the player's logic id is told last, with message 261 carrying
		// the new name and the player id.
		PServer.LB2LGUpdatePlayerNameRequest.Builder builder = PServer.LB2LGUpdatePlayerNameRequest.newBuilder();
		builder.setPlayerName(playerName);
		Message message = ProtocolPack.pack(261, builder);
		message.setPlayerId(msg.getPlayerId());
		SendMessage.sendLobbyToLogic(player.getLogicId(), message);
	}

	@Override
	public String getExecuteName() {
		return "lobbyLogic";
	}

	@Override
	public Object initBodyClass() {
		return PPlayer.C2SUpdatePlayerNameRequest.class;
	}

}
