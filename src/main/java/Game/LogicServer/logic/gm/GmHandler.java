/*
 * Handles GM request messages from clients. It finds the sender among online players, passes the
 * trimmed command text to the logic-server GM facade, and sends a notice to the player when the
 * facade returns a negative result.
 */
package Game.LogicServer.logic.gm;

import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.logic.player.PlayerMessageSend;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PItem;

public class GmHandler extends ABSHandler
{
	@Override
	public void handler(Message msg) throws Throwable 
	{
		long playerId = msg.getPlayerId();
		LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
		// Messages from players who are not online are dropped without any reply.
		if(player == null)
		{
			return;
		}
		
		// The cast matches the body class declared in initBodyClass.
		PItem.ProtoGmRequest req = (PItem.ProtoGmRequest) msg.getBody();
		//执行命令
		int result = GMFacadeLgImpl.getInstance().execCommand(player.getUserId(), player.getPlayerId(), 0, req.getParam().trim(), true,LogicServer.instance.getService());
	    // Only a negative result produces notice 31. Zero and positive results send nothing back.
	    if(result<0)
  		{
  			PlayerMessageSend.sendNticeMessage(31, player.getPlayerId());
  		}
	}

	@Override
	public Object initBodyClass() 
	{
		return PItem.ProtoGmRequest.class;
	}
	
	@Override
	public String getExecuteName()
	{
		return super.getExecuteName();
	}
	
	
}
