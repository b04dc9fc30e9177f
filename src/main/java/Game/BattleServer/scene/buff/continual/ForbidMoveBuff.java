/*
 * A continual buff that stops a fighter moving. Both attach paths share one stop routine, used
 * only for specific buff ids. A moving role is relocated to a point 900 along its facing and a
 * role-stop packet (30012) is sent around it. A moving monster only gets a monster-stop packet
 * (30013) with its current position. In either case the fighter's attacked-back end time is set to
 * now plus buff time plus 100 ms. The agent overload tests this buff's own id or type; the skill
 * overload rejects boxes and tests the wrap's buff id.
 */
package Game.BattleServer.scene.buff.continual;

import Game.BattleServer.scene.battle.BattleResult;
import Game.BattleServer.scene.buff.SceneBuffAgent;
import Game.BattleServer.scene.buff.SceneContinualBuff;
import Game.BattleServer.scene.buff.SkillBuffWrap;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.module.bean.buff.SceneCBuffConfig;
import Game.ServerCore.logic.pb.UdpBattle;

//禁止移动
public class ForbidMoveBuff extends SceneContinualBuff {
	public ForbidMoveBuff(SceneCBuffConfig buffConfig) {
		super(buffConfig);
	}

	@Override
	public BattleResult attach(SceneBuffAgent agent) {
		BattleResult result = super.attach(agent);
		SceneFighter attachFightrer = agent.getContextFighter();
		// Tests this buff instance's id, or a buff type of 406; the skill overload below tests
		// buffWrap's id instead.
		if (result.isSuccess() && (getId() == 500005 || getId() == 500164 || getId() == 500257 || getBuffType() == 406)) {
			Role role = null;
			if (attachFightrer.isFighterRole()) {
				role = (Role) attachFightrer;
			}

			if (attachFightrer.isMoving()) {
				if (attachFightrer.isFighterRole()) {
					Role attachRole = (Role) attachFightrer;
					// The stop point is computed from scene, direction and current position with
					// distance 900, and is applied before the packet is built.
					Position stopPos = SkillAreaMethod.getTowardPosition(attachRole.getScene(), attachRole.getDir(), attachRole.getPos(), 900);
					attachRole.updatePosition(stopPos);

					// Built after updatePosition, so the broadcast position is the stop point.
					UdpBattle.S2CUdpRoleStop.Builder pb = UdpBattle.S2CUdpRoleStop.newBuilder().setRoleid(attachFightrer.getUniqId()).setPos(attachFightrer.getPos().toProtocolPos()).setDir(attachFightrer.getDir().toProtocol());
					attachFightrer.sendAround(ProtocolPack.pack(30012, pb));
				} else if (attachFightrer.isFighterMonster()) {
					// Monsters are not relocated; the packet carries their current position and
					// state 0.
					UdpBattle.S2CUdpMonsterStop.Builder pb = UdpBattle.S2CUdpMonsterStop.newBuilder().setMonsterkey(attachFightrer.getUniqId()).setDir(attachFightrer.getDir().toProtocol()).setSrcpos(attachFightrer.getPos().toProtocolPos()).setState(0);
					attachFightrer.sendAround(ProtocolPack.pack(30013, pb));
				}
			}
			// For example, with buff time 3000 applied at time T, the end time becomes T + 3100.
			attachFightrer.setAttackedBackEndTime(System.currentTimeMillis() + getTime() + 100);
		}
		return result;
	}

	@Override
	public BattleResult attach(SceneFighter opFighter, SceneFighter aimFighter, SkillBuffWrap buffWrap) {
		// Boxes are refused before the superclass attach, so they never carry this buff.
		if (aimFighter.isBox()) {
			return new BattleResult(false);
		}
		BattleResult result = super.attach(opFighter, aimFighter, buffWrap);
		if (result.isSuccess()) {
			boolean stopMove = false;
			// Only these two ids stop movement and break skills on this path; 500257 and type 406
			// are handled only by the agent overload.
			if (buffWrap.buffArg.buffId == 500005 || buffWrap.buffArg.buffId == 500164) {
				stopMove = true;
				aimFighter.breakSkills();
			}
			if (stopMove) {
				if (aimFighter.isMoving()) {
					if (aimFighter.isFighterRole()) {
						Role attachRole = (Role) aimFighter;
						Position stopPos = SkillAreaMethod.getTowardPosition(attachRole.getScene(), attachRole.getDir(), attachRole.getPos(), 900);
						attachRole.updatePosition(stopPos);

						UdpBattle.S2CUdpRoleStop.Builder pb = UdpBattle.S2CUdpRoleStop.newBuilder().setRoleid(aimFighter.getUniqId()).setPos(aimFighter.getPos().toProtocolPos()).setDir(aimFighter.getDir().toProtocol());
						aimFighter.sendAround(ProtocolPack.pack(30012, pb));
					} else if (aimFighter.isFighterMonster()) {
						UdpBattle.S2CUdpMonsterStop.Builder pb = UdpBattle.S2CUdpMonsterStop.newBuilder().setMonsterkey(aimFighter.getUniqId()).setDir(aimFighter.getDir().toProtocol()).setSrcpos(aimFighter.getPos().toProtocolPos()).setState(0);
						aimFighter.sendAround(ProtocolPack.pack(30013, pb));
					}
				}
				// Uses the same deadline formula as the agent overload: now + buff time + 100 ms.
				aimFighter.setAttackedBackEndTime(System.currentTimeMillis() + getTime() + 100);
			}
		}
		return result;
	}
}
