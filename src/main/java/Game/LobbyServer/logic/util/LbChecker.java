/*
 * Null check for handlers. On null it sends the player a notice with the given message id and
 * params and returns true so the caller can stop; otherwise it returns false.
 */
package Game.LobbyServer.logic.util;

import Game.LobbyServer.logic.player.PlayerMessageSend;

/**
 * 空值校验类; 
 */
public class LbChecker 
{

	/**
	 * 构造函数
	 */
	private LbChecker()
	{
		
	}
	
	public static boolean checkNull(Object obj, int msgId, long playerId, String ...params)
	{
		if(obj == null)
		{
			PlayerMessageSend.sendNticeMessage(msgId,playerId,params);
			return true;
		}
		return false;
	}
}
