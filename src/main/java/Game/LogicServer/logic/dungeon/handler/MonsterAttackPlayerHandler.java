/*
 * Applies a monster's attack to the player. After the online check, the request's resource id and
 * skill id, plus a PlayerProxy for the sender, go to NewDungeon.monsterAttackPlayer. Unlike the
 * pickup handler, which drops requests at zero hp, this handler does not check that the player is
 * alive.
 */
package Game.LogicServer.logic.dungeon.handler;

import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PMap;

/**
 * 怪物攻击玩家
 */
public class MonsterAttackPlayerHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		// 获取用户信息
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		if (player == null)
			return;

		// 获取客户端请求信息
		PMap.ProtoMapPlayerAttackedRequest req = (PMap.ProtoMapPlayerAttackedRequest) msg.getBody();
		long resId = req.getResId();
		int skillId = req.getSkillId();
		
		NewDungeon dungeon = new NewDungeon(playerId);
		// The proxy is built from the sender's own id, so the attacked player is always the one
		// who sent the request.
		PlayerProxy playerProxy = new PlayerProxy(playerId);
		
		dungeon.monsterAttackPlayer(playerProxy, resId, skillId);

	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

	@Override
	public Object initBodyClass() {
		return PMap.ProtoMapPlayerAttackedRequest.class;
	}
}
