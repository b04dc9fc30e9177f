/*
 * Records the load figure a session server reports, storing it in LogicServerStateCache under that
 * server's session id. The update is kept only when LgOnlines holds a channel for that id whose
 * underlying socket channel exists and is open. Otherwise the report is dropped without error. The
 * channel gets into LgOnlines through LogicSessionRegistHandler.
 */
package Game.LogicServer.logic.handler;

import Game.LogicServer.cache.LogicServerStateCache;
import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.framework.engine.SessionPressure;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.logic.pb.PServer;

public class LogicSessionPressureUpdatetHandler extends ABSHandler{
	
	@Override
	public void handler(Message msg) throws Throwable{
		PServer.PBSessionPressureUpdateRequest req = (PServer.PBSessionPressureUpdateRequest)msg.getBody();
		PServer.PBSessionPressure pbSessionPressure = req.getSessionPressure();
		int gatewayId = pbSessionPressure.getSessionId();
       // The session id carried in the payload is the key under which the registration handler
       // stored the channel.
       NetChannel channel = LgOnlines.getLogicSessionChannel(gatewayId);
   	    if(channel == null)
   		{
   	    	return;
   		}
   	    if(channel.getChannel() == null)
   	    {
   	    	return;
   	    }
   	    if(!channel.getChannel().isOpen())
   	    {
   	    	return;
   	    }
	     
		// The report is copied into a SessionPressure with the same id and pressure value before
		// it reaches the cache.
		SessionPressure sessionPressure = new SessionPressure();
		sessionPressure.setSessionId(gatewayId);
		sessionPressure.setSessionPressure(pbSessionPressure.getPressure());
		LogicServerStateCache.addSessionServerPressure(sessionPressure);
		
	}
	@Override
	public String getExecuteName()
	{
		// Runs on the "misc" executor, the same one the registration handler uses.
		return "misc";
	}
	@Override
	public Object initBodyClass()
	{
		return PServer.PBSessionPressureUpdateRequest.class;
	}
}
