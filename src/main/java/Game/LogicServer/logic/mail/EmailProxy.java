/*
 * Keeps one player's mailbox, a map from email id to EmailInfo that is loaded or created in the
 * constructor, and every public method reads or changes that same map. Emails arrive three ways: a
 * plain item map, a config template (EmailModel) that merges gift, template and extra items, and
 * server-wide system emails copied in by refresh under their own id. Reading, claiming one,
 * claiming all and clearing each drop expired emails (deleteTime above zero and already past) and
 * push a result through PlayerEmailMessageSend. A deleteTime of zero or less means the email never
 * expires.
 */
package Game.LogicServer.logic.mail;

import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.logic.award.AwardManager;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.IdFactory;
import Game.ServerCore.logic.data.email.EmailModel;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.pb.PServer.SSProtoEmailRequest;
import Game.ServerCore.logic.pb.PSocial;
import Game.ServerCore.logic.pb.PSocial.PBEmailChangeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Email;
import table.logic.Systememail;

import xbean.logic.EmailInfo;
import xbean.logic.Item;
import xbean.logic.Player;
import xbean.logic.PlayerEmails;
import xbean.logic.SystemEmailInfo;
import xbean.logic.SystemEmails;

/**
 * 邮件处理
 */
public class EmailProxy {
	
	public static Logger logger = LoggerFactory.getLogger(EmailProxy.class);
	
	/**
	 * Keyed by email id. refresh stores system emails under their system id, which is how it tells
	 * whether one was already delivered.
	 */
	private PlayerEmails emails;
	private long playerId;
	
	/**
	 * Loads the player's mailbox; when none exists, an empty one is created and added under the
	 * player id, and that same object is kept in emails.
	 */
	public EmailProxy(long playerId) {
		this.playerId = playerId;
		this.emails = Email.get(playerId);
		
		if (emails == null) {
			emails = new PlayerEmails();
			Email.add(playerId, emails);
		}
	}
	
	/**
	 * A repeated item id keeps the last count: [1001×2, 1001×5] becomes 1001→5.
	 */
	public void addPlayerEmail(List<Item> itemList, String title, String content) {
		Map<Integer, Integer> itemMap = new HashMap<Integer,Integer>();
		for(Item item : itemList) {
			itemMap.put(item.getItemId(), item.getItemNum());
		}
		addPlayerEmail(itemMap, title, content);
	}
	
	/**
	 * 添加邮件，默认有效时间30天
	 * 
	 * @param items
	 * @param title
	 * @param content
	 */
	public void addPlayerEmail(Map<Integer, Integer> items, String title, String content) {
		// 24*30 is the valid time in hours, 720 hours or 30 days; type 0, no params and template
		// id 0.
		addPlayerEmail(IdFactory.createEmailId(), items, title, content, 24*30, 0, null, null, 0);
	}
	
	public void addPlayerEmail(long emailId, Map<Integer, Integer> items, String title, String content,int avlidTime,int emailType,List<String> titleParams,List<String> contentParams,int emailModelId){
		// Passes isSend true, so an online player is notified.
		addPlayerEmail(emailId, items, title, content, avlidTime,emailType,titleParams,contentParams,emailModelId, true);
	}
	
	public void addPlayerEmail(long emailId, Map<Integer, Integer> items, String title, String content,int validTime,int emailType,List<String> titleParams,List<String> contentParams,int emailModelId, boolean isSend) {
		EmailInfo email = createEmail(items, title, content,	validTime,emailType,titleParams,contentParams ,emailModelId);

		// put replaces any email already stored under the same id.
		emails.getEmailinfos().put(emailId, email);
		// With isSend false the email is stored silently; addOfflineEmail uses this and reports
		// once for the whole batch.
		if(!isSend) return;

		//发邮件通知
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		// Notifies only an online player; offline players see the email in the list later.
		if(player!=null){
			PlayerEmailMessageSend.addEmailMessage(player.getPlayerId(), email, emailId);
		}
	}
	
	/**
	 * Overloads fill defaults in turn: no award params, type 0, notify, no extra items.
	 */
	public void addEmailModel(int emailModelId, List<String> titleParams,List<String> contentParams) {
		addEmailModel( emailModelId, titleParams, contentParams, null);
	}
	
	public void addEmailModel(int emailModelId, List<String> titleParams,List<String> contentParams, Map<String, Object> paramsMap) {
		addEmailModel( emailModelId, titleParams, contentParams, paramsMap, 0);
	}

	public void addEmailModel(int emailModelId, List<String> titleParams,List<String> contentParams, Map<String, Object> paramsMap,int emailType) {
		addEmailModel( emailModelId, titleParams, contentParams, paramsMap, emailType, true);
	}
	
	public void addEmailModel(int emailModelId, List<String> titleParams,List<String> contentParams, Map<String, Object> paramsMap,int emailType, boolean isSend) {
		addEmailModel( emailModelId, titleParams, contentParams, paramsMap, emailType, isSend, null);
	}
	
	public void addEmailModel(int emailModelId, List<String> titleParams,List<String> contentParams, Map<String, Object> paramsMap,int emailType, boolean isSend
				,Map<Integer,Integer> itemMap) {
		EmailModel emailModel = ConfigManager.getInstance().getConf(EmailModel.class).get(emailModelId);
		// An unknown template id is logged and no email is created.
		if (emailModel == null) {
			logger.error("--------------email model erroe------emailModelId:{}",emailModelId);
			return;
		}

		//邮件模板的等级限制
		int minLv = emailModel.getMinLv();
		int maxLv = emailModel.getMaxLv();

		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player = playerProxy.getPlayer();
		if(player==null) 
			return;
		
		// Level limits are inclusive: with minLv 10 and maxLv 50, level 50 gets the email and
		// level 51 does not. A missing player record also sends nothing.
		if(player.getPlayerLevel() < minLv || player.getPlayerLevel() > maxLv) 
			return;
		
		Map<Integer, Integer> giftMap = new HashMap<Integer, Integer>();
		int giftId = emailModel.getGiftId();
		if(giftId!=0){
			// giftMap is passed to distributeAward and then used as the attachment map, so
			// whatever it holds after this call is mailed along with the other items.
			AwardManager.getInstance().distributeAward(playerId, giftId,
					paramsMap, giftMap, false, false, false);
		}
		
		// Template items add to existing counts: a gift of 1001×2 plus template 1001×3 gives
		// 1001×5. Counts are read by the same index as ids, so itemNums must be at least as long
		// as itemIds.
		if (emailModel.getItemIds().size()>0 && emailModel.getItemNums().size()>0) {

			for (int i=0; i<emailModel.getItemIds().size(); i++) {
				int itemId = emailModel.getItemIds().get(i);
				int num = emailModel.getItemNums().get(i);
				if (giftMap.containsKey(itemId)) {
					giftMap.put(itemId, giftMap.get(itemId)+num);
				}else {
					giftMap.put(itemId, num);
				}
			}
		}
		
		// Caller's extra items are summed the same way; null adds nothing.
		if (itemMap != null) {
			for (Entry<Integer, Integer> itemEntry : itemMap.entrySet()) {
				if (giftMap.containsKey(itemEntry.getKey())) {
					giftMap.put(itemEntry.getKey(), giftMap.get(itemEntry.getKey())+itemEntry.getValue());
				}else {
					giftMap.put(itemEntry.getKey(), itemEntry.getValue());
				}
			}
		}
		
		String title = emailModel.getEmailTitle();
		String content = emailModel.getEmailContext();
		int overTime = emailModel.getOverTime();
		// Template overTime is in days and becomes hours: 7 gives 168. A negative value stays
		// negative, which createEmail stores as a deleteTime that never expires.
		if(overTime >= 0)
			overTime *= 24;
		
		addPlayerEmail(IdFactory.createEmailId(), giftMap, title, content,overTime,emailType,titleParams,contentParams,emailModelId,isSend);
	}	
	
	/**
	 * validTime is in hours. 720 gives a deleteTime of now + 720×3,600,000 ms. Zero or a negative
	 * value is stored unchanged, so the email never expires.
	 */
	private EmailInfo createEmail(Map<Integer, Integer> items, String titel,
			String content,int validTime,int emailType,List<String> titleParams,List<String> contentParams,int emailModelId) {
		EmailInfo semail = new EmailInfo();
		semail.setSendTime(System.currentTimeMillis());
		semail.setEmailTitle(titel);
		semail.setEmailContent(content);
		semail.setEmailType(emailType);
		// A null param list leaves the email's list empty.
		if(titleParams!=null){
			semail.getTitleParams().addAll(titleParams);
		}
		if(contentParams!=null){
			semail.getContentParams().addAll(contentParams);
		}
		
		semail.setEmailModelId(emailModelId);
		
		//delete time
		long time = validTime;
		// time is already a long here, so the hour-to-millisecond product is computed in long
		// arithmetic.
		if(time>0){
			time = System.currentTimeMillis()+time*60*60*1000;
		}
		
		semail.setDeleteTime(time);
		// items must not be null; its entries are copied into the email's own item map.
		semail.getEmailItems().putAll(items);
		return semail;
	}
	
	/**
	 * 邮件刷新
	 * 
	 * @param offlineEmailList
	 */
	public void refresh(List<SSProtoEmailRequest> offlineEmailList) {
		// Offline template emails are added first, so the expiry sweep and the system-email check
		// below both see them.
		addOfflineEmail(offlineEmailList);
		
		// Ids are collected first and removed after the loop, so the map is not changed while it
		// is being iterated.
		List<Long> delList = new ArrayList<Long>();
		Map<Long, EmailInfo> emailInfoMap = emails.getEmailinfos();
		for (Entry<Long, EmailInfo> entry : emailInfoMap.entrySet()) {
			if (entry.getValue().getDeleteTime() > 0 
					&& entry.getValue().getDeleteTime() < System.currentTimeMillis()) {
				delList.add(entry.getKey());
			}
		}
		
		if (delList.size() > 0) {
			for (long emailId : delList) {
				emailInfoMap.remove(emailId);
			}
		}
		// delList is reused below for expired system emails.
		delList.clear();
		
		//检查系统邮件，玩家还没有的补发给玩家
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		Player player =playerProxy.getPlayer();
	
		// System emails are looked up by this logic server's configured id.
		SystemEmails systemEmail = Systememail.get(LogicServer.logicServerCfg.getId());
		if (systemEmail != null) {
			Map<Long, SystemEmailInfo> emailMap = systemEmail.getSystemEmailInfos();
			for (Entry<Long, SystemEmailInfo> entry : emailMap.entrySet()) {
				long emailId = entry.getKey();
				if (entry.getValue().getDeleteTime() > 0 
						&& entry.getValue().getDeleteTime() < System.currentTimeMillis()) {
					delList.add(emailId);
					continue;
				}
				
				// Skips a system email the player already holds under the same id, including one
				// hidden by clearAllEmail, so each is delivered once.
				if (emailInfoMap.containsKey(emailId)) {
					continue;
				}
				
				int minLv = entry.getValue().getMinLevel();
				int maxLv = entry.getValue().getMaxLevel();
				
				// The level filter applies only when maxLv is above zero; bounds are inclusive.
				if( maxLv>0 && (player.getPlayerLevel() < minLv || player.getPlayerLevel() > maxLv) ) continue;
				// Remaining lifetime in hours: sent at T and deleted at T+72h gives 72, and the
				// player's copy then lasts 72 hours from now. Type 1 marks these copies for
				// clearAllEmail.
				int avlidTime =(int) ((entry.getValue().getDeleteTime()-entry.getValue().getSendTime())/1000/60/60);
				addPlayerEmail(emailId, entry.getValue().getEmailItems(), entry.getValue().getEmailTitle(), entry.getValue().getEmailContent(),avlidTime,1,entry.getValue().getTitleParams(),entry.getValue().getContentParams(),entry.getValue().getEmailModelId());
			}
			
			// Expired system emails are also removed from the server-wide map.
			if (delList.size() > 0) {
				for (long emailId : delList) {
					emailMap.remove(emailId);
				}
			}
		}
	}
	
	/**
	 * 添加邮件信息
	 * 
	 * @param email
	 */
	public void addEmail(EmailInfo email) {
		// Always uses a fresh id and sends the new-email message whether or not the player is
		// online.
		long id = IdFactory.createEmailId();
		emails.getEmailinfos().put(id, email);
		PlayerEmailMessageSend.addEmailMessage(playerId, email, id);
	}

	public void addOfflineEmail(List<SSProtoEmailRequest> offlineEmailList) {

		// A null or empty list does nothing, including no result message.
		if(offlineEmailList!=null&&offlineEmailList.size()>0){
			for(SSProtoEmailRequest sse : offlineEmailList){
				List<PServer.ProtoStringKeyValue> awardList = sse.getArwardParamsList();
				Map<String, Object> awardMap = new HashMap<String, Object>();
				for(PServer.ProtoStringKeyValue pskv : awardList){
					// A repeated key keeps the last value.
					awardMap.put(pskv.getKey(), pskv.getValue());
				}
				Map<Integer, Integer> itemMap = new HashMap<Integer, Integer>();
				for(PServer.ProtoEmailAwardItemValue itemValue:sse.getAwardItemParamsList()){
					itemMap.put(itemValue.getItemId(), itemValue.getItemNum());
				}
				// Each request goes through the template path without a per-email push; the
				// template level limits can skip one silently.
				addEmailModel(sse.getEmailModelId(), sse.getTitleParamsList(),sse.getContentParamsList(),awardMap,0,false,itemMap);
			}
			// One result message for the whole batch.
			PlayerEmailMessageSend.sendOfflineEmailResultMessage(playerId);
		}	
	}
	
	/**
	 * 阅读邮件
	 * 
	 * @param eId
	 */
	public void readEmail(long eId) {
		EmailInfo email = emails.getEmailinfos().get(eId);
		if(email == null) {
			// Notice 34 covers both a missing email and an expired one; the expired one is also
			// removed.
			PlayerMessageSend.sendNticeMessage(34, playerId);
			return;
		}
		
		if (email.getDeleteTime() > 0 && email.getDeleteTime() < System.currentTimeMillis()) {
			emails.getEmailinfos().remove(eId);
			PlayerMessageSend.sendNticeMessage(34, playerId);
			return;
		}
		
		if (email.getReadState() != 1) {
			email.setReadState(1);
		}
		
		// Sent even when the email was already read.
		PlayerEmailMessageSend.sendReadEmailMessage(playerId, email, eId);
	}
	
	/**
	 * 领取邮件附件
	 * 
	 * @param eId
	 */
	public void receiveEmailItem (long eId) {
		EmailInfo email = emails.getEmailinfos().get(eId);
		if(email == null) {
			PlayerMessageSend.sendNticeMessage(34, playerId);
			return;
		}
		
		if (email.getDeleteTime() > 0 && email.getDeleteTime() < System.currentTimeMillis()) {
			emails.getEmailinfos().remove(eId);
			PlayerMessageSend.sendNticeMessage(34, playerId);
			return;
		}
		
		// The email is marked read before the claimed check, so an already-claimed email still
		// becomes read.
		if (email.getReadState() != 1) {
			email.setReadState(1);
		}
		
		if (email.getItemState()==1) {
			//已领取
			PlayerMessageSend.sendNticeMessage(33, playerId);
			return;
		}
		
		Map<Integer, Integer> items = email.getEmailItems();
		// A null or empty item map returns without any message.
		if (items == null) {
			return;
		}
		
		if (items.size() < 1) {
			//无可领取道具
			return;
		}
		
		//发放附件，失败则不标记为已领取
		boolean isSend = AwardManager.getInstance().sendAwardToPlayer(items, playerId, false);
		// If granting fails, itemState stays unclaimed, so the player can try again.
		if (!isSend) {
			return;
		}
		
		email.setItemState(1);
		
		PlayerEmailMessageSend.sendReceiveEmailItemMessage(playerId, email, eId);
	}
	
	/**
	 *  邮件一键领取 
	 */
	public void receiveAllItem() {
		// With an empty mailbox no response is sent at all.
		if (emails.getEmailinfos().size() <= 0) {
			return;
		}
		
		Map<Long, EmailInfo> map = new HashMap<Long, EmailInfo>();
		
		//将超时的邮件删除
		List<Long> deleteList = new ArrayList<Long>();
		// Expired ids are removed after this loop, so the key set is not changed while it is being
		// iterated.
		for (long eId : (emails.getEmailinfos().keySet())) {
			EmailInfo email = emails.getEmailinfos().get(eId);
			if (email.getDeleteTime() > 0 && email.getDeleteTime() < System.currentTimeMillis()) {
				deleteList.add(eId);
				continue;
			}
			
			// Only emails with items that are not yet claimed are candidates.
			if (email.getEmailItems().size() > 0 && email.getItemState() != 1) {
				map.put(eId, email);
			}
		}
		
		for (long mId : deleteList) {
			emails.getEmailinfos().remove(mId);
		}
		
		//按照邮件发送时间降序排序，新邮件优先
		Map<Long, EmailInfo> sortMap = sortByValueDesc(map);
		
		List<PSocial.PBEmailChangeInfo> changeInfos = new ArrayList<PBEmailChangeInfo>();
		for (long eId : sortMap.keySet()) {
			EmailInfo email = sortMap.get(eId);
			
			boolean isSend = AwardManager.getInstance().sendAwardToPlayer(email.getEmailItems(), playerId, false);
			if (!isSend) {
				// Stops at the first failed grant. That email and all older ones stay unclaimed
				// and are not reported in changeInfos.
				break;
			}
			
			email.setReadState(1);
			email.setItemState(1);
			
			changeInfos.add(PlayerEmailMessageSend.createPBEmailChangeInfo(eId, email.getReadState(), email.getItemState()).build());
		}
		
		// Sent even when changeInfos is empty.
		PlayerEmailMessageSend.sendS2CReceiveAllTimeMsg(playerId, changeInfos);
	}
	
	/**
	 * 清空没有待领取附件的邮件
	 */
	public void clearAllEmail() {
		Map<Long, EmailInfo> emailInfoMap = emails.getEmailinfos();
		List<Long> delList = new ArrayList<Long>();
		for (Entry<Long, EmailInfo> entry : emailInfoMap.entrySet()) {
			EmailInfo email = entry.getValue();
			
			// Expired emails are removed whatever their attachment state.
			if ( email.getDeleteTime() > 0 && email.getDeleteTime() < System.currentTimeMillis()) {
				delList.add(entry.getKey());
				continue;
			}
			
			// Emails with unclaimed attachments are kept.
			if (email.getEmailItems() != null && email.getEmailItems().size()>0 && email.getItemState() != 1) {
				continue;
			}
			
			// Type 1 emails, the system copies from refresh, are hidden with deleteState rather
			// than removed. Their id stays in the map, so refresh does not deliver them again.
			if (email.getEmailType()==1) {
				email.setDeleteState(1);
			} else {
				delList.add(entry.getKey());
			}
		}
		
		if (delList.size() > 0) {
			for (long emailId : delList) {
				emailInfoMap.remove(emailId);
			}
		}
		
		// Replies with the emails still visible after clearing.
		PlayerEmailMessageSend.clearOverTimeEmail(playerId, getEmailBuilders());
	}
	
	/**
	 * 获取邮件列表
	 * 
	 * @return
	 */
	public List<PSocial.ProtoEmail> getEmailBuilders() {
		List<PSocial.ProtoEmail> list = new ArrayList<PSocial.ProtoEmail>();
		
		for (Entry<Long, EmailInfo> entry : emails.getEmailinfos().entrySet()) {
			PSocial.ProtoEmail.Builder builder = PSocial.ProtoEmail.newBuilder();
			
			// Hidden emails are left out; the list follows the map's iteration order.
			if (entry.getValue().getDeleteState() == 1) continue;
			
			builder.setEmailId(entry.getKey());
			builder.setEmailTitle(entry.getValue().getEmailTitle());
			builder.setContent(entry.getValue().getEmailContent());

			if (entry.getValue().getEmailItems() != null && entry.getValue().getEmailItems().size() >0) {

				for (int key : entry.getValue().getEmailItems().keySet()) {
					int num = entry.getValue().getEmailItems().get(key);
					
					PItem.ProtoBaseItem.Builder bitem = PItem.ProtoBaseItem.newBuilder();
					bitem.setItemId(key);
					bitem.setItemCount(num);
					
					builder.addItems(bitem);
				}
				
			}
			builder.setEmailModelId(entry.getValue().getEmailModelId());
			builder.addAllTitleParams(entry.getValue().getTitleParams());
			builder.addAllContentParams(entry.getValue().getContentParams());
			
			builder.setItemState(entry.getValue().getItemState());
			builder.setReadState(entry.getValue().getReadState());
			builder.setSendTime(entry.getValue().getSendTime());
			// outTime is deleteTime, which is zero or negative for an email that never expires.
			builder.setOutTime(entry.getValue().getDeleteTime());
			list.add(builder.build());
		}
		
		return list;
	}
	
	/**
	 * 邮件根据时间降序排序
	 * 
	 * @param map
	 * @return
	 */
	public Map<Long, EmailInfo> sortByValueDesc(Map<Long, EmailInfo> map){
        // Newest first: send times 100, 300 and 200 come out as 300, 200, 100. Collections.sort is
        // stable, so equal times keep the input order, and the LinkedHashMap keeps the sorted
        // order for the caller.
        List<Map.Entry<Long, EmailInfo>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Long, EmailInfo>>()
        		{
            public int compare(Map.Entry<Long, EmailInfo> o1, Map.Entry<Long, EmailInfo> o2) {
                EmailInfo email1 = o1.getValue();
                EmailInfo email2 = o2.getValue();
                if (email1.getSendTime() < email2.getSendTime()) {
                    return 1;
                } else if (email1.getSendTime() > email2.getSendTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        
        Map<Long, EmailInfo> result = new LinkedHashMap<>();  
        for(Map.Entry<Long, EmailInfo> entry : list) {  
            result.put(entry.getKey(), entry.getValue());  
        } 
        
        return result;
    }
	
}
