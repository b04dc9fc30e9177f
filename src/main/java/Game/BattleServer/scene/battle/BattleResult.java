/*
 * Outcome of one hit on one target. It extends the buff result with attacker identity, skill id,
 * hit and knockback positions, death and change flags, and the list of shift moves.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.scene.buff.BuffResult;
import Game.BattleServer.scene.pos.Dir;
import Game.ServerCore.logic.pb.PCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻击结果
 * 
 */
public class BattleResult extends BuffResult {

	/** 角色结果通知 change type 组合 **/
	public short changeType;

	// 死亡类型
	public byte deadType;
	// 攻击正方向
	public Dir attackDir;
	// 当前技能所用技能id
	public int skillId;

	/**
	 * BattleField2 fills attacker type and id only for hits in a battle scene.
	 */
	public byte attackerType;
	public long attackerId;

	public PCommon.Pos curPos;
	public PCommon.Pos targetShiftPos;

	/**
	 * One ShiftMove per suffer config, in config order; useTargetShiftPos becomes true once any
	 * move is added.
	 */
	public List<ShiftMove> targetNewShiftPos = new ArrayList<ShiftMove>();

	public boolean useTargetShiftPos = false;

	// 0-实际硬直；1-打断碰撞，-1不打断碰撞
	public byte targetBeBrokenType;

	// 是否显示变化数值（如：miss,normal）
	public boolean showChange = true;

	// 是否为新的移动距离/速度（两次位移）
	public boolean useNewShiftPos = false;

	// 是否是第一次命中
	public boolean isFirstCheck = false;

	public BattleResult(boolean success) {
		super(success);
	}

}
