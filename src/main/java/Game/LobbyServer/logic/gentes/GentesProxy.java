/*
 * Carries out guild actions for one player: handing over leadership, leaving or dissolving,
 * kicking, setting ranks, editing the notice, handling join requests, listing requests and logs,
 * clearing logs, sending the member list and changing icons. Each instance is bound to a player id
 * and the member record loaded when it is built. An action looks up the guild in Gentes by that
 * record's guild id, checks the player's rank, and changes the Gentes, Gensmember, Gentesname and
 * Gentesids tables and the GentesManager logs. It then pushes results to clients through
 * GentesMessageSend or SendMessage. The checks that treat rank as a number treat a smaller
 * position value as the higher rank, and the member list is sorted by that value, smallest first.
 */
package Game.LobbyServer.logic.gentes;

import Game.LobbyServer.log.LogFactory;
import Game.LobbyServer.logic.gentes.GentesEnum.GentesPosition;
import Game.LobbyServer.logic.gentes.war.GentesWarProxy;
import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.logic.module.ShieldModule;
import Game.ServerCore.logic.pb.PGentes.PBInvitationGensMergeInfo;
import Game.ServerCore.logic.pb.PGentes.ProtoClearGentesMessageResponse;
import Game.ServerCore.logic.pb.PGentes.ProtoGentesJoinApplication;
import Game.ServerCore.logic.pb.PGentes.ProtoGentesMember;
import Game.ServerCore.logic.pb.PGentes.ProtoGentesMember.Builder;
import Game.ServerCore.logic.pb.PGentes.ProtoGentesMembersResponse;
import Game.ServerCore.logic.pb.PGentes.ProtoJoinApplicationsListResponse;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import table.lobby.Gensmember;
import table.lobby.Gentes;
import table.lobby.Gentesids;
import table.lobby.Gentesname;
import table.lobby.Lgplayerinfo;

import xbean.lobby.Gens;
import xbean.lobby.GensGroup;
import xbean.lobby.GensJoinApply;
import xbean.lobby.GensMember;
import xbean.lobby.GentesIds;
import xbean.lobby.LgPlayerInfo;
import xbean.lobby.ReceivedInvitationMergeInfo;

/**********************************************************************************
 * @file GentesProxy           
 * @description 军团操作类
 **********************************************************************************/
public class GentesProxy {
	
	/**
	 * Id of the acting player; rank checks are made for this id and replies are sent to it.
	 */
	protected long playerId;
	
	/**
	 * Read once in the constructor, so a later Gensmember.remove does not clear this reference;
	 * null means the player has no member record, and the guild actions then return at once.
	 */
	protected GensMember gensMember;		//角色的军团成员数据
	
	
	/**
	 * Loads the caller's member record from the Gensmember table by id.
	 */
	public GentesProxy(long playerId) {
		this.playerId = playerId;
		
		if(null == gensMember) {
			this.gensMember = Gensmember.get(playerId);
		}
	}
	
	public GensMember getGensMember() {
		return gensMember;
	}

	/**
	 * Builds a join request from the online player's cached info; it is not stored here, so the
	 * caller must add it to a guild's request map.
	 */
	public GensJoinApply setGensJoinApply(LbPlayerOnline player) {
		GensJoinApply apply = new GensJoinApply();
		apply.setPlayerId(player.getPlayerId());
		apply.setPlayerName(player.getPlayerInfo().playerName);
		apply.setPlayerHead(player.getPlayerInfo().hairStyle);
		apply.setLevel(player.getPlayerInfo().level);
		apply.setRoleModelId(player.getPlayerInfo().roleModelId);
		apply.setMilitaryLevel(player.getPlayerInfo().militaryLevel);
		return apply;
	}
	
	/**
	 * 转移城主
	 * @param memberId
	 */
	public void transforPosition(long memberId) {
		// Rejects a player without a record and a transfer to oneself; only the current leader
		// passes the next check.
		if(null == gensMember || playerId == memberId) return;
		if(gensMember.getPosition() != GentesPosition.LEADER) return ;	//权限不够
		Gens gens = Gentes.get(gensMember.getGensId());
		// The target must be listed in this guild's members and must also have a member record.
		if(null == gens || !gens.getMembers().contains(memberId)) return;
		GensMember member = Gensmember.get(memberId);
		if(null == member) return ;
		// The target is promoted, the caller is demoted and the guild's leaderId is updated
		// together, so the two member records and the guild record name the same leader.
		member.setPosition(GentesPosition.LEADER);
		gensMember.setPosition(GentesPosition.COMMON);
		gens.setLeaderId(memberId);
		GentesMessageSend.sendTransforPositionMessage(playerId, memberId);
	}
	
	/**
	 * 退出帮派
	 */
	public void exitGentes() {
			
		// A player with no record or whose guild no longer exists does nothing.
		if(null == gensMember) return;
		
		Gens gens = Gentes.get(gensMember.getGensId());
		if(null == gens) return;
		
		// Both the rank and the guild's leaderId must match for the leaver to be treated as
		// leader; this branch dissolves the whole guild instead of removing one member.
		if(gensMember.getPosition() == GentesEnum.GentesPosition.LEADER && playerId == gens.getLeaderId()) {
			GentesWarProxy gentesWarProxy = new GentesWarProxy(playerId);
			
			// The war proxy is asked to clear this guild's land with 0L; if it refuses, notice 91
			// is sent and nothing is removed.
			if(!gentesWarProxy.myLandsChangeInfo(gens.getGenId(), 0L)) {
				PlayerMessageSend.sendNticeMessage(91, playerId);
				return ;
			}
			
			//删除军团id
			GentesIds gentesIds = Gentesids.get(LobbyServer.lobbyServerCfg.getId());
			// The guild id is dropped from the id list that this lobby server keys by its
			// configured id.
			if(null != gentesIds) {
				gentesIds.getIds().remove(gens.getGenId());
			}
			
			//删除成员数据
			List<Long> membersList = gens.getMembers();
			for (long memberId : membersList) {
				Gensmember.remove(memberId);
			}
			
			Gentesname.remove(gens.getGenName());
			Gentes.remove(gens.getGenId());
			GentesManager.logs.remove(gens.getGenId());
			GentesManager.donationLos.remove(gens.getGenId());
			
			//离开事件
			for (long memberId : membersList) {
				LbPlayerOnline memberPlayer = LbOnlines.getInstance().find(memberId);
				if(null != memberPlayer) {
					GentesMessageSend.sendExitGentesMessage(memberId, 1);
					
					GentesMessageSend.sendGentesChangeInfo(memberId, 0L, "", null);
					
					GentesMessageSend.sendChangeLandInfo(memberId, null);
				}
			}
			
			//帮派冷却时间 QuitClanWaitTime
			xbean.lobby.LgPlayerInfo lgPlayerInfo = Lgplayerinfo.get(playerId);
			// QuitClanWaitTime is read in seconds and turned into an end time in milliseconds,
			// e.g. 3600 gives now + 3,600,000.
			int freTime = Integer.parseInt(ModelMisc.getGlobalParamValue("QuitClanWaitTime").getValue());
			lgPlayerInfo.setGenscdTime(System.currentTimeMillis() + freTime*1000);

			return;
		} 
		
		// The ordinary leave path, also taken by a leader whose id is not the guild's leaderId.
		gens.getMembers().remove(playerId);		//军团成员列表中移除
		Gensmember.remove(playerId);
		//log
		GentesLog exitlog = new GentesLog(gens.getGenId(), GentesEnum.GentesLogType.EXIT_GENTES, System.currentTimeMillis(), gensMember.getPlayerName(), gensMember.getLevel()+"", gensMember.getPlayerHead()+"", gensMember.getMilitaryLevel()+"");
		GentesManager.addLogs(exitlog);
		
		//send
		GentesMessageSend.sendExitGentesMessage(playerId, 0);
		LogFactory.writePlayerGuildLog(playerId, gensMember.getPlayerName(), gensMember.getLevel(), GentesEnum.PlayerGuildLogType.EXIT_GENTES, gens, gensMember.getPosition());
		//发送通知
		LbPlayerOnline applyPlayer = LbOnlines.getInstance().find(playerId);
		if(null != applyPlayer) {
			GentesMessageSend.sendGentesChangeInfo(playerId, 0L, "", null);
		}
		
		// The same leave cooldown as in the dissolve branch is set for this player only.
		xbean.lobby.LgPlayerInfo lgPlayerInfo = Lgplayerinfo.get(playerId);
		int freTime = Integer.parseInt(ModelMisc.getGlobalParamValue("QuitClanWaitTime").getValue());
		lgPlayerInfo.setGenscdTime(System.currentTimeMillis() + freTime*1000);
		
		// The leaver is sent an empty land list.
		GentesMessageSend.sendChangeLandInfo(playerId, new ArrayList<>());

	}
	
	/**
	 * 踢出帮派
	 * @param memberId
	 */
	public void kickOutGentesMember(long memberId) {
		
		// Kicking needs the caller's record, the target's record and the guild to exist.
		if(null == gensMember) return;
		
		GensMember member = Gensmember.get(memberId);
		if(null == member) return;
		
		// The caller's position value must be strictly below the target's; two members of equal
		// rank cannot kick each other.
		if(gensMember.getPosition() >= member.getPosition()) return;
		
		Gens gens = Gentes.get(gensMember.getGensId());
		if(null == gens) return;
		
		// The target must belong to this guild, not just have a member record in another one.
		if(!gens.getMembers().contains(memberId)) return;
		
		gens.getMembers().remove(memberId);
		Gensmember.remove(memberId);
		
		//踢人通知被踢成员
		LbPlayerOnline outPlayer = LbOnlines.getInstance().find(memberId);
		if(null != outPlayer) {
			GentesMessageSend.sendkickedOutByLeaderMessage(memberId, gens.getGenName(), gens.getGenId());
	
			GentesMessageSend.sendGentesChangeInfo(memberId, 0L, "", null);
			
			GentesMessageSend.sendChangeLandInfo(memberId, null);
		}
		
		// The guild log is written whether or not the kicked member is online.
		LogFactory.writePlayerGuildLog(member.getPlayerId(), member.getPlayerName(), member.getLevel(), GentesEnum.PlayerGuildLogType.EXIT_GENTES, gens, member.getPosition());
		
		GentesMessageSend.sendkickOutMemberMessage(playerId, memberId);

	}
	
	/**
	 * 设置职位
	 * @param memberId
	 */
	public void setPosition(long memberId, int position) {
		
		// A player cannot change their own rank, and leadership is only handed over through
		// transforPosition.
		if(playerId == memberId) return;
		if(position == GentesPosition.LEADER) return;
		
		if(null == gensMember) return;
		// Only leader or deputy values pass, and the new position may not outrank the caller.
		if(gensMember.getPosition() > GentesPosition.DEPUTY_LEADER) return ;	//权限不够
		if(position < gensMember.getPosition()) return ;	//权限不够
		
		Gens gens = Gentes.get(gensMember.getGensId());
		if(null == gens) return;
		if(!gens.getMembers().contains(memberId)) return;
		
		GensMember member = Gensmember.get(memberId);
		if(null == member) return ;
		// Equal rank passes this check, so one deputy may change another deputy's position.
		if(gensMember.getPosition() > member.getPosition()) return ;	//权限不够
		
		
		// ClanViceLeaderMaxNum caps the number of deputies.
		int num = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanViceLeaderMaxNum").getValue());
		
		
		// Every member record is counted, including the target's; with a cap of 2 and two
		// deputies, naming a third returns before any change.
		if (position == GentesPosition.DEPUTY_LEADER) {			//如果要设置为副族长
			int cnt = 0;
			List<Long> membersList = gens.getMembers();
			for (long id : membersList) {
				GensMember m = Gensmember.get(id);
				if(null != m && m.getPosition() == GentesPosition.DEPUTY_LEADER) { 
					cnt ++;
				}
			}
			if(cnt >= num) {			//达到副族长的数量
				return;
			}
		}
		
		// The old position is read before it is overwritten.
		int curPosition = member.getPosition();
		
		member.setPosition(position);
		
		if(curPosition != GentesEnum.GentesPosition.DEPUTY_LEADER && position == GentesEnum.GentesPosition.DEPUTY_LEADER) {
			//任命副族长
		
		}
		
		if(curPosition == GentesEnum.GentesPosition.DEPUTY_LEADER && position != GentesEnum.GentesPosition.DEPUTY_LEADER) {
			//免去副族长
		
		}
		
		// The reply goes to the caller; the target is not messaged here.
		GentesMessageSend.sendSetPositionMessage(playerId, memberId, position);

		
	}
	
	/**
	 * 修改公告
	 */
	public void changeNotice(String notice) {
		
		if(null == gensMember) return;
		// Only the leader or a deputy may edit the notice.
		if(gensMember.getPosition() != GentesEnum.GentesPosition.LEADER && 
				gensMember.getPosition() != GentesEnum.GentesPosition.DEPUTY_LEADER) {
			return;
		}
		
		Gens gens = Gentes.get(gensMember.getGensId());
		if(null == gens) {return;}
	
		//*****敏感字验证
		ShieldModule module = ModelMisc.getModule("shield");
		// Text that hits the screen-word filter at filter_deep gets notice 98, and the old notice
		// stays in place.
		if(module.checkScreenWord(notice, module.filter_deep)){
			PlayerMessageSend.sendNticeMessage(98, playerId);
			return;
		}
		gens.setGenNotice(notice);
		
		GentesMessageSend.sendChangeGentesNoticeMessage(playerId, notice);
	}
	
	/**
	 * 建筑升级，只检查权限
	 * @param playerId
	 * @param bid
	 */
	public static void buildingLevelUp(long playerId, int bid) {
		// Static, so it reads the member record by the given id rather than using proxy state; a
		// missing record or a rank other than leader or deputy returns.
		GensMember self = Gensmember.get(playerId);
		if(null == self) return;
		
		if(self.getPosition() != GentesPosition.LEADER &&
				self.getPosition() != GentesPosition.DEPUTY_LEADER) {
			//没有权限
			return;
		}
		
	}
	
	/**
	 * 处理申请
	 * @param applyPlayerId
	 * @param type 0申请1同意2拒绝
	 */
	public void dealJoinApplication(long applyPlayerId, int type) {
		
		// Type 1 accepts and type 2 refuses; any other type changes nothing but still reaches the
		// final message.
		if(null == gensMember) return;
		
		Gens gen = Gentes.get(gensMember.getGensId());
		if(null == gen) return;
		
		if(gensMember.getPosition() != GentesPosition.LEADER &&
				gensMember.getPosition() != GentesPosition.DEPUTY_LEADER) {
			//没有权限
			return;
		}
		
		//成员可能以及加入了帮派
		if(null != Gensmember.get(applyPlayerId)) {
			//已经是帮派成员
			PlayerMessageSend.sendNticeMessage(19, playerId);
			
			//删除
			gen.getJoinApply().remove(applyPlayerId);
			
			return;
		}
		
		// Reached only when the applicant has no member record; an applicant who already joined
		// somewhere gets notice 19 sent to the caller and their request dropped above.
		GensJoinApply apply = gen.getJoinApply().get(applyPlayerId);
		if(null == apply) {
			// A missing request sends notice 18 to the caller.
			PlayerMessageSend.sendNticeMessage(18, playerId);
			return;
		}
		
		if(type == 1) {
			//同意
			
			//帮派上限
			int max = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanMaxNum").getValue());
			//验证帮派上限
			max = (gen.getMergeGensNum()+1)*max;
			// The cap grows with merges: ClanMaxNum 50 and one merged guild give 100, so a guild
			// with 100 members is full.
			if(gen.getMembers().size() >= max) {
				//军团人数已满
				PlayerMessageSend.sendNticeMessage(20, playerId);
				return;
			}
			
			//成员加入帮派
			GensMember member = new GensMember();
			member.setPlayerId(applyPlayerId);
			member.setPlayerName(apply.getPlayerName());
			member.setLevel(apply.getLevel());
			member.setMilitaryLevel(apply.getMilitaryLevel());
			member.setGensId(gen.getGenId());
			member.setPlayerHead(apply.getPlayerHead());
			member.setJoinTime(System.currentTimeMillis());
			member.setPosition(GentesPosition.COMMON);
			member.setRoleId(apply.getRoleModelId());
			// Offline time starts at the join time.
			member.setOfflineTime(System.currentTimeMillis());		//假设刚才在线
			//帮派最小小组数
			List<GensGroup> groupList = GentesManager.resetGentesGroupSort(gen);
			member.setGroupId(groupList.get(groupList.size() - 1).getGroupId());
			//存库
			Gensmember.add(applyPlayerId, member);
			gen.getJoinApply().remove(applyPlayerId);
			gen.getMembers().add(applyPlayerId);
			LogFactory.writePlayerGuildLog(member.getPlayerId(), member.getPlayerName(), member.getLevel(), GentesEnum.PlayerGuildLogType.JOIN_GENTES, gen, GentesEnum.GentesPosition.COMMON);
			
			//log
			GentesLog log = new GentesLog(gen.getGenId(), GentesEnum.GentesLogType.JOIN_GENTES, System.currentTimeMillis(), member.getPlayerName(), member.getLevel()+"", member.getPlayerHead()+"", member.getMilitaryLevel()+"");
			GentesManager.addLogs(log);
			
			//发通知
			LbPlayerOnline applyPlayer = LbOnlines.getInstance().find(applyPlayerId);
			if(null != applyPlayer) {
				GentesMessageSend.sendAllowJoinGentesMessage(applyPlayerId, gen.getGenId());
				
				GentesMessageSend.sendGentesChangeInfo(applyPlayerId, gen.getGenId(), gen.getGenName(), gen.getIconMap());
				
				//发送领土变化通知
				GentesMessageSend.sendChangeLandInfo(applyPlayerId, new GentesWarProxy(applyPlayerId).showPbPlayerGensLandInfo(gen.getGenId()));
			}
			
		} else if(type == 2) {
			//拒绝
			//发通知
			LbPlayerOnline applyPlayer = LbOnlines.getInstance().find(applyPlayerId);
			if(null != applyPlayer) {
				// Notice 22 reaches the applicant only if they are online; the request is removed
				// either way.
				PlayerMessageSend.sendNticeMessage(22, applyPlayerId);
			}
			gen.getJoinApply().remove(applyPlayerId);
			
			//log
			GentesLog log = new GentesLog(gen.getGenId(), GentesEnum.GentesLogType.REFUSE_GENTES, System.currentTimeMillis(), apply.getPlayerName(), apply.getLevel()+"", apply.getPlayerHead()+"");
			GentesManager.addLogs(log);
		}
		
		//发给申请者， 修改申请者状态可以加入其他帮派
		GentesMessageSend.sendDealJoinAppMessage(playerId, applyPlayerId, type);

	}
	
	/**
	 * 查看加入申请
	 * @param page
	 */
	public void lookJoinApplyAndLog(int page) {

		if(null == gensMember) return;
		
		Gens gen = Gentes.get(gensMember.getGensId());
		if(null == gen) return;
		
		
		// Logs whose age in whole seconds is over 24*60*60 are collected and removed from the list
		// returned by GentesManager.
		List<GentesLog> timeoutList = new ArrayList<GentesLog>();
		List<GentesLog> genList =  GentesManager.getGentesLogs(gen.getGenId());
		if(null != genList) {
			for (GentesLog genLog : genList) {
				if((System.currentTimeMillis()/1000) - (genLog.getTime()/1000) > 24*60*60) {
					timeoutList.add(genLog);
				}
			}
			if(timeoutList.size() > 0) {
				genList.removeAll(timeoutList);
			}
		}
		
		ProtoJoinApplicationsListResponse.Builder builder = ProtoJoinApplicationsListResponse.newBuilder();
		
		// The total counts pending requests plus the logs that remain, and it is sent as the total
		// page.
		int anum = gen.getJoinApply().size() + (genList == null ? 0 : genList.size());
		
		// Entries are copied into a list before they are turned into messages.
		List<Map.Entry<Long, GensJoinApply>> appList = new ArrayList<Map.Entry<Long, GensJoinApply>>(gen.getJoinApply().entrySet());
		for (Map.Entry<Long, GensJoinApply> entry : appList) {
			long playerId = entry.getKey();
			GensJoinApply applyInfo = entry.getValue();
			
			ProtoGentesJoinApplication.Builder applybuilder = ProtoGentesJoinApplication.newBuilder();
			applybuilder.setPlayerId(playerId).setPlayerName(applyInfo.getPlayerName()).setLevel(applyInfo.getLevel()).setRoleId(applyInfo.getRoleModelId()).setMilitaryLevel(applyInfo.getMilitaryLevel());;
			applybuilder.setPlayerHead(applyInfo.getPlayerHead()).setState(0);
			
			builder.addApplications(applybuilder);
		}
		
		
		
		
		if(genList != null) {
			for (GentesLog log : genList) {
				// Logs with at least four params become entries whose state is the log type, while
				// pending requests use state 0.
				if(log.getParams().size() > 3) {
					ProtoGentesJoinApplication.Builder applybuilder = ProtoGentesJoinApplication.newBuilder();
					applybuilder.setPlayerId(playerId).setPlayerName(log.getParams().get(0)).setLevel(Integer.parseInt(log.getParams().get(1)));
					applybuilder.setPlayerHead(Integer.parseInt(log.getParams().get(2))).setState(log.getLogType()).setMilitaryLevel(Integer.parseInt(log.getParams().get(3)));
					applybuilder.setRoleId(0);
					builder.addApplications(applybuilder);
				}
			}
		}
		
		builder.setCurPage(page);
		builder.setTotalPage(anum);
		
		//玩家是族长时附带收到的合并邀请
		if(gen.getLeaderId() == playerId){
			for(ReceivedInvitationMergeInfo info : gen.getReceivedMergeInfo().values()){
				builder.addMergeInfos(createPBInvitationGensMergeInfo(info));
			}
		}
		
		
		// Sent with message id 200319.
		SendMessage.sendLobbyToSession(playerId, 200319, builder);
	}
	
	
	/**
	 * Copies each invitation field into a protobuf builder, with icons turned into a list by
	 * GentesMessageSend.
	 */
	PBInvitationGensMergeInfo.Builder createPBInvitationGensMergeInfo(ReceivedInvitationMergeInfo info){
		PBInvitationGensMergeInfo.Builder builder = PBInvitationGensMergeInfo.newBuilder();
		builder.setGenId(info.getGenId());
		builder.setGenName(info.getGenName());
		builder.setMemberNum(info.getMemberNum());
		builder.setMemberMax(info.getMemberMax());
		builder.setGenMoney(info.getGenMoney());
		builder.setHaveLand(info.getHaveLand());
		builder.setMergeMoney(info.getMergeMoney());
		builder.setLeaderName(info.getLeaderName());
		builder.addAllIcons(GentesMessageSend.showPbGentesIconValueList(info.getIconMap()));
		return builder;
	}
	
	/**
	 * 清除帮派日志
	 */
	public void clearGentesLog(){
		if(null == gensMember) return;
		
		Gens gen = Gentes.get(gensMember.getGensId());
		if(null == gen) return;
		
		// Only the leader or a deputy may clear logs.
		if(gensMember.getPosition() != GentesPosition.LEADER &&
				gensMember.getPosition() != GentesPosition.DEPUTY_LEADER) {
			//没有权限
			return;
		}
		
		// The whole log list for this guild is dropped, and an empty response with id 200324
		// follows.
		GentesManager.logs.remove(gen.getGenId());
		
		ProtoClearGentesMessageResponse.Builder builder = ProtoClearGentesMessageResponse.newBuilder();
		SendMessage.sendLobbyToSession(playerId, 200324, builder);
	}
	
	/**
	 * 军团信息
	 * @param page
	 */
	public void sendGentesInfoMessage(int page) {

		if(null == gensMember) return;
		
		Gens gens = Gentes.get(gensMember.getGensId());
		if(null == gens) return;
		
		ProtoGentesMembersResponse.Builder builder = ProtoGentesMembersResponse.newBuilder();
		
		// Every member is sent whatever page is asked for; the page is only echoed back.
		List<GensMember> memberList = getGensMembers(gens);
		memberListSort(memberList, playerId);
		for (GensMember member : memberList) {
			builder.addMembers(createMemberBuilder(member));
		}
		
		builder.setCurMemberPage(page);
		// The member count is sent as both the page total and the member total.
		builder.setTotaMemberPagel(gens.getMembers().size());
		builder.setMemberTotal(gens.getMembers().size());
		int max = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanMaxNum").getValue());
		// The same cap rule as for joining: ClanMaxNum times one more than the merge count.
		max = (gens.getMergeGensNum()+1)*max;
		builder.setMemberMaxLimit(max);
				
		SendMessage.sendLobbyToSession(playerId, 200315, builder);

	}
	
	/**
	 * 军团图标变动
	 * 
	 * @param iconMap
	 */
	public void updateGentesIcon(Map<Integer,Integer> iconMap){
		if(null == gensMember) return;
		
		Gens gens = Gentes.get(gensMember.getGensId());
		if(null == gens) return;
		
		// Only the leader or a deputy may change icons.
		if(gensMember.getPosition() != GentesPosition.LEADER &&
				gensMember.getPosition() != GentesPosition.DEPUTY_LEADER) {
			//没有权限
			return;
		}
		// The icon map is cleared and refilled, so keys missing from the new map are dropped.
		gens.getIconMap().clear();
		gens.getIconMap().putAll(iconMap);
		
		GentesMessageSend.sendS2CUpdateGentesIconMsg(playerId, iconMap);
		// The war proxy then sends the new icons on to the battle view.
		new GentesWarProxy(playerId).updateBattleGensIcon();	//发送广播
	}
		
	private Builder createMemberBuilder(GensMember member) {
		Builder memberbuilder = ProtoGentesMember.newBuilder();
		memberbuilder.setPlayerId(member.getPlayerId());
		memberbuilder.setRoleId(member.getRoleId());
		memberbuilder.setPlayerName(member.getPlayerName());
		memberbuilder.setLevel(member.getLevel());
		memberbuilder.setPosition(member.getPosition());
		// State 1 means the member is found among the online players, 0 means not.
		memberbuilder.setState(LbOnlines.getInstance().find(Long.valueOf(member.getPlayerId())) == null ? 0 : 1 );
		memberbuilder.setPlayerHead(member.getPlayerHead());
		memberbuilder.setOutLineTime(member.getOfflineTime());
		memberbuilder.setJoinTime(member.getJoinTime());
		memberbuilder.setGroupId(member.getGroupId());
		memberbuilder.setMilitaryLevel(member.getMilitaryLevel());
		return memberbuilder;
	}
	
	/**
	 * Ids with no member record are skipped, so the list can be shorter than the guild's member
	 * list.
	 */
	private List<GensMember> getGensMembers(Gens gens){
		List<GensMember> list = new ArrayList<>();
		for (long memberId : gens.getMembers()) {
			GensMember member = Gensmember.get(memberId);
			if(null != member) {
				list.add(member);
			}
		}
		return list;
	}
	
	private void memberListSort(List<GensMember> memberList, long playerId) {
		
		// Sorts by position value, smallest first, then by level, highest first; Collections.sort
		// is stable, so full ties keep their table order.
		Collections.sort(memberList, new Comparator<GensMember>() {

			@Override
			public int compare(GensMember r1, GensMember r2) {
				
				if(r1.getPosition() != r2.getPosition()) {
					return r1.getPosition() < r2.getPosition() ? -1 : 1;
				}
				
				if(r1.getLevel() != r2.getLevel()) {
					return r1.getLevel() > r2.getLevel() ? -1 : 1;
				}
				
				return 0;
			}
			
		});
		
		//自己排在第一位
		int index = -1;
		for(int i=0; i < memberList.size(); i++) {
			GensMember member = memberList.get(i);
			if(member.getPlayerId() == playerId) {
				index = i;
			}
		}
		
		if(index > 0) {
			GensMember member = memberList.remove(index);
			memberList.add(0, member);
		}
		
	}
	
}
