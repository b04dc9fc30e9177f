/*
 * Turns mailbox state from EmailInfo into protobuf responses and sends them. Most go to the
 * player's session with ids 200304–200309. The offline-email result is instead packed under
 * protocol 254 and sent through SendMessage.sendTobby. Callers in EmailProxy change the EmailInfo
 * first, so every message reflects the state after the change.
 */
package Game.LogicServer.logic.mail;

import Game.LogicServer.logic.handler.SendMessage;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.pb.PSocial;

import java.util.List;

import xbean.logic.EmailInfo;

/**
 * 邮件消息发送
 */
public class PlayerEmailMessageSend {
	/**
	 * 阅读邮件
	 * 
	 * @param playerId
	 */
	public static void sendReadEmailMessage(long playerId, EmailInfo email, long emailId) {
		PSocial.ProtoReadEmailResponse.Builder builder = PSocial.ProtoReadEmailResponse.newBuilder();
		builder.setEmailId(emailId);
		// Carries only the id and the two state flags; the client already has the email's body
		// from the list or push.
		builder.setReadState(email.getReadState());
		builder.setItemState(email.getItemState());
		
		SendMessage.sendLogicToSession(playerId,
				200305, builder);
	}
	
	/**
	 * 领取邮件
	 * 
	 * @param playerId
	 */
	public static void sendReceiveEmailItemMessage(long playerId, EmailInfo email, long emailId) {
		PSocial.ProtoAchiveEmailItemResponse.Builder builder = PSocial.ProtoAchiveEmailItemResponse.newBuilder();
		// Uses the same change-info shape as each entry of the claim-all reply.
		builder.setInfo(createPBEmailChangeInfo(emailId, email.getReadState(), email.getItemState()));
		
		SendMessage.sendLogicToSession(playerId,
				200306, builder);
	}
	
	/**
	 * 清空邮件后发送剩余邮件列表
	 * 
	 * @param playerId
	 */
	public static void clearOverTimeEmail(long playerId, List<PSocial.ProtoEmail> emailList) {
		PSocial.S2CClearAllEmailResponse.Builder builder = PSocial.S2CClearAllEmailResponse.newBuilder();
		// The list is the full set of still-visible emails, built by EmailProxy.getEmailBuilders
		// after clearing.
		builder.addAllEmail(emailList);
		
		SendMessage.sendLogicToSession(playerId,
				200308, builder);
	}
	
	/**
	 * 添加邮件提示消息
	 * 
	 * @param e
	 * @param emailId
	 */
	public static void addEmailMessage(long playerId, EmailInfo e, long emailId) {
		//添加通知
		PSocial.ProtoNewEmailAddResponse.Builder builder = PSocial.ProtoNewEmailAddResponse.newBuilder();

		// Fills the same fields as EmailProxy.getEmailBuilders, so a pushed email matches its
		// later list entry.
		PSocial.ProtoEmail.Builder ebuilder = PSocial.ProtoEmail.newBuilder();
		ebuilder.setEmailId(emailId);
		ebuilder.setEmailTitle(e.getEmailTitle());
		ebuilder.setContent(e.getEmailContent());
		
		if (e.getEmailItems() != null && e.getEmailItems().size() >0) {
			for (int key : e.getEmailItems().keySet()) {
				int num = e.getEmailItems().get(key);
				
				PItem.ProtoBaseItem.Builder bitem = PItem.ProtoBaseItem.newBuilder();
				bitem.setItemId(key);
				bitem.setItemCount(num);
				
				ebuilder.addItems(bitem);
			}
		}
		
		ebuilder.setEmailModelId(e.getEmailModelId());
		ebuilder.addAllTitleParams(e.getTitleParams());
		ebuilder.addAllContentParams(e.getContentParams());
		
		ebuilder.setItemState(e.getItemState());
		ebuilder.setReadState(e.getReadState());
		ebuilder.setSendTime(e.getSendTime());
		ebuilder.setOutTime(e.getDeleteTime());

		builder.setNewEmail(ebuilder);
		
		SendMessage.sendLogicToSession(playerId,
				200304, builder);
	}
	
	public static void sendOfflineEmailResultMessage(long playerId) {
		PServer.SSProtoOfflineEmailResult.Builder builder = PServer.SSProtoOfflineEmailResult.newBuilder();
		
		// The payload is empty; the player is identified by the id set on the Message rather than
		// in the body.
		Message msg = ProtocolPack.pack(254, builder);	
		msg.setPlayerId(playerId);
		SendMessage.sendTobby(msg);
	}
	
	/**
	 * 一键领取邮件发送
	 */
	public static void sendS2CReceiveAllTimeMsg(long playerId, List<PSocial.PBEmailChangeInfo> changeInfos) {
		PSocial.S2CReceiveAllItem.Builder builder = PSocial.S2CReceiveAllItem.newBuilder();
		builder.addAllInfos(changeInfos);
		SendMessage.sendLogicToSession(playerId, 200309, builder);
	}
	
	/**
	 * Returns the builder unbuilt: sendReceiveEmailItemMessage sets it on a parent directly, while
	 * receiveAllItem calls build() on each one.
	 */
	public static PSocial.PBEmailChangeInfo.Builder createPBEmailChangeInfo(long emailId, int readState, int itemState) {
		PSocial.PBEmailChangeInfo.Builder builder = PSocial.PBEmailChangeInfo.newBuilder();
		builder.setEmailId(emailId);
		builder.setReadState(readState);
		builder.setItemState(itemState);
		return builder;
	}
}
