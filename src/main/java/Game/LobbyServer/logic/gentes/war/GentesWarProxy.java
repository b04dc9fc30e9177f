/*
 * Gives one player a working view of the gentes war map, which the constructor loads together with
 * that player's member and gens records. Methods read or change the map's land entries: state,
 * occupier, declaring gens, from/to links and battle info. Results go back as protobuf messages to
 * the player's session, or to the logic server for entering a battle. Declaring war sets a land to
 * state 2, and state 3 blocks reassigning an owner. Donating is split in two: donate charges the
 * player with landId and val as arguments, and donateCallback later takes the same pair and
 * applies the supplies.
 */
package Game.LobbyServer.logic.gentes.war;

import Game.LobbyServer.logic.action.LobbyAddCostMoneyManager;
import Game.LobbyServer.logic.gentes.GentesEnum;
import Game.LobbyServer.logic.gentes.GentesMessageSend;
import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.logic.player.PlayerMessageSend;
import Game.LobbyServer.logic.player.PlayerStatisticsProxy;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.gentes.GentesBattleModel;
import Game.ServerCore.logic.data.gentes.GentesWarDonateModel;
import Game.ServerCore.logic.data.gentes.GentesWarLandModel;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.module.CommonModule;
import Game.ServerCore.logic.module.bean.AchieveEnum;
import Game.ServerCore.logic.module.bean.BasicStatisticsLogConst;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PGentes;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import table.lobby.Gensmember;
import table.lobby.Gentes;

import xbean.lobby.Gens;
import xbean.lobby.GensBattleRoleInfo;
import xbean.lobby.GensMember;
import xbean.lobby.GensWarBattleInfo;
import xbean.lobby.GensWarDonateBean;
import xbean.lobby.GensWarLandInfo;
import xbean.lobby.GensWarMapInfo;

public class GentesWarProxy {
	private long playerId;
	/**
	 * Taken from GentesWarDataTool in the constructor; every change below is made on this object's
	 * land map.
	 */
	private GensWarMapInfo warMap;
	/**
	 * Null when the player has no member record; most methods guard on this through iHaveGens.
	 */
	private GensMember myMember;
	/**
	 * Stays null when myMember is null or the gens lookup by its gensId finds nothing.
	 */
	private Gens myGens;
	

	public GensWarMapInfo getWarMap() {
		return warMap;
	}

	public void setWarMap(GensWarMapInfo warMap) {
		this.warMap = warMap;
	}

	/**
	 * The map and member data are read once here, so a proxy reflects the state at creation time
	 * for member and gens.
	 */
	public GentesWarProxy(long playerId){
		this.playerId = playerId;
		warMap = GentesWarDataTool.getWarMapInfo();
		myMember = Gensmember.get(playerId);
		if(myMember != null){
			myGens = Gentes.get(myMember.getGensId());
		}
	}
	
	/**
	 * True only when both the member record and its gens were found; callers use it before
	 * dereferencing myMember or myGens.
	 */
	private boolean iHaveGens(){
		return (myMember != null && myGens != null);
	}
	
	/**
	 * 打开面板
	 */
	public void openGensWarPannel(){
		// Builds one land entry per map entry, in the map's iteration order, and sends them all as
		// message 200410.
		PGentes.S2COpenGensWarPannel.Builder pb = PGentes.S2COpenGensWarPannel.newBuilder();
		for(Map.Entry<Integer, GensWarLandInfo> entry :warMap.getLandMap().entrySet()){
			int landId = entry.getKey();
			GensWarLandInfo landInfo = entry.getValue();
			PGentes.GensWarLandInfo.Builder landPb = PGentes.GensWarLandInfo.newBuilder();
			landPb.setLandid(landId).setLandState(landInfo.getState()).setFromLandId(landInfo.getFromLandId()).setToLandId(landInfo.getToLandId());
			//宣战中的帮派id
			Gens declareGens = Gentes.get(landInfo.getDeclareGensId());
			// Declarer icons and id are added only when the id resolves to a gens; otherwise those
			// fields stay unset.
			if(declareGens != null){
				landPb.addAllDeclareGensIcons(GentesMessageSend.showPbGentesIconValueList(declareGens.getIconMap()));
				landPb.setDeclareGensId(declareGens.getGenId());
			}
			//占领的帮派
			Gens gens =  Gentes.get(landInfo.getOccupyGens());
			if(gens != null){
				landPb.addAllIcons(GentesMessageSend.showPbGentesIconValueList(gens.getIconMap()));
				landPb.setOccupyGensId(gens.getGenId());
				landPb.setOccupyGensName(gens.getGenName());
			}
			
			pb.addLands(landPb);
		}
		
		SendMessage.sendLobbyToSession(playerId, 200410, pb);
	}
	
	/**
	 * 战场信息
	 * @param landId
	 * @param landType 为0时附带城池的占领和宣战信息
	 */
	public void landInfo(int landId, int landType){
		// Always sent as message 200411, unless landType is 0 and landId is not a configured land,
		// in which case nothing is sent.
		PGentes.S2CGensWarLandInfo.Builder pb = PGentes.S2CGensWarLandInfo.newBuilder();
		pb.setLandId(landId);
		pb.setLandType(landType);
		
		// Only landType 0 checks the land config and adds occupier, declarer and the
		// declare/battle time windows; other types send only the player's own gens block.
		if(landType == 0){
			if(!ConfigManager.getInstance().getConf(GentesWarLandModel.class).containsKey(landId)){
				return;
			}
			
			// With no map entry, the occupier and declarer fields are left out but the three time
			// values are still sent.
			GensWarLandInfo landInfo = warMap.getLandMap().get(landId); 
			if(landInfo != null){
				long occupyGens = landInfo.getOccupyGens();
				Gens gens = Gentes.get(occupyGens);
				if(gens != null){
					pb.setOccupyGensId(landInfo.getOccupyGens());
					pb.setOccupyGensName(gens.getGenName());
					pb.addAllOccupyGensIcons(GentesMessageSend.showPbGentesIconValueList(gens.getIconMap()));
				}
				
				// The declarer id is set even when it does not resolve to a gens; only the name
				// and icons depend on the lookup.
				pb.setDeclareGensId(landInfo.getDeclareGensId());
				Gens declareGens = Gentes.get(landInfo.getDeclareGensId());
				if(declareGens != null){
					pb.setDeclareGensName(declareGens.getGenName());
					pb.addAllDeclareGensIcons(GentesMessageSend.showPbGentesIconValueList(declareGens.getIconMap()));
				}
			}
			
			pb.setDeclareTimeBegin(GentesWarManager.getInstance().getDeclareBeginTimeMills());
			pb.setDeclareTimeEnd(GentesWarManager.getInstance().getDeclareEndTimeMills());
			pb.setBattleTime(GentesWarManager.getInstance().getBeginBattleTimeMills());
		}
		
		if(iHaveGens()){
			// Member cap grows with merges: (merge count + 1) * ClanMaxNum, e.g. ClanMaxNum 30 and
			// one merge gives 60.
			int max  = Integer.parseInt(ModelMisc.getGlobalParamValue("ClanMaxNum").getValue());
			max = (myGens.getMergeGensNum() + 1)*max;
			
				// The whole own-gens block is skipped if the leader's member record cannot be
				// found.
				GensMember leader = Gensmember.get(myGens.getLeaderId());
				if(leader != null){
					pb.setMyGensName(myGens.getGenName());
					pb.addAllMyGensIcon(GentesMessageSend.showPbGentesIconValueList(myGens.getIconMap()));
					pb.setMyCurMem(myGens.getMembers().size());
					pb.setMyMaxMem(max);
					pb.setMyLeaderName(leader.getPlayerName());
				}
		}
		
		SendMessage.sendLobbyToSession(playerId, 200411, pb);
	}
	
	
	/**
	 * 宣战
	 * @param myLandId
	 * @param destLandId
	 */
	public void declareWar(int myLandId, int destLandId){
		// Outside the declare window, or once the pre-start phase has begun, the player gets
		// notice 79 and a refreshed panel.
		if(!GentesWarManager.getInstance().isDeclareTime()){
			PlayerMessageSend.sendNticeMessage(79, playerId);
			openGensWarPannel();
			return;
		}
		
		if(GentesWarManager.getInstance().isPreStart()){
			PlayerMessageSend.sendNticeMessage(79, playerId);
			openGensWarPannel();
			return;
		}
		
		//只有职位为1或2的成员可以宣战
		if(myMember != null && (myMember.getPosition() == GentesEnum.GentesPosition.LEADER || myMember.getPosition() == GentesEnum.GentesPosition.DEPUTY_LEADER)){
			if(destLandId <= 0){
				return;
			}
			
			// A myLandId of 0 or less skips this check, which matters for a gens that holds no
			// land yet.
			if(myLandId > 0 && !ConfigManager.getInstance().getConf(GentesWarLandModel.class).containsKey(myLandId)){
				return;
			}
			
			GentesWarLandModel destLandModel = ConfigManager.getInstance().getConf(GentesWarLandModel.class).get(destLandId);
			if(destLandModel == null){
				return;
			}
			
			if(!iHaveGens()){
				PlayerMessageSend.sendNticeMessage(72, playerId);
				return;
			}
			
			// A gens with no land makes its first declaration without a source land, so the
			// adjacency and link checks below are skipped.
			boolean firstOccupy = getMyLands(myMember.getGensId()).size() == 0;
			
			//目标城不在可宣战状态则不能宣战
			GensWarLandInfo destLand =  warMap.getLandMap().get(destLandId);
			// A target with no entry yet is created in state 1 and stored in the map; it stays
			// there even if a later check returns.
			if(destLand == null){
				destLand = new GensWarLandInfo();
				destLand.setLandId(destLandId);
				destLand.setState(1);
				warMap.getLandMap().put(destLandId, destLand);
			}
			// Only state 1 accepts a declaration; a land already declared on (state 2) is rejected
			// silently.
			if(destLand.getState() != 1){
				return;
			}
			
			//目标城的占领者是不是自己
			if(destLand.getOccupyGens() == myMember.getGensId()){
				return;
			}
			
			
			// With land held, the source must be owned by this gens and have no outgoing target,
			// the destination must have no incoming source, and the destination must be in the
			// source's relation list. Each land can thus attack one land and be attacked from one
			// land.
			if(!firstOccupy){
				//我占领的城要不要宣战超过了限制
				GensWarLandInfo myLandInfo =warMap.getLandMap().get(myLandId);
				if(myLandInfo == null || myLandInfo.getOccupyGens() != myMember.getGensId()){
					return;
				}
					
				if(myLandInfo.getToLandId() != 0){
					return;
				}
					
				//目标城已经宣战了不可以
				if(destLand.getFromLandId() != 0){
					return;
				}
				
				GentesWarLandModel model = ConfigManager.getInstance().getConf(GentesWarLandModel.class).get(myLandId);
				if(model == null || !model.getRelation().contains(destLandId)){
					return;
				}
				
				// Links are written both ways: destination.from = source and source.to =
				// destination.
				destLand.setFromLandId(myLandId);
				myLandInfo.setToLandId(destLandId);
			}
			
			// Any earlier battle info is replaced; both sides start with the battle model's
			// minimum resource, looked up by the destination land's mapId.
			GensWarBattleInfo battleInfo = new GensWarBattleInfo();
			GentesBattleModel battleModel = ConfigManager.getInstance().getConf(GentesBattleModel.class).get(destLandModel.mapId);
			battleInfo.setAttackInitDonate(battleModel.getMinResource());
			battleInfo.setDefenceInitDonate(battleModel.getMinResource());
			destLand.setBattleInfo(battleInfo);
			
			destLand.getBattleInfo().setAttackGens(myMember.getGensId());
			destLand.getBattleInfo().getAttackGensIconMap().putAll(myGens.getIconMap());
			destLand.getBattleInfo().setAttackGensName(myGens.getGenName());
			
			// The defender side is filled only when the land has an occupier that resolves; an
			// unoccupied target leaves it unset.
			Gens occupyGens = Gentes.get(destLand.getOccupyGens());
			if(occupyGens != null){
				destLand.getBattleInfo().setDefenceGens(destLand.getOccupyGens());
				destLand.getBattleInfo().getDefenceGensIconMap().putAll(occupyGens.getIconMap());
				destLand.getBattleInfo().setDefenceGensName(occupyGens.getGenName());
				
			}
			// The declaring gens, the time and state 2 are written last, after all checks have
			// passed.
			destLand.setDeclareGensId(myMember.getGensId());
			destLand.setDeclareTime(System.currentTimeMillis());
			//宣战
			destLand.setState(2);
			
			
			openGensWarPannel();
		}else{
			PlayerMessageSend.sendNticeMessage(84, playerId);
		}
	
		return;
	}
	
	/**
	 * Linear scan of every land entry; the list is rebuilt on each call.
	 */
	private List<GensWarLandInfo> getMyLands(long gensId){
		List<GensWarLandInfo> list = new ArrayList<GensWarLandInfo>();
		for(GensWarLandInfo landInfo : warMap.getLandMap().values()){
			if(landInfo.getOccupyGens() == gensId){
				list.add(landInfo);
			}
		}
		
		return list;
	}
	
	/**
	 * Same scan as getMyLands, but counts matches instead of collecting them.
	 */
	public int getMyLandsNum(long gensId){
		int count = 0;
		for(GensWarLandInfo landInfo : warMap.getLandMap().values()){
			if(landInfo.getOccupyGens() == gensId){
				count++;
			}
		}
		
		return count;
	}
	
	
	/**
	 * 如果帮派的战场在战役情况下 不允许更改
	 * 更改战场信息
	 * @param gensId
	 * @param newGentesId
	 */
	public boolean myLandsChangeInfo(long gensId, long newGentesId){
		// First pass: if any land owned by gensId is in state 3, returns false before anything
		// changes, so the update is all or nothing.
		List<GensWarLandInfo> list = new ArrayList<GensWarLandInfo>();
		for(GensWarLandInfo landInfo : warMap.getLandMap().values()){
			if(landInfo.getOccupyGens() == gensId){
				if(landInfo.getState() == 3){
					return false;
				}
				
				list.add(landInfo);
			}
		}
		
		// A gens with no land needs no change and counts as success.
		if(list.size() < 1){
			return true;
		}
		
		for(int i = 0; i < list.size(); i++){
			GensWarLandInfo landInfo = list.get(i);
			long oldGensId = landInfo.getOccupyGens();
			
			// The occupier is replaced first, then the manager is told the old owner.
			landInfo.setOccupyGens(newGentesId);
			GentesWarManager.getInstance().onChangeLandInfo(landInfo, oldGensId);
			
			//如果有下一个目标要处理
			if(landInfo.getToLandId() != 0){
				GensWarLandInfo toLandInfo = warMap.getLandMap().get(landInfo.getToLandId());
				if(toLandInfo != null){
					if(newGentesId == 0){
						toLandInfo.setFromLandId(0);
						toLandInfo.setDeclareTime(0);
					}
					
					toLandInfo.setDeclareGensId(newGentesId);
				}
			}
				
			// With the owner cleared and no incoming attack, the entry is dropped. For example, if
			// the gens owns A (attacking B) and C (attacked from D) and newGentesId is 0, then B
			// loses its link, A is removed and C is kept with occupier 0.
			if(landInfo.getFromLandId() == 0 && newGentesId == 0){
				warMap.getLandMap().remove(landInfo.getLandId());
			}
		}
		
		return true;
	}
	
	/**
	 * 获取宣战了帮派的城池
	 * @param gensId
	 * @return
	 */
	public List<GensWarLandInfo> getMyDeclaredLands(long gensId){
		// Matches on declareGensId, not occupier, so it returns the lands this gens has declared
		// war on.
		List<GensWarLandInfo> list = new ArrayList<GensWarLandInfo>();
		for(GensWarLandInfo landInfo : warMap.getLandMap().values()){
			if(landInfo.getDeclareGensId() == gensId){
				list.add(landInfo);
			}
		}
		
		return list;
	}
	
	/**
	 * 战场信息
	 * @param landId
	 */
	public void showWarInfo(int landId){
		// Sends nothing unless the land is configured, its mapId has a world map entry, it has a
		// map entry, and it is in state 2 or 3.
		GentesWarLandModel landModel = ConfigManager.getInstance().getConf(GentesWarLandModel.class).get(landId);
		if(landModel == null){
			return;
		}
		
		GameWorldMapModel mapInfo = ConfigManager.getInstance().getConf(GameWorldMapModel.class).get(landModel.mapId);
		if(mapInfo == null){
			return;
		}
		
		GensWarLandInfo landInfo = warMap.getLandMap().get(landId); 
		if(landInfo == null){
			return;
		}
		
		if(landInfo.getState() != 3 && landInfo.getState() != 2){
			return;
		}
		
		
		PGentes.S2CGensWarInfo.Builder pb = PGentes.S2CGensWarInfo.newBuilder();
		pb.setLandId(landId);
		
		GensWarBattleInfo battleInfo = landInfo.getBattleInfo();
		
		// The battle time is always set; if battle info is null the message carries only landId
		// and time.
		pb.setTime(GentesWarManager.getInstance().getBeginBattleTimeMills());
		if(battleInfo != null){
			PCommon.PBGensBattleInfo.Builder attacker = PCommon.PBGensBattleInfo.newBuilder();
			attacker.setGensId(battleInfo.getAttackGens());
			attacker.setGensName(battleInfo.getAttackGensName());
			attacker.addAllIcons(GentesMessageSend.showPbGentesIconValueList(battleInfo.getAttackGensIconMap()));
			attacker.setMaxNum(battleInfo.getAttackMaxNum());
			attacker.setCurNum(battleInfo.getAttackCurNum());
			attacker.setScore(battleInfo.getAttackScore());
			attacker.setInitscore(battleInfo.getAttackInitDonate());
			pb.setAttackGens(attacker);
			
			PCommon.PBGensBattleInfo.Builder defenser = PCommon.PBGensBattleInfo.newBuilder();
			defenser.setGensId(battleInfo.getDefenceGens());
			defenser.setGensName(battleInfo.getDefenceGensName());
			defenser.addAllIcons(GentesMessageSend.showPbGentesIconValueList(battleInfo.getDefenceGensIconMap()));
			defenser.setMaxNum(battleInfo.getDefenceMaxNum());
			defenser.setCurNum(battleInfo.getDefenceCurNum());
			defenser.setScore(battleInfo.getDefenceScore());
			defenser.setInitscore(battleInfo.getDefenceInitDonate());
			pb.setDefenseGens(defenser);
			
			
			CommonModule cfg = ModelMisc.getModule("common");
			List<GensBattleRoleInfo> ranks = battleInfo.getRanks();
			
			for(GensBattleRoleInfo roleInfo : ranks){
				// Honor is a weighted sum using the common module's k, d and a; e.g. 4 kills, 2
				// deaths and 1 assist with k=10, d=1, a=5 give 40+2+5=47.
				int kdaScore = roleInfo.getKill()*cfg.k + roleInfo.getDead()*cfg.d + roleInfo.getAssist()*cfg.a;
				pb.addRanks(PCommon.PBRoleDamageInfo.newBuilder().setRoleId(roleInfo.getRoleId()).setRoleName(roleInfo.getRoleName()).setCamp(roleInfo.getCamp())
						.setKill(roleInfo.getKill()).setDead(roleInfo.getDead()).setAssist(roleInfo.getAssist()).setHonor(kdaScore)
						.addAllIcons(GentesMessageSend.showPbGentesIconValueList(roleInfo.getIconMap())));
			}
		}
		
		SendMessage.sendLobbyToSession(playerId, 200413, pb);
	}
	

	/**
	 * 进入战场
	 * @param landId
	 */
	public void enterBattle(int landId){
		// Requests outside battle time are dropped without a notice.
		if(!GentesWarManager.getInstance().isBattleTime()){
			return;
		}
		
		GentesWarLandModel landModel = ConfigManager.getInstance().getConf(GentesWarLandModel.class).get(landId);
		if(landModel == null){
			return;
		}
		
		GensWarLandInfo landInfo = warMap.getLandMap().get(landId); 
		if(landInfo == null){
			return;
		}
		
		if(!iHaveGens()){
			PlayerMessageSend.sendNticeMessage(72, playerId);
			return;
		}
		
		//可以进入的有宣战的帮派和占领的帮派
		if(landInfo.getDeclareGensId() <= 0 || landInfo.getOccupyGens() <= 0){
			return;
		}
		// Only members of the declaring or the occupying gens may enter.
		if(myMember.getGensId() != landInfo.getDeclareGensId() && myMember.getGensId() != landInfo.getOccupyGens()){
			return;
		}
		
		// Forwarded to the logic server as message 255 with the player's gens id, name and icons;
		// no reply is sent to the session here.
		SendMessage.sendLobbyToLogic(playerId,255, PServer.LB2LGEnterGensWarBattle.newBuilder().setLandId(landId).setGensId(myMember.getGensId()).setGensName(myGens.getGenName())
												.addAllIcons(GentesMessageSend.showPbGentesIconValueList(myGens.getIconMap())));
	}
	
	/**
	 * 清除领土信息, landId不大于0时全部清除
	 * @param landId
	 */
	public void clearLand(int landId){
		// Positive ids remove one entry; 0 or a negative id clears every land.
		if(landId > 0){
			warMap.getLandMap().remove(landId);
		}else{
			warMap.getLandMap().clear();
		}
	}
	
	/**
	 * 设置城池状态
	 * @param landId
	 * @param state
	 */
	public void changeLandState(int landId, int state){
		// Only states 1 to 4 are accepted; any other value is ignored.
		if(state != 2 && state != 3 && state != 1 && state != 4){
			return;
		}
		
		// Id 0 sets every entry; any other id, including a negative one, updates only a matching
		// entry.
		if(landId == 0){
			for(GensWarLandInfo landInfo : warMap.getLandMap().values()){
				landInfo.setState(state);
			}
		}
		else{
			GensWarLandInfo landInfo = warMap.getLandMap().get(landId); 
			if(landInfo != null){
				landInfo.setState(state);
			}	
		}
	}
	
	
	/**
	 * 捐赠
	 * @param landId
	 * @param val
	 */
	public void donate(int landId, int val){
		// val is the key into the donate config; it chooses both what is charged and, later, the
		// supplies credited.
		if(!checkDonate(landId)){
			return;
		}
		
		GentesWarDonateModel donateModel = ConfigManager.getInstance().getConf(GentesWarDonateModel.class).get(val);
		if(donateModel == null){
			return;
		}
		
		GensWarLandInfo landInfo = warMap.getLandMap().get(landId);
		GentesWarLandModel landModel = ConfigManager.getInstance().getConf(GentesWarLandModel.class).get(landId);
		GentesBattleModel battleModel = ConfigManager.getInstance().getConf(GentesBattleModel.class).get(landModel.getMapId());
		int maxRes = battleModel.getMaxResource();
		int cur;
		// The side comes from the battle info ids; a gens that is neither attacker nor defender
		// returns with no notice.
		if(myMember.getGensId() == landInfo.getBattleInfo().getAttackGens()){
			cur = landInfo.getBattleInfo().getAttackInitDonate();
		}else if(myMember.getGensId() == landInfo.getBattleInfo().getDefenceGens()){
			cur = landInfo.getBattleInfo().getDefenceInitDonate();
		}else{
			return;
		}
		// A side already at the map's max resource gets notice 82 and is not charged.
		if(cur >= maxRes){
			PlayerMessageSend.sendNticeMessage(82, playerId);
			return;
		}
		
		// landId and val travel as the cost request's argument string, charging the config's
		// resType and num.
		String args = Misc.formatArgs(landId, val);
		LobbyAddCostMoneyManager.costResItem(playerId, LobbyAddCostMoneyManager.MoneyTaskEnum.GENTES_WAR_DONATE,
				donateModel.resType, donateModel.num, args);
	}
	
	/**
	 * 捐赠成功回调
	 * @param landId
	 * @param val
	 */
	public void donateCallback(int landId, int val){
		// The config is read again here, since only landId and val are passed back.
		GentesWarDonateModel donateModel = ConfigManager.getInstance().getConf(GentesWarDonateModel.class).get(val);
		if(donateModel == null){
			return;
		}
		
		int supplies = donateModel.supplies;
		
		GentesWarLandModel landModel = ConfigManager.getInstance().getConf(GentesWarLandModel.class).get(landId);
		GensWarLandInfo landInfo = warMap.getLandMap().get(landId); 
		GentesBattleModel battleModel = ConfigManager.getInstance().getConf(GentesBattleModel.class).get(landModel.getMapId());
		int maxRes = battleModel.getMaxResource();
		List<GensWarDonateBean> list = null;
		//攻击方
		if(myMember.getGensId() == landInfo.getBattleInfo().getAttackGens()){
			int cur = landInfo.getBattleInfo().getAttackInitDonate();
			if(cur >= maxRes){
				PlayerMessageSend.sendNticeMessage(82, playerId);
				return;
			}
			
			// The total is clamped, e.g. max 1000, current 950 and 100 supplies give 1000.
			landInfo.getBattleInfo().setAttackInitDonate(Math.min(maxRes, (cur+supplies)));
			list = landInfo.getBattleInfo().getAttackDonateList();
			
		}
		//防守方
		else if(myMember.getGensId() == landInfo.getBattleInfo().getDefenceGens()){
			int cur = landInfo.getBattleInfo().getDefenceInitDonate();
			if(cur >= maxRes){
				PlayerMessageSend.sendNticeMessage(82, playerId);
				return;
			}
			
			landInfo.getBattleInfo().setDefenceInitDonate(Math.min(maxRes, (cur+supplies)));
			list = landInfo.getBattleInfo().getDefenceDonateList();
		}else{
			return;
		}
		
		if(list == null){
			return;
		}
		
		
		
		// History length is limited by DonateHistory; at the limit, the oldest entry (index 0) is
		// dropped before the new one is added.
		int max  =Integer.parseInt(ModelMisc.getGlobalParamValue("DonateHistory").Value);
		if(list.size() >= max){
			list.remove(0);
		}
		GensWarDonateBean donateInfo = new GensWarDonateBean();
		donateInfo.setNum(supplies);
		donateInfo.setTime(System.currentTimeMillis());
		donateInfo.setRoleName( myMember.getPlayerName());
		list.add(donateInfo);
		
		// Sends the refreshed history to the donor; donateInfo runs checkDonate again and sends
		// nothing if the checks fail.
		donateInfo(landId);
		// Achievement and statistics are credited with the supplies value, not with the charged
		// amount.
		PlayerMessageSend.sendChangeAchieveInfo(playerId, AchieveEnum.AchieveType.GENS_BATTLE_DONATE_MATERIAL, supplies, 0);
		PlayerStatisticsProxy proxy = new PlayerStatisticsProxy(playerId);
		proxy.saveData( BasicStatisticsLogConst.DONATION_MATERIALS, supplies, 0);
	}
	
	/**
	 * Checks run in order: configured land, map entry, not pre-start (notice 71), has gens (notice
	 * 72), then state 2.
	 */
	private boolean checkDonate(int landId){
		GentesWarLandModel landModel = ConfigManager.getInstance().getConf(GentesWarLandModel.class).get(landId);
		if(landModel == null){
			return false;
		}
		
		GensWarLandInfo landInfo = warMap.getLandMap().get(landId); 
		if(landInfo == null){
			return false;
		}
		
		if(GentesWarManager.getInstance().isPreStart()){
			PlayerMessageSend.sendNticeMessage(71, playerId);
			return false;
		}
		
		if(!iHaveGens()){
			PlayerMessageSend.sendNticeMessage(72, playerId);
			return false;
		}
		
		if(landInfo.getState() != 2){
			return false;
		}
		return true;
	}
	
	/*
	 * 捐赠历史
	 */
	public void donateInfo(int landId) {
		// Sent as message 200416 with this side's history plus both sides' names, icons, current
		// totals and the shared maximum.
		if(!checkDonate(landId)){
			return;
		}
		
		GentesWarLandModel landModel = ConfigManager.getInstance().getConf(GentesWarLandModel.class).get(landId);
		GensWarLandInfo landInfo = warMap.getLandMap().get(landId);
		
		List<PGentes.PBGensWarDonateInfo> donateList = new ArrayList<PGentes.PBGensWarDonateInfo> ();
		
		//防守方
		if(myGens.getGenId() == landInfo.getOccupyGens()){
			for(GensWarDonateBean dn : landInfo.getBattleInfo().getDefenceDonateList()){
				donateList.add(PGentes.PBGensWarDonateInfo.newBuilder().setRoleName(dn.getRoleName()).setNum(dn.getNum()).setTime(dn.getTime()).build());
			}
		}
		//攻击方
		else if(myGens.getGenId() == landInfo.getDeclareGensId()){
			for(GensWarDonateBean dn : landInfo.getBattleInfo().getAttackDonateList()){
				donateList.add(PGentes.PBGensWarDonateInfo.newBuilder().setRoleName(dn.getRoleName()).setNum(dn.getNum()).setTime(dn.getTime()).build());
			}
		}else{
			return;
		}
		
		GentesBattleModel battleModel = ConfigManager.getInstance().getConf(GentesBattleModel.class).get(landModel.getMapId());
		PGentes.S2CGensWarDonateInfo.Builder builder = PGentes.S2CGensWarDonateInfo.newBuilder();
		builder.addAllDonateList(donateList);
		builder.addAllAttackGensIcon(GentesMessageSend.showPbGentesIconValueList(landInfo.getBattleInfo().getAttackGensIconMap()));
		builder.setAttackGensName(landInfo.getBattleInfo().getAttackGensName());
		builder.setAttackRes(landInfo.getBattleInfo().getAttackInitDonate());
		builder.setAttackMax(battleModel.getMaxResource());
		
		builder.addAllDefenceGensIcon(GentesMessageSend.showPbGentesIconValueList(landInfo.getBattleInfo().getDefenceGensIconMap()));
		builder.setDefenceGensName(landInfo.getBattleInfo().getDefenceGensName());
		builder.setDefenceRes(landInfo.getBattleInfo().getDefenceInitDonate());
		builder.setDefenceMax(battleModel.getMaxResource());
		builder.setLandId(landId);
		
		SendMessage.sendLobbyToSession(playerId, 200416, builder);
	}


	/*
	 * 战役历史
	 */
	public void gensWarHistory() {
	}
	
	/*
	 * 更新宣战相关帮派图标
	 */
	public void updateBattleGensIcon(){
		// Refreshes the icon snapshot stored in battle info for every land where this player's
		// gens attacks or defends; it reads myGens directly, so the player must have a gens.
		for(GensWarLandInfo landInfo : warMap.getLandMap().values()){
			//尚未宣战的城池没有战役信息
			if(landInfo.getBattleInfo() == null){
				continue;
			}
			
			if(landInfo.getBattleInfo().getAttackGens() == myGens.getGenId()){
				landInfo.getBattleInfo().getAttackGensIconMap().clear();
				landInfo.getBattleInfo().getAttackGensIconMap().putAll(myGens.getIconMap());
			}
			
			if(landInfo.getBattleInfo().getDefenceGens() == myGens.getGenId()){
				landInfo.getBattleInfo().getDefenceGensIconMap().clear();
				landInfo.getBattleInfo().getDefenceGensIconMap().putAll(myGens.getIconMap());
			}
		}
	}


	/**
	 * Lists only the lands occupied by gensId, each with its id and occupy time.
	 */
	public List<PServer.PbPlayerGensLandInfo> showPbPlayerGensLandInfo(long gensId) {
		List<PServer.PbPlayerGensLandInfo> list=new ArrayList<PServer.PbPlayerGensLandInfo>();
		List<GensWarLandInfo> landInfos=getMyLands(gensId);
		for(int i=0;i<landInfos.size();i++){
			GensWarLandInfo info=landInfos.get(i);
			PServer.PbPlayerGensLandInfo.Builder builder=PServer.PbPlayerGensLandInfo.newBuilder();
			builder.setLandId(info.getLandId());
			builder.setOccupyTime(info.getOccupyTime());
			list.add(builder.build());
		}
		return list;
	}
}
