/*
 * Forwards a client attack on a map resource to NewDungeon.attackRes once the sender is found
 * online, and logs at debug level how long that call took. The request fields go through
 * unchanged, except the player-attack flag, which becomes a boolean here.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PMap;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 攻击场景资源
 */
public class AttackDungeonResourceHandler extends ABSHandler {
	
	private static Logger logger = LoggerFactory.getLogger(AttackDungeonResourceHandler.class);
	
	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;
		
		PMap.ProtoMapResAttackRequest req = (PMap.ProtoMapResAttackRequest) msg.getBody();
		List<PMap.AttackReqInf> attackReqList = req.getAttackReqInfoList();
		int skillId = req.getSkillId();
		int pos = req.getPos();
		// Only a strictly positive IsPlayerAtk counts as a player attack; zero or any negative
		// value gives false.
		boolean isplayerAtk = req.getIsPlayerAtk() > 0 ? true : false;
		boolean isLife = req.getIsLife();
		boolean isSneak = req.getIsSneak();
		
		NewDungeon dungeon = new NewDungeon(playerId);
		// The timer brackets only attackRes, so the logged duration leaves out the online lookup
		// and the request parsing above.
		long startTime = System.currentTimeMillis();
		dungeon.attackRes(playerId, attackReqList, skillId, pos,isplayerAtk, isLife, isSneak);
		
		logger.debug("AttackDungeonResourceHandler  耗时：{}",System.currentTimeMillis() - startTime);
	}
	
	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		// The class returned here must match the cast at the top of handler, or that cast fails.
		return PMap.ProtoMapResAttackRequest.class;
	}

}
