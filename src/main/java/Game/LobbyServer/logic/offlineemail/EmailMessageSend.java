/*
 * Delivers a templated email with title, content and award parameters to a player. If the player
 * is in the online registry, the email is packed as an SSProtoEmailRequest and sent to that
 * player's logic server. Otherwise it is stored in the Offlineemail table as a pending record
 * under a fresh email id.
 */
package Game.LobbyServer.logic.offlineemail;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.IdFactory;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PServer;

import java.util.List;
import java.util.Map;

import table.lobby.Offlineemail;

import xbean.lobby.OfflineEmailInfo;
import xbean.lobby.OfflinePlayerEmails;

public class EmailMessageSend {

	public static void sendEmailToPlayer(long targetPlayerId, int emailId, Map<String, Object> awardMap) {
		// The map passed here fills the string-keyed award parameters; title, content and item
		// awards are left null.
		sendEmailToPlayer(targetPlayerId, emailId, null, null, awardMap);
	}

	public static void sendEmailToPlayer(long playerId, int emailModelId, List<String> titleParams, List<String> contenParams, Map<String, Object> awardParams) {
		sendEmailToPlayer(playerId, emailModelId, titleParams, contenParams, awardParams, null);
	}

	public static void sendEmailToPlayer(long playerId, int emailModelId, List<String> titleParams, List<String> contenParams, Map<String, Object> awardParams, Map<Integer, Integer> awardMap) {
		LbPlayerOnline pol = LbOnlines.getInstance().find(playerId);
		// The request is built before the online check, so it is also built when the player is
		// offline and only the stored record is used.
		PServer.SSProtoEmailRequest.Builder builder = PServer.SSProtoEmailRequest.newBuilder();
		builder.setPlayerId(playerId);
		builder.setEmailModelId(emailModelId);
		if (titleParams != null) {
			builder.addAllTitleParams(titleParams);
		}

		if (contenParams != null) {
			builder.addAllContentParams(contenParams);
		}

		if (awardParams != null && awardParams.size() > 0) {
			for (Map.Entry<String, Object> entry : awardParams.entrySet()) {
				PServer.ProtoStringKeyValue.Builder pkv = PServer.ProtoStringKeyValue.newBuilder();
				pkv.setKey(entry.getKey());
				// Values are turned into strings with toString; for example, {"gold": 100} becomes
				// key "gold" with value "100".
				pkv.setValue(entry.getValue().toString());
				builder.addArwardParams(pkv);
			}
		}

		if (awardMap != null) {
			for (Map.Entry<Integer, Integer> entry : awardMap.entrySet()) {
				PServer.ProtoEmailAwardItemValue.Builder pr = PServer.ProtoEmailAwardItemValue.newBuilder();
				// Each item entry becomes one award item; for example, {1001: 5} gives itemId 1001
				// and itemNum 5.
				pr.setItemId(entry.getKey());
				pr.setItemNum(entry.getValue());
				builder.addAwardItemParams(pr);
			}
		}

		// 在线则交给逻辑服发送, 否则存为离线邮件
		if (pol != null) {
			sendEmailMsg(pol.getLogicId(), builder);
		} else {
			OfflineEmailInfo emailInfo = createEmail(emailModelId, titleParams, contenParams, awardParams, awardMap);
			long playerEmailId = IdFactory.createEmailId();
			OfflinePlayerEmails opes = Offlineemail.get(playerId);
			// The first offline email for a player creates and registers the container, and later
			// emails are added to it.
			if (opes == null) {
				opes = new OfflinePlayerEmails();
				Offlineemail.add(playerId, opes);
			}
			// Each call uses a new id as its key, so repeated emails accumulate instead of
			// replacing one another.
			opes.getEmailinfos().put(playerEmailId, emailInfo);
		}
	}

	/**
	 * Copies the same parameters into an OfflineEmailInfo; a null argument leaves that part of the
	 * record untouched.
	 */
	public static OfflineEmailInfo createEmail(int emailModelId, List<String> titleParams, List<String> contenParams, Map<String, Object> awardParams, Map<Integer, Integer> awardItemMap) {
		OfflineEmailInfo semail = new OfflineEmailInfo();
		semail.setEmailModelId(emailModelId);
		if (titleParams != null) {
			semail.getTitleParams().addAll(titleParams);
		}

		if (contenParams != null) {
			semail.getContentParams().addAll(contenParams);
		}

		if (awardParams != null) {
			for (Map.Entry<String, Object> entry : awardParams.entrySet()) {
				semail.getAwardParams().put(entry.getKey(), entry.getValue().toString());
			}
		}

		if (awardItemMap != null) {
			semail.getAwardItemMap().putAll(awardItemMap);
		}

		return semail;
	}

	public static void sendEmailMsg(int logicId, PServer.SSProtoEmailRequest.Builder builder) {
		// Packs the builder under command id 253 and copies the player id into the message header,
		// because the logic-level send does not set it.
		Message msg = ProtocolPack.pack(253, builder);
		msg.setPlayerId(builder.getPlayerId());
		SendMessage.sendLobbyToLogic(logicId, msg);
	}
}
