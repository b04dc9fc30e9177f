/*
 * Chase route: a list of positions plus an index into it, which nothing here checks against the
 * list's size.
 */
package Game.BattleServer.scene.battle.ai;

import Game.BattleServer.scene.pos.Position;

import java.util.ArrayList;
import java.util.List;

public class PursueInfo {
	public List<Position> path = new ArrayList<Position>();
	public int curPathPosIndex = 0;
	public int getCurPathPosIndex() {
		return curPathPosIndex;
	}
	public void setCurPathPosIndex(int curPathPosIndex) {
		this.curPathPosIndex = curPathPosIndex;
	}

}
