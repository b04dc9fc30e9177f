/*
 * Drives a dungeon role's AI as a state machine with four states (await, trase, act, moveto), fed
 * by InputCond signals whose id 1 carries the current tick as a Long. The public input method
 * passes each signal through the sneer check and the AI agent, then to a state object that
 * getState builds fresh on every call. All lasting data therefore lives on the machine: the
 * pursueInfo path and index, targetFighterInfo, the destination and the sneer fighter. Trase and
 * moveto walk pursueInfo.path a step per tick and broadcast start and stop messages, while act
 * fires skills through BattleFieldManager.
 */
package Game.BattleServer.scene.battle.ai;

import Game.BattleServer.scene.FighterInfo;
import Game.BattleServer.scene.MapHelper;
import Game.BattleServer.scene.battle.BattleFieldManager;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.BattleSkillConfig;
import Game.BattleServer.scene.skill.Module;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.ArrayList;
import java.util.List;

/**
 * 副本角色ai状态机
 */
public class RoleFubenAiStateMachine extends BasicAiStateMachine {
	/**
	 * 上下文角色
	 */
	protected Role role = null;
	/**
	 * Enemy recorded by beSneeredAt and acted on by checkRecoverSneerAct at the next tick input;
	 * cleared when it dies, leaves the scan field or the sneer buff times out.
	 */
	protected SceneFighter tmpSneerFighter = null;
	
	// 最后一次异常恢复时间
	protected long lastRecoverErrorTick;
	

	/**
	 * Starts in AWAIT_STATE without running any enter hook, so the first tick goes straight to
	 * AwaitState.input.
	 */
	public RoleFubenAiStateMachine(Role role) {
		this.role = role;
		state = AWAIT_STATE;
	}

	@Override
	public BasicAiState getState() {
		// Each call builds a new state object, so a state class must not keep fields between
		// calls. An unknown state byte throws, and input's catch turns that into a reset to await.
		switch (state) {
		// 等待状态
		case AWAIT_STATE:
			return new AwaitState(this);

		// 追击状态
		case TRASE_STATE:
			return new TraseState(this);

		case ACT_STATE:
			return new ActState(this);

		case MOVETO_STATE:
			return new MoveToState(this);
		default:
			throw new RuntimeException("error type of monster ai state=" + state);
		}
	}

	// /////////////////////////////////
	// 等待状态
	// ////////////////////////////////////
	private final class AwaitState extends BasicAiState {
		public AwaitState(BasicAiStateMachine context) {
			super(context);
		}

		@Override
		public void enter(byte oldState) {
			// 清除目标
			targetFighterInfo = null;
			logger.debug("monster: " + role.getName() + "enter state: " + this.getClass().getSimpleName());
		}

		@Override
		public void exit(byte newState) {
		}

		@Override
		public void input(InputCond cond) throws Exception {
			// Only tick inputs are handled. In this class doGetAiTargetObject returns false and
			// randomRun is empty, so only the surroundings scan can move an idle role out of
			// await.
			if (cond.inputId == 1) {
				Long now = (Long) cond.obj;
				// 查找攻击目标
				if (doGetAiTargetObject(now)) {
					return;
				}

				if (doCheckAroundTargetObject()) {
					return;
				}
				// 随机移动
				randomRun(now);
			}
		}
	}

	// /////////////////////////////////
	// 追击状态
	// ////////////////////////////////////
	private final class TraseState extends BasicAiState {
		public TraseState(BasicAiStateMachine context) {
			super(context);
		}

		@Override
		public void enter(byte oldState) {
			// With no target nothing is planned, and the first tick then finds the target null and
			// returns to await.
			SceneFighter fighter = getTargetFighter();
			if (fighter == null) {
				return;
			}
			clearPursueInfo();
			
			Position dstPos = fighter.getPos();
			setDstPos(dstPos);
			
			List<Position> breakPos = new ArrayList<Position>();
			// The path runs from the current position to the target's position at this moment. The
			// breakPos list filled alongside it goes to role.setMovePos, and the stored
			// destination is what input later compares against the target's new position.
			pursueInfo.path.addAll(role.findPath(role.getPos(), dstPos, breakPos));

			//指定了目标坐标
			setDstPos(dstPos);
			
			// 通知所有人 开始移动
			UdpBattle.S2CUdpMoveByDespos.Builder pb = UdpBattle.S2CUdpMoveByDespos.newBuilder();
			// Only the start and end points are broadcast, not the intermediate waypoints.
			UdpBattle.MoveInfo.Builder mvBd = UdpBattle.MoveInfo.newBuilder();
			mvBd.addPoslist(role.getPos().toProtocolPos()).
			addPoslist(dstPos.toProtocolPos())
				.setUniqueId(role.getRoleID())
				.setState(state)
				.build();
			pb.addMoveRoles(mvBd);
			Message moveByDespos = ProtocolPack.pack(30100,pb);
			role.sendWhoSeeMeAndMe(moveByDespos);
			
			
			role.setMovePos(breakPos);
			logger.debug("role: " + role.getName() + "enter state: " + this.getClass().getSimpleName());
		}

		@Override
		public void exit(byte newState) {
			// Path and destination are dropped on every exit. The stop message goes out only when
			// the next state is not a moving one, so trase to moveto sends no stop in between.
			clearPursueInfo();
			clearDstPos();
			
			// 进入新的状态 不移动的状态
			if (!isMovingState(newState)) {
				// 通知所有人 紧急停止
				UdpBattle.S2CUdpRoleStop.Builder pb = UdpBattle.S2CUdpRoleStop.newBuilder();
				pb.setRoleid(role.getRoleID())
				.setPos(role.getPos().toProtocolPos())
				.setDir(role.getDir().toProtocol());					
				Message roleStop = ProtocolPack.pack(30012,pb);
				role.sendWhoSeeMeAndMe(roleStop);
			}
			
			role.clearMoveHistory();
		}

		@Override
		public void input(InputCond cond) throws Exception {
			// Fixed priority per tick: skip while the role cannot move or is in its attacked-back
			// window, re-plan when that window ends, go to await without a target, step once, then
			// check target switches before the range, skill, re-path and path-end checks.
			if (cond.inputId == 1) {
				if (!role.canMove()) {
					return;
				}

				Long now = (Long) cond.obj;

				// 检查被打回延迟
				if (role.isAttakedBackTime(now)) {
					return;
				}
				if (recoverActAfterAttackedBack(now)) {
					return;
				}
				SceneFighter targetFighter = getTargetFighter();
				// 目标对象为空 主动转移到待攻状态
				if (targetFighter == null) {
					enterNewState(AWAIT_STATE);
					return;
				}
				
				// 计算下一个坐标
				Position nextPos = updatePosWhileTrasing(targetFighter);
				// The step is applied before any range check, so the distances below use the new
				// position.
				role.updatePosition(nextPos);
				Position pos = role.getPos();
				
				// 检查aiTarget
				if (doGetAiTargetObject(now)) {
					return;
				}

				// 检查切换的目标
				if (doSwitchTarget(targetFighter, now)) {
					return;
				}

				// 目标坐标
				Position targetCurPos = targetFighter.getPos();

				// 计算当前位置到目标位置距离
				long distanceSquare = pos.getDirectDistanceSquareIgnoreY(targetFighter.getPos());

				// Both sides are squared and the test is strict. With an attack distance square of
				// 400, a target 19 away (361) switches to act but one 20 away (400) does not.
				if (role.attackOnceAvailable() && distanceSquare < role.getAttackDistanceSquare()) {
					// 进入攻击状态
					enterNewState(ACT_STATE);
					return;
				}
				
				BattleSkillConfig skillCfg = null;
				// 判断有没有指定技能
				int appointedSkillId = getAppointedSkill();
				// An appointed skill id of 0 or less means none. A set one that is within its own
				// max range lets the role attack before it reaches normal attack range.
				if (appointedSkillId > 0)
					skillCfg = Module.getInstance().getBattleSkillCfg(appointedSkillId);
				// 检查追击时下一状态
				if (checkUseSkillWhileTrase(skillCfg, targetFighter, distanceSquare)) {
					return;
				}

				// 目标偏离寻路终点超过攻击距离时重新寻路
				if (getDstPos().getDirectDistanceSquareIgnoreY(targetCurPos) > role.getAttackDistanceSquare()) {
					// 转入 追击状态重新计算寻路
					setTargetAndTrase(targetFighter, getTargetSourceType());
					// The target has moved from the stored path end by more than attack range. For
					// example, dstPos (0,0) with the target now at (30,0) gives 900 against 400,
					// so a new trase toward its current spot is requested.
					return;
				}

				// 走到路径尽头
				if (checkPathEnd(pos)) {
					// Reaching the end out of range still goes to act, which either finds a usable
					// skill or sends the role back to trase or await.
					enterNewState(ACT_STATE);
					return;
				}
			} else if (cond.inputId == 4) {
				// Only broadcasts a stop; later ticks are held back by isAttakedBackTime.
				onAttackedBack();
			}
		}
	}

	// /////////////////////////////////
	// 移动状态
	// ////////////////////////////////////
	private final class MoveToState extends BasicAiState {
		public MoveToState(BasicAiStateMachine context) {
			super(context);
		}

		@Override
		public void enter(byte oldState) {
			// moveToPosByAI sets the destination before requesting this state; entering without
			// one falls straight back to await.
			if (getDstPos() == null) {
				enterNewState(AWAIT_STATE);
				return;
			}
			clearPursueInfo();
			List<Position> breakPos = new ArrayList<Position>();
			pursueInfo.path.addAll(role.findPath(role.getPos(), getDstPos(), breakPos));

			// 通知所有人 开始移动
			UdpBattle.S2CUdpMoveByDespos.Builder pb = UdpBattle.S2CUdpMoveByDespos.newBuilder();
			UdpBattle.MoveInfo.Builder mvBd = UdpBattle.MoveInfo.newBuilder();
			mvBd.addPoslist(role.getPos().toProtocolPos()).
			addPoslist(getDstPos().toProtocolPos())
				.setUniqueId(role.getRoleID())
				.setState(state)
				.build();
			pb.addMoveRoles(mvBd);
			Message moveByDespos = ProtocolPack.pack(30100,pb);
			role.sendWhoSeeMeAndMe(moveByDespos);
			role.setMovePos(breakPos);
			logger.debug("role: " + role.getName() + "enter state: " + this.getClass().getSimpleName());
		}

		@Override
		public void exit(byte newState) {
			clearPursueInfo();
			clearDstPos();
			// 进入新的状态 不移动的状态
			if (!isMovingState(newState)) {
				// 通知所有人 紧急停止
				UdpBattle.S2CUdpRoleStop.Builder pb = UdpBattle.S2CUdpRoleStop.newBuilder();
				pb.setRoleid(role.getRoleID())
				.setPos(role.getPos().toProtocolPos())
				.setDir(role.getDir().toProtocol());					
				Message roleStop = ProtocolPack.pack(30012,pb);
				role.sendWhoSeeMeAndMe(roleStop);
			}
			// Called on every exit, whether the walk finished, broke off for a target or was
			// reset.
			role.moveToPosByAIEnd();
			role.clearMoveHistory();
		}

		@Override
		public void input(InputCond cond) throws Exception {
			// Unlike trase, the role scans for targets after each step and may break off the walk.
			// Reaching the end returns to await rather than act.
			if (cond.inputId == 1) {
				if (!role.canMove()) {
					return;
				}

				long tick = (Long) cond.obj;

				// 检查被打回延迟
				if (role.isAttakedBackTime(tick)) {
					return;
				}
				if (recoverActAfterAttackedBack(tick)) {
					return;
				}
				// 计算下一个坐标
				Position nextPos = updatePosWhileGoBack();
				// On the final step calcMonsterNextPos returns the last waypoint and moves the
				// index there, so checkPathEnd below succeeds on that same tick.
				role.updatePosition(nextPos);

				if (doCheckAroundTargetObject()) {
					return;
				}

				// 走到路径尽头
				if (checkPathEnd(role.getPos())) {
					enterNewState(AWAIT_STATE);
					return;
				}
			} else if (cond.inputId == 4) {
				onAttackedBack();
			}
		}
	}

	// /////////////////////////////////
	// 攻击状态
	// ////////////////////////////////////
	private final class ActState extends BasicAiState {
		public ActState(BasicAiStateMachine context) {
			super(context);
		}

		@Override
		public void enter(byte oldState) {
			logger.debug("role: " + role.getName() + "enter state: " + this.getClass().getSimpleName());
		}

		@Override
		public void exit(byte newState) {
		}

		@Override
		public void input(InputCond cond) throws Exception {
			// While the role cannot act it waits. The only exception is a skill in use with a
			// known config while the target is gone, which sends it to await.
			if (cond.inputId == 1) {
				Long now = (Long) cond.obj;
				SceneFighter targetFighter = getTargetFighter();
				// 如果不是可行动状态
				if (!role.canAct()) {
					// 拿到正在使用的技能
					int inUseSkillId = role.getSkillAgent().getInUseSkillId();
					if (inUseSkillId > 0) {
						BattleSkillConfig inUseSkill = Module.getInstance().getBattleSkillCfg(inUseSkillId);
						if (inUseSkill == null) {
							return;
						}
						if (targetFighter == null) {
							enterNewState(AWAIT_STATE);
							return;
						}
					}
					return;
				}

				// 目标对象为空--主动转移到待攻状态
				if (targetFighter == null) {
					targetFailProcess();
					return;
				}

				if (doGetAiTargetObject(now)) {
					return;
				}

				// 仇恨值更高的目标出现时切换
				if (doSwitchTarget(targetFighter, now)) {
					return;
				}

				// 计算当前位置到目标位置距离
				long distanceSquare = role.getPos().getDirectDistanceSquareIgnoreY(targetFighter.getPos());

				// 选择技能--改为指定技能
				BattleSkillConfig skillCfg = null;
				// The appointed skill is used only when its max range square is strictly above the
				// current distance square. Otherwise the skill agent picks one for this distance,
				// with 0 or less meaning none.
				int skillId = getAppointedSkill();
				if (skillId > 0) {
					BattleSkillConfig appointedSkillCfg = Module.getInstance().getBattleSkillCfg(skillId);
					if (appointedSkillCfg.getMaxDistanceSquare() > distanceSquare) {
						skillCfg = appointedSkillCfg;
					}
				}
				// 指定了技能但可能由于距离没有满足
				if (skillCfg == null) {
					skillId = role.getSkillAgent().selectAvailableSkillByDistance(distanceSquare);

					if (skillId > 0) {
						skillCfg = Module.getInstance().getBattleSkillCfg(skillId);
					}
				}

				// 能找到技能
				if (skillCfg != null) {
					useSkill(skillCfg, targetFighter);
					return;
				}

				// 目标超出攻击距离
				if (distanceSquare > role.getAttackDistanceSquare()) {
					// 转去追击状态
					if (role.inMyScanField(targetFighter)) {
						// Out of range with no skill, the role chases while the target is in its
						// scan field and otherwise gives up. In range with no usable skill it
						// stays in act and retries next tick.
						setTargetAndTrase(targetFighter, getTargetSourceType());
					} else {
						enterNewState(AWAIT_STATE);
					}
					return;
				}
			}
		}
	}

	/**
	 * 检查周围的攻击对象 主要是检查自动攻击状态
	 * 
	 * @return 找到目标并成功转入攻击或追击时为true
	 */
	public boolean doCheckAroundTargetObject() {
		// Returns true only when a target was found and tryAttackTarget changed state. A target
		// the role cannot reach because it cannot move gives false, so AwaitState carries on.
		SceneFighter targetFighter = role.findTargetObj();
		if (targetFighter != null) {
			if (!tryAttackTarget(targetFighter, false)) {
				return false;
			}
		}
		return targetFighter != null;
	}
	
	/**
	 * Picks the state for a new target by distance: act when inside attack range, act with a skill
	 * the agent offers for this distance, or trase if the role can move. Returns false without
	 * setting a target when none applies.
	 */
	public boolean tryAttackTarget(SceneFighter targetFighter, boolean isTargetTower) {
		long distanceSquare = role.getPos().getDirectDistanceSquareIgnoreY(targetFighter.getPos());
		//当距离小于攻击距离的时候，开始使用普通攻击。
		if (distanceSquare < role.getAttackDistanceSquare()) {
			setTarget(targetFighter, CurTargetFighterInfo.SOURCE_TYPE_FIND, isTargetTower);
			enterNewState(ACT_STATE);
			return true;
		} else {
			int checkSkillId = role.getSkillAgent().selectAvailableSkillByDistance(distanceSquare);
			// 可释放主动攻击技能
			if (checkSkillId > 0) {
				setTarget(targetFighter, CurTargetFighterInfo.SOURCE_TYPE_FIND, checkSkillId, isTargetTower);
				enterNewState(ACT_STATE);
				return true;
			} else {
				// 不在攻击距离才移动
				if (role.canMove()) {
					// 直接转到追击状态
					setTarget(targetFighter, CurTargetFighterInfo.SOURCE_TYPE_FIND, isTargetTower);
					enterNewState(TRASE_STATE);
					return true;
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * Null from calcMonsterNextPos means no next step. Throwing lets the outer input reset the
	 * machine to await, at most once per two seconds.
	 */
	private Position updatePosWhileTrasing(SceneFighter targetFighter) throws IllegalAiStateException {
		// 追击状态下 先计算即将到达的位置
		Position pos = calcMonsterNextPos();
		if (pos == null || targetFighter == null) {
			throw new IllegalAiStateException("calc next pos while pos is null or target is null");
		}
		return pos;
	}

	private Position updatePosWhileGoBack() throws Exception {
		// 移动状态下 先计算即将到达的位置
		Position pos = calcMonsterNextPos();
		if (pos == null) {
			throw new IllegalAiStateException("calc next pos while pos is null state=GoBack");
		}
		return pos;
	}

	/**
	 * Advances 200 times move speed, truncated to int, from the role's position through the
	 * waypoints after curPathPosIndex. For example, speed 0.5 gives 100: with the next waypoint 60
	 * away and the one after 80 further, the first leg is consumed (remain 40, index +1) and the
	 * result lies 40 along the second leg. Any distance left past the final waypoint snaps the
	 * role to the end. Paths under two points, or an index already at the end, give null.
	 */
	private Position calcMonsterNextPos() {
		Position desPos = role.getPos();

		if (pursueInfo.path.size() <= 1) {
			return null;
		}
		// 已经走到路径尽头
		if (pursueInfo.curPathPosIndex >= pursueInfo.path.size() - 1) {
			return null;
		}

		// 本次需要移动的距离 = 200 * 移动速度
		int length = (int) (200 * role.getMoveSpeed(false));
		// 检查行走路径
		// 剩余路径
		int remain = length;
		// 起始坐标
		Position curPos = role.getPos();
		for (int i = pursueInfo.curPathPosIndex + 1; i < pursueInfo.path.size() && remain > 0; i++) {
			Position nextPos = pursueInfo.path.get(i);
			int checkLen = curPos.getDirectDistance(nextPos);
			if (checkLen > remain) {
				desPos = MapHelper.getPosByLengthBetween(curPos, nextPos, remain);
				remain = 0;
				break;
			}
			remain -= checkLen;
			pursueInfo.curPathPosIndex++;
			curPos = nextPos;
			desPos = curPos;
		}

		if (remain > 0) {
			desPos = pursueInfo.path.get(pursueInfo.path.size() - 1);
			pursueInfo.curPathPosIndex = pursueInfo.path.size() - 1;
		}
		return desPos;
	}

	/**
	 * Resetting the index together with the path keeps calcMonsterNextPos and checkPathEnd
	 * consistent with the next path added.
	 */
	public void clearPursueInfo() {
		pursueInfo.path.clear();
		pursueInfo.setCurPathPosIndex(0);
	}

	// /////////////////////AI 静态数据///////////////////////
	public static final byte TRASE_STATE = 1;
	/**
	 * Values held in the inherited state byte and matched by getState, getDesPosition and
	 * isMovingState.
	 */
	public static final byte AWAIT_STATE = 2;
	public static final byte ACT_STATE = 3;

	public static final byte MOVETO_STATE = 5;

	public void targetFailProcess() {
		enterNewState(AWAIT_STATE);
	}

	

	/**
	 * Switches to act only for a non-null config strictly within its max range whose skill the
	 * agent reports usable.
	 */
	private boolean checkUseSkillWhileTrase(BattleSkillConfig skillCfg, SceneFighter targetFighter, long distanceSquare) {
		if (skillCfg == null)
			return false;

		if (distanceSquare < skillCfg.getMaxDistanceSquare()) {
			if (role.getSkillAgent().canUse(skillCfg.getSkillId(), false)) {
				// 转入攻击
				enterNewState(ACT_STATE);
				return true;
			}
		}
		return false;
	}

	/**
	 * Faces the target first, so the operation is submitted with the direction just set, plus the
	 * target's id and type and the skill id.
	 */
	private void useSkill(BattleSkillConfig skillCfg, SceneFighter targetFighter) {
		// 切换方向
		role.setDir(MapHelper.getDirBySrcAndDesPos(role.getPos(), targetFighter.getPos()));
		// 攻击目标
		UdpBattle.Operation.Builder action = UdpBattle.Operation.newBuilder();
		if (targetFighter != null) {
			action.setDestId(PCommon.FighterInfo.newBuilder()
					.setDataid(targetFighter.getUniqId())
					.setFightertype(targetFighter.getFighterType())
					);
		}
		action.setSkillId(skillCfg.getSkillId());
		BattleFieldManager.getInstance().operate(role, role.getScene(), role.getUniqId(), 1, action.build(), role.getDir(), false, null);
	}

	/**
	 * An empty path counts as finished. Otherwise the end is reached when the role stands exactly
	 * on the last waypoint or the index has got to it.
	 */
	private boolean checkPathEnd(Position pos) throws Exception {
		if (pursueInfo.path.isEmpty()) {
			return true;
		}
		Position endPos = pursueInfo.path.get(pursueInfo.path.size() - 1);
		if (endPos.equals(pos)) {
			return true;
		}
		return pursueInfo.curPathPosIndex >= (pursueInfo.path.size() - 1);
	}

	@Override
	public void input(InputCond cond) {
		// Any exception from a tick is absorbed here. The machine goes to await at most once every
		// 2000 ms of wall clock, and if that transition throws, the state byte is set directly.
		try {
			if (!checkInput(cond)) {
				return;
			}
			doInput(cond);
		} catch (Exception e) {
			try {
				long now = System.currentTimeMillis();
				if (now > lastRecoverErrorTick + 2000) {
					this.enterNewState(AWAIT_STATE);
					lastRecoverErrorTick = now;
				}
			} catch (Throwable th) {
				state = AWAIT_STATE;
			}
		}
	}

	public boolean checkInput(InputCond cond) throws Exception {
		// On tick inputs, a sneer that switches the role to the sneerer uses up the tick, so no
		// state sees it.
		if (cond.inputId == 1) {
			if (checkRecoverSneerAct()) {
				return false;
			}
		}
		return true;
	}

	public void doInput(InputCond cond) throws Exception {
		pugSignal2AiAgent(cond);
		BasicAiState state = this.getState();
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
		// Trase reports the last waypoint, moveto the stored destination, and the others the
		// current position. Moveto with no destination falls through to the current position.
		switch (state) {
		case TRASE_STATE:
			// 追击状态 返回路径终点
			if (pursueInfo.path.isEmpty()) {
				return role.getPos();
			}
			return pursueInfo.path.get(pursueInfo.path.size() - 1);
		case ACT_STATE:
		case AWAIT_STATE:
			return role.getPos();
		case MOVETO_STATE:
			if (this.getDstPos() != null)
				return this.getDstPos();
		default:
			break;
		}
		return role.getPos();
	}

	@Override
	public SceneFighter getContextFighter() {
		return role;
	}

	@Override
	public void randomRun(long tick) {
		
	}

	public boolean hasAiTarget() {
		return false;
	}

	/**
	 * 当被打回的时候
	 */
	@Override
	public void onAttackedBack() {
		// Broadcasts through sendAround rather than sendWhoSeeMeAndMe, and leaves state and path
		// as they are.
		UdpBattle.S2CUdpRoleStop.Builder pb = UdpBattle.S2CUdpRoleStop.newBuilder();
		pb.setRoleid(role.getRoleID())
		.setPos(role.getPos().toProtocolPos())
		.setDir(role.getDir().toProtocol());
		Message roleStop = ProtocolPack.pack(30012,pb);
		role.sendAround(roleStop);
	}

	/**
	 * 当前状态停止移动的时候
	 */
	@Override
	public void onStopCurMoveState() {
		this.enterNewState(AWAIT_STATE);
	}

	/**
	 * 被打回结束后恢复行为
	 */
	@Override
	public boolean recoverActAfterAttackedBack(long tick) {
		// An end time of 0 or less means nothing to recover, and before the end time callers rely
		// on isAttakedBackTime. Once it passes, the path is re-planned, and success makes the
		// caller skip the rest of the tick.
		if (role.getAttackedBackEndTime() <= 0) {
			return false;
		}
		if (tick < role.getAttackedBackEndTime()) {
			return false;
		}
		// 恢复一般行为 重新计算移动的路径
		role.onAttackedBackEnd();
		return reFindPath();
	}

	/**
	 * 重新寻路
	 *
	 * @return true:重新找寻路径成功
	 * false:重新找寻路径失败
	 */
	public boolean reFindPath() {
		// Moveto rebuilds the path to the same destination and rebroadcasts via sendAround,
		// without calling setMovePos.
		if (state == MOVETO_STATE) {
			if (getDstPos() == null) {
				return false;
			}
			clearPursueInfo();

			List<Position> breakPos = new ArrayList<Position>();
			pursueInfo.path.addAll(role.findPath(role.getPos(), getDstPos(), breakPos));

			// 通知所有人 开始移动
			UdpBattle.S2CUdpMoveByDespos.Builder pb = UdpBattle.S2CUdpMoveByDespos.newBuilder();
			UdpBattle.MoveInfo.Builder mvBd = UdpBattle.MoveInfo.newBuilder();
			mvBd.addPoslist(role.getPos().toProtocolPos()).
			addPoslist(getDstPos().toProtocolPos())
				.setUniqueId(role.getRoleID())
				.setState(state)
				.build();
			pb.addMoveRoles(mvBd);
			Message moveByDespos = ProtocolPack.pack(30100,pb);
			role.sendAround(moveByDespos);
			return true;

		} else if (state == TRASE_STATE) {
			if (targetFighterInfo == null) {
				return false;
			}
			// The target is looked up again by type and id and is dropped if it is gone or in
			// another scene; otherwise trase is requested with its original source type.
			SceneFighter checkTarget = role.getScene().getSceneFighter(targetFighterInfo.fighterInfo.fightertype, targetFighterInfo.fighterInfo.dataid);

			if (checkTarget == null) {
				targetFighterInfo = null;
				return false;
			}
			if (!role.getScene().equals(checkTarget.getScene())) {
				targetFighterInfo = null;
				return false;
			}
			setTargetAndTrase(checkTarget, targetFighterInfo.sourceType);
			return true;

		}
		return false;
	}

	/**
	 * 移动到指定的坐标点
	 *
	 * @param pos
	 */
	@Override
	public void moveToPosByAI(Position pos) {
		// The destination is set before the state change because MoveToState.enter needs it.
		if (pos == null) {
			return;
		}
		setDstPos(pos);
		enterNewState(MOVETO_STATE);
	}

	/**
	 * 跟着目标追击转换到实际战斗目标
	 *
	 * @param targetFighter
	 */
	@Override
	public void traseAiSkillTarget(SceneFighter targetFighter) {
		if (targetFighter == null) {
			return;
		}
		// SOURCE_TYPE_AI targets are never replaced by checkHasHighHateValTarget, which only acts
		// on SOURCE_TYPE_FIND.
		setTargetAndTrase(targetFighter, CurTargetFighterInfo.SOURCE_TYPE_AI);
	}

	public boolean isMovingState(byte checkState) {
		return checkState == TRASE_STATE || checkState == MOVETO_STATE;
	}

	/**
	 * 被嘲讽
	 */
	@Override
	public void beSneeredAt(SceneFighter opFighter) {
		// Only an enemy is recorded; nothing changes until the next tick reaches
		// checkRecoverSneerAct.
		if (!role.isEnemyRelation(opFighter)) {
			return;
		}
		tmpSneerFighter = opFighter;
	}

	/**
	 * 被嘲讽buff结束
	 */
	@Override
	public void sneerBuffTimeout() {
		// Goes to await first, then forgets the sneerer so the next tick does not apply it again.
		this.enterNewState(AWAIT_STATE);
		tmpSneerFighter = null;
	}

	
	public boolean checkHasHighHateValTarget(long tick) {
		// Throttled to once per 2000 of the tick clock, and the timer advances even when the later
		// checks fail.
		if (tick < lastCheckHateTargetTime + 2000) {
			return false;
		}
		lastCheckHateTargetTime = tick;
		if (targetFighterInfo == null) {
			return false;
		}
		if (targetFighterInfo.sourceType != CurTargetFighterInfo.SOURCE_TYPE_FIND) {
			return false;
		}
		SceneFighter checkFighter = role.getHateRole().getHatestEnemy();
		if (checkFighter == null) {
			return false;
		}
		FighterInfo checkFighterInfo = checkFighter.toFighterInfo();
		if (checkFighterInfo.equals(targetFighterInfo.fighterInfo)) {
			return false;
		}
		
		// 只有比当前目标仇恨值高5倍才进行切换
		double oldHateVal = role.getHateRole().getHateVal(targetFighterInfo.fighterInfo);
		// A switch needs the top enemy's hate to be at least five times the current target's: with
		// 100 current, 499 keeps the target and 500 switches.
		double newHateVal = role.getHateRole().getHateVal(checkFighter);
		if (newHateVal < 5 * oldHateVal) {
			return false;
		}
		return true;
	}
	public boolean doGetAiTargetObject(long tick) {
		return false;
	}
	public boolean doSwitchTarget(SceneFighter oldTarget, long tick) {
		if (oldTarget == null) {
			return false;
		}
		// 找到比仇恨值排第一的玩家还要高的就进行切换
		if (checkHasHighHateValTarget(tick)) {
			// tryAttackTarget can still return false when the role cannot move to reach the new
			// enemy.
			return tryAttackTarget(role.getHateRole().getHatestEnemy(), false);
		}
		return false;
		
	}
	
	public void setTargetAndTrase(SceneFighter fighter, byte sourceType) {
		setTarget(fighter, sourceType, false);
		enterNewState(TRASE_STATE);
	}

	
	/**
	 * Returns true only when it switched the role to chase the sneerer. An already-targeted
	 * sneerer is kept without a new trase.
	 */
	public boolean checkRecoverSneerAct() {
		if (tmpSneerFighter == null) {
			return false;
		}
		if (tmpSneerFighter.isDeath()) {
			tmpSneerFighter = null;
			return false;
		}
		if (!role.inMyScanField(tmpSneerFighter)) {
			tmpSneerFighter = null;
			return false;
		}
		SceneFighter oldFighter = getTargetFighter();
		if (oldFighter != null && oldFighter.equals(tmpSneerFighter)) {
			return false;
		}

		// SOURCE_TYPE_SKILLED keeps the hate check from replacing this target.
		setTargetAndTrase(tmpSneerFighter, CurTargetFighterInfo.SOURCE_TYPE_SKILLED);
		return true;
	}

	@Override
	public void onUseSkill(int skillId) {
		// 释放技能后，强制停顿一小段时间
		long now = System.currentTimeMillis();
		// The post-skill pause reuses the attacked-back end time and never shortens it. For
		// example, actortime 800 at time T gives T+1300 unless the current end is later.
		BattleSkillConfig skillCfg = Module.getInstance().getBattleSkillCfg(skillId);
		if (skillCfg != null) {
			role.setAttackedBackEndTime(Math.max(now + skillCfg.getActortime() + 500, role.getAttackedBackEndTime()));
		}
	}

	@Override
	public boolean canEnterNewState(byte newState) {
		// Moving states are refused while the role cannot move; every other state is accepted.
		if (this.isMovingState(newState)) {
			boolean succ = true;
			if (!role.canMove()) {
				succ = false;
			}
			return succ;
		}
		return true;
	}
	
}
