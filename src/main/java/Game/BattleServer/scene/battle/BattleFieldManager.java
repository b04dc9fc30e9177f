/*
 * Singleton entry point that turns a fighter's battle operation into a UseSkill run. It wraps the
 * operation's target id in a FighterInfo and processes the skill immediately.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.scene.FighterInfo;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.logic.pb.UdpBattle;

public class BattleFieldManager {

	private static BattleFieldManager instance = new BattleFieldManager();

	private BattleFieldManager() {

	}

	public static BattleFieldManager getInstance() {
		return instance;
	}

	/**
	 * Returns true once process() returns; the skill id, target id and AI flag all come from the
	 * operation message.
	 */
	public boolean operate(SceneFighter opFigher, 
			Scene scene,long uniqId,int fighterType,
			UdpBattle.Operation operation,Dir srcdir,boolean isAiComboSkill,
			Position destPos) {

		FighterInfo destFighter = new FighterInfo(operation.getDestId());
		
		
		UseSkill useSkill = new UseSkill(scene, uniqId, fighterType, 
				operation.getSkillId(), destFighter, srcdir, operation.getAiSkill());
		useSkill.process();
		return true;		
		

	}



}
