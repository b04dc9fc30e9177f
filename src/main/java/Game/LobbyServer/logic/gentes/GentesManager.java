/*
 * Static service for the lobby's clan records: creating, listing and searching clans, managing
 * their member groups and group order, changing clan gold, merging clans through invitations, and
 * keeping short-lived activity and donation logs. Persistent state lives in the table stores:
 * Gentes by clan id, Gensmember by player id, Gentesname by clan name, and Gentesids by lobby
 * server id. The two log maps live only in memory. Each handler checks its inputs, changes the
 * records and then pushes the result to clients through GentesMessageSend or a numbered notice. A
 * merge runs in two calls: launchInvitationMerge holds the inviter's gold and records the
 * invitation on both clans, and solveInvitationMergeInfo later either folds the invited clan into
 * the inviter or refunds the held gold.
 */
package Game.LobbyServer.logic.gentes;

import Game.LobbyServer.log.LogFactory;
import Game.LobbyServer.logic.gentes.war.GentesWarProxy;
import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.logic.offlineemail.EmailMessageSend;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.logic.player.PlayerStatisticsProxy;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.utils.IdFactory;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.module.ShieldModule;
import Game.ServerCore.logic.module.bean.BasicStatisticsLogConst;
import Game.ServerCore.logic.pb.PGentes;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.lobby.Gensmember;
import table.lobby.Gentes;
import table.lobby.Gentesids;
import table.lobby.Gentesname;

import xbean.lobby.Gens;
import xbean.lobby.GensGroup;
import xbean.lobby.GensMember;
import xbean.lobby.GentesIds;
import xbean.lobby.LaunchInvitationMergeInfo;
import xbean.lobby.ReceivedInvitationMergeInfo;

public class GentesManager {
	
	private final static Logger logger = LoggerFactory.getLogger(GentesManager.class);
	
	/**
	 * Activity log entries per clan id. Entries are pruned once they are more than a day old, but
	 * only when addLogs runs for that clan.
	 */
	public static Map<Long,List<GentesLog>> logs = new HashMap<>();
	/**
	 * Donation entries per clan id, limited to the last day and to at most 100 entries per clan.
	 */
	public static Map<Long,List<DonationLog>> donationLos = new HashMap<>();
	
	/**
	 * The first log for a clan is stored without any duplicate check. Later logs first prune
	 * expired entries from the clan's list and are then appended only if checkLogs finds no entry
	 * with the same type and first parameter.
	 */
	public static void addLogs(GentesLog log){
		
		if(logs.containsKey(log.getGentesId())){
			List<GentesLog> timeoutList = new ArrayList<>();
			List<GentesLog> genList = logs.get(log.getGentesId());
			for(GentesLog gen : genList){
				// Both times are truncated to whole seconds. For example, with now at 200000 s and
				// an entry at 100000 s, the gap is 100000 > 86400, so the entry is dropped. An
				// entry exactly 86400 s old is kept.
				if(System.currentTimeMillis()/1000-gen.getTime()/1000>86400L){
					timeoutList.add(gen);
				}
			}
			if(timeoutList.size()>0){
				genList.removeAll(timeoutList);
			}
			// skip if an entry of the same type and first parameter already exists
			if(checkLogs(genList,log)){
				logs.get(log.getGentesId()).add(log);		
			}
		}else{
			List<GentesLog> logList = new ArrayList<>();
			logList.add(log);
			logs.put(log.getGentesId(), logList);
		}
	}
	
	/**
	 * The new entry is appended before the expiry pass, so it is never pruned itself. The list
	 * stays in insertion order, so index 0 is always the oldest entry.
	 */
	public static void addDonationLogs(long gensId,String name,int num){
		List<DonationLog> logList = donationLos.get(gensId);
		if(logList == null){
			logList = new ArrayList<>();
			donationLos.put(gensId, logList);
		}
		logList.add(new DonationLog(name, num,System.currentTimeMillis()));
		
		List<DonationLog> remove = new ArrayList<>();
		for(DonationLog log : logList){
			if(System.currentTimeMillis()/1000-log.getTime()/1000>86400L){
				remove.add(log);
			}
		}
		if(remove.size() > 0){
			logList.removeAll(remove);
		}
		
		// Trims from the front so that only the newest 100 remain. For example, with 103 entries
		// maxIndex is 3, and index 0 is removed three times.
		if(logList.size()>100){
			int maxIndex = logList.size()-100;
			for(int i=0;i<maxIndex;i++){
				logList.remove(0);
			}
		}
	}
	
	/**
	 * Returns false when a duplicate exists. Entries whose params are null or empty on either side
	 * never count as duplicates. The first parameters are compared with equals.
	 */
	public static boolean checkLogs(List<GentesLog> logs,GentesLog log){
		for(GentesLog gl : logs){
			if(gl.getLogType()==log.getLogType()){
				if(gl.getParams()!=null && log.getParams()!=null&&gl.getParams().size()>0&&log.getParams().size()>0){
					if(gl.getParams().get(0).equals(log.getParams().get(0))){
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * A negative amount subtracts gold. The total is floored at zero, so 30 plus -50 gives 0
	 * rather than -20. Only the leader is told the new total.
	 */
	public static void addDelGensGold(Gens gens,int gold){
		long gensGold = gens.getGensGold();
		gensGold+=gold;
		if(gensGold < 0){
			gensGold = 0;
		}
		gens.setGensGold(gensGold);
		GentesMessageSend.sendS2CGentesGoldChangeMsg(gens.getLeaderId(), gensGold);
	}
	/**
	 * Returns null, not an empty list, when the clan has no in-memory log.
	 */
	public static List<GentesLog> getGentesLogs(long gentesId){
		return logs.get(gentesId);
	}
	
	/**
	 * Returns true only when the name is not yet in the name index. The player id plays no part in
	 * the check.
	 */
	public static boolean checkCreateGens(long  playerId, String gensName){
		if(Gentesname.get(gensName) != null){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns up to size clans from this lobby server's id list that still have room for members.
	 * The list is empty when this server has no id list yet.
	 */
	public static List<Gens>  getGetesList(int size){
		int maxNum = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanMaxNum").getValue());
		List<Gens> genslist = new ArrayList<Gens>();
		GentesIds ids = Gentesids.get(LobbyServer.lobbyServerCfg.getId());
		if(ids == null){
			return genslist;
		}
		List<Long> selectIds = new ArrayList<>(size);
		List<Long> applyList = new ArrayList<>();
		for(Long l : ids.getIds()){
			long genId = l;
			Gens gens = Gentes.get(genId);
			if(gens == null){
				continue;
			}
			// Capacity grows with merges. For example, with ClanMaxNum 30 and two merges the limit
			// is (2+1)*30 = 90.
			int max = (gens.getMergeGensNum()+1)*maxNum;
			if(gens.getMembers().size()<max){
				applyList.add(genId);
			}
		}
		// When fewer open clans exist than requested, all of them are returned. Otherwise a random
		// subset of exactly size is drawn.
		if(applyList.size() < size){
			selectIds.addAll(applyList);
		}else{
			selectIds.addAll(Misc.getRandomList(applyList,size));
		}
		
		for(Long l : selectIds){
			long genId = l;
			Gens gens = Gentes.get(genId);
			if(gens != null){
				genslist.add(gens);
			}
		}
		
		
		return genslist;
	}
	
	/**
	 * Exact-name lookup, returning an empty list or a single clan. A mapped id of zero or less
	 * counts as no match.
	 */
	public static List<Gens> searchGentesList(String name){
		List<Gens> list = new ArrayList<>();
		Long genId = Gentesname.get(name);
		if(genId !=null && genId >0){
			Gens gens = Gentes.get(genId);
			if(gens != null){
				list.add(gens);
			}
		}
		return list;
	}
	
	/**
	 * Name uniqueness is not checked here; checkCreateGens is the place for that. The clan is
	 * registered in the clan store, the member store, the name index and this server's id list,
	 * and that id list is created with the first clan.
	 */
	public static Gens createGens(long playerId,  int roleId , String playerName,int level,int headStyle, String gensName, String notice,Map<Integer,Integer> iconMap,int militaryLevel ){
		Gens gens = new Gens();
		long genId = IdFactory.createBangId();
		gens.setGenId(genId);
		gens.setGenName(gensName);
		gens.setGenNotice(notice);
		gens.setLeaderId(playerId);
		gens.setCreateTime(System.currentTimeMillis());
		gens.setGensGold(0);
		gens.setMergeGensNum(0);
		gens.getIconMap().putAll(iconMap);
		initGentesGroupInfo(gens);
		gens.getMembers().add(playerId);
		Gentes.add(genId, gens);
		
		GensMember member = new GensMember();
		member.setGensId(gens.getGenId());
		member.setPlayerId(playerId);
		member.setRoleId(roleId);
		member.setPlayerName(playerName);
		member.setJoinTime(gens.getCreateTime());
		member.setLevel(level);
		member.setPlayerHead(headStyle);
		member.setPosition(GentesEnum.GentesPosition.LEADER);
		member.setMilitaryLevel(militaryLevel);
		// Group 1 holds the leader. gentesPlayerGroupChange refuses any move into or out of it.
		member.setGroupId(1);
		// Member records are keyed by player id, so a player has a single clan membership record.
		Gensmember.add(playerId, member);
		Gentesname.add(gensName, genId);
		GentesIds ids = Gentesids.get(LobbyServer.lobbyServerCfg.getId());
		if(ids == null){
			ids = new GentesIds();
			Gentesids.add(LobbyServer.lobbyServerCfg.getId(), ids);
		}
		ids.getIds().add(genId);
		return gens;
	}
	
	public static void creasteGentesCallBack(LbPlayerOnline player,String genName,String notice,Map<Integer,Integer> iconMap){
		// The player's hairStyle is stored as the member's head value.
		Gens gens = createGens(player.getPlayerId(), player.getPlayerInfo().roleModelId,player.getPlayerInfo().playerName, 
				player.getPlayerInfo().level, player.getPlayerInfo().hairStyle, genName, notice, iconMap, player.getPlayerInfo().militaryLevel);
		LogFactory.writePlayerGuildLog(player.getPlayerId(), player.getPlayerInfo().playerName, player.getPlayerInfo().level, GentesEnum.PlayerGuildLogType.CREATE_GENTES, gens, GentesEnum.GentesPosition.LEADER);		
		GentesMessageSend.sendCreateGenteSucessMessage(player.getPlayerId(), gens);
		GentesMessageSend.sendGentesChangeInfo(player.getPlayerId(), gens.getGenId(), gens.getGenName(), iconMap);
	}
	
	
	/**
	 * Creates the three default groups with ids 1 to 3 at positions 1 to 3, all with empty names.
	 * Group 2 is the deputy group: moving a member into it grants DEPUTY_LEADER.
	 */
	public static void initGentesGroupInfo(Gens gens){
		gens.getGroupInfoMap().put(1, createGensGroup(1, "", 1));
		gens.getGroupInfoMap().put(2, createGensGroup(2, "", 2));
		gens.getGroupInfoMap().put(3, createGensGroup(3, "", 3));
	}
	
	static GensGroup createGensGroup(int groupId,String groupName,int position){
		GensGroup group = new GensGroup();
		group.setGroupId(groupId);
		group.setGroupName(groupName);
		group.setPosition(position);
		return group;
	}
	
	/**
	 * Returns true when no existing group has exactly this name. Because the default groups have
	 * empty names, an empty name is always refused.
	 */
	static boolean isAddGentesGroup(Gens gens,String name){
		for(GensGroup group : gens.getGroupInfoMap().values()){
			if(group.getGroupName().equals(name)){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Refuses silently, with no notice, when the clan already has 10 groups, when the name is
	 * taken or when no id is found. Positions are renumbered to 1..n before the new group is
	 * appended at n+1; for example, with four groups the new one gets position 5.
	 */
	public static void addGentesGroup(long playerId,Gens gens,String groupName){
		if(gens.getGroupInfoMap().size()>=10){
			return;
		}
		
		if(!isAddGentesGroup(gens,groupName)){
			return;
		}
		
		int groupId = creategroupId(gens);
		if(groupId == 0){
			return;
		}
		
		resetGentesGroupSort(gens);
		int position = gens.getGroupInfoMap().size()+1;
		GensGroup group = createGensGroup(groupId, groupName, position);
		gens.getGroupInfoMap().put(groupId, group);
		GentesMessageSend.sendS2CCreateGentesGroupMsg(playerId, group);
	}
	
	/**
	 * Draws random candidates from 4 upward, above the default ids 1 to 3. It makes up to 999
	 * draws and stops at the first id not already in the map.
	 */
	private static int creategroupId(Gens gens){
		int groupId = 0;
		int index = 0;
		while(++index<1000){
			groupId = Misc.getRandomBetween(4, 10000);
			if(!gens.getGroupInfoMap().containsKey(groupId)){
				break;
			}
		}
		return groupId;
	}
	
	/**
	 * Groups 1 and 2 can never be removed. With fewer than four groups nothing is removed, so a
	 * clan always keeps at least three groups.
	 */
	public static void removeGentesGroup(long playerId,Gens gens,int groupId){
		if(groupId == 1 || groupId == 2){
			return;
		}
		if(gens.getGroupInfoMap().size()<4){
			return;
		}
		for(Long l : gens.getMembers()){
			long memberId = l;
			GensMember member = Gensmember.get(memberId);
			if(member != null && member.getGroupId()==groupId){
				// a group that still has members cannot be removed
				return;
			}
		}
		gens.getGroupInfoMap().remove(groupId);
		// Renumbers the remaining groups so that positions stay contiguous after the gap left by
		// the removal.
		resetGentesGroupSort(gens);
		GentesMessageSend.sendS2CRemoveGentesGroupMsg(playerId, groupId);
		
	}
	
   /**
    * Moving a member into group 2 makes them a deputy. A move into any other group sets COMMON,
    * which also demotes a deputy who leaves group 2.
    */
   public static void gentesPlayerGroupChange(long playerId,Gens gens,long memberPlayerId,int groupId){
		GensMember member = Gensmember.get(memberPlayerId);
		if(member == null){
			return;
		}
		if(member.getGroupId()==groupId){
			return;
		}
		// nobody moves into or out of the leader group
		if(member.getGroupId() == 1 || groupId == 1){
			return;
		}
		GensGroup group = gens.getGroupInfoMap().get(groupId);
		if(group == null){
			return;
		}
		if(groupId==2){
			// Deputies are counted by position across all members. The move is refused once the
			// count reaches ClanViceLeaderMaxNum.
			int num = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanViceLeaderMaxNum").getValue());
			int cnt = 0;
			List<Long> membersList = gens.getMembers();
			for(Long l : membersList){
				long id = l;
				GensMember m = Gensmember.get(id);
				if(m != null && m.getPosition()==GentesEnum.GentesPosition.DEPUTY_LEADER){
					cnt++;
				}
			}
			if(cnt >= num){
				return;
			}
			
			member.setPosition(GentesEnum.GentesPosition.DEPUTY_LEADER);
		}else{
			member.setPosition(GentesEnum.GentesPosition.COMMON);
		}
		member.setGroupId(groupId);
		GentesMessageSend.sendC2SGentesGroupSortChangeMsg(playerId, memberPlayerId, groupId);
		
	}
	
	
	/**
	 * Example: with groups at positions 1 to 5, moving the group at position 5 to target 3 removes
	 * index 4 and inserts it at index 2. After renumbering it sits at 3, and the former groups at
	 * 3 and 4 move to 4 and 5.
	 */
	public static void gentesGroupSortChange(long playerId,Gens gens,int groupId,int targetPostion){
		// the three default groups keep the first positions
		if(targetPostion<3||targetPostion>gens.getGroupInfoMap().size()){
			return;
		}
		// After renumbering, the list is in position order with positions 1..n, so position-1 is
		// each group's index in the list.
		List<GensGroup> list = resetGentesGroupSort(gens);
		GensGroup group = gens.getGroupInfoMap().get(groupId);
		if(group == null){
			return;
		}
		int position = group.getPosition();
		// Groups at positions 1 and 2 can never be moved, and the target check keeps every group
		// out of those two slots.
		if(position<3||position>list.size()){
			return;
		}
		GensGroup groupTemp = list.remove(position-1);
		list.add(targetPostion-1,groupTemp);
		
		for(int i=0;i<list.size();i++){
			GensGroup gensGroup = list.get(i);
			gensGroup.setPosition(i+1);
		}
		
		GentesMessageSend.sendS2CGentesGroupSortChangeMsg(playerId, gens);
		
	}
	
	/**
	 * A duplicate name is ignored silently. A name blocked by the deep shield filter triggers
	 * notice 98 instead.
	 */
	public static void updateGentesGroupName(long playerId,Gens gens,int groupId,String groupName){
		GensGroup group =  gens.getGroupInfoMap().get(groupId);
		if(group == null){
			return;
		}
		if(!isAddGentesGroup(gens,groupName)){
			return;
		}
		ShieldModule module = ModelMisc.getModule("shield");
		if(module.checkScreenWord(groupName, module.filter_deep)){
			PlayerMessageSend.sendNticeMessage(98, playerId);
			return;
		}			
		group.setGroupName(groupName);
		GentesMessageSend.sendC2SUpdateGentesGroupMsg(playerId, group);
	}
	/* renumbers the group positions 1..n in their current order and returns the groups in that order */
	public static List<GensGroup> resetGentesGroupSort(Gens gens){
		// Collects each group's id and position and sorts them by position. Positions are then
		// reassigned as 1..n in that order, which closes gaps. For example, groups {1:1, 2:2, 3:3,
		// 57:5} give group 57 position 4.
		Map<Integer,Integer> map = new HashMap<>(); 
		for(GensGroup group : gens.getGroupInfoMap().values()){
			map.put(group.getGroupId(),group.getPosition());
		}
		List<Map.Entry<Integer,Integer>> list = new LinkedList<>(map.entrySet());
		Collections.sort(list,new Comparator<Map.Entry<Integer,Integer>>() {

			@Override
			public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
				return o1.getValue().compareTo(o2.getValue());
			}	
		});
		
		List<GensGroup> groupList = new ArrayList<>();
		int position = 0;
		for(Map.Entry<Integer,Integer> entry:list){
			position++;
			GensGroup group = gens.getGroupInfoMap().get(entry.getKey());
			group.setPosition(position);
			groupList.add(group);
		}
		return groupList;
	}
	
	
	/**
	 * Checks run in order: the combined merge count against GuildsMaxNum (notice 86), the funds
	 * (notice 87), then an existing invitation to the same target (notice 90). Only after all
	 * three pass is any state changed.
	 */
	public static void launchInvitationMerge(long playerId,Gens gens,Gens targetGens){
		int guildsMaxNum = Integer.parseInt(ModelMisc.getGlobalParamValue("GuildsMaxNum").getValue());
		// The check uses >, so a combined count equal to GuildsMaxNum is still allowed.
		if(gens.getMergeGensNum()+targetGens.getMergeGensNum()>guildsMaxNum){
				PlayerMessageSend.sendNticeMessage(86, playerId);
				return ;
		}
		
		int guildFunds = Integer.parseInt(ModelMisc.getGlobalParamValue("GuildFunds").getValue());
		// The cost scales with the target's merges. For example, with GuildFunds 1000 and a target
		// merged once, the cost is 1000*(1+1) = 2000.
		int gold = guildFunds*(targetGens.getMergeGensNum()+1);
		if(gens.getGensGold() < gold){
			PlayerMessageSend.sendNticeMessage(87, playerId);
			return;
		}
		
		if(gens.getLaunchMergeInfoMap().containsKey(targetGens.getGenId())){
			PlayerMessageSend.sendNticeMessage(90, playerId);
			return;
		}
		
		long nowTime = System.currentTimeMillis();
		// The cost is deducted at once and held in the launch record until the invitation is
		// accepted, refused or refunded.
		addDelGensGold(gens, -gold);;
		LaunchInvitationMergeInfo launch = new LaunchInvitationMergeInfo();
		launch.setConsumeGold(gold);
		launch.setTargetGenId(targetGens.getGenId());
		launch.setTime(nowTime);
		gens.getLaunchMergeInfoMap().put(targetGens.getGenId(), launch);
		
		
		int gensClanMaxNum = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanMaxNum").getValue());
		
		// The target receives a snapshot of the inviter taken at invitation time, including the
		// held cost as mergeMoney. Later changes to the inviter are not reflected in it.
		ReceivedInvitationMergeInfo received = new ReceivedInvitationMergeInfo();
		received.setGenId(gens.getGenId());
		received.getIconMap().putAll(gens.getIconMap());
		received.setGenName(gens.getGenName());
		received.setMemberNum(gens.getMembers().size());
		received.setMemberMax((gens.getMergeGensNum()+1)*gensClanMaxNum);
		received.setGenMoney((int)gens.getGensGold());
		received.setHaveLand(new GentesWarProxy(playerId).getMyLandsNum(gens.getGenId()));
		received.setMergeMoney(gold);
		received.setCreateTime(nowTime);
		GensMember leaderMember = Gensmember.get(gens.getLeaderId());
		// Depends on the leader having a member record in Gensmember.
		received.setLeaderName(leaderMember.getPlayerName());
		targetGens.getReceivedMergeInfo().put(received.getGenId(), received);
		
		GentesMessageSend.sendS2CInvitationGensMergeMsg(playerId, true, targetGens.getGenId());
		
		// Only an online target leader is told of the new invitation, through an empty response
		// sent with message id 200323.
		LbPlayerOnline player = LbOnlines.getInstance().find(targetGens.getLeaderId());
		if(player == null){
			return;
		}
		PGentes.ProtoNewMessageResponse.Builder builder = PGentes.ProtoNewMessageResponse.newBuilder();
		SendMessage.sendLobbyToSession(player.getPlayerId(), 200323, builder);
	}
	
	
	/**
	 * Handles a received merge invitation.
	 * @param playerId
	 * @param gens
	 * @param type   1 accepts the invitation, any other value refuses it
	 * @param targetGenId
	 */
	public static void solveInvitationMergeInfo(long playerId,Gens gens,int type,long targetGenId){
	
		// Within this method, gens is the invited clan and targetGenId is the inviter. On
		// acceptance the invited clan is absorbed into the inviter.
		ReceivedInvitationMergeInfo info = gens.getReceivedMergeInfo().get(targetGenId);
		if(info == null){
			return;
		}
		Gens targetGens = Gentes.get(targetGenId);
		if(type == 1){
			// Every refusal check in this branch runs before the received record is removed, so an
			// early return leaves the invitation pending.
			if(targetGens == null){
				PlayerMessageSend.sendNticeMessage(89, playerId);
				return;
			}
			
			
			int guildsMaxNum = Integer.parseInt(ModelMisc.getGlobalParamValue("GuildsMaxNum").getValue());
			if(gens.getMergeGensNum()+targetGens.getMergeGensNum()>guildsMaxNum){
					PlayerMessageSend.sendNticeMessage(86, playerId);
					return ;
			}
			
			int groupId = creategroupId(targetGens);
			if(groupId == 0){
				return;
			}
			
			if(!new GentesWarProxy(playerId).myLandsChangeInfo(gens.getGenId(), 0)){
				PlayerMessageSend.sendNticeMessage(91, playerId);
				return;
			}
			gens.getReceivedMergeInfo().remove(targetGenId);
			
			resetGentesGroupSort(targetGens);
			int position = targetGens.getGroupInfoMap().size()+1;
			GensGroup group = createGensGroup(groupId, gens.getGenName(), position);
			targetGens.getGroupInfoMap().put(groupId, group);			
			int addNum = 0;
			// The inviter's merge count grows by the invited clan's count, plus one if either clan
			// had never merged. For example, 0 and 0 give 1, 2 and 1 give 3, and 0 and 2 give 3.
			if(gens.getMergeGensNum()==0||targetGens.getMergeGensNum()==0){
				addNum = 1;
			}
			targetGens.setMergeGensNum(targetGens.getMergeGensNum()+gens.getMergeGensNum()+addNum);
			List<Long> membersList = gens.getMembers();
			int convertGold = Integer.parseInt(ModelMisc.getGlobalParamValue("ConvertGold").getValue());
			// Each member's share is mergeMoney times ConvertGold percent, divided by the member
			// count and truncated. For example, 2000 at 50 percent across 3 members gives 1000/3 =
			// 333.
			int gold = (int) (info.getMergeMoney()*(convertGold/100.0))/membersList.size();
			Map<Integer,Integer> awardGoldMap = new HashMap<>();
			awardGoldMap.put(7, gold);
			int emailModelId = Integer.parseInt(ModelMisc.getGlobalParamValue("GentesMergeEmailTemId").getValue());
			for(Long l : membersList){
				long memberId = l;
				GensMember m = Gensmember.get(memberId);
				if(m != null){
					// Every absorbed member, including the former leader, becomes COMMON in a new
					// group named after the absorbed clan.
					m.setPosition(GentesEnum.GentesPosition.COMMON);
					m.setGensId(targetGenId);
					m.setGroupId(groupId);
					EmailMessageSend.sendEmailToPlayer(m.getPlayerId(),emailModelId, null, null, null, awardGoldMap);
				}
				
			}
			
			// Pending invitations of the absorbed gens are settled: its own held costs return to
			// it, and other inviters get their held costs back.
			for(LaunchInvitationMergeInfo pending : gens.getLaunchMergeInfoMap().values()){
				// These refunds land in the absorbed clan's gold before that gold is moved to the
				// inviter below, so they end up with the inviter.
				addDelGensGold(gens, pending.getConsumeGold());
				Gens invited = Gentes.get(pending.getTargetGenId());
				if(invited != null){
					invited.getReceivedMergeInfo().remove(gens.getGenId());
				}
			}
			gens.getLaunchMergeInfoMap().clear();
			for(ReceivedInvitationMergeInfo pending : gens.getReceivedMergeInfo().values()){
				Gens inviter = Gentes.get(pending.getGenId());
				// Only a launch record still held is refunded; an expired one was refunded already.
				if(inviter != null && inviter.getLaunchMergeInfoMap().remove(gens.getGenId()) != null){
					addDelGensGold(inviter, pending.getMergeMoney());
				}
			}
			gens.getReceivedMergeInfo().clear();
			
			// The absorbed clan is then deleted from the id list, the name index, the clan store
			// and both log maps. This frees its name for reuse.
			targetGens.getMembers().addAll(membersList);
			GentesIds gentesIds = Gentesids.get(LobbyServer.lobbyServerCfg.getId());
			if(gentesIds != null){
				gentesIds.getIds().remove(gens.getGenId());
			}
			Gentesname.remove(gens.getGenName());		
			Gentes.remove(gens.getGenId());
			logs.remove(gens.getGenId());
			donationLos.remove(gens.getGenId());
			
			for(Long l : membersList){
				long memberId = l;
				LbPlayerOnline memberPlayer = LbOnlines.getInstance().find(memberId);
				if(memberPlayer != null){
					GentesMessageSend.sendS2CPlayerGenIdChangeMsg(memberId, targetGenId);
					GentesMessageSend.sendGentesChangeInfo(memberId, targetGenId, targetGens.getGenName(), targetGens.getIconMap());
					GentesMessageSend.sendChangeLandInfo(memberId, new GentesWarProxy(playerId).showPbPlayerGensLandInfo(targetGenId));
				}
			}
			// The absorbed clan's remaining gold is added to the inviter, and the inviter's leader
			// is notified of the new total.
			addDelGensGold(targetGens, (int)gens.getGensGold());
			GentesLog log = new GentesLog(targetGens.getGenId(), GentesEnum.GentesLogType.AGREE_MERGE, System.currentTimeMillis(), gens.getGenName(), "1","1","0");
			addLogs(log);
		}else{
			// On refusal, the held cost returns to the inviter if the inviter still exists.
			gens.getReceivedMergeInfo().remove(targetGenId);
			if(targetGens != null){
				addDelGensGold(targetGens, info.getMergeMoney());
				GentesLog log = new GentesLog(targetGens.getGenId(), GentesEnum.GentesLogType.REFUSE_MERGE, System.currentTimeMillis(), gens.getGenName(), "1","1","0");
				addLogs(log);
			}
		}
		// In both branches the inviter's launch record is cleared, so the inviter can invite this
		// clan again.
		if(targetGens != null){
			targetGens.getLaunchMergeInfoMap().remove(gens.getGenId());
		}
		GentesMessageSend.sendS2CRefuseInvitationGensMergeMsg(playerId, type, targetGenId);
		
	}
	
	
	/**
	 * The amount is added to the clan's gold, which notifies the leader, and is logged under the
	 * donor's name. The donor is then sent the new total and the donation is recorded in
	 * statistics.
	 */
	public static void gentesDonationGoldCallBack(LbPlayerOnline player,int gold){
		GensMember self = Gensmember.get(player.getPlayerId());
		if(self == null){
			return;
		}
		Gens gens = Gentes.get(self.getGensId());
		if(gens == null){
			return;
		}
		addDelGensGold(gens, gold);		
		
		addDonationLogs(gens.getGenId(), self.getPlayerName(), gold);
		
		
		GentesMessageSend.sendS2CDonationGoldMsg(player.getPlayerId(), gens.getGensGold());
		
		new PlayerStatisticsProxy(player.getPlayerId()).saveData(BasicStatisticsLogConst.DONATION_FUND, gold, 0);
	}
	
	
	/**
	 * Prunes entries older than a day from the stored list when one exists. It returns name and
	 * amount for each entry, oldest first, and an empty list for an unknown clan.
	 */
	public static List<PGentes.PBDonationLogInfo> showPBDonationLogInfo(long gensId){
		List<PGentes.PBDonationLogInfo> list = new ArrayList<>();
		List<DonationLog> logList = donationLos.get(gensId);
		if(logList == null){
			logList = new ArrayList<>();
		}
		List<DonationLog> remove = new ArrayList<>();
		for(DonationLog log : logList){
			if(System.currentTimeMillis()/1000-log.getTime()/1000>86400L){
				remove.add(log);
			}
		}
		if(remove.size() > 0){
			logList.removeAll(remove);
		}
		
		
		for(DonationLog log : logList){
			PGentes.PBDonationLogInfo.Builder builder = PGentes.PBDonationLogInfo.newBuilder();
			builder.setPlayerName(log.getName());
			builder.setDonationNum(log.getNum());
			list.add(builder.build());
		}
		
		return list;
	}
	
	
	/**
	 * Returns the unbuilt builder, so the caller can still change it before building.
	 */
	static PGentes.PBGentesGroupInfo.Builder createPBGentesGroupInfo(GensGroup group){
		PGentes.PBGentesGroupInfo.Builder builder = PGentes.PBGentesGroupInfo.newBuilder();
		builder.setGroupId(group.getGroupId());
		builder.setGroupName(group.getGroupName());
		builder.setPosition(group.getPosition());
		return builder;
	}
	
	

}
