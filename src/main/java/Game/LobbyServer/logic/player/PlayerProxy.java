/*
 * Handles lobby-side player creation, login and a per-player queue of achievements recorded while
 * the player is offline. On login, onLoginSuccess takes the first id in the user's id list, or
 * mints a new id and registers it through the two-argument createPlayer; in both cases the user is
 * registered in LbOnlines and an enter-lobby message goes out. The named createPlayer validates
 * the name, then writes LgPlayerInfo and a name-to-id entry into Lgplayerinfo and
 * Lgplayerinfoname. choiceAreaCreatePlayer forwards a creation request to the logic server once
 * the chosen area has room. addOfflineAchieve appends entries that showPBAchieveInfo later
 * converts and deletes.
 */
package Game.LobbyServer.logic.player;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbUserOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.IdFactory;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.character.CharacterModel;
import Game.ServerCore.logic.data.map.WarZoneAreaModel;
import Game.ServerCore.logic.module.ShieldModule;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.lobby.Lgplayerinfo;
import table.lobby.Lgplayerinfoname;
import table.lobby.Lguser;
import table.lobby.Offachieves;
import table.lobby.Playerareainfo;
import table.lobby.Warzones;

import xbean.lobby.LgPlayerInfo;
import xbean.lobby.LgUser;
import xbean.lobby.OfflineAchieveInfo;
import xbean.lobby.OfflinePlayerAchieve;
import xbean.lobby.PlayerWarZoneAreaInfo;
import xbean.lobby.WarZone;
import xbean.lobby.WarZoneAreaChunk;

public class PlayerProxy {

	private static final Logger logger = LoggerFactory.getLogger(PlayerProxy.class);

	/**
	 * Checks run in order: area config exists, area has room, player record exists, character
	 * config exists. Only the capacity failure notifies the player; every other failure returns
	 * silently. Body color and hair style are drawn at random from the character's model and
	 * head-style lists.
	 */
	public static void choiceAreaCreatePlayer(long playerId, long userId, int areaId) {
		WarZoneAreaModel areaModel = ConfigManager.getInstance().getConf(WarZoneAreaModel.class)
				.get(areaId);
		if (areaModel == null) {
			return;
		}

		// All areas are read from the war zone stored under key 0, and the area id is narrowed to
		// short to match that map's key type.
		WarZone zone = Warzones.get(0);

		WarZoneAreaChunk chunk = zone.getWarZoneArea().get((short) areaId);
		// The area is full when its home count reaches maxCount; for example, with maxCount 50 and
		// 50 homes the request is refused.
		if (chunk.getPlayerHome().size() >= areaModel.maxCount) {
			PlayerMessageSend.sendNticeMessage(97, playerId);
			return;
		}

		LgPlayerInfo lgPlayerInfo = Lgplayerinfo.get(playerId);
		if (lgPlayerInfo == null) {
			return;
		}
		int characterId = lgPlayerInfo.getCharacterId();

		CharacterModel randomPlayerModel = ConfigManager.getInstance().getConf(CharacterModel.class)
				.get(characterId);
		if (randomPlayerModel == null) {
			return;
		}

		int randomModel = Misc.getRandom(randomPlayerModel.getModels());
		int randomStyle = Misc.getRandom(randomPlayerModel.getHeadStyles());

		PServer.LB2LGCreatePlayer.Builder createPlayerPb = PServer.LB2LGCreatePlayer.newBuilder();
		createPlayerPb.setUserId(userId);
		// 玩家角色模板
		createPlayerPb.setCharacterId(characterId);
		// 区别换id给了这个字段
		createPlayerPb.setName(String.valueOf(playerId));
		createPlayerPb.setPlayerId(playerId);
		createPlayerPb.setHairStyle(randomStyle);
		createPlayerPb.setBodyColor(randomModel);
		createPlayerPb.setAreaId(areaId);

		SendMessage.sendLobbyToLogic(playerId, 248, createPlayerPb.build());
	}

	/**
	 * Validation order: names over 7 characters are dropped without a notice, then screened words,
	 * empty name, semicolon, space and tab each send a notice and stop.
	 */
	public static void createPlayer(LbUserOnline user, int charectId, String playerName) {
		if (playerName.length() > 7) {
			return;
		}

		ShieldModule module = ModelMisc.getModule("shield");
		if (module.checkScreenWord(playerName, module.filter_deep)) {
			PlayerMessageSend.sendNticeMessage(98, user.getGatewayId(), user.getSessionId());
			return;
		}

		if (playerName.equals("")) {
			PlayerMessageSend.sendNticeMessage(1, user.getGatewayId(), user.getSessionId());
			return;
		}

		if (playerName.indexOf(";") >= 0) {
			PlayerMessageSend.sendNticeMessage(2, user.getGatewayId(), user.getSessionId());
			return;
		}

		if (playerName.indexOf(" ") >= 0) {
			PlayerMessageSend.sendNticeMessage(2, user.getGatewayId(), user.getSessionId());
			return;
		}
		if (playerName.indexOf("\t") >= 0) {
			PlayerMessageSend.sendNticeMessage(2, user.getGatewayId(), user.getSessionId());
			return;
		}

		// A name only counts as taken when the indexed id still resolves to a record whose stored
		// name equals the requested one, so a stale index entry does not block it.
		Long targetId = Lgplayerinfoname.get(playerName);
		if (targetId != null) {
			LgPlayerInfo tpinfo = Lgplayerinfo.get(targetId);
			if (tpinfo != null) {
				if (tpinfo.getPlayerName().equals(playerName)) {
					// 名字重
					PlayerMessageSend.sendNticeMessage(96, user.getGatewayId(), user.getSessionId());
					return;
				}
			}
		}

		long userId = user.getUserid();

		// One player per user: a user already bound to a player, or whose LgUser already lists any
		// id, gets no new one.
		if (user.getPlayerId() != 0) {
			return;
		}

		// The LgUser is created on first use with its creation time, so later guards see the same
		// record.
		LgUser lgUser = Lguser.get(userId);
		if (lgUser == null) {
			lgUser = new LgUser();
			lgUser.setCreatetime(System.currentTimeMillis());
			Lguser.add(userId, lgUser);
		}

		if (lgUser.getIdlist().size() > 0) {
			return;
		}

		CharacterModel characterModel = ConfigManager.getInstance().getConf(CharacterModel.class)
				.get((int) charectId);
		if (characterModel == null) {
			return;
		}

		// The stored name is the id as text, not playerName; the requested name only takes part in
		// validation and the duplicate check.
		long playerId = IdFactory.createPlayerId();
		lgUser.getIdlist().add(playerId);

		LgPlayerInfo lgPlayerInfo = new LgPlayerInfo();
		lgPlayerInfo.setPlayerId(playerId);
		lgPlayerInfo.setCharacterId(charectId);
		lgPlayerInfo.setPlayerName(String.valueOf(playerId));
		Lgplayerinfo.add(playerId, lgPlayerInfo);
		Lgplayerinfoname.add(lgPlayerInfo.getPlayerName(), playerId);

		LbOnlines.getInstance().addPlayer(userId, playerId, user.getGatewayId(), user.getSessionId(), user.getLogicId());

		PlayerMessageSend.sendCreatePlayerMessage(playerId, userId, user.getGatewayId(), user.getSessionId());
	}

	/**
	 * Same one-player guards as the named version, but with no name validation and no config
	 * lookup, and with character id fixed at 7. The caller supplies the id.
	 */
	public static void createPlayer(LbUserOnline user, long playerId) {
		long userId = user.getUserid();

		if (user.getPlayerId() != 0) {
			return;
		}

		LgUser lgUser = Lguser.get(userId);
		if (lgUser == null) {
			lgUser = new LgUser();
			lgUser.setCreatetime(System.currentTimeMillis());
			Lguser.add(userId, lgUser);
		}

		if (lgUser.getIdlist().size() > 0) {
			return;
		}

		lgUser.getIdlist().add(playerId);

		LbOnlines.getInstance().addPlayer(userId, playerId, user.getGatewayId(), user.getSessionId(), user.getLogicId());

		LgPlayerInfo lgPlayerInfo = new LgPlayerInfo();
		lgPlayerInfo.setPlayerId(playerId);
		lgPlayerInfo.setCharacterId(7);
		lgPlayerInfo.setPlayerName(String.valueOf(playerId));
		Lgplayerinfo.add(playerId, lgPlayerInfo);
		Lgplayerinfoname.add(lgPlayerInfo.getPlayerName(), playerId);
	}

	public static void onLoginSuccess(LbUserOnline user) {
		long userId = user.getUserid();

		LgUser lgUser = Lguser.get(userId);
		List<Long> players = new ArrayList<Long>();

		long playerId = 0;
		// Only the first id in the list is used. It is reported in players only when it has area
		// info; otherwise the client gets an empty list.
		if (lgUser != null && lgUser.getIdlist().size() > 0) {
			playerId = lgUser.getIdlist().get(0);

			PlayerWarZoneAreaInfo info = Playerareainfo.get(playerId);
			if (info != null) {
				players.add(playerId);
			}
		} else {
			playerId = IdFactory.createPlayerId();

			createPlayer(user, playerId);
		}

		// Runs in both branches, so a newly created player is added to LbOnlines here as well as
		// inside createPlayer.
		LbOnlines.getInstance().addPlayer(userId, playerId, user.getGatewayId(), user.getSessionId(), user.getLogicId());

		PlayerMessageSend.sendPlayerEnterLobbyMessage(playerId, userId, user.getAccount(), players, user.getGatewayId(),
				user.getSessionId());

		logger.info("玩家userId:{},玩家playerId:{},逻辑服务器ID:{},逻辑服务器网关ID:{}  登录大厅成功", userId, playerId, user.getLogicId(),
				user.getGatewayId());
	}

	public static void addOfflineAchieve(long playerId, int achieveType, int completeNum, int targetCompleteId) {

		OfflineAchieveInfo achieve = new OfflineAchieveInfo();
		achieve.setAchieveType(achieveType);
		achieve.setCompleteNum(completeNum);
		achieve.setTargetCompleteId(targetCompleteId);

		// The container is created lazily and entries are appended, so repeated identical
		// achievements are all kept.
		OfflinePlayerAchieve playerAchieve = Offachieves.get(playerId);
		if (playerAchieve == null) {
			playerAchieve = new OfflinePlayerAchieve();
			Offachieves.add(playerId, playerAchieve);
		}

		playerAchieve.getPlayerachieves().add(achieve);
	}

	public static List<PServer.PBChangeAchieveInfo> showPBAchieveInfo(long playerId) {
		List<PServer.PBChangeAchieveInfo> list = new ArrayList<PServer.PBChangeAchieveInfo>();
		OfflinePlayerAchieve playerAchieve = Offachieves.get(playerId);

		if (playerAchieve == null) {
			return list;
		}

		for (int i = 0; i < playerAchieve.getPlayerachieves().size(); i++) {
			OfflineAchieveInfo achieve = playerAchieve.getPlayerachieves().get(i);

			PServer.PBChangeAchieveInfo.Builder builder = PServer.PBChangeAchieveInfo.newBuilder();
			builder.setAchieveType(achieve.getAchieveType());
			builder.setComplete(achieve.getCompleteNum());
			builder.setTargetCompleteId(achieve.getTargetCompleteId());

			list.add(builder.build());
		}

		// The record is removed after conversion, so each entry is delivered once and a second
		// call returns an empty list.
		Offachieves.remove(playerId);
		return list;
	}
}
