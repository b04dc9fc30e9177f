/*
 * Keeps per-player counters and per-category usage logs in Playerstatisticslog and
 * Playerclassifylog, and builds the three client views of them. The constructor loads or creates
 * both records, and a newly created classify record is seeded by init. saveData adds reported
 * values to flat counters keyed by stat id and, when a param is given, to a category log chosen by
 * addClassifyLog; the list form then recomputes the most-used ids. sendDate picks one of three
 * builders for types 1 to 3. Every counter is a long sum kept by addKV, and a missing key counts
 * as zero.
 */
package Game.LobbyServer.logic.player;

import Game.LobbyServer.logic.gentes.GentesMessageSend;
import Game.LobbyServer.logic.handler.SendMessage;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.item.WeaponModel;
import Game.ServerCore.logic.data.transport.TransportationMoveCostModel;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PServer;
import Game.ServerCore.logic.util.MapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import table.lobby.Gensmember;
import table.lobby.Gentes;
import table.lobby.Playerclassifylog;
import table.lobby.Playerstatisticslog;

import xbean.lobby.ClassifyLog;
import xbean.lobby.Gens;
import xbean.lobby.GensMember;
import xbean.lobby.PlayerClassifyLog;
import xbean.lobby.PlayerStatisticsLog;

public class PlayerStatisticsProxy {

	private long playerId;
	/**
	 * Flat counters, keyed by stat id, holding accumulated sums.
	 */
	PlayerStatisticsLog statisticsLog;
	/**
	 * Category logs keyed by type (a weapon FirearmType, 1001 or 1002), plus the global most-used
	 * weapon, carrier and map ids.
	 */
	PlayerClassifyLog playerClassifyLog;

	public PlayerStatisticsProxy(long playerId) {
		this.playerId = playerId;

		statisticsLog = Playerstatisticslog.get(playerId);
		if (statisticsLog == null) {
			statisticsLog = new PlayerStatisticsLog();
			Playerstatisticslog.add(playerId, statisticsLog);
		}
		
		playerClassifyLog = Playerclassifylog.get(playerId);
		if (playerClassifyLog == null) {
			playerClassifyLog = new PlayerClassifyLog();
			Playerclassifylog.add(playerId, playerClassifyLog);
			
			// init runs only when the classify record is new. If the statistics record already
			// existed, init still resets its keys 29 and 8 to 0.
			this.init();
		}

	}
	
	/**
	 * time is a start timestamp in milliseconds, and whole elapsed seconds are added to key 8; a
	 * start 90,500 ms ago adds 90. Zero or negative elapsed time is ignored.
	 */
	public void refresOnlineTime(long time) {
		long diffTime = System.currentTimeMillis() - time;
		if (diffTime <= 0) {
			return;
		}
		
		this.addKV(8, (int) (diffTime / 1000), statisticsLog.getInfoMap());
	}
	
	public void saveData(List<PServer.PbPlayerBasicsLog> list) {
		
		for (int i = 0; i < list.size();++i) {
			PServer.PbPlayerBasicsLog info = list.get(i);
			
			this.addKV(info.getKey(), info.getValue(), statisticsLog.getInfoMap());
			if (info.getParam() != 0) {
				this.addClassifyLog(info.getKey(), info.getValue(), info.getParam());
			}
			
		}
		
		// After merging, each category's consume map is sorted by count in descending order and
		// its first key is taken. Type 1001 sets the carrier id and the category's commonly-used
		// id, type 1002 sets only the map id, and any other type sets the category's commonly-used
		// id and feeds the global weapon pool.
		Map<Integer, Long> weaponMap = new HashMap<Integer, Long>();
		
		for (ClassifyLog log : playerClassifyLog.getLogMap().values()) {
			if (log.getConsumeMap().size() <= 0) {
				continue;
			}
			
			Map<Integer, Long> map = MapUtil.sortByValueDesc(log.getConsumeMap());
			
			switch (log.getType()) {
			case 1001 :
				for (Integer key : map.keySet()) {
					log.setCommonlyUsed(key);
					this.playerClassifyLog.setCarrierId(key);
					break;
				}
				break;
				
			case 1002 :
				for (Integer key : map.keySet()) {
					this.playerClassifyLog.setMapId(key);
					break;
				}
				break;
				
			default :
				for (Integer key : map.keySet()) {
					log.setCommonlyUsed(key);
					break;
				}
				
				// putAll overwrites on a shared key instead of summing, so the category processed
				// later decides that key's count.
				weaponMap.putAll(map);
				break;
			}
		
		}
		
		//全局最常用武器
		if (weaponMap.size() > 0) {
			// The global weapon is the top key across all weapon categories; for example, pools
			// {5:30} and {9:12} give weapon 5.
			Map<Integer, Long> map = MapUtil.sortByValueDesc(weaponMap);
			
			for (Integer key : map.keySet()) {
				this.playerClassifyLog.setWeaponId(key);
				break;
			}
		}
	}

	/**
	 * Unlike the list form, this form leaves the most-used ids unchanged.
	 */
	public void saveData(int key, int value, int param) {

		this.addKV(key, value, statisticsLog.getInfoMap());
		if (param != 0) {
			this.addClassifyLog(key, value, param);
		}
	}

	/**
	 * Maps a stat key to a category type. For keys 17, 102 and 103, param is looked up first as a
	 * weapon (giving its FirearmType), then as a vehicle (giving 1001), and otherwise the entry is
	 * dropped. Key 101 gives the weapon's FirearmType or else 1001 without a lookup. Key 26 gives
	 * 1002, and any other key leaves -1 and is ignored.
	 */
	void addClassifyLog(int key, int value, int param) {

		int type = -1;

		switch (key) {
		case 17:
		case 102:
		case 103:
			WeaponModel model = ConfigManager.getInstance().getConf(WeaponModel.class).get(param);
			if (model != null) {
				type = model.FirearmType;
				break;
			}

			TransportationMoveCostModel tankMode = ConfigManager.getInstance()
					.getConf(TransportationMoveCostModel.class).get(param);
			if (tankMode != null) {
				type = 1001;
				break;
			}
			return;

		case 101: {
			WeaponModel weaponModel = ConfigManager.getInstance().getConf(WeaponModel.class).get(param);
			if (weaponModel != null) {
				type = weaponModel.FirearmType;
				break;
			}

			type = 1001;
		}
			break;

		case 26:
			type = 1002;
			break;

		default:
			break;
		}

		if (type == -1) {
			return;
		}

		ClassifyLog classifyLog = playerClassifyLog.getLogMap().get(type);
		if (classifyLog == null) {
			classifyLog = new ClassifyLog();
			classifyLog.setType(type);

			playerClassifyLog.getLogMap().put(type, classifyLog);
		}

		// Only keys 17, 101, 102 and 103 are counted in the category's infoMap, so key 26 only
		// feeds the consume map.
		switch (key) {
		case 17:
		case 101:
		case 102:
		case 103:
			this.addKV(key, value, classifyLog.getInfoMap());
			break;

		default:
			break;
		}

		// The consume map, keyed by item or map id, always grows for keys 101 and 26. For other
		// keys it grows only when the type is 0; for example, key 102 for a weapon with
		// FirearmType 3 leaves it unchanged.
		if (key == 101 || key == 26) {
			this.addKV(param, value, classifyLog.getConsumeMap());
			
		} else {

			if (type == 0) {
				this.addKV(param, value, classifyLog.getConsumeMap());
			}
		}
	}

	/**
	 * Adds value to the current sum, so a negative value lowers the counter.
	 */
	void addKV(int key, int value, Map<Integer, Long> infoMap) {

		long number = this.getK(key, infoMap);
		number += value;

		infoMap.put(key, number);
	}

	long getK(int key, Map<Integer, Long> infoMap) {

		Long number = infoMap.get(key);
		if (number == null) {
			number = 0L;
		}

		return number.longValue();
	}

	/**
	 * Types 1, 2 and 3 send the basic, statistics and classify views; any other type sends
	 * nothing.
	 */
	public void sendDate(int type) {

		if (type == 1) {
			SendMessage.sendLobbyToSession(playerId, 100802, crateS2CPlayerBasicsLog());

		} else if (type == 2) {
			SendMessage.sendLobbyToSession(playerId, 100803,
					createS2CPlayerStatisticsLog());

		} else if (type == 3) {
			SendMessage.sendLobbyToSession(playerId, 100804, createS2CPlayerClassifyLog());
		}
	}

	PPlayer.S2CPlayerClassifyLog.Builder createS2CPlayerClassifyLog() {

		PPlayer.S2CPlayerClassifyLog.Builder builder = PPlayer.S2CPlayerClassifyLog.newBuilder();

		for (ClassifyLog log : playerClassifyLog.getLogMap().values()) {
			
			//地图不能查查看
			if (log.getType() == 1002) {
				continue;
			}

			builder.addClassifyInfos(this.createPBClassifyInfo(log).build());
		}

		return builder;
	}

	/**
	 * Both branches build the same entries and differ only in the max value passed as param. Key
	 * 101 is divided by 100 with integer division, so 250 becomes 2.
	 */
	PPlayer.PBClassifyInfo.Builder createPBClassifyInfo(ClassifyLog log) {

		PPlayer.PBClassifyInfo.Builder builder = PPlayer.PBClassifyInfo.newBuilder();
		builder.setType(log.getType());
		builder.setCommonlyUsed(log.getCommonlyUsed());

		int max = -1;
		long value = 0;

		switch (log.getType()) {
		case 1001 :
			max = this.getMaxCarrierLevel();
			
			for (Integer type : log.getInfoMap().keySet()) {

				value = log.getInfoMap().get(type);
				if (type == 101) {
					value /= 100;
				}

				builder.addLogs(this.createPBStatisticsInfo(type, value, max).build());
			}
			break ;

		default :
			max = this.getMaxTacticsTrain(log.getType());
			
			for (Integer type : log.getInfoMap().keySet()) {

				value = log.getInfoMap().get(type);
				if (type == 101) {
					value /= 100;
				}

				builder.addLogs(this.createPBStatisticsInfo(type, value, max).build());
			}
			break ;
		}
		
		return builder;
	}

	PPlayer.S2CPlayerStatisticsLog.Builder createS2CPlayerStatisticsLog() {

		PPlayer.S2CPlayerStatisticsLog.Builder builder = PPlayer.S2CPlayerStatisticsLog.newBuilder();
		int max = -1;
		long value = 0;

		// Keys 100 and above are skipped here.
		for (Integer type : statisticsLog.getInfoMap().keySet()) {

			// max is reset for each key, so only keys 9 and 29 carry a param.
			max = -1;
			if (type >= 100) {
				continue;
			}

			value = statisticsLog.getInfoMap().get(type);
			if (type == 9) {// 累计解锁坦克
				max = this.getMaxTank();
				
			} else if (type == 29) {
				max = this.getMaxFightTrain();
				
			}else if (type == 8) {// 在线时间
				LbPlayerOnline player = LbOnlines.getInstance().find(playerId);
				if (player != null) {
					// For an online player, the current session's seconds are added to the stored
					// total; for example, 3600 stored plus 120 seconds since login reports 3720.
					value += (int) ((System.currentTimeMillis() - player.getLoginTime()) / 1000);
				}

				
			} else if (type == 22) {
				value /= 100;
			}
			
			

			builder.addLogs(this.createPBStatisticsInfo(type, value, max).build());
		}

		return builder;
	}

	/**
	 * Most-used ids are sent only when they are nonzero. The gens entry under key 104 carries the
	 * win count as value and the loss count as param. Keys 17, 26 and 29 are added only when
	 * present.
	 */
	PPlayer.S2CPlayerBasicsLog.Builder crateS2CPlayerBasicsLog() {

		PPlayer.S2CPlayerBasicsLog.Builder builder = PPlayer.S2CPlayerBasicsLog.newBuilder();

		// 全局最常用热武器
		if (playerClassifyLog.getWeaponId() != 0) {
			builder.setWeaponId(playerClassifyLog.getWeaponId());
		}

		// 全局最常用载具
		if (playerClassifyLog.getCarrierId() != 0) {
			builder.setCarrierId(playerClassifyLog.getCarrierId());
		}

		// 全局最常用地图
		if (playerClassifyLog.getMapId() != 0) {
			builder.setMapId(playerClassifyLog.getMapId());
		}

		// 势力
		GensMember self = Gensmember.get(playerId);
		if (self != null) {
			Gens gens = Gentes.get(self.getGensId());
			if (gens != null) {
				builder.addLogs(this
						.createPBStatisticsInfo(104,
								gens.getWinNum(), gens.getLoseNum())
						.build());
				builder.addAllGensIcons(GentesMessageSend.showPbGentesIconValueList(gens.getIconMap()));
				builder.setGensName(gens.getGenName());
			}
		}

		if (statisticsLog.getInfoMap().containsKey(17)) {
			builder.addLogs(this
					.createPBStatisticsInfo(17, statisticsLog
							.getInfoMap().get(17), -1)
					.build());
		}

		if (statisticsLog.getInfoMap().containsKey(26)) {
			builder.addLogs(this
					.createPBStatisticsInfo(26, statisticsLog
							.getInfoMap().get(26), -1)
					.build());
		}

		// 战车鲜血
		if (statisticsLog.getInfoMap().containsKey(29)) {
			builder.addLogs(this
					.createPBStatisticsInfo(29, statisticsLog
							.getInfoMap().get(29), this.getMaxFightTrain())
					.build());
		}

		return builder;
	}

	/**
	 * Creates one empty category for each distinct FirearmType plus 1001, each seeded with key 102
	 * set to 0, so these categories appear in the classify view before any use.
	 */
	void init() {

		for (WeaponModel weaponModel : ConfigManager.getInstance().getConf(WeaponModel.class).values()) {
			if (playerClassifyLog.getLogMap().containsKey(weaponModel.FirearmType)) {
				continue;
			}

			ClassifyLog loginf = new ClassifyLog();
			loginf.setType(weaponModel.FirearmType);
			playerClassifyLog.getLogMap().put(weaponModel.FirearmType, loginf);

			this.addKV(102, 0, loginf.getInfoMap());
		}

		ClassifyLog loginf = new ClassifyLog();
		loginf.setType(1001);
		playerClassifyLog.getLogMap().put(1001, loginf);
		this.addKV(102, 0, loginf.getInfoMap());

		this.statisticsLog.getInfoMap().put(29, 0L);// 初始化战车伤害
		this.statisticsLog.getInfoMap().put(8, 0L);// 初始化在线时间
	}

	/**
	 * A param of -1 means the param is left unset; any other value, including 0, is sent.
	 */
	PPlayer.PBStatisticsInfo.Builder createPBStatisticsInfo(int key, long value, int param) {

		PPlayer.PBStatisticsInfo.Builder builder = PPlayer.PBStatisticsInfo.newBuilder();
		builder.setKey(key);
		builder.setValue(value);
		if (param != -1) {
			builder.setParam(param);
		}

		return builder;
	}
	
	//最大攻占阵型
	int getMaxTacticsTrain(int wtype) {
		return 0;
	}

	// 累计解锁坦克
	int getMaxTank() {
		// The number of vehicle move-cost configs is used as the maximum for key 9.
		return ConfigManager.getInstance().getConf(TransportationMoveCostModel.class).size();
	}

	// 载具等级
	int getMaxCarrierLevel() {
		return 0;
	}
	
	//最大战车伤害
	int getMaxFightTrain() {
		return 0;
	}

}
