/*
 * Builds a notice with its id and any string parameters in order, packs it as message 200079, and
 * sends it through Onlines to one online player.
 */
package Game.BattleServer.onlines;

import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PPlayer;

public class PlayerNotifyMsg
{
	public static void sendNotice(long playerId, int id, String ...params)
	{
		PPlayer.ProtoNoticeMessageResponse.Builder builder = PPlayer.ProtoNoticeMessageResponse.newBuilder();
		builder.setNoticeId(id);
		// Null or empty params add no content parameters.
		if(params != null && params.length > 0)
		{
			for(String param : params)
			{
				builder.addContentParams(param);
			}
		}
		Message snd = ProtocolPack.pack(200079, builder);
		Onlines.getInstance().send(playerId, snd);
	}
}
