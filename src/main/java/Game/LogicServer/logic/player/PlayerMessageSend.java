/*
 * Builds protobuf messages that describe a player's state and sends them out through SendMessage.
 * Most methods fill one response builder and push it to the player's client session under a fixed
 * numeric message id. A few pack a server-to-server message with ProtocolPack and route it to the
 * lobby or to the player's map instead. The methods are static and keep no state of their own;
 * each reads from its arguments, or at call time from proxies and the online-player registry.
 * Single-item bag and equipment updates wrap the item in a list and hand it to BagMessageSend.
 */
package Game.LogicServer.logic.player;

import Game.LogicServer.logic.bag.BagFacade;
import Game.LogicServer.logic.bag.BagMessageSend;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.logic.home.PlayerHomeProxy;
import Game.LogicServer.logic.item.ItemTipsProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.pb.SsCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xbean.logic.HomeBuilding;
import xbean.logic.Item;
import xbean.logic.Player;

public class PlayerMessageSend {
	/**
	 * Sends only the fields whose selector codes appear in param, so the lobby gets a partial
	 * update. Codes that match no branch are skipped, and a repeated code just sets the same field
	 * again. With no params, an empty request is still packed and sent.
	 */
	public static void syncPlayerData2Lobby(PlayerProxy playerProxy, int... param) {
		PServer.SSUpdatePlayerDatdaRequest.Builder builder = PServer.SSUpdatePlayerDatdaRequest.newBuilder();
		for (int i = 0; i < param.length; i++) {
			int type = param[i];
			if (type == PlayerAttrEnum.UPDATE_ROLE_ID_UPDATE) {
				builder.setRoleId(playerProxy.getPlayer().getCharacterId());
			} else if (type == PlayerAttrEnum.UPDATE_HAIR_STYLE_UPDATE) {
				builder.setPlayerHairStyle(playerProxy.getPlayer().getPlayerHairStyle());
			} else if (type == PlayerAttrEnum.UPDATE_BODY_COLOR_UPDATE) {
				builder.setPlayerBodyColorId(playerProxy.getPlayer().getPlayerBodyColorId());
			} else if (type == PlayerAttrEnum.UPDATE_MILITARY_LEVEL) {
				builder.setMilitaryLevel(playerProxy.getPlayer().getMilitaryLevel());
			} else if(type == PlayerAttrEnum.UPDATE_DRIVE_BUILDING){
				// Looks up the building keyed by the player's current drive value in the home's
				// building map. When no entry exists, both the building id and the oil are sent as
				// 0.
				HomeBuilding home=new PlayerHomeProxy(playerProxy.getPlayerId()).getHome().getHomeBuilding().get(playerProxy.getPlayer().getCurDrive());
				if(home!=null){
					builder.setCurDriveBuildingId(home.getBuidingId());
					builder.setCurOil(home.getTank().getOil());
				}else{
					builder.setCurDriveBuildingId(0);
					builder.setCurOil(0);
				}
			}
		}
		
		// The lobby route has no client session, so the player id is set on the message itself
		// after packing it as id 211.
		Message msg = ProtocolPack.pack(211, builder);
		msg.setPlayerId(playerProxy.getPlayer().getPlayerId());
		SendMessage.sendTobby(msg);
	}

	/**
	 * 发送通知
	 * 
	 * @param playerId
	 * @param id
	 * @param params
	 */
	public static void sendNticeMessage(int id, long playerId, String... params) {
		PPlayer.ProtoNoticeMessageResponse.Builder builder = PPlayer.ProtoNoticeMessageResponse.newBuilder();
		builder.setNoticeId(id);
		// Null or empty params leave the content list empty. Otherwise each value is appended in
		// the given order, so the client can fill notice placeholders by position.
		if (params != null && params.length > 0) {
			for (String param : params) {
				builder.addContentParams(param);
			}
		}
		SendMessage.sendLogicToSession(playerId, 200079, builder);
	}

	public static void sendPlayerSystemSettig(long playerId, int music, int musicEffect, int imageQuality) {
		PPlayer.ProtoUpdateSystemSettigResponse.Builder builder = PPlayer.ProtoUpdateSystemSettigResponse
				.newBuilder();
		PPlayer.ProtoSystemSetting.Builder sbuilder = PPlayer.ProtoSystemSetting.newBuilder();
		sbuilder.setMusic(music);
		sbuilder.setMusicEffect(musicEffect);
		sbuilder.setImageQuality(imageQuality);
		builder.setSetting(sbuilder);
		SendMessage.sendLogicToSession(playerId, 200120,
				builder.build());
	}

	/**
	 * Produces one PbGentesIconValue per map key, taking the value stored under that key. The list
	 * order follows the map's key iteration, and an empty map yields an empty list.
	 */
	public static List<PCommon.PbGentesIconValue> showPbGentesIconValueList(Map<Integer, Integer> iconMap) {
		List<PCommon.PbGentesIconValue> list = new ArrayList<PCommon.PbGentesIconValue>();
		for (int type : iconMap.keySet()) {
			PCommon.PbGentesIconValue.Builder builder = PCommon.PbGentesIconValue.newBuilder();
			builder.setType(type);
			builder.setValue(iconMap.get(type));
			list.add(builder.build());
		}
		return list;
	}

	// 货币更改,更新货币信息
	public static void updateCurrency(long playerId, long currency, int type) {
		PPlayer.ProtoUpdateGoldInfoResponse.Builder builder = PPlayer.ProtoUpdateGoldInfoResponse.newBuilder();
		builder.setGolds(currency);
		builder.setUpdateType(type);
		SendMessage.sendLogicToSession(playerId, 200005, builder);
	}

	// 经验值等级更新改变,更新经验等级
	public static void updateLevelAndExp(Player player, int addExp) {
		PPlayer.ProtoUpdateExpAndLevelInfoResponse.Builder builder = PPlayer.ProtoUpdateExpAndLevelInfoResponse.newBuilder();
		builder.setLevel(player.getPlayerLevel());
		builder.setExp(player.getCurExp());
		builder.setAddExp(addExp);
		SendMessage.sendLogicToSession(player.getPlayerId(), 200019, builder);
	}

	// 军衔改变,更新军号，军衔
	public static void S2CUpdateHonorMsg(long playerId, long honor, int changeHonor, int militaryLevel,
			long intaccumulationHonor) {
		PPlayer.S2CUpdateHonorResponse.Builder builder = PPlayer.S2CUpdateHonorResponse.newBuilder();
		builder.setHonor(honor);
		builder.setChangeHonor(changeHonor);
		//升级，改变等级信息
		if (changeHonor > 0) {
			builder.setMilitaryLevel(militaryLevel);
			builder.setIntaccumulationHonor(intaccumulationHonor);
		}
		SendMessage.sendLogicToSession(playerId, 200018, builder);
	}

	// 头像风格改变成功回应
	public static void playerChangeHeadStyleMessage(long playerId) {
		PPlayer.S2CChangePlayerHeadResponse.Builder builder = PPlayer.S2CChangePlayerHeadResponse.newBuilder();
		builder.setChangeResult(true);
		SendMessage.sendLogicToSession(playerId, 200090, builder.build());
	}

	/**
	 * 同步装备消息给玩家
	 */
	public static void sendEquipUpdate(long playerId, Item equip) {
		// The item goes into a one-element list. The third argument, 2, selects the equipment view
		// according to the note below, while sendPlayeBagUpdate passes 1 for the bag view.
		List<Item> items = new ArrayList<Item>();
		items.add(equip);
		// "0:loadPlayerinfo
		// 1:getBagInfo
		// 2:getEquipmentInfo";
		BagMessageSend.updateBagMessage(playerId, items, 2, 0);
	}

	/**
	 * 同步背包消息给玩家
	 * 
	 * @param playerId
	 * @param equip
	 */
	public static void sendPlayeBagUpdate(long playerId, Item equip) {
		List<Item> items = new ArrayList<Item>();
		items.add(equip);
		BagMessageSend.updateBagMessage(playerId, items, 1, 0);
	}

	/**
	 * 发送消息到地图
	 * 
	 * @param playerId
	 */
	public static void send2MapBreakFlag(long playerId) {
		// Message 2042 carries an empty break-flag request and is routed to the player's map, not
		// to the client session.
		Message msg = ProtocolPack.pack(2042,
				SsCenter.LG2BTBreakFlag.newBuilder());
		SendMessage.roleSend2Map(playerId, msg);
	}

	/**
	 * 更新属性值到客户端
	 * 
	 * @param playerId
	 */
	public static void sendPlayerAttrs(long playerId) {
		PPlayer.S2CRefreshRoleData.Builder builder = PPlayer.S2CRefreshRoleData.newBuilder();
		// Final attributes come from the online-player registry, so the player is expected to be
		// online when this is called.
		LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
		MConsole.error("SendPlayerAttr : %s", olPlayer.getPlayerEffects().getFinalAttrs().toString());
		// Every entry of the final attribute map becomes one type/value pair, so the client gets
		// the full attribute set. updatePlayerAttr reuses the same message id 100102 with a single
		// pair.
		for (Map.Entry<Integer, Float> entry : olPlayer.getPlayerEffects().getFinalAttrs().entrySet()) {
			builder.addAttrs(PCommon.PBAttrValue.newBuilder().setType(entry.getKey()).setValue(entry.getValue()));
		}

		SendMessage.sendLogicToSession(playerId, 100102, builder);
	}

	/**
	 * 更新单个属性
	 * 
	 * @param playerId
	 * @param attrType
	 * @param value
	 */
	public static void updatePlayerAttr(long playerId, int attrType, float value) {
		PPlayer.S2CRefreshRoleData.Builder builder = PPlayer.S2CRefreshRoleData.newBuilder();
		// Only this one attribute is sent, so the client must merge it into the values it already
		// holds rather than replace them.
		builder.addAttrs(PCommon.PBAttrValue.newBuilder().setType(attrType).setValue(value));
		SendMessage.sendLogicToSession(playerId, 100102, builder);
	}

	public static void sendUpdatePlayerNameMsg(long playerId, String playerName) {
		PPlayer.S2CUpdatePlayerNameResponse.Builder builder = PPlayer.S2CUpdatePlayerNameResponse.newBuilder();
		builder.setPlayerName(playerName);
		SendMessage.sendLogicToSession(playerId, 100691, builder);
	}

	public static void sendArrangementBagMsg(long playerId) {
		PItem.S2CArrangementBagResponse.Builder builder = PItem.S2CArrangementBagResponse.newBuilder();
		// The response carries every pocket item builder that BagFacade returns for this player
		// with argument 1.
		builder.addAllPocketItems(BagFacade.createPocketItemBuilders(playerId, 1));
		SendMessage.sendLogicToSession(playerId, 100015, builder);
	}

	public static void sendGetItemTipsMsg(long playerId, ItemTipsProxy tips) {
		// The tips proxy already holds the built response; this method only routes it to the
		// session as message 100034.
		SendMessage.sendLogicToSession(playerId, 100034, tips.getS2CGetItemTips());
	}

	public static void sendLG2LBEquipChange(long playerId, int pos, int itemId) {
		PServer.LG2LBEquipChange.Builder builder = PServer.LG2LBEquipChange.newBuilder();
		builder.setPos(pos);
		builder.setItemId(itemId);
		// Equipment changes go to the lobby as message 270 carrying the slot and item id. As in
		// syncPlayerData2Lobby, the player id is set on the message before sendTobby.
		Message msg = ProtocolPack.pack(270, builder);
		msg.setPlayerId(playerId);
		SendMessage.sendTobby(msg);
	}
}
