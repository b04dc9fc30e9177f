/*
 * Drives one monster's AI as a byte-coded state machine: awaiting, chasing, attacking, returning,
 * moving to a point and following waypoints. Each input goes through input, checkInput and
 * doInput, and doInput builds a fresh state object from the current code through getState and
 * passes the input to it. Anything that must last across ticks lives on the machine: the path in
 * pursueInfo, the destination, the target, the sneer source, the idle timers and wayPointInfo.
 * Moving states build a path on enter, step along it each tick with calcMonsterNextPos, and
 * broadcast a stop on exit only when the next state does not move. An exception thrown while
 * handling an input sends the machine back to AWAIT_STATE, at most once every 2000 ms.
 */
package Game.BattleServer.scene.battle.ai;

import Game.BattleServer.scene.MapHelper;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.BattleFieldManager;
import Game.BattleServer.scene.movable.Monster;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SceneFighterWrapper;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.data.character.skill.SkillChildModel;
import Game.ServerCore.logic.module.bean.dungeon.DungeonAiWayPoint;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MonsterAiStateMachine extends BasicAiStateMachine {
	
	protected Monster monster = null;
	/**
	 * Enemy that taunted this monster, recorded by beSneeredAt; checkRecoverSneerAct turns it into
	 * a chase target and clears it once that fighter dies or leaves the scan field.
	 */
	protected SceneFighter tmpSneerFighter = null;
	/**
	 * Time of the last reset to AWAIT_STATE after an exception in input, used to allow at most one
	 * such reset per 2000 ms.
	 */
	protected long lastRecoverErrorTick;
	
	
	public static final byte TRASE_STATE = 1;    // 追杀状态
	public static final byte AWAIT_STATE = 2;    // 等待状态
	public static final byte ACT_STATE = 3;      // 攻击状态
	public static final byte GOBACK_STATE = 4;   // 返回状态(还原)
	public static final byte MOVETO_STATE = 5;   // 移动向某一位置状态
	public static final byte WAYPOINT_STATE = 6; // 航点

	protected long nextCheckAroundEnemyTime = -1;
	/**
	 * End of the window in which monsterMove may pick an idle-walk destination; when the tick
	 * passes it, a new window of getMoveIdleTime milliseconds is scheduled.
	 */
	private long nextStartIdleWalkTick  = -1;
	/**
	 * Idle walking is blocked before this tick; MoveToState.exit sets it to now plus getIdleTime.
	 */
	private long nextIdleAvailableTick = -1;	
	/**
	 * True while the MOVETO_STATE trip was started by idle walking, and cleared again when
	 * MoveToState exits.
	 */
	private boolean idleWalk = false;	
	/**
	 * Tick at which findMonsterNearestDetectEnemy first reported an enemy; in this class it is
	 * assigned only in doCheckDirectAroundTargetObject, and only while it is not yet positive.
	 */
	private long beginDetectTime = -1;
	/**
	 * Holds the waypoint map, the point to return to (lastWayPointPos) and the rotate/idle timing
	 * used between waypoints.
	 */
	private WayPointInfo wayPointInfo = new WayPointInfo(this);
	
	public long getNextStartIdleWalkTick() {
		return nextStartIdleWalkTick;
	}

	public void setNextStartIdleWalkTick(long nextStartIdleWalkTick) {
		this.nextStartIdleWalkTick = nextStartIdleWalkTick;
	}

	public long getNextIdleAvailableTick() {
		return nextIdleAvailableTick;
	}

	public void setNextIdleAvailableTick(long nextIdleAvailableTick) {
		this.nextIdleAvailableTick = nextIdleAvailableTick;
	}

	public boolean isIdleWalk() {
		return idleWalk;
	}

	public void setIdleWalk(boolean idleWalk) {
		this.idleWalk = idleWalk;
	}

	public void setWayPoints(Map<Integer, DungeonAiWayPoint> wayPoints){
		wayPointInfo.wayPoints = wayPoints;
	}
	
	public Map<Integer, DungeonAiWayPoint> getWayPoints() {
		return wayPointInfo.wayPoints;
	}

	public MonsterAiStateMachine(Monster monster) {
		this.monster = monster;
		// A new machine starts in AWAIT_STATE, so its first tick checks bounds, looks for enemies
		// and may start a random run.
		this.state = AWAIT_STATE;
		this.changeStateTime = System.currentTimeMillis();
	}


	/**
	 * 根据当前状态编号创建对应的状态对象,不持有当前状态的引用<br/>
	 * @return BasicAiState
	 */
	@Override
	public BasicAiState getState() {
		// A new state object is built on every call, so a state class keeps no fields of its own
		// between ticks and reads everything through the enclosing machine.
		BasicAiState tmpState = null;
		switch (state) {
		case TRASE_STATE:
			tmpState = new TraseState(this);
			break;
		case AWAIT_STATE:
			tmpState = new AwaitState(this);
			break;
		case ACT_STATE:
			tmpState = new ActState(this);
			break;
		case GOBACK_STATE:
			tmpState = new GoBackState(this);
			break;
		case MOVETO_STATE:
			tmpState = new MoveToState(this);
			break;
		case WAYPOINT_STATE:
			tmpState = new WaypointState(this);
			break;
		default:
			throw new RuntimeException("error type of monster ai state=" + (int)state);
		}
		return tmpState;
	}
	
	private final class AwaitState extends BasicAiState {
		
		public AwaitState(BasicAiStateMachine context) {
			super(context);
		}

		@Override
		public void enter(byte oldState) {
			// Waiting drops any previous target, so a stale target cannot pull the monster back
			// into a chase.
			targetFighterInfo = null;
		}
		
		@Override
		public void exit(byte newState) {
		}
				
		@Override
		public void input(InputCond cond) throws Exception {
			switch (cond.inputId) {
			case 1: {
				// Input id 1 carries the current tick as a Long; every tick-driven branch in this
				// class casts cond.obj this way.
				Long tick = (Long)cond.obj;
				
				if (checkSelfOutOfBounds()) {
					return;
				}
				
				if (detectFinish(tick)) {
					return;
				}
				
				// An enemy found in reach switches to ACT_STATE or TRASE_STATE, and the random run
				// is then skipped for this tick.
				if (doCheckDirectAroundTargetObject(tick))
					return;
				
				// Reached only when no state change happened above; the AiType of the AI model
				// decides between idle walking, guarding and waypoint travel.
				randomRun(tick);
				break;
			} default: {
				break;
			}
			}
		}

	}
	
	private final class WaypointState extends BasicAiState {

		public WaypointState(BasicAiStateMachine context) {
			super(context);
		}

		@Override
		public void enter(byte oldState) {
			// Waypoint travel needs a destination set beforehand by move2NextPoint or
			// monsterMoveWayPoint; without one the monster just waits.
			if(getDstPos() == null) {
				enterNewState(AWAIT_STATE);
				return;
			}

			// The old path is cleared before findPath fills it, so curPathPosIndex starts again at
			// 0 on the new route; breakPos collects the turning points that are sent to nearby
			// clients.
			clearPursueInfo();
			List<Position> breakPos = new ArrayList<>();
			pursueInfo.path.addAll(monster.findPath(monster.getPos(), getDstPos(), breakPos)); 

			UdpBattle.S2CUdpMoveByDespos.Builder pb = UdpBattle.S2CUdpMoveByDespos.newBuilder();
	      	UdpBattle.MoveInfo.Builder mvBd = UdpBattle.MoveInfo.newBuilder();
	      	breakPos.forEach(p -> mvBd.addPoslist(p.toProtocolPos()));
	      	mvBd.setUniqueId(monster.getMonsterKey()).setState(state).build();
	      	pb.addMoveMonsters(mvBd);
	      	Message moveByDespos = ProtocolPack.pack(30100, pb);
	      	monster.sendAround(moveByDespos);
			monster.setMoving(true);
			// finishPre is cleared so that input walks this new path instead of running the
			// rotate/idle step that follows a reached point.
			wayPointInfo.finishPre = false;
			logger.debug("monster: "+monster.getName()+"enter state: "+this.getClass().getSimpleName());
		}

		@Override
		public void exit(byte newState) {
			
		}

		@Override
		public void input(InputCond cond) throws Exception {
			switch (cond.inputId) {
			case 1: {
				Long tick = (Long)cond.obj;
				if (!monster.canMove()) {
					return;
				}
				if (monster.isAttakedBackTime(tick)) {
					return;
				}
				// Once a point has been reached, the monster stands still until wayPointInfo says
				// the rotate or idle time is over, turning to rotateFinishDir when
				// rotateFinishTime has passed, and then heads for the next waypoint.
				if(wayPointInfo.finishPre) {
					if(wayPointInfo.isRotatingOrIdle(tick)) {
						if(tick >= wayPointInfo.rotateFinishTime) {
							monster.setDir(wayPointInfo.rotateFinishDir);
						}
					} else {						
						move2NextPoint();
						return;
					}
					
					
				}else {
					// updatePosWhileGoBack throws when the path is used up; the exception reaches
					// input, which resets the machine to AWAIT_STATE.
					Position nextPos = updatePosWhileGoBack(tick);
					monster.setDir(MapHelper.getDirBySrcAndDesPos(monster.getPos(), nextPos));
					monster.updatePosition(nextPos);
				}
				
				if(detectFinish(tick)) {
					return;
				}
				
				if (doCheckDirectAroundTargetObject(tick)) {
					return;
				}
				
				// Arrival is recorded only while walking, so reachPoint runs once per path and not
				// on every idle tick that follows it.
				if(!wayPointInfo.finishPre && checkPathEnd(monster.getPos())) {
					wayPointInfo.reachPoint(tick);
					return;
				}
			}
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Loads the next waypoint from wayPointInfo as the destination and re-enters WAYPOINT_STATE,
	 * whose enter then builds a fresh path to it.
	 */
	private void move2NextPoint() {
		DungeonAiWayPoint waypoint = wayPointInfo.getNextWayPoint();
		setDstPos(new Position(waypoint.x, waypoint.z));
		enterNewState(WAYPOINT_STATE);
	}
	
	private final class TraseState extends BasicAiState {
		
		public TraseState(BasicAiStateMachine context) {
			super(context);
		}
		
		@Override
		public void enter(byte oldState) {
			// With no target left, targetFailProcess decides between walking home and waiting in
			// place.
			SceneFighter fighter = getTargetFighter();
			if (fighter == null) {
				targetFailProcess();
				return;
			}
			
			// Leaving a waypoint route for a chase stores the current position, so GOBACK_STATE
			// and checkSelfOutOfBounds use it instead of the birth position.
			if(oldState == WAYPOINT_STATE) {
				wayPointInfo.lastWayPointPos = monster.getPos();
				MConsole.error("RRRRRRRRRRRRRRRecord Waypoint Pos: %s", wayPointInfo.lastWayPointPos);
			}
			
			clearPursueInfo();

			Scene scene = monster.getScene();
			// dir points from the fighter toward the monster, so the chase goal lies on the
			// monster's side of the target; distances are compared as squares with a long cast, so
			// a range of 3000 gives 9,000,000 and a fighter 2500 away (6,250,000) goes straight to
			// ACT_STATE without pathing.
			Dir dir = MapHelper.getDirBySrcAndDesPos(fighter.getPos(), monster.getPos());
			
			// 以最大攻击为基准
			int monsterMaxAttackRage = monster.getSkillAgent().getMaxSkilDistance();
			
			// 已经进入最大攻击范围了
			if (fighter.getPos().getDirectDistanceSquareIgnoreY(monster.getPos()) < (long) monsterMaxAttackRage * monsterMaxAttackRage) {
				enterNewState(ACT_STATE);
				return;
			}
			
			// trase 计算目标点
			Position dstPos = SkillAreaMethod.getTowardPosition(scene, dir, fighter.getPos(), monsterMaxAttackRage - 100);
			// The goal is placed at the maximum skill distance minus 100 from the fighter, for
			// example 2900 for a range of 3000, so the monster stops just inside attack reach.
			List<Position> breakPos = new ArrayList<>();
			pursueInfo.path.addAll(monster.findPath(monster.getPos(), dstPos, breakPos)); 
			
			// trase 设定目标点
			setDstPos(dstPos);
			
			// send start trase
			UdpBattle.S2CUdpMoveByDespos.Builder pb = UdpBattle.S2CUdpMoveByDespos.newBuilder();
	      	UdpBattle.MoveInfo.Builder mvBd = UdpBattle.MoveInfo.newBuilder();
	      	breakPos.forEach(p -> mvBd.addPoslist(p.toProtocolPos()));
	      	mvBd.setUniqueId(monster.getMonsterKey()).setState(state).build();
	      	pb.addMoveMonsters(mvBd);
	      	Message moveByDespos = ProtocolPack.pack(30100, pb);
	      	monster.sendAround(moveByDespos);
			
			monster.setMoving(true);
			logger.debug("monster: "+monster.getName()+"enter state: "+this.getClass().getSimpleName());
		}

		
		@Override
		public void exit(byte newState) {
			// Path and destination are always dropped; the stop message is sent only when the next
			// state does not move, because a moving state's enter broadcasts its own new route.
			clearPursueInfo();
			clearDstPos();
			if (!isMovingState(newState)) {
				UdpBattle.S2CUdpMonsterStop.Builder pb =  UdpBattle.S2CUdpMonsterStop.newBuilder();
				pb.setMonsterkey(monster.getMonsterKey())
		      		.setSrcpos(monster.getPos().toProtocolPos())
		      		.setDir(monster.getDir().toProtocol())
		      		.setState(state);
				Message monsterStop = ProtocolPack.pack(30013, pb);
				monster.sendAround(monsterStop);
				monster.setMoving(false);
			}
		}
		
		@Override
		public void input(InputCond cond) throws Exception {
			switch (cond.inputId) {
			case 1: {
				if (!monster.canMove()) {
					return;
				}
				
				Long tick = (Long)cond.obj;
				if (monster.isAttakedBackTime(tick)) {
					return;
				}
				
				// When knockback has just ended, reFindPath rebuilds the chase toward the same
				// target, and this tick's step is skipped.
				if (recoverActAfterAttackedBack(tick)) {
					return;
				}

				if (checkSelfOutOfBounds()) {
					return;
				}

				SceneFighter targetFighter = getTargetFighter();
				
				// A lost target during a chase sends the monster home directly instead of going
				// through targetFailProcess.
				if (targetFighter == null) {
					enterNewState(GOBACK_STATE);
					return;
				}
				
				// trasing
				Position nextPos = updatePosWhileTrasing(targetFighter, tick);
				// Turning to face the next step keeps the monster facing its direction of travel
				// while chasing.
				Dir dir = MapHelper.getDirBySrcAndDesPos(monster.getPos(), nextPos);
				monster.setDir(dir);
				monster.updatePosition(nextPos);

				Position pos = monster.getPos();
				long distanceSquare = pos.getDirectDistanceSquareIgnoreY(targetFighter.getPos());
				// After each step the distance is checked again, so the chase ends as soon as a
				// skill that is in range can also be used.
				int skillId = monster.getSkillAgent().selectAvailableSkillByDistance(distanceSquare);
				if (skillId > 0 && monster.getSkillAgent().canUse(skillId, false)) {
					enterNewState(ACT_STATE);
					return;
				}
			
				// At the end of the path the target may have moved; re-entering TRASE_STATE
				// computes a new goal from the fighter's current position.
				if(checkPathEnd(pos)) {
					setDstPos(targetFighter.getPos());
					enterNewState(TRASE_STATE);
					return;
				}
				break;
			} case 4: {
				break;
			} default:
				break;
			}
		}
		
	}
	
	private final class ActState extends BasicAiState {
		
		public ActState(BasicAiStateMachine context) {
			super(context);
		}

		@Override
		public void enter(byte oldState) {
			// The first attack waits getStartAttackAwaitTime after entering; onUseSkill later sets
			// the next attack tick to the spacing delay after each skill.
			monster.setNextAttackAvailableTick(System.currentTimeMillis() + monster.getStartAttackAwaitTime());
			logger.debug("monster: "+monster.getName()+"enter state: "+this.getClass().getSimpleName());
		}

		@Override
		public void exit(byte newState) {
			monster.setNextAttackAvailableTick(-1);
		}
		
		@Override
		public void input(InputCond cond) throws Exception {
			switch (cond.inputId) {
			case 1: {
				Long tick = (Long)cond.obj;

				if (checkSelfOutOfBounds()) {
					return;
				}

				// While the attack delay runs, input does nothing at all, including the target
				// check.
				if (tick < monster.getNextAttackAvailableTick()) {
					return;
				}
				
				if (monster.isAttakedBackTime(tick)) {
					return;
				}
								
				SceneFighter targetFighter = getTargetFighter();
				// While the monster cannot act and a configured skill is in use, a target that has
				// vanished still ends the attack through targetFailProcess; otherwise the tick is
				// skipped.
				if (!monster.canAct()) {
					int inUseSkillId = monster.getSkillAgent().getInUseSkillId();
					if (inUseSkillId > 0) {
						SkillChildModel skillCfg = ConfigManager.getInstance().getConf(SkillChildModel.class).get(inUseSkillId);
						if (skillCfg == null) {
							return;
						}
						
						if (targetFighter == null) {
							MConsole.error("Act can not acttttttttttttttttttttttttttttttttttttttttt");
							MonsterAiStateMachine.this.targetFailProcess();
						}
					}
					return;
				} 
				

				if (targetFighter == null) {
					targetFailProcess();
					return;
				}
				
				
				Position pos = monster.getPos();
				long distanceSquare = pos.getDirectDistanceSquareIgnoreY(targetFighter.getPos());
				// A skill id of 0 or less means no skill reaches the target at this distance, so
				// the monster goes back to chasing.
				int skillId = monster.getSkillAgent().selectAvailableSkillByDistance(distanceSquare);
				if (skillId > 0) {
					SkillChildModel skillCfg = ConfigManager.getInstance().getConf(SkillChildModel.class).get(skillId);
					if (skillCfg != null) {
						useSkill(skillId, targetFighter);
					}
				} else {
					MConsole.error("Act -> traseeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee : " + distanceSquare);
					enterNewState(TRASE_STATE);
					
				}
				break;
			} case 4: {
				break;
			} default:
				break;
			}
		}
		
	}
	
	private final class GoBackState extends BasicAiState {
		
		public GoBackState(BasicAiStateMachine context) {
			super(context);
		}
		
		@Override
		public void enter(byte oldState) {
			// Returning home forgets the target, and canBeAttacked reports false for as long as
			// this state lasts.
			targetFighterInfo = null;
			clearPursueInfo();

			// Waypoint monsters return to where they left their route, other monsters to their
			// birth position; with no such point they simply wait.
			Position gobackPos = null;			
			if(monster.isWaypointMonster())
				gobackPos = wayPointInfo.lastWayPointPos;
			else
				gobackPos = monster.getBirthPos();
			
			if(gobackPos == null) {
				MConsole.error("FFFFFFFFFFFFFFFFFFFFFFF(Begin Goback): isWayPoint: %s, from: %s, to: %s", monster.isWaypointMonster(), monster.getPos(), gobackPos);			
				enterNewState(AWAIT_STATE);
				return;
			}
			
			List<Position> breakPos = new ArrayList<>();
			pursueInfo.path.addAll(monster.findPath(monster.getPos(), gobackPos, breakPos)); 

			UdpBattle.S2CUdpMoveByDespos.Builder pb = UdpBattle.S2CUdpMoveByDespos.newBuilder();
	      	UdpBattle.MoveInfo.Builder mvBd = UdpBattle.MoveInfo.newBuilder();
	      	breakPos.forEach(p -> mvBd.addPoslist(p.toProtocolPos()));
	      	mvBd.setUniqueId(monster.getMonsterKey()).setState(state).build();
	      	pb.addMoveMonsters(mvBd);
	      	Message moveByDespos = ProtocolPack.pack(30100, pb);
	      	monster.sendAround(moveByDespos);
			
			monster.setMoving(true);
			logger.debug("monster: "+monster.getName()+"enter state: "+this.getClass().getSimpleName());
		}

		
		@Override
		public void exit(byte newState) {
			clearPursueInfo();
			clearDstPos();
			if (!isMovingState(newState)) {
				UdpBattle.S2CUdpMonsterStop.Builder pb =  UdpBattle.S2CUdpMonsterStop.newBuilder();
				pb.setMonsterkey(monster.getMonsterKey())
		      		.setSrcpos(monster.getPos().toProtocolPos())
		      		.setDir(monster.getDir().toProtocol())
		      		.setState(state);
				Message monsterStop = ProtocolPack.pack(30013, pb);
				monster.sendAround(monsterStop);
				monster.setMoving(false);
			}
		}
		
		@Override
		public void input(InputCond cond) throws Exception {
			switch (cond.inputId) {
			case 1: {
				if (!monster.canMove()) {
					return;
				}
				
				Long tick = (Long)cond.obj;
				if (monster.isAttakedBackTime(tick)) {
					return;
				}
				
				if (recoverActAfterAttackedBack(tick)) {
					return;
				}
				
				Position nextPos = updatePosWhileGoBack(tick);
				
				// 还原没有转方向
				monster.updatePosition(nextPos);
				
				// Reaching the end of the path ends the return in AWAIT_STATE, where the idle and
				// waypoint behaviour starts again.
				if (checkPathEnd(monster.getPos())) {
					enterNewState(AWAIT_STATE);
					return;
				}
								
				break;
			} case 4: {
				break;
			} default:
				break;
			}
		}
	}
	
	private final class MoveToState extends BasicAiState {
		
		public MoveToState(BasicAiStateMachine context) {
			super(context);
		}
		
		@Override
		public void enter(byte oldState) {
			if(getDstPos() == null) {
				enterNewState(AWAIT_STATE);
				return;
			}

			clearPursueInfo();
			List<Position> breakPos = new ArrayList<>();			
			pursueInfo.path.addAll(monster.findPath(monster.getPos(), getDstPos(), breakPos)); 

			// send start trase
			UdpBattle.S2CUdpMoveByDespos.Builder pb = UdpBattle.S2CUdpMoveByDespos.newBuilder();
	      	UdpBattle.MoveInfo.Builder mvBd = UdpBattle.MoveInfo.newBuilder();
	      	breakPos.forEach(p -> mvBd.addPoslist(p.toProtocolPos()));
	      	mvBd.setUniqueId(monster.getMonsterKey()).setState(state).build();
	      	pb.addMoveMonsters(mvBd);
	      	Message moveByDespos = ProtocolPack.pack(30100, pb);
	      	monster.sendAround(moveByDespos);
			
			monster.setMoving(true);
			logger.debug("monster: "+monster.getName()+"enter state: "+this.getClass().getSimpleName());
		}

		
		@Override
		public void exit(byte newState) {
			// Each MOVETO_STATE exit starts an idle pause of getIdleTime milliseconds, so idle
			// walks are spaced out even when the trip was cut short.
			setNextIdleAvailableTick(System.currentTimeMillis() + getIdleTime());
			setIdleWalk(false);
			clearPursueInfo();
			clearDstPos();
			if (!isMovingState(newState)) {
				UdpBattle.S2CUdpMonsterStop.Builder pb =  UdpBattle.S2CUdpMonsterStop.newBuilder();
				pb.setMonsterkey(monster.getMonsterKey())
		      		.setSrcpos(monster.getPos().toProtocolPos())
		      		.setDir(monster.getDir().toProtocol())
		      		.setState(state);
				Message monsterStop = ProtocolPack.pack(30013, pb);
				monster.sendAround(monsterStop);
				monster.setMoving(false);
			}
		}
		
		@Override
		public void input(InputCond cond) throws Exception {
			switch (cond.inputId) {
			case 1: {
				if (checkSelfOutOfBounds()) {
					return;
				}
				
				if (!monster.canMove()) {
					return;
				}
				
				long tick = (Long)cond.obj;
				
				if (monster.isAttakedBackTime(tick)) {
					return;
				}
				
				if (recoverActAfterAttackedBack(tick)) {
					return;
				}
				
				Position nextPos = updatePosWhileGoBack(tick);
				monster.setDir(MapHelper.getDirBySrcAndDesPos(monster.getPos(), nextPos));
				monster.updatePosition(nextPos);
				
				if(detectFinish(tick))
					return;
				
				if (doCheckDirectAroundTargetObject(tick))
					return;
				
				// The state is changed to AWAIT_STATE before onMoveToPosArrived is called, so that
				// callback sees the monster already waiting.
				if (checkPathEnd(monster.getPos())) {
					enterNewState(AWAIT_STATE);
					//这个位置有一个onMoveToPosArrived 
					monster.onMoveToPosArrived(monster.getPos());
					return;
				}
								
				break;
			} case 4: {
				break;
			} default:
				break;
			}
		}
	}
	
	//返回出生边界范围
	private boolean checkSelfOutOfBounds() {
		// The bound is measured from lastWayPointPos for waypoint monsters and from the birth
		// position otherwise; a missing center skips the check entirely.
		Position centerPos = null;
		if(monster.isWaypointMonster())
			centerPos = wayPointInfo.lastWayPointPos;
		else
			centerPos = monster.getBirthPos();
		
		if(centerPos == null)
			return false;
		
		// Leaving the bound forces GOBACK_STATE, and the true result tells the caller to stop
		// handling this tick.
		if (monster.checkSelfOutOfBounds(centerPos)) {
			enterNewState(GOBACK_STATE);
			return true;
		}
		return false;
	}
	
	//看是否可以攻击到敌方对象
	public boolean doCheckDirectAroundTargetObject(long tick){
		// An enemy from findNearestTargetEnemy is attacked or chased at once; only when there is
		// none does the wider detection scan run.
		SceneFighter targetFighter = monster.findNearestTargetEnemy();
		if(targetFighter != null) {
			if(this.tryAttackTarget(targetFighter, false)) {
				MConsole.error("tryAttackTarget succcesssssssssssssssssss");
				return true;
			}
			else {
				return false;
			}
		}
		
		// Once a detection start time is recorded, the scan below is no longer run.
		if(this.beginDetectTime > 0)
			return false;
		
		if(findMonsterNearestDetectEnemy() != null) {
			beginDetectTime = tick;
		}
		return false;
	}
	
	public boolean tryAttackTarget(SceneFighter targetFighter, boolean isTargetTower) {
		// Picks a skill by squared distance: a usable skill leads to ACT_STATE with that skill id,
		// otherwise a monster that can move chases the target, and a monster that cannot move
		// returns false and keeps its state.
		long distanceSquare = monster.getPos().getDirectDistanceSquareIgnoreY(targetFighter.getPos());
		//判断怪物是否可以攻击到敌方我们的目标
		int checkSkillId = monster.getSkillAgent().selectAvailableSkillByDistance(distanceSquare);
		if(checkSkillId > 0) {
			//说明可以攻击到目标
			setTarget(targetFighter, CurTargetFighterInfo.SOURCE_TYPE_FIND, checkSkillId, isTargetTower);
			enterNewState(ACT_STATE);
			return true;
		}
		else if(monster.canMove()) {
			//如果不可以攻击到目标 在小怪能够移动的情况下  追着目标打
			setTarget(targetFighter, CurTargetFighterInfo.SOURCE_TYPE_FIND, isTargetTower);
			enterNewState(TRASE_STATE);
			return true;
		}
			
		return false;
		
	}
	
	public boolean detectFinish(long tick) {
		return false;
	}
	
	public SceneFighterWrapper findMonsterNearestDetectEnemy() {
		// DetectRange from the AI model is multiplied by 1000 into scene units, so 8 becomes a
		// circle of radius 8000.
		int DetectRange = (int)(monster.getAiModel().DetectRange * 1000);
		List<SceneFighterWrapper>  cFighters = SkillAreaMethod.getCirleFighters(monster, monster.getPos(), DetectRange, 0);
		long tmpDis = Long.MAX_VALUE;
		SceneFighterWrapper tmpWrap = null;
		for (SceneFighterWrapper wrapper : cFighters) {
			if (wrapper.getFighter()==monster) continue;
			if (!monster.isEnemyRelation(wrapper.getFighter())) continue;
			// Sneaking fighters are found only inside the smaller sneak range when one is set:
			// with DetectRangeSneak 3, sneakLen is 3000, so a sneaking fighter 4000 away
			// (16,000,000 against 9,000,000) is skipped.
			if (monster.getAiModel().DetectRangeSneak > 0 && wrapper.getFighter().isSneak()) {
				long sneakLen = (long)(monster.getAiModel().getDetectRangeSneak() * 1000);
				if (wrapper.getDistanceSquare() > sneakLen * sneakLen) {
					continue;
				}
			}
			// The closest fighter that passes the filters wins; strict less-than keeps the first
			// one found when distances are equal.
			if (wrapper.getDistanceSquare()<tmpDis) {
				tmpDis = wrapper.getDistanceSquare();
				tmpWrap = wrapper;
			}
		}
		return tmpWrap;
	}

	
	private Position updatePosWhileTrasing(SceneFighter targetFighter, long tick) throws IllegalAiStateException {
		// A null from calcMonsterNextPos means the path is empty or already finished; it is turned
		// into an exception that input handles by resetting to AWAIT_STATE.
		Position pos = calcMonsterNextPos(tick);
		if (pos == null) {
			throw new IllegalAiStateException("calc next pos while pos is null");
		}
		if (targetFighter == null) {
			throw new IllegalAiStateException("calc next pos while target is null");
		}
		
		return pos;
	}
	
	private Position updatePosWhileGoBack(long tick) throws Exception {
		Position pos = calcMonsterNextPos(tick);
		if (pos == null) {
			throw new IllegalAiStateException("calc next pos while pos is null state=GoBack");
		}
		return pos;
	}
	
	/**
	 * 根据当前怪物的状态获得对应的移动速度<br/>
	 */
	public float getMoveSpeed() {
		float moveSpeed = 0;
		// Chasing uses ChaseSpeed and the walking states use WalkSpeed; WAYPOINT_STATE has no case
		// here and falls to the monster's own move speed.
		switch (state) {
		case TRASE_STATE:
			moveSpeed = (float) monster.getMonsterConfig().ChaseSpeed;
			break;
		case AWAIT_STATE:
		case ACT_STATE:
		case GOBACK_STATE:
		case MOVETO_STATE:
			moveSpeed = (float) monster.getMonsterConfig().WalkSpeed;
			break;
		default:
			moveSpeed = monster.getMoveSpeed(true);
			break;
		}
		return moveSpeed;
	}
	
	/**
	 * 获取怪物移动的下一个点<br/>
	 */
	private Position calcMonsterNextPos(long tick) {
		// The step starts from the monster's current position, not from a path point, so a partly
		// walked segment continues where the previous tick stopped.
		Position desPos = monster.getPos();
		if (pursueInfo.path.size() <= 1) {
			return null;
		}
		
		if (pursueInfo.curPathPosIndex >= pursueInfo.path.size() - 1) {
			return null;
		}
		
		// Each call moves 200 times the speed; for speed 5 that is 1000 units.
		int length = (int) (200 * getMoveSpeed());
		
		int remain = length;
		Position A = monster.getPos();
		// Walks whole segments while the budget lasts: with segments of 600 and 800 and a budget
		// of 1000, the first segment is used up (index +1, 400 left) and the second is cut 400
		// along.
		for (int i=pursueInfo.curPathPosIndex+1; i<pursueInfo.path.size()&&remain>0; i++) {
			Position B = pursueInfo.path.get(i);
			int checkLen = A.getDirectDistance(B);
			// On a partial segment curPathPosIndex is not advanced, so the next tick aims at the
			// same path point again.
			if (checkLen > remain) {
				desPos = MapHelper.getPosByLengthBetween(A, B, remain);
				remain = 0;
				break;
			}
			
			remain -= checkLen;
			pursueInfo.curPathPosIndex++;
			A = B;
			desPos = A;
		}
		
		// Budget left over means the last point has been passed, so the monster snaps to the path
		// end and the index marks the path as done, which makes checkPathEnd true.
		if (remain > 0) {
			desPos = pursueInfo.path.get(pursueInfo.path.size() - 1); 
			pursueInfo.curPathPosIndex = pursueInfo.path.size() - 1;
		}

		return desPos;
	}
	
	public void clearPursueInfo() {
		pursueInfo.path.clear();
		pursueInfo.setCurPathPosIndex(0);
	}
	
	/**
	 * A monster more than 2000 units from its birth position walks home if it supports going back;
	 * otherwise, for example at 1500 units, it waits where it stands.
	 */
	public void targetFailProcess() {
		//离出生点过远时走回,否则原地等待
		if(monster.supportGoBackState() && monster.getPos().getDistanceIgnoreY(monster.getBirthPos())>2000) {
			enterNewState(GOBACK_STATE);
		}else {
			enterNewState(AWAIT_STATE);	
		}
	}
	
	private void useSkill(int skillId, SceneFighter targetFighter) {
		// The monster turns toward its target before casting, unless it cannot turn or the target
		// is itself.
		if (monster.canTurnDir() && targetFighter != null && !monster.isSameFighter(targetFighter)) {
			monster.setDir(MapHelper.getDirBySrcAndDesPos(monster.getPos(), targetFighter.getPos()));
		}
		
		UdpBattle.Operation.Builder operBuilder = UdpBattle.Operation.newBuilder();
		if (targetFighter != null) {
			operBuilder.setDestId(PCommon.FighterInfo.newBuilder()
				.setDataid(targetFighter.getUniqId())
				.setFightertype(targetFighter.getFighterType()));
		}
		operBuilder.setSkillId(skillId);
		operBuilder.setAiSkill(true);
		// The skill is issued through the same battle operation entry used by fighters in the
		// scene, with the AI flag set on the operation.
		BattleFieldManager.getInstance().operate(monster, 
				monster.getScene(), 
				monster.getUniqId(), 
				2, 
				operBuilder.build(),
				monster.getDir(),
				false, 
				null);
	}
	
	private boolean checkPathEnd(Position pos) throws Exception {
		// A path counts as finished when it is empty, when the position equals its last point, or
		// when the index has reached the last point, so an empty path ends a move at once.
		if (pursueInfo.path.isEmpty()) {
			return true;
		}
		Position endPos = pursueInfo.path.get(pursueInfo.path.size() - 1);
		if (endPos.equals(pos)) {
			return true;
		}

		if (pursueInfo.curPathPosIndex >= (pursueInfo.path.size() - 1)) {
			return true;
		}
		
		return false;
	}


	@Override
	public void input(InputCond cond) {
		
		// checkInput may consume the tick for a sneer switch, in which case the current state
		// never sees it.
		try {
			if (!checkInput(cond)) {
				return;
			}
			doInput(cond);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				long now = System.currentTimeMillis();
				// Resets are throttled: an error 1500 ms after the last reset leaves the state
				// unchanged, and one 2500 ms later resets it again.
				if (now > lastRecoverErrorTick + 2000) {
					enterNewState(AWAIT_STATE);
					lastRecoverErrorTick = now;
				}
			} catch (Throwable th) {
				// If enterNewState itself fails, the state code is forced to AWAIT_STATE directly,
				// without any enter or exit handling.
				state = AWAIT_STATE;
			}
		}
	}

	/**
	 * 过滤不需要处理的信号输入<br/>
	 * @return boolean
	 */
	public boolean checkInput(InputCond cond) throws Exception {
		// Only tick inputs are filtered; a taunt that switches to chasing the taunter uses up that
		// tick.
		if (cond.inputId == 1) {
			if (checkRecoverSneerAct()) {
				return false;
			}
		}
		return true;
	}
	
	public void doInput(InputCond cond) throws Exception {
		// The input is passed to pugSignal2AiAgent before the state handles it.
		pugSignal2AiAgent(cond);
		BasicAiState state = getState();
		if (state == null) {
			return;
		}
		state.input(cond);
	}
	
	public boolean checkRecoverAiSkillAct(long tick) {
		return false;
	}

	@Override
	public Position getDesPosition() {
		return getDstPos();
	}

	@Override
	public SceneFighter getContextFighter() {
		return monster;
	}

	public boolean hasAiTarget() {
		return false;
	}
	
	@Override
	public void onAttackedBack() {
		UdpBattle.S2CUdpMonsterStop.Builder pb =  UdpBattle.S2CUdpMonsterStop.newBuilder();
		pb.setMonsterkey(monster.getMonsterKey())
      		.setSrcpos(monster.getPos().toProtocolPos())
      		.setDir(monster.getDir().toProtocol())
      		.setState(state);
		Message monsterStop = ProtocolPack.pack(30013, pb);
		monster.sendAround(monsterStop);
	}

	@Override
	public void onStopCurMoveState() {
		enterNewState(AWAIT_STATE);
	}

	@Override
	public boolean recoverActAfterAttackedBack(long tick) {
		// A knockback end time of 0 or less means no knockback is pending; a time still in the
		// future means it is still running.
		if (monster.getAttackedBackEndTime() <= 0) {
			return false;
		}
		if (tick < monster.getAttackedBackEndTime()) {
			return false;
		}

		monster.onAttackedBackEnd();
		// After onAttackedBackEnd the route is rebuilt, and true tells the calling state to skip
		// its own step this tick.
		return reFindPath();
	}

	public boolean reFindPath() {
		// Moving states are sent along a new path from the position where the knockback left the
		// monster, and the new route is broadcast to nearby clients.
		if (state == GOBACK_STATE || state == MOVETO_STATE || state == WAYPOINT_STATE) {
			Position targetPos = getDstPos();
			// GOBACK_STATE aims at the same point as GoBackState.enter, while WAYPOINT_STATE aims
			// at lastWayPointPos rather than the current destination.
			if(state == GOBACK_STATE)
				targetPos = monster.isWaypointMonster() ? wayPointInfo.lastWayPointPos : monster.getBirthPos();
			else if(state == WAYPOINT_STATE)
				targetPos = wayPointInfo.lastWayPointPos;
			
			if(targetPos == null)
				return false;
			
			clearPursueInfo();
			List<Position> breakPos = new ArrayList<>();			
			pursueInfo.path.addAll(monster.findPath(monster.getPos(), targetPos, breakPos)); 

			UdpBattle.S2CUdpMoveByDespos.Builder pb = UdpBattle.S2CUdpMoveByDespos.newBuilder();
	      	UdpBattle.MoveInfo.Builder mvBd = UdpBattle.MoveInfo.newBuilder();
	      	breakPos.forEach(p -> mvBd.addPoslist(p.toProtocolPos()));
	      	mvBd.setUniqueId(monster.getMonsterKey()).setState(state).build();
	      	pb.addMoveMonsters(mvBd);
	      	Message moveByDespos = ProtocolPack.pack(30100, pb);
	      	monster.sendAround(moveByDespos);
			
			return true;
		}
		
		// A chase is restarted only if the stored target still exists in the scene, looked up by
		// fighter type and data id; otherwise the target is dropped.
		if (state == TRASE_STATE) {
			if (targetFighterInfo == null) {
				return false;
			}
			
			SceneFighter checkTarget = monster.getScene()
					.getSceneFighter(targetFighterInfo.fighterInfo.fightertype, targetFighterInfo.fighterInfo.dataid);
			if (checkTarget == null) {
				targetFighterInfo = null;
				return false;
			}
			
			setTargetAndTrase(checkTarget, targetFighterInfo.sourceType);
			return true;
		}
		
		return false;
	}
	
	@Override
	public void moveToPosByAI(Position pos) {
		if (pos == null) {
			return;
		}
		
		setDstPos(pos);
		enterNewState(MOVETO_STATE);
	}

	@Override
	public void traseAiSkillTarget(SceneFighter targetFighter) {
		if (targetFighter == null) {
			return;
		}
		setTargetAndTrase(targetFighter, CurTargetFighterInfo.SOURCE_TYPE_AI);
	}


	@Override
	public void beSneeredAt(SceneFighter opFighter) {
		// Only enemies can taunt; the taunter is just stored here and acted on by
		// checkRecoverSneerAct on the next tick input.
		if (!monster.isEnemyRelation(opFighter)) {
			return;
		}
		tmpSneerFighter = opFighter;
	}

	@Override
	public void sneerBuffTimeout() {
		// Ending the taunt drops the monster into AWAIT_STATE, where it looks for enemies again
		// from scratch.
		enterNewState(AWAIT_STATE);
		tmpSneerFighter = null;
	}

	public void setTargetAndTrase(SceneFighter fighter, byte sourceType) {
		setTarget(fighter, sourceType, false);
		enterNewState(TRASE_STATE);
	}
	
	/**
	 * 被挑衅且挑衅者仍有效时,转而追击挑衅者<br/>
	 * @return boolean
	 */
	public boolean checkRecoverSneerAct() {
		if (tmpSneerFighter == null) {
			return false;
		}
		
		// A dead taunter or one outside the scan field clears the taunt, so it is not checked
		// again.
		if (tmpSneerFighter.isDeath() || !monster.inMyScanField(tmpSneerFighter)) {
			tmpSneerFighter = null;
			return false;
		}
		
		SceneFighter oldFighter = getTargetFighter();
		// If the taunter is already the target, nothing changes, and the tick goes on to the
		// current state.
		if (oldFighter != null && oldFighter.equals(tmpSneerFighter)) {
			return false;
		}
		
		// The taunter becomes the target with SOURCE_TYPE_SKILLED and the monster starts chasing
		// it.
		setTargetAndTrase(tmpSneerFighter, CurTargetFighterInfo.SOURCE_TYPE_SKILLED);
		return true;
	}

	@Override
	public boolean isCurSneered() {
		if (tmpSneerFighter == null) {
			return false;
		}
		
		if (tmpSneerFighter.isDeath() || !monster.inMyScanField(tmpSneerFighter)) {
			tmpSneerFighter = null;
			return false;
		}
		
		return true;
	}

	@Override
	public void onUseSkill(int skillId) {
		long now = System.currentTimeMillis();
		monster.setNextAttackAvailableTick(now + monster.getSpaceAttackAwaitTime());
	}

	@Override
	public boolean canEnterNewState(byte newState) {
		// GOBACK_STATE is refused for monsters that do not support it, and every moving state
		// needs both canTraseTarget and canMove.
		if (newState == GOBACK_STATE && !monster.supportGoBackState()) {
			return false;
		}
		
		if (isMovingState(newState)) {
			boolean succ = true;
			if (!monster.canTraseTarget()) {
				succ = false;
			}
			
			if (!monster.canMove()) {
				succ = false;
			}
			return succ;
		}
		
		return true;
	}
	
	/**
	 * These four states follow a path; TraseState, GoBackState and MoveToState exits use this
	 * check to decide whether to broadcast a stop.
	 */
	public boolean isMovingState(byte checkState) {
		return (checkState == TRASE_STATE || checkState == GOBACK_STATE
				|| checkState == MOVETO_STATE || checkState == WAYPOINT_STATE);
	}
	
	public int getMoveIdleTime() {
		// IdleTime holds seconds, a fixed value or a min/max pair. For example, [2, 5] gives a
		// random wait of 2000 to 5000 ms.
		int min = (int)(monster.getAiModel().IdleTime.get(0) * 1000) ;		
		int max = monster.getAiModel().IdleTime.size() == 1 ? min : (int)(monster.getAiModel().IdleTime.get(1) *1000);		
		return Misc.getRandomBetween(min, max);
	}
	
	private void monsterMove(long tick) {		
		// Idle walking needs canIdleWalk and must wait until the idle pause set by the last
		// MOVETO_STATE exit is over.
		if(!monster.canIdleWalk())
			return;

		if(tick < getNextIdleAvailableTick()) {
			return;
		}
		
		// When the walk window has passed, a new one is scheduled and this tick only schedules; on
		// later ticks up to that time a destination may be picked.
		if(getNextStartIdleWalkTick() < tick){
			setNextStartIdleWalkTick(tick + getMoveIdleTime());
			return;
		}
		
		
				
		// The destination is a random point up to PatrolRange times 1000 from the birth position,
		// for example up to 5000 for a PatrolRange of 5.
		int moveLen = Misc.getRandomBetween(0, (int)(monster.getAiModel().getPatrolRange()* 1000));		
		Position moveToPos = SkillAreaMethod.getAroudPostion(monster.getScene(), monster.getBirthPos(), moveLen);
		
		//距离太小直接重新选择移动目标 避免怪物原地打转 前后段目标一样状态机无法切换
		int distanceToNowPos = moveToPos.getDirectDistance(monster.getPos());
		// Points closer than 1000 to the current position are dropped, and a new point is tried on
		// the next tick.
		if(distanceToNowPos < 1000){
			return;
		}

		if(monster.getMonsterConfig().id == 4002) {
			MConsole.error("4002/4002当前位置: %s, 目标位置:%s", monster.getPos(), moveToPos);
		}
		
		setDstPos(moveToPos);		
		setIdleWalk(true);
		
		enterNewState(MOVETO_STATE);		
	}

	@Override
	public void randomRun(long tick) {
		// AiType 1 walks around the birth position, 2 guards by rotating, 3 follows waypoints, and
		// any other value keeps the monster idle.
		switch(monster.getAiModel().AiType){
		case 1:
			monsterMove(tick);
			break;
		case 2:
			monsterRotatingGuard(tick);
			break;
		case 3:
			monsterMoveWayPoint(tick);
			break;
		default:
			break;
					
		}
		
	}
	
	private void monsterRotatingGuard(long tick){
	}
	
	private void monsterMoveWayPoint(long tick) {
		// Same as move2NextPoint: the next waypoint becomes the destination and WAYPOINT_STATE is
		// entered.
		DungeonAiWayPoint waypoint = wayPointInfo.getNextWayPoint();
		setDstPos(new Position(waypoint.x, waypoint.z));
		enterNewState(WAYPOINT_STATE);
	}

	@Override
	public void onTargetSelected(SceneFighter targetFighter) {
		if (targetFighter == null) {
			return;
		}

	}

	public long getIdleTime() {
		// IdleTime in seconds gives a random pause for two values (1 and 3 give 1000 to 3000 ms),
		// a fixed one for one value (1.5 gives 1500 ms), and no pause otherwise.
		if (monster.getAiModel().IdleTime.size() == 2) {
			int start = (int) (monster.getAiModel().IdleTime.get(0)*1000);
			int end = (int)(monster.getAiModel().IdleTime.get(1)*1000);
			return Misc.getRandomBetween(start, end);
		} else if (monster.getAiModel().IdleTime.size() == 1) {
			return (long) (monster.getAiModel().IdleTime.get(0)*1000);
		}
		return 0;
	}

	@Override
	public boolean canBeAttacked() {
		// A returning monster cannot be attacked; every other state allows it.
		if (state == GOBACK_STATE) {
			return false;
		}
		return true;
	}

}
