/*
 * Builds protobuf replies for clan ("gentes") actions and sends them by numeric message id, either
 * to a player's client through SendMessage.sendLobbyToSession or to the logic server through
 * sendLobbyToLogic. Most methods fill one builder from their arguments and send it at once. Full
 * clan views resolve member ids through the Gensmember table with getGensMembers, order them with
 * memberListSort and convert each one with createMemberBuilder. Clan summaries share
 * commonBaseGentes, which drops clans whose leader record is missing and derives the member cap
 * from the ClanMaxNum global parameter. Every method is static and keeps no state between calls.
 */
package Game.LobbyServer.logic.gentes;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PGentes;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import table.lobby.Gensmember;

import xbean.lobby.Gens;
import xbean.lobby.GensGroup;
import xbean.lobby.GensMember;

public class GentesMessageSend {

	/**
	 * Reply to a join application: suc and freezeTime are passed through unchanged, and gId echoes
	 * the clan that was applied to.
	 */
	public static void sendApplyJoinGentesMessage(long pid,boolean suc,long freezeTime,long gId){
		PGentes.ProtoJoinGentesApplicationResponse.Builder builder = PGentes.ProtoJoinGentesApplicationResponse.newBuilder();
		builder.setSuc(suc);
		builder.setFreezeTime(freezeTime);
		builder.setGenId(gId);
		SendMessage.sendLobbyToSession(pid, 200313, builder);
	}
	
	public static void sendAllowJoinGentesMessage(long pid,long gentesId){
		PGentes.ProtoAllowJoinGentesResponse.Builder builder = PGentes.ProtoAllowJoinGentesResponse.newBuilder();
		builder.setGenId(gentesId);
		SendMessage.sendLobbyToSession(pid, 200327, builder);
	}
	
	public static void sendExitGentesMessage(long pid,int state){
		PGentes.ProtoExitGentesResponse.Builder builder = PGentes.ProtoExitGentesResponse.newBuilder();
		builder.setExitOrDissolve(state);
		SendMessage.sendLobbyToSession(pid, 200317, builder);
	}
	
	public static void sendDealJoinAppMessage(long pid,long appId,int type){
		PGentes.ProtoDealJoinGentesApplicationResponse.Builder builder = PGentes.ProtoDealJoinGentesApplicationResponse.newBuilder();
		builder.setApplyId(appId);
		builder.setDealType(type);
		SendMessage.sendLobbyToSession(pid, 200314, builder);
	}
	
	/**
	 * Goes to the logic server under id 256, not to a client. When iconMap is null the icons field
	 * is left empty rather than cleared.
	 */
	public static void sendGentesChangeInfo(long pid,long gentesId, String gentesName, Map<Integer, Integer> iconMap){
		PGentes.SSProtoGentesChangeInfo.Builder builder = PGentes.SSProtoGentesChangeInfo.newBuilder();
		builder.setGentesId(gentesId);
		if(iconMap != null) {
			builder.addAllIcons(showPbGentesIconValueList(iconMap));
		}
		builder.setGentesName(gentesName);
		SendMessage.sendLobbyToLogic(pid, 256, builder);
	}

	/**
	 * Builds one PbGentesIconValue per map key, in the map's own iteration order. An empty map
	 * gives an empty list. Of the callers here, only sendGentesChangeInfo checks for a null map
	 * first.
	 */
	public static List<PCommon.PbGentesIconValue> showPbGentesIconValueList(Map<Integer, Integer> iconMap) {
		List<PCommon.PbGentesIconValue> list = new ArrayList<PCommon.PbGentesIconValue>();
		for(Integer type: iconMap.keySet()) {
			PCommon.PbGentesIconValue.Builder builder = PCommon.PbGentesIconValue.newBuilder();
			builder.setType(type);
			builder.setValue(iconMap.get(type));
			list.add(builder.build());
		}
		return list;
	}
	
	public static void sendChangeGentesNoticeMessage(long pid,String content){
		PGentes.ProtoChangeGentesNoticeMessageResponse.Builder builder = PGentes.ProtoChangeGentesNoticeMessageResponse.newBuilder();
		builder.setNotice(content);
		SendMessage.sendLobbyToSession(pid, 200325, builder);
	}
	
	public static void sendClearGentesLogMessage(long pid){
		PGentes.ProtoClearGentesMessageResponse.Builder builder = PGentes.ProtoClearGentesMessageResponse.newBuilder();
		SendMessage.sendLobbyToSession(pid, 200324, builder);
	}
	
	public static void sendSetPositionMessage(long pid,long memberId,int position){
		PGentes.ProtoSetGentesPositionResponse.Builder builder = PGentes.ProtoSetGentesPositionResponse.newBuilder();
		builder.setMemberId(memberId);
		builder.setPosition(position);
		SendMessage.sendLobbyToSession(pid, 200322, builder);
	}
	
	public static void sendTransforPositionMessage(long pid,long memberId){
		PGentes.ProtoTransforGentesPositionResponse.Builder builder = PGentes.ProtoTransforGentesPositionResponse.newBuilder();
		builder.setMemberId(memberId);
		SendMessage.sendLobbyToSession(pid, 200321, builder);
	}   
	
	/**
	 * Notifies only members whose position is LEADER or DEPUTY_LEADER. Member ids with no
	 * Gensmember record are skipped. The response is sent with no fields set, so its arrival is
	 * the whole signal.
	 */
	public static void sendNewInfoToGentesLeaderMessage(Gens gen){
		for(long memberId:gen.getMembers()){
			GensMember member = Gensmember.get(memberId);
			if(member != null && (member.getPosition()==GentesEnum.GentesPosition.LEADER || member.getPosition()==GentesEnum.GentesPosition.DEPUTY_LEADER )){
				long playerId = member.getPlayerId();
				LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
				// Leaders who are offline in LbOnlines get nothing, and no message is queued for
				// them.
				if (player == null)
					continue;			
				PGentes.ProtoNewMessageResponse.Builder builder = PGentes.ProtoNewMessageResponse.newBuilder();
				SendMessage.sendLobbyToSession(player.getPlayerId(), 200323, builder);
			}
		}
	}
	
	public static void sendkickOutMemberMessage(long pid,long memberId){
		PGentes.ProtoKickOutGentesResponse.Builder builder = PGentes.ProtoKickOutGentesResponse.newBuilder();
		builder.setMemberId(memberId);
		SendMessage.sendLobbyToSession(pid, 200318, builder);
	}
	
	
	public static void sendkickedOutByLeaderMessage(long pid,String name,long  gentesId){
		PGentes.ProtoKickedOutByLeaderGentesResponse.Builder builder = PGentes.ProtoKickedOutByLeaderGentesResponse.newBuilder();
		builder.setGentesName(name);
		builder.setGentesId(gentesId);
		SendMessage.sendLobbyToSession(pid, 200320, builder);
	}
	
	/**
	 * Failure form of the create reply: suc is false and only freezeTime is filled, with no clan
	 * data.
	 */
	public static void sendCreateGenteSucessMessage(long pid,long freezeTime){
		PGentes.ProtoCreateGentesResponse.Builder builder = PGentes.ProtoCreateGentesResponse.newBuilder();
		builder.setSuc(false);
		builder.setFreezeTime(freezeTime);
		SendMessage.sendLobbyToSession(pid, 200312, builder);
	}
	
	/**
	 * Success form of the create reply. The leader entry is looked up with pid itself, not
	 * gens.getLeaderId(), so pid must have a Gensmember record. The member list is sorted with pid
	 * first.
	 */
	public static void sendCreateGenteSucessMessage(long pid,Gens gens){
		PGentes.ProtoCreateGentesResponse.Builder builder = PGentes.ProtoCreateGentesResponse.newBuilder();
		PGentes.ProtoGentes.Builder gbuilder = PGentes.ProtoGentes.newBuilder();
		List<GensMember> memberList = getGensMembers(gens);
		memberListSort(memberList,pid);
		for(GensMember member:memberList){
			gbuilder.addMembers(createMemberBuilder(member));
		}
		gbuilder.setGenId(gens.getGenId());
		gbuilder.setGenName(gens.getGenName());
		gbuilder.setGenNotice(gens.getGenNotice());
		gbuilder.setGensGold(gens.getGensGold());
		gbuilder.setMergeGensNum(gens.getMergeGensNum());
		GensMember leader =  Gensmember.get(pid);
		gbuilder.setLeader(createMemberBuilder(leader));
		builder.setGentes(gbuilder);
		builder.setCurMemberPage(1);
		// This field gets the raw size of gens.getMembers(). That size counts ids even when they
		// have no member record.
		builder.setTotaMemberPagel(gens.getMembers().size());
		builder.setSuc(true);
		// Success always reports zero freeze time, unlike the failure overload.
		builder.setFreezeTime(0l);
		builder.addAllGroupInfos(createPBGentesGroupInfoList(gens));
		SendMessage.sendLobbyToSession(pid, 200312, builder);
	}
	
	/**
	 * When the list is non-empty, totalPage is set to list.size(). That count includes clans that
	 * commonBaseGentes skips. A null or empty list still echoes page, with totalPage 0.
	 */
	public static void sendSearchGentesMessage(long pid,List<Gens> list,int page){
		PGentes.ProtoSearchGentesResponse.Builder builder = PGentes.ProtoSearchGentesResponse.newBuilder();
		if(list != null && list.size() > 0){
			for(Gens gen : list){
				PGentes.ProtoBaseGentes.Builder gbuilder = commonBaseGentes(gen,pid);
				// A clan whose leader record is missing is left out of the reply.
				if(gbuilder == null) continue;
				builder.addBaseinfos(gbuilder);
			}
			builder.setCurPage(page);
			builder.setTotalPage(list.size());
		}else{
			builder.setCurPage(page);
			builder.setTotalPage(0);
		}	
		SendMessage.sendLobbyToSession(pid, 200316, builder);
	}
	
	/**
	 * Full clan list under id 200310. A null or empty list sends a response with no entries.
	 */
	public static void sendGentesListMessage(long pid,List<Gens> list){
		PGentes.ProtoGentesListResponse.Builder builder = PGentes.ProtoGentesListResponse.newBuilder();
		if(list != null && list.size() > 0){
			for(Gens gen : list){
				PGentes.ProtoBaseGentes.Builder gbuilder = commonBaseGentes(gen,pid);
				if(gbuilder == null) continue;
				builder.addBaseinfos(gbuilder);
			}
		}		
		SendMessage.sendLobbyToSession(pid, 200310, builder);
	}
	
	/**
	 * Same body as sendGentesListMessage, but it uses the refresh response type and id 200311.
	 */
	public static void sendRefreshGentesMessage(long pid,List<Gens> list){
		PGentes.ProtoRefreshGentesListResponse.Builder builder = PGentes.ProtoRefreshGentesListResponse.newBuilder();
		if(list != null && list.size() > 0){
			for(Gens gen : list){
				PGentes.ProtoBaseGentes.Builder gbuilder = commonBaseGentes(gen,pid);
				if(gbuilder == null) continue;
				builder.addBaseinfos(gbuilder);
			}
		}		
		SendMessage.sendLobbyToSession(pid, 200311, builder);
	}
	
	/**
	 * Returns null as soon as the leader record is missing, and callers must skip that clan. The
	 * member cap is ClanMaxNum multiplied by (mergeGensNum + 1). For example, ClanMaxNum 50 with 2
	 * merges gives a cap of 150.
	 */
	private static PGentes.ProtoBaseGentes.Builder commonBaseGentes(Gens gen,long pid){
		PGentes.ProtoBaseGentes.Builder gbuilder = PGentes.ProtoBaseGentes.newBuilder();
		gbuilder.setGenId(gen.getGenId());
		gbuilder.setGenName(gen.getGenName());
		GensMember leader = Gensmember.get(gen.getLeaderId());
		if(leader == null) return null;
		gbuilder.setLeaderName(leader.getPlayerName());
		gbuilder.setGenMemberNum(gen.getMembers().size());
		// Integer.parseInt throws NumberFormatException if the parameter value is not a plain
		// integer.
		int max = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanMaxNum").getValue());
		max = (gen.getMergeGensNum()+1)*max;
		gbuilder.setMemberMaxLimit(max);
		gbuilder.setNotice(gen.getGenNotice());
		// applayState is 1 when the requesting player already has an entry in the clan's joinApply
		// map, and 0 otherwise.
		if(gen.getJoinApply().containsKey(pid)){
			gbuilder.setApplayState(1);
		}else{
			gbuilder.setApplayState(0);
		}
		gbuilder.setMergeGensNum(gen.getMergeGensNum());
		gbuilder.addAllIcons(showPbGentesIconValueList(gen.getIconMap()));
		return gbuilder;
	}
	

	/**
	 * Sends the full clan view to pid under id 200326, with members sorted so that pid comes
	 * first.
	 */
	public static void sendGentesInfoMessage(long pid,Gens gens){
		PGentes.ProtoGentesInfoResponse.Builder builder = PGentes.ProtoGentesInfoResponse.newBuilder();
		builder.setGenId(gens.getGenId());
		PGentes.ProtoGentes.Builder gbuilder = PGentes.ProtoGentes.newBuilder();
		gbuilder.setGenId(gens.getGenId());
		gbuilder.setGenName(gens.getGenName());
		gbuilder.setGenNotice(gens.getGenNotice());
		gbuilder.setGensGold(gens.getGensGold());
		GensMember leader = Gensmember.get(gens.getLeaderId());
		// If the leader record is missing, the method returns before sending, so the client gets
		// no reply at all.
		if(leader == null)return;
		gbuilder.setLeader(createMemberBuilder(leader));
	
		List<GensMember> memberList = getGensMembers(gens);
		memberListSort(memberList,pid);
		for(GensMember member:memberList){
			gbuilder.addMembers(createMemberBuilder(member));
		}
		gbuilder.setMergeGensNum(gens.getMergeGensNum());
		gbuilder.addAllIcons(showPbGentesIconValueList(gens.getIconMap()));
		builder.setGentes(gbuilder);
		builder.setCurPage(1);
		// total and memberTotal both count only resolved member records. They can be lower than
		// the clan's stored id count.
		builder.setTotal(memberList.size());
		builder.setMemberTotal(memberList.size());
		// Same cap formula as commonBaseGentes, but here it is set on the outer response instead
		// of the clan summary.
		int max = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanMaxNum").getValue());
		max = (gens.getMergeGensNum()+1)*max;
		builder.setMemberMaxLimit(max);
		builder.addAllGroupInfos(createPBGentesGroupInfoList(gens));
		SendMessage.sendLobbyToSession(pid, 200326, builder);
	}

	/**
	 * One group entry per value in groupInfoMap, in that map's iteration order. A clan with no
	 * groups yields an empty list.
	 */
	public static List<PGentes.PBGentesGroupInfo> createPBGentesGroupInfoList(Gens gens) {
		List<PGentes.PBGentesGroupInfo> list = new ArrayList<PGentes.PBGentesGroupInfo>();
		for(GensGroup group: gens.getGroupInfoMap().values()){
			list.add(createPBGentesGroupInfo(group).build());
		}
		return list;
	}

	public static PGentes.PBGentesGroupInfo.Builder createPBGentesGroupInfo(GensGroup gensGroup) {
		PGentes.PBGentesGroupInfo.Builder builder = PGentes.PBGentesGroupInfo.newBuilder();
		builder.setGroupId(gensGroup.getGroupId());
		builder.setGroupName(gensGroup.getGroupName());
		builder.setPosition(gensGroup.getPosition());
		return builder;
	}

	/**
	 * state is 1 when LbOnlines finds the player online and 0 otherwise, so it reflects the moment
	 * of sending.
	 */
	private static PGentes.ProtoGentesMember.Builder createMemberBuilder(GensMember member){
		PGentes.ProtoGentesMember.Builder memberbuilder = PGentes.ProtoGentesMember.newBuilder();
		memberbuilder.setPlayerId(member.getPlayerId());
		memberbuilder.setRoleId(member.getRoleId());
		memberbuilder.setPlayerName(member.getPlayerName());
		memberbuilder.setLevel(member.getLevel());
		memberbuilder.setPosition(member.getPosition());		
		memberbuilder.setState(LbOnlines.getInstance().find(member.getPlayerId()) == null? 0 : 1);
		memberbuilder.setPlayerHead(member.getPlayerHead());
		memberbuilder.setOutLineTime(member.getOfflineTime());
		memberbuilder.setJoinTime(member.getJoinTime());
		memberbuilder.setGroupId(member.getGroupId());
		memberbuilder.setMilitaryLevel(member.getMilitaryLevel());
		return memberbuilder;
	}
	
	/**
	 * Sorts in place by position ascending, then by level descending. Equal pairs keep their order
	 * because Collections.sort is stable. The requester is then moved to the front. For example,
	 * A(pos 2, lvl 10), B(pos 1, lvl 5) and C(pos 1, lvl 8) sort to C, B, A, and with A as
	 * requester the result is A, C, B.
	 */
	private static void memberListSort(List<GensMember> memberList , final long playerId){
		Collections.sort(memberList, new Comparator<GensMember>() {
			@Override
			public int compare(GensMember r1, GensMember r2) {				
				if(r1.getPosition() != r2.getPosition()){
					return r1.getPosition() < r2.getPosition() ? -1 : 1;
				}else if(r1.getLevel() != r2.getLevel()){
					return r1.getLevel() > r2.getLevel() ? -1 : 1;
				}				
				return 0;
			}
		});
		
		// move the requesting player to the front of the list
		int index = -1;
		// The scan keeps the last matching index.
		for(int i = 0 ; i < memberList.size();i++){
			GensMember member = memberList.get(i);
			if(member.getPlayerId() == playerId){
				index = i;
			}
		}
		// An index of 0 means the requester is already first, and -1 means the requester is not in
		// the list. Neither case moves anything.
		if(index > 0){
			GensMember member = memberList.remove(index);
			memberList.add(0,member);
		}
	}
	
	//添加氏族成员
	private static List<GensMember>  getGensMembers(Gens gens){
		// Ids with no Gensmember record are skipped, so the result can be shorter than
		// gens.getMembers().
		List<GensMember> list = new  ArrayList<GensMember>();
		for(long memberId:gens.getMembers()){
			GensMember member  = Gensmember.get(memberId);
			if(member != null){
				list.add(member);
			}
		}
		return list;
	}
	
	/**
	 * Sorts logs in place by time ascending, so the oldest comes first. Entries with equal times
	 * keep their relative order. Nothing is sent.
	 */
	public static void logListSort(List<GentesLog> logList){
		Collections.sort(logList, new Comparator<GentesLog>() {
			@Override
			public int compare(GentesLog r1, GentesLog r2) {
				if(r1.getTime() == r2.getTime()){
					return 0;
				}else if(r1.getTime() > r2.getTime()){
					return 1;
				}
				return -1;
			}
		});
	}

	/**
	 * Sends a single newly created group, built with the same converter used for full group lists.
	 */
	public static void sendS2CCreateGentesGroupMsg(long playerId, GensGroup groupInfo) {
		PGentes.S2CCreateGentesGroupResponse.Builder builder = PGentes.S2CCreateGentesGroupResponse.newBuilder();
		PGentes.PBGentesGroupInfo.Builder info = createPBGentesGroupInfo(groupInfo);
		builder.setGroupInfo(info);
		SendMessage.sendLobbyToSession(playerId, 200350, builder);
	}

	/**
	 * Removal carries only the group id, and the client is expected to drop its own copy.
	 */
	public static void sendS2CRemoveGentesGroupMsg(long playerId, int groupId) {
		PGentes.S2CRemoveGentesGroupResponse.Builder builder = PGentes.S2CRemoveGentesGroupResponse.newBuilder();
		builder.setGroupId(groupId);
		SendMessage.sendLobbyToSession(playerId, 200351, builder);
	}

	/**
	 * Tells playerId that member memberPlayerId now belongs to groupId, using id 200352.
	 */
	public static void sendC2SGentesGroupSortChangeMsg(long playerId, long memberPlayerId, int groupId) {
		PGentes.S2CGentesPlayerGroupChangeResponse.Builder builder = PGentes.S2CGentesPlayerGroupChangeResponse.newBuilder();
		builder.setGroupId(groupId);
		builder.setMemberPlayerId(memberPlayerId);
		SendMessage.sendLobbyToSession(playerId, 200352, builder);
	}

	/**
	 * Re-sends every group of the clan after a reorder, rather than only the changed ones.
	 */
	public static void sendS2CGentesGroupSortChangeMsg(long playerId, Gens gens) {
		PGentes.S2CGentesGroupSortChangeResponse.Builder builder = PGentes.S2CGentesGroupSortChangeResponse.newBuilder();
		builder.addAllGroupInfos(createPBGentesGroupInfoList(gens));
		SendMessage.sendLobbyToSession(playerId, 200353, builder);
	}

	/**
	 * Sends the current state of one edited group under id 200354.
	 */
	public static void sendC2SUpdateGentesGroupMsg(long playerId, GensGroup groupInfo) {
		PGentes.S2CUpdateGentesGroupResponse.Builder builder = PGentes.S2CUpdateGentesGroupResponse.newBuilder();
		PGentes.PBGentesGroupInfo.Builder info = createPBGentesGroupInfo(groupInfo);
		builder.setGroupInfo(info);
		SendMessage.sendLobbyToSession(playerId, 200354, builder);
	}

	/**
	 * Reply to a merge invitation: success flag plus the clan id involved.
	 */
	public static void sendS2CInvitationGensMergeMsg(long playerId, boolean isSuccess,long genId) {
		PGentes.S2CInvitationGensMergeResponse.Builder builder = PGentes.S2CInvitationGensMergeResponse.newBuilder();
		builder.setIsSuccess(isSuccess);
		builder.setGenId(genId);
		SendMessage.sendLobbyToSession(playerId, 200355, builder);
	}

	/**
	 * genId is filled only when type is 2. For any other type the field is left unset.
	 */
	public static void sendS2CRefuseInvitationGensMergeMsg(long playerId, int type, long genId) {
		PGentes.S2CRefuseInvitationGensMergeResponse.Builder builder = PGentes.S2CRefuseInvitationGensMergeResponse.newBuilder();
		builder.setType(type);
		if (type == 2) {
			builder.setGenId(genId);
		}
		SendMessage.sendLobbyToSession(playerId, 200356, builder);
	}

	public static void sendS2CPlayerGenIdChangeMsg(long playerId, long genId) {
		PGentes.S2CPlayerGenIdChangeResponse.Builder builder = PGentes.S2CPlayerGenIdChangeResponse.newBuilder();
		builder.setGenId(genId);
		SendMessage.sendLobbyToSession(playerId, 200357, builder);
	}

	public static void sendS2CGentesGoldChangeMsg(long playerId, long gentesGold) {
		PGentes.S2CGentesGoldChangeResponse.Builder builder = PGentes.S2CGentesGoldChangeResponse.newBuilder();
		builder.setGensGold(gentesGold);
		SendMessage.sendLobbyToSession(playerId, 200358, builder);
	}

	/**
	 * Goes to the logic server under id 263. A non-empty list is sent as type 2 with its entries,
	 * and a null or empty list is sent as type 1 with no entries.
	 */
	public static void sendChangeLandInfo(long playerId, List<PServer.PbPlayerGensLandInfo> landInfoList) {
		PServer.LB2LGAddDelGensLandRequest.Builder builder = PServer.LB2LGAddDelGensLandRequest.newBuilder();
		if (landInfoList != null && landInfoList.size() > 0) {
			builder.setType(2);
			builder.addAllGensLandInfo(landInfoList);
		}else {
			builder.setType(1);
		}
		SendMessage.sendLobbyToLogic(playerId, 263, builder);
	}

	/**
	 * The iconMap is passed straight to showPbGentesIconValueList with no null check.
	 */
	public static void sendS2CUpdateGentesIconMsg(long playerId, Map<Integer, Integer> iconMap) {
		PGentes.S2CUpdateGentesIconResponse.Builder builder = PGentes.S2CUpdateGentesIconResponse.newBuilder();
		builder.addAllIcons(showPbGentesIconValueList(iconMap));
		SendMessage.sendLobbyToSession(playerId, 200328, builder);
	}

	/**
	 * Reports the clan gold total after a donation, using an id from the 100xxx range.
	 */
	public static void sendS2CDonationGoldMsg(long playerId, long gensGold) {
		PGentes.S2CDonationGoldResponse.Builder builder = PGentes.S2CDonationGoldResponse.newBuilder();
		builder.setGensGold(gensGold);
		SendMessage.sendLobbyToSession(playerId, 100362, builder);
	}

	/**
	 * The log entries for gensId come from GentesManager.showPBDonationLogInfo and are added as
	 * they are returned.
	 */
	public static void sendS2CGetDonationLogMsg(long playerId, long gensId) {
		PGentes.S2CGetDonationLogResponse.Builder builder = PGentes.S2CGetDonationLogResponse.newBuilder();
		builder.addAllLogs(GentesManager.showPBDonationLogInfo(gensId));
		SendMessage.sendLobbyToSession(playerId, 100360, builder);
	}
	
}
