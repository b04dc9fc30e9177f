/*
 * Tracks a monster walking a waypoint route back and forth. getNextWayPoint follows nextIndex or
 * preIndex depending on the direction and reverses at either end. reachPoint advances to that
 * point, schedules a rotate-then-idle pause and broadcasts the turn to nearby clients.
 * isRotatingOrIdle then reports whether that pause is still running.
 */
package Game.BattleServer.scene.battle.ai;

import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.BattleServer.scene.skill.SkillAreaMethod;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.module.bean.dungeon.DungeonAiWayPoint;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.Map;

public class WayPointInfo {
	public Map<Integer, DungeonAiWayPoint> wayPoints; // 所有Id都接入
	private boolean forward = true; // 路点会一直反复经过，
	public int curWaypointIdx = 1; //走到的下标的前一个
	public Position lastWayPointPos;
	public long nextMoveTime;
	public boolean finishPre;
	public long rotateFinishTime;
	public Dir rotateFinishDir;
	private MonsterAiStateMachine monsterAiStateMachine;
	
	public WayPointInfo(MonsterAiStateMachine monsterAiStateMachine) {
		this.monsterAiStateMachine = monsterAiStateMachine;
	}
	public DungeonAiWayPoint getNextWayPoint(){
		//下标为0表示走到头，反向继续
		int nextIdx = -1;
		// wayPoints must contain curWaypointIdx, which starts at 1; a missing entry fails here.
		if (forward)
			nextIdx = wayPoints.get(curWaypointIdx).nextIndex;
		else
			nextIdx = wayPoints.get(curWaypointIdx).preIndex;
		
		// Index 0 marks an end of the path. Direction flips and the lookup repeats from the same
		// point. A point with no neighbour on either side is returned itself.
		if (nextIdx == 0){
			DungeonAiWayPoint cur = wayPoints.get(curWaypointIdx);
			if (cur.nextIndex == 0 && cur.preIndex == 0)
				return cur;
			forward = !forward;
			return getNextWayPoint();
		}
		
		return getWaypoint(nextIdx);
	}
	/**已到达更新新的路点信息
	 */
	public void reachPoint(long tick){
		DungeonAiWayPoint nextWayPoint = getNextWayPoint();
		long now =System.currentTimeMillis();
		// Rotation time is in seconds: rotateTime 1.5 gives 1500 ms, so the turn ends 1500 ms
		// after now and moving resumes a further getMoveIdleTime later; the tick argument is not
		// used, and both deadlines come from the wall clock.
		rotateFinishTime =(int) (nextWayPoint.rotateTime * 1000.0f) + now;
		nextMoveTime = rotateFinishTime + monsterAiStateMachine.getMoveIdleTime(); 
		// The index is updated only after the next point is chosen, so the lookup starts from the
		// point just reached.
		curWaypointIdx = nextWayPoint.index;
		finishPre = true;
		SceneFighter monster = monsterAiStateMachine.getContextFighter(); 
		// The final facing after the turn, derived from the monster's current direction and the
		// point's rotate degree.
		rotateFinishDir = SkillAreaMethod.getUnityDirByRotateYFromX(monster.getDir(), nextWayPoint.rotateDegree);
		UdpBattle.S2CUdpMonsterRotate.Builder pb = UdpBattle.S2CUdpMonsterRotate.newBuilder()
				.setUniqueId(monster.getUniqId())
				.setDegree(nextWayPoint.rotateDegree)
				.setFromDir(monster.getDir().toProtocol())
				.setTime(nextWayPoint.rotateTime);
		monster.sendAround(ProtocolPack.pack(30101, pb));
		
	}
	
	public boolean isRotatingOrIdle(long tick){
		// nextMoveTime is a wall-clock millisecond value, so the tick passed in must be on the
		// same clock for this comparison to hold.
		return tick <= nextMoveTime;
	}
	
	public DungeonAiWayPoint getWaypoint(int index){
		return wayPoints.get(index);
	}
	
}
