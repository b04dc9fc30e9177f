/*
 * Handler that decodes message bodies as Lg2LbEnterMapValidate and takes its execute name from
 * ABSHandler; its handler method body is empty.
 */
package Game.AuanyServer.handler;

import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

public class PlayerEnterMapValidateHandler extends ABSHandler{

	@Override
	public void handler(Message msg) throws Throwable {
	}

	@Override
	public Object initBodyClass() {
		return PServer.Lg2LbEnterMapValidate.class;
	}

	@Override
	public String getExecuteName() {
		return super.getExecuteName();
	}

}
