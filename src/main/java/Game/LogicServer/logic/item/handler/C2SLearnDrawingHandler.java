/*
 * Handles a learn drawing request by passing the drawing id from the body to a PlayerDrawingProxy
 * built for the player. Requests from players not found online are dropped, and this handler runs
 * no check of its own on the drawing id.
 */
package Game.LogicServer.logic.item.handler;

import Game.LogicServer.logic.produce.PlayerDrawingProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PItem;

/**
 * 学习图纸请求
 *
 */
public class C2SLearnDrawingHandler extends ABSHandler {

	@Override
	public void handler(Message msg) throws Throwable {
		long playerId = msg.getPlayerId();
		LgPlayerOnline onlinePlayer = LgOnlines.getInstance().find(playerId);
		if(onlinePlayer == null){
			return;
		}
		PItem.C2SLearnDrawing pb = (PItem.C2SLearnDrawing)msg.getBody();
		PlayerDrawingProxy playerDrawingProxy = new PlayerDrawingProxy(playerId);
		playerDrawingProxy.learnDrawing(pb.getDrawingId());
	}
	
	@Override
	public String getExecuteName() {
		
		return super.getExecuteName();
	}
	
	@Override
	public Object initBodyClass() {
		
		// Must match the type the body is cast to in handler, or the cast fails.
		return PItem.C2SLearnDrawing.class;
	}

}
