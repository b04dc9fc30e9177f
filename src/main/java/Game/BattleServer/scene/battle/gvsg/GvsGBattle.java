/*
 * Runs one guild-versus-guild land battle inside a scene, where a defending camp 2 and an
 * attacking camp 3 each start with a resource score and lose it as members die, ending when one
 * side hits zero or time runs out. initData must be called before the scene ticks: it loads the
 * land info and map config, seeds both scores, and builds the public strongholds and the two
 * per-camp bases. The exec tick then starts the battle at the start time, drives stronghold
 * resource and revive checks once per second, and reports progress to the monitor server every
 * five seconds. Role enter, leave, death and attack hooks keep the per-camp roster, damage
 * statistics and flag placement up to date, and onBattleEnd broadcasts the result, reports it, and
 * schedules the scene's unload.
 */
package Game.BattleServer.scene.battle.gvsg;

import Game.BattleServer.handler.LGLBSendMessage;
import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.onlines.RoleInfo;
import Game.BattleServer.scene.DynamicScene;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.FighterCamp;
import Game.BattleServer.scene.battle.SceneBattle;
import Game.BattleServer.scene.battle.SceneBattleEvent;
import Game.BattleServer.scene.event.DelayEvent;
import Game.BattleServer.scene.movable.IFighter;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.pos.PositionDirWrap;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.gentes.GentesBattleModel;
import Game.ServerCore.logic.data.gentes.GentesBattleStrongholdModel;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.module.DungeonModule;
import Game.ServerCore.logic.module.bean.DungeonRandomPos;
import Game.ServerCore.logic.module.bean.PosBean;
import Game.ServerCore.logic.module.bean.MonsterType;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.SsCenter;
import Game.ServerCore.logic.pb.UdpBattle;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GvsGBattle extends SceneBattle
{
	// 本次比赛的数据
	private SsCenter.BattleLandInfo landInfo;
	// 本次比赛24小时后销毁
	private long destroyTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000L;
	// 各个阵营的积分(阵营id -->阵营积分), 阵营2为防守方, 阵营3为进攻方
	protected Map<Byte, Integer> campScore = new HashMap<Byte, Integer>();
	// 存放本次战斗所有的堡垒信息 < 堡垒ID，据点详细信息 >
	private Map<Integer, PublicStronghold> strongholds = new HashMap<Integer, PublicStronghold>();
	// 比赛开始时间
	private long startTime;
	// 各个据点资源自然增加值
	private int resChangeValue = 0;
	// 据点增加资源间隔时间
	private int resChangePeriodMills = 10;
	// 下次检查资源时间
	private long nextCheckResTime;
	// 复活等待冷却时间
	private int reviveCoolDown = 30;
	// 战斗统计部分
	protected GvsGBattleStatistic statistic = new GvsGBattleStatistic(this);
	// 各个阵营战斗中的角色信息
	protected Map<Byte, Set<Long>> inBattleRoles = new HashMap<Byte, Set<Long>>();
	// 两个阵营准入的角色最大数量
	protected int maxCampCount;
	/**
	 * One revivable base per camp, keyed 2 and 3, placed at the scene's born position. It is the
	 * fallback respawn when a camp holds no usable stronghold.
	 */
	private Map<Byte, RevivableStronghold> baseMap = new HashMap<Byte, RevivableStronghold>();
	/**
	 * Starts at zero, so the first running exec tick already passes the five-second check and
	 * sends a sync.
	 */
	private long lastSyncBattleTick;

	public GvsGBattle(Scene scene)
	{
		// Starts in the preparing state; exec moves it to 3 once the tick reaches startTime.
		super(scene);
		// 状态: 2准备, 3进行中, 4结束
		this.curState = 2;
		this.setBattleStart(true);
	}

	public int getMaxCampCount()
	{
		return maxCampCount;
	}

	public void initData(SsCenter.BattleLandInfo landInfo)
	{
		this.landInfo = landInfo;
		this.startTime = landInfo.getStartmills();
		GameWorldMapModel mapModel = scene.getMapcfg();
		// A positive map validTime replaces the default 24-hour lifetime, counted in seconds from
		// now; zero or less keeps the default.
		if (mapModel.getValidTime() > 0)
		{
			this.destroyTime = System.currentTimeMillis() + mapModel.getValidTime() * 1000;
		}
		this.maxCampCount = mapModel.MaxEnter;
		int minResource = ((GentesBattleModel) ConfigManager.getInstance().getConf(GentesBattleModel.class)
		 .get(getScene().getMapID())).getMinResource();
		// Each score is raised to at least the configured minimum, so a land info carrying 0 still
		// starts with minResource points.
		this.campScore.put((byte) 2, Math.max(minResource, landInfo.getInitscoredefence()));
		this.campScore.put((byte) 3, Math.max(minResource, landInfo.getInitscoreattack()));
		this.statistic.init();

		// These sets must exist before any role enters, since canEnter and getGensInfo call size()
		// on them without a null check.
		this.inBattleRoles.put((byte) 2, new HashSet<Long>());
		this.inBattleRoles.put((byte) 3, new HashSet<Long>());

		this.baseMap.put((byte) 2, new RevivableStronghold(0, getScene().getBornPos((byte) 2).pos,this,(byte) 2));
		this.baseMap.put((byte) 3, new RevivableStronghold(0, getScene().getBornPos((byte) 3).pos,this,(byte) 3));
		
		initStronghold();
	}

	private void initStronghold()
	{
		// 初始化城堡信息
		GentesBattleModel battleCfg = ConfigManager.getInstance().getConf(GentesBattleModel.class)
		 .get(this.scene.getMapID());
		// Stronghold income and revive cooldown come from config only when VictoryCondition is 1
		// and OccupyChange holds exactly [seconds, amount]; otherwise the field defaults (10, 0,
		// 30) stay. Example: OccupyChange [5, 20] gives a 5000 ms period and 20 per period.
		if (battleCfg.VictoryCondition == 1 && battleCfg.OccupyChange.size() == 2)
		{
			resChangePeriodMills = battleCfg.OccupyChange.get(0).intValue() * 1000;
			resChangeValue = battleCfg.OccupyChange.get(1).intValue();
			reviveCoolDown = battleCfg.getReviveCooldown();
		}

		for (Integer strongholdId : battleCfg.PostList)
		{
			GentesBattleStrongholdModel strongholdCfg = ConfigManager.getInstance()
			 .getConf(GentesBattleStrongholdModel.class).get(strongholdId);
			// Strongholds with no config or a coordinate that is not exactly an x,z pair are left
			// out, so getStronghold returns null for their ids and the flag methods ignore them.
			if (strongholdCfg == null || strongholdCfg.Coordinate.size() != 2)
			{
				continue;
			}
			float x = strongholdCfg.Coordinate.get(0).floatValue();
			float z = strongholdCfg.Coordinate.get(1).floatValue();
			PublicStronghold hold = new PublicStronghold(strongholdId, new Position(x, z), this);
			Position hostPos = null, guestPos = null;
			// An empty respawn list leaves that side's position null, and
			// getRoleNearestRevivePoint then skips the stronghold for that camp.
			if (strongholdCfg.RespawnPosH.size() > 0)
			{
				float sx = strongholdCfg.RespawnPosH.get(0).floatValue();
				float sz = strongholdCfg.RespawnPosH.get(1).floatValue();
				hostPos = new Position(sx, sz);
			}
			if (strongholdCfg.RespawnPosG.size() > 0)
			{
				float sx = strongholdCfg.RespawnPosG.get(0).floatValue();
				float sz = strongholdCfg.RespawnPosG.get(1).floatValue();
				guestPos = new Position(sx, sz);
			}
			RespawnPoint respawn = new RespawnPoint(hostPos, guestPos);
			hold.setRespawnPoint(respawn);
			this.strongholds.put(strongholdId, hold);
		}
	}

	public SsCenter.BattleLandInfo getLandInfo()
	{
		return this.landInfo;
	}

	public int getReviveCoolDown()
	{
		return reviveCoolDown;
	}

	public int getResChangeValue()
	{
		return this.resChangeValue;
	}

	public int getResChangePeriod()
	{
		return this.resChangePeriodMills;
	}

	public PublicStronghold getStronghold(int strongholdId)
	{
		return this.strongholds.get(strongholdId);
	}
	
	@Override
	public Message canEnter(RoleInfo roleInfo)
	{
		Message msg = null;
		// Returns null to admit the role. Example: with maxCampCount 20 and 20 attackers present,
		// 20 + 1 > 20 fails and notice 70 is returned; a role from neither guild gets notice 31.
		if (roleInfo.playerInfo.getGensId() == landInfo.getAttackGens())
		{
			int curNum = this.inBattleRoles.get((byte) 3).size();
			if (curNum + 1 > this.maxCampCount)
			{
				return SendMessage.packNoticeMessage(70);
			}
		}
		else if (roleInfo.playerInfo.getGensId() == landInfo.getDefenceGens())
		{
			int curNum = this.inBattleRoles.get((byte) 2).size();
			if (curNum + 1 > this.maxCampCount)
			{
				msg = SendMessage.packNoticeMessage(70);
			}
		}
		else
		{
			msg = SendMessage.packNoticeMessage(31);
		}
		return msg;
	}

	@Override
	public void checkSetStandCamp(Role role)
	{
		// Only the defending guild maps to camp 2; every other guild id, including one canEnter
		// would reject, lands in camp 3.
		if (role.getGensId() == landInfo.getDefenceGens())
		{
			role.setCamp((byte) 2);
		}
		else
		{
			role.setCamp((byte) 3);
		}
	}

	@Override
	public void exec(long tick)
	{
		// The start check runs before the state-2 return, so the tick that reaches startTime
		// already goes on to resource processing in the same call.
		if (this.getState() == 2 && tick >= startTime)
		{
			onBattleBegin();
		}
		if (this.getState() == 2)
		{
			return;
		}
		// Past destroyTime, a battle still running is ended on timeout first; only once it is in
		// state 4 does a later tick unload a dynamic scene. A non-dynamic scene falls through to
		// the state-4 return.
		if (destroyTime > 0 && tick > destroyTime)
		{
			if (this.curState != 4)
			{
				onTimeout();
				return;
			}
			else
			{
				if (this.scene instanceof DynamicScene)
				{
					DynamicScene ds = (DynamicScene) this.scene;
					ds.unload();
					return;
				}
			}
		}
		if (this.curState == 4)
		{
			return;
		}
		resourceTick(tick);

		// The monitor sync is throttled to one send per 5000 ms of tick time.
		if (tick - lastSyncBattleTick >= 5000L)
		{
			syncBattleInfo();
			lastSyncBattleTick = tick;
		}
	}

	private void onTimeout()
	{
		int hostScore = campScore.get((byte) 2);
		int guestScore = campScore.get((byte) 3);
		// A tie goes to the defenders: with 40 points each, hostScore >= guestScore picks camp 2.
		byte winCamp = hostScore >= guestScore ? (byte) 2 : (byte) 3;
		onBattleEnd(winCamp, true);
	}

	private void resourceTick(long tick)
	{
		// The state check here repeats exec's guard so this method also does nothing when called
		// outside a running battle.
		if (this.getState() != 3)
		{
			return;
		}
		if (tick >= this.nextCheckResTime)
		{
			// Each pass lets every public stronghold pay out resources and process revives, then
			// lets both bases process revives.
			for (PublicStronghold sh : strongholds.values())
			{
				sh.checkResource(tick);
				sh.checkRevive(tick);
			}
			for(RevivableStronghold rs: baseMap.values())
			{
				rs.checkRevive(tick);
			}
			// The schedule moves one second forward from its previous value rather than from tick,
			// and nextCheckResTime starts at zero.
			this.nextCheckResTime += 1000;
		}
	}

	protected void reduceResource(byte camp, int value)
	{
		// Only a running battle (state 3) scores: before the start and after the end it stays.
		if (this.curState != 3)
		{
			return;
		}
		Integer curScore = campScore.get(camp);
		// The score is clamped at zero. Example: 50 points minus a 80 kill cost stores 0,
		// broadcasts the new scores, and hands victory to the opposing camp.
		curScore = Math.max(curScore - value, 0);
		this.campScore.put(camp, curScore);
		this.scene.sendAll(ProtocolPack.pack(30031, toScoreProtocol()));
		if (curScore <= 0)
		{
			// onBattleEnd sets state 4, so the state check above keeps later deductions from
			// ending the battle a second time.
			this.onBattleEnd(FighterCamp.getOppenentCamp(camp), false);
		}
	}

	private UdpBattle.S2CBattleScore toScoreProtocol()
	{
		int hostScore = campScore.get((byte) 2);
		int guestScore = campScore.get((byte) 3);
		return UdpBattle.S2CBattleScore.newBuilder().setHostscore(hostScore).setGuestscore(guestScore).build();
	}

	private UdpBattle.S2CBattleGentesIconMap toGentesIconMapProtocol()
	{
		UdpBattle.S2CBattleGentesIconMap.Builder builder = UdpBattle.S2CBattleGentesIconMap.newBuilder();
		UdpBattle.PBGentesIconInfo.Builder hostBuilder = UdpBattle.PBGentesIconInfo.newBuilder();
		// The defenders are sent as the host icon and the attackers as the guest icon, matching
		// camps 2 and 3.
		hostBuilder.setGenId(landInfo.getDefenceGens());
		hostBuilder.addAllIcons(landInfo.getDefenceGensIconList());
		UdpBattle.PBGentesIconInfo.Builder guestBuilder = UdpBattle.PBGentesIconInfo.newBuilder();
		guestBuilder.setGenId(landInfo.getAttackGens());
		guestBuilder.addAllIcons(landInfo.getAttackGensIconList());
		builder.setHostIcon(hostBuilder);
		builder.setGuestGensIcon(guestBuilder);
		return builder.build();
	}

	private void onBattleEnd(byte winCamp, boolean isTimeout)
	{
		MConsole.error("game over !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

		// Clients are told the scene closes in 10 seconds, and the same value is used for the new
		// destroyTime below.
		int closeInMills = 10000;

		// 广播战斗结束
		UdpBattle.S2CBattleEnd.Builder end = UdpBattle.S2CBattleEnd.newBuilder();
		end.setLandId(landInfo.getLandId());
		end.setIstimeout(isTimeout);
		end.setWinner(winCamp);
		end.setCloseinmills(closeInMills);
		end.addAllRanks(statistic.getSortedDamageInfo());
		this.getScene().sendAll(ProtocolPack.pack(30041, end));
		// A last sync goes out before the result report, so the monitor has the final scores and
		// damage ranks.
		syncBattleInfo();
		// 向监控服汇报本次战斗结果
		SsCenter.BT2LBOnGvsGBattleEnd.Builder endBuilder = SsCenter.BT2LBOnGvsGBattleEnd.newBuilder();
		endBuilder.setLandId(this.landInfo.getLandId());
		// Any winCamp other than 2 is reported as an attacker win.
		if (winCamp == 2)
		{
			// 防守胜利
			endBuilder.setWinGensId(landInfo.getDefenceGens());
			endBuilder.setLoseGensId(landInfo.getAttackGens());

			endBuilder.setWinGensLv(landInfo.getDefenceGensLv());
			endBuilder.setLoseGensLv(landInfo.getAttackGensLv());
		}
		else
		{
			// 进攻胜利
			endBuilder.setWinGensId(landInfo.getAttackGens());
			endBuilder.setLoseGensId(landInfo.getDefenceGens());
			endBuilder.setWinGensLv(landInfo.getAttackGensLv());
			endBuilder.setLoseGensLv(landInfo.getDefenceGensLv());
		}
		// Cost time runs from the configured start time, not from the actual onBattleBegin tick.
		endBuilder.setCosttime(System.currentTimeMillis() - startTime);
		endBuilder.setMapId(this.getScene().getMapID());
		// 获取两个阵营各自的角色信息
		Map<Byte, Map<Long, GvsGBattleRoleInfo>> roleInfos = this.statistic.getCampBattleRoles();
		for (Map.Entry<Byte, Map<Long, GvsGBattleRoleInfo>> entry : roleInfos.entrySet())
		{
			byte camp = entry.getKey();
			// Each role in the damage statistics is listed as a winner or loser by its camp key,
			// whether or not it is still in the scene.
			if (camp == winCamp)
			{
				for (GvsGBattleRoleInfo winRole : entry.getValue().values())
				{
					endBuilder.addWinRoles(winRole.toBattleEndBuilder());
				}
			}
			else
			{
				for (GvsGBattleRoleInfo loseRole : entry.getValue().values())
				{
					endBuilder.addLoseRoles(loseRole.toBattleEndBuilder());
				}
			}
		}
		Message msg = ProtocolPack.pack(2034, endBuilder);
		SendMessage.sendToMonitor(msg, landInfo.getFromServerId());
		// Setting state 4 and a destroyTime 10 seconds away makes exec stop all battle logic and
		// unload a dynamic scene on the first tick after the delay.
		this.curState = 4;
		this.destroyTime = System.currentTimeMillis() + closeInMills;
	}

	private void onBattleBegin()
	{
		this.setCurState((byte) 3);
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void processMonsterDeath(Monster monster, IFighter killer)
	{
		switch(monster.getMonsterConfig().getMonsterType())
		{
			// Both breakable monster types report battle event 3 with the monster config id, but
			// only when a role dealt the kill.
			case MonsterType.MONSTER_TYPE_BREAKABLE:
			case MonsterType.MONSTER_TYPE_BREAKABLE_ATTACK:
			{
				if(killer!=null && killer.isFighterRole())
				{
					Role killerRole = (Role)killer;
					LGLBSendMessage.sendBattleEvent(killerRole, 3, new int[]{monster.getMonsterConfig().getId()});
				}
				break;
			}
			case MonsterType.MONSTER_TANK_OFF_MODEL:
			{
				// For a tank model, the owning role's carrier is marked broken under the monster's
				// special key and a broken tank of the special id is summoned at a copy of the
				// monster's position and direction. The killer then gets battle event 5.
				SceneFighter belongRole = monster.getDirectOpFighter();
				if(belongRole!=null&& belongRole instanceof Role)
				{
					Role role = (Role) belongRole;
					role.getRoleCarrierAgent().broken(monster.getSpecialKey(),true);
					int tankId = monster.getSpecialId();
					role.getRoleCarrierAgent().summonBroken(tankId, monster.getPos().copy(), monster.getDir().copy());
				}
				if(killer!=null && killer.isFighterRole())
				{
					Role killerRole = (Role)killer;
					LGLBSendMessage.sendBattleEvent(killerRole, 5,new int[]{monster.getMonsterConfig().getId()});
				}
				break;
			}
			default:
			{
				break;
			}
		}
		
	}

	@Override
	public void processRoleDeath(Role role, Map<String, Object> params)
	{
		super.processRoleDeath(role, params);
		GentesBattleModel cfg = ConfigManager.getInstance().getConf(GentesBattleModel.class).get(getScene().getMapID());
		// Each death costs the dying role's own camp the configured kill amount, which can end the
		// battle through reduceResource.
		reduceResource(role.getCamp(), cfg.getKillChange());
	}

	protected RevivableStronghold getRoleNearestRevivePoint(Role role)
	{
		// Distances are squared, so comparing them without a square root still finds the nearest
		// point.
		long minDis = Integer.MAX_VALUE;
		RevivableStronghold minRevivableStronghold = null;
		for (PublicStronghold sh : strongholds.values())
		{
			// Only strongholds the role's camp owns and that have a respawn position for that camp
			// compete.
			if (!sh.isBelong2Me(role.getCamp()) || sh.getRespawnPoint(role.getCamp()) == null)
			{
				continue;
			}
			long dis = sh.getPos().getDirectDistanceSquare(role.getPos());
			if (dis < minDis)
			{
				minRevivableStronghold = sh;
				minDis = dis;
			}
		}
		RevivableStronghold base = this.baseMap.get(role.getCamp());
		// The camp base is used when no stronghold qualifies, and otherwise replaces the best
		// stronghold only when it is strictly closer; on a tie the stronghold is kept.
		if (minRevivableStronghold == null)
		{
			minRevivableStronghold = base;
		}
		else
		{
			long dis = base.getPos().getDirectDistanceSquare(role.getPos());
			if (dis < minDis)
			{
				minRevivableStronghold = base;
				minDis = dis;
			}
		}
		return minRevivableStronghold;
	}

	@Override
	public void onRoleLeave(Role role)
	{
		super.onRoleLeave(role);
		// The set lookup is null for any camp other than 2 or 3, and then nothing is removed.
		Set<Long> roleIds = this.inBattleRoles.get(role.getCamp());
		if (roleIds != null)
		{
			roleIds.remove(role.getRoleID());
		}
	}

	@Override
	public void onRoleEnter(Role role, boolean fromOtherScene)
	{
		super.onRoleEnter(role, fromOtherScene);
		// The statistics entry is fetched, or possibly created, here so the role's level is
		// recorded even before it deals damage.
		GvsGBattleRoleInfo battleRole = this.statistic.getBattleRoleInfo(role);
		battleRole.level = role.getLevel();
		// A newcomer receives the guild icons, the current scores and the full stronghold list, so
		// its view matches what others already received by broadcast.
		role.send(ProtocolPack.pack(30032, toGentesIconMapProtocol()));
		// Adding the role ID here, and removing it in onRoleLeave, keeps the counts that canEnter
		// and getGensInfo read.
		Set<Long> roleIds = this.inBattleRoles.get(role.getCamp());
		if (roleIds != null)
		{
			roleIds.add(role.getRoleID());
		}
		role.send(ProtocolPack.pack(30031, toScoreProtocol()));

		UdpBattle.S2CStrongholdInfo.Builder pb = UdpBattle.S2CStrongholdInfo.newBuilder();
		for (PublicStronghold sh : strongholds.values())
		{
			pb.addStrongholdlist(sh.toProtocol());
		}
		role.send(ProtocolPack.pack(30030, pb));
	}

	@Override
	public void onRoleFinishLoading(Role role, Map<Integer, Object> vars)
	{
		super.onRoleFinishLoading(role, vars);
	}

	@Override
	public void processRoleAttacked(Role role, float damage, SceneFighter attaker)
	{
		super.processRoleAttacked(role, damage, attaker);
		if (attaker != null)
		{
			Role attakerRole = null;
			// Only damage from roles is counted; monsters and other fighters add nothing to the
			// statistics.
			if (attaker.isFighterRole())
			{
				attakerRole = (Role) attaker;
			}
			if (attakerRole != null)
			{
				GvsGBattleRoleInfo attackerInfo = statistic.getBattleRoleInfo(attakerRole);
				// The absolute value is added, so a negative damage value still raises the
				// attacker's total.
				attackerInfo.damage += Math.abs(damage);
				role.addAttackInfo(attakerRole.getRoleID());
			}
		}
		// 如果现在正在占领旗帜,则终止占领旗帜
		if (role.getCurPlaceFlagStronghold() > 0)
		{
			PublicStronghold sh = this.getStronghold(role.getCurPlaceFlagStronghold());
			if(sh!=null)
			{
				sh.breakPlaceFlag(role);
			}
		}
	}

	@Override
	public void processMonsterAttacked( Monster monster, float damage, SceneFighter attaker)
	{
		// Damage to a tank model with a role owner is passed to that role's carrier, truncated to
		// an int; other monsters are ignored here.
		if(monster.getMonsterConfig().getMonsterType() == MonsterType.MONSTER_TANK_OFF_MODEL && monster.getDirectOpFighter()!=null &&
				monster.getDirectOpFighter().isFighterRole())
		{
			Role belongRole = (Role)monster.getDirectOpFighter();
			belongRole.getRoleCarrierAgent().processAttacked(monster.getSpecialKey(),(int)damage);
		}
	}

	public void beginPlaceFlag(Role role, int strongholdId)
	{
		final PublicStronghold stronghold = this.getStronghold(strongholdId);
		if (stronghold == null)
		{
			return;
		}
		stronghold.beginPlaceFlag(role);
	}

	public void finishPlaceFlag(Role role, int strongholdId)
	{
		PublicStronghold stronghold = this.getStronghold(strongholdId);
		if (stronghold == null)
		{
			return;
		}
		// The stronghold decides whether the placement completes; on failure nothing changes and
		// no event is sent.
		boolean ok = stronghold.finishPlaceFlag(role);
		if (!ok)
		{
			return;
		}
		// State 1 marks the stronghold as occupied but not yet owned; the delayed event below
		// moves it to state 2 after OccupyTime seconds.
		stronghold.setOccupyCamp(role.getCamp());
		stronghold.setOccupyTime(System.currentTimeMillis());
		stronghold.setState(1);
		stronghold.onStrongholdStateChange();

		// The stronghold id is copied into a final local so the anonymous event can use it.
		final int dealyTime = strongholdId;

		GentesBattleModel battleCfg = ConfigManager.getInstance().getConf(GentesBattleModel.class)
		 .get(this.getScene().getMapID());
		DelayEvent event = this.getScene().addDelayEvent(battleCfg.OccupyTime * 1000, new SceneBattleEvent()
		{
			@Override
			public void exec(Scene scene)
			{
				// The event finds the battle through the scene it is run with instead of holding a
				// reference to this object.
				GvsGBattle sceneBattle = scene.getBattleEngine().getGvsGBattle();
				sceneBattle.occupy2Belong(dealyTime);
			}
		});
		// The stronghold keeps the delayed event.
		stronghold.setDelayBelongEvent(event);
		LGLBSendMessage.sendBattleEvent(role, 4);
	}

	public void breakPlaceFlag(Role role, int strongholdId)
	{
		PublicStronghold stronghold = this.getStronghold(strongholdId);
		if (stronghold == null)
		{
			return;
		}
		stronghold.breakPlaceFlag(role);
	}

	public void occupy2Belong(int strongholdId)
	{
		PublicStronghold stronghold = this.getStronghold(strongholdId);
		if (stronghold == null)
		{
			return;
		}
		// The occupy time is reset when ownership takes effect, so it records the moment of state
		// 2 rather than the flag placement.
		stronghold.setOccupyTime(System.currentTimeMillis());
		stronghold.setState(2);
		stronghold.onStrongholdStateChange();
	}


	public void syncBattleInfo()
	{
		SsCenter.BT2LBSyncBattleInfo.Builder builder = SsCenter.BT2LBSyncBattleInfo.newBuilder();

		builder.setLandId(landInfo.getLandId());

		// The attacker entry reads camp 3 data and the defender entry camp 2 data, as getGensInfo
		// maps them.
		PCommon.PBGensBattleInfo.Builder attackGens = getGensInfo(true);
		PCommon.PBGensBattleInfo.Builder defenseGens = getGensInfo(false);

		builder.setAttackGens(attackGens);
		builder.setDefenseGens(defenseGens);

		for(PCommon.PBRoleDamageInfo roleInfo : this.statistic.getSortedDamageInfo())
		{
			builder.addRanks(roleInfo);
		}

		Message message = ProtocolPack.pack(2035, builder);
		
		SendMessage.sendToMonitor(message, landInfo.getFromServerId());
	}

	public PCommon.PBGensBattleInfo.Builder getGensInfo(boolean isAttacker)
	{
		PCommon.PBGensBattleInfo.Builder gens = PCommon.PBGensBattleInfo.newBuilder();
		if (isAttacker)
		{
			gens.setGensId(this.landInfo.getAttackGens());
			gens.setMaxNum(this.maxCampCount);
			gens.addAllIcons(this.landInfo.getAttackGensIconList());
			gens.setGensName(this.landInfo.getAttackGensName());
			// Current headcount comes from the in-battle set while score comes from campScore;
			// initscore is the raw land value, before the minResource floor applied in initData.
			gens.setCurNum(this.inBattleRoles.get((byte) 3).size());
			gens.setScore(this.campScore.get((byte) 3));
			gens.setInitscore(this.landInfo.getInitscoreattack());
		}
		else
		{
			gens.setGensId(this.landInfo.getDefenceGens());
			gens.setMaxNum(this.maxCampCount);
			gens.addAllIcons(this.landInfo.getDefenceGensIconList());
			gens.setGensName(this.landInfo.getDefenceGensName());
			gens.setCurNum(this.inBattleRoles.get((byte) 2).size());
			gens.setScore(this.campScore.get((byte) 2));
			gens.setInitscore(this.landInfo.getInitscoredefence());
		}
		return gens;
	}

	public void showBattleInfo(Role role)
	{
		this.statistic.showBattleInfo(role);
	}

	@Override
	public void revive(Role role)
	{
		// Public strongholds are searched before the bases, and the first wait-list entry matching
		// the role ID is revived at once and removed. A role found nowhere is left unchanged.
		for (RevivableStronghold st : strongholds.values())
		{
			Iterator<Wait4ReviveRole> iter = st.getWait4ReviveRoles().iterator();
			while (iter.hasNext())
			{
				Wait4ReviveRole wr = iter.next();
				if (wr.getRoleId() == role.getRoleID())
				{
					st.reviveRoleImmediately(role);
					iter.remove();
					return;
				}
			}
		}
		
		for(RevivableStronghold st : this.baseMap.values())
		{
			Iterator<Wait4ReviveRole> iter = st.getWait4ReviveRoles().iterator();
			while (iter.hasNext())
			{
				Wait4ReviveRole wr = iter.next();
				if (wr.getRoleId() == role.getRoleID())
				{
					st.reviveRoleImmediately(role);
					iter.remove();
					return;
				}
			}
		}
		
		
	}

	@Override
	public void checkBreakFlag(Role role, int id)
	{
		// Zero or a negative id means no flag is being placed, so nothing is broken.
		if(id>0)
		{
			this.breakPlaceFlag(role, id);
		}
	}
	
	@Override
	public PositionDirWrap getBornPos(byte camp)
	{
		GameWorldMapModel mapModel = this.getScene().getMapcfg();
		DungeonModule dungeonModule = ModelMisc.getModule("dungeon");
		// The birth position comes from the dungeon module's configuration for this map id, not
		// from the scene's born positions used in initData.
		DungeonRandomPos randPos = dungeonModule.getBirthPosition(mapModel.id);
		PositionDirWrap posDir = null;
		PosBean pb = null;
		// Camp 3 (attackers) gets the guest position and every other camp the host position.
		if (camp == 3)
		{
			pb = randPos.getGuestPos();
		}
		else
		{
			pb = randPos.getHostPos();
		}
		posDir = new PositionDirWrap();
		posDir.pos = new Position(pb);
		// The facing direction is derived from the configured Y rotation in degrees.
		posDir.dir = SkillAreaMethod.getUnityDirByRotateYFromX(pb.getRotateDegree());
		return posDir;
	}
}
