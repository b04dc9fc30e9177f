/*
 * Builds task protobuf responses and sends them to the player's session through SendMessage under
 * fixed message ids.
 */
package Game.LogicServer.logic.task;

import Game.LogicServer.logic.handler.SendMessage;
import Game.ServerCore.logic.pb.PTask;

public class PlayerTaskMessageSend
{
	public static void S2CReceiveAchieveRewardResponseMsg(
			long playerId, int achieveType)
	{
		PTask.S2CReceiveAchieveRewardResponse.Builder builder = PTask.S2CReceiveAchieveRewardResponse
				.newBuilder();
		builder.setAchieveType(achieveType);
		SendMessage.sendLogicToSession(playerId,
				100662,
				builder);
	}

	/**
	 * Sends the type, the count and, only when nonzero, the completion time, so clients read an
	 * unset time as not yet completed.
	 */
	public static void S2CAchieveChangeResponseMsg(
			long playerId, int achieveType, int completeNum,
			long cmpleteTime)
	{
		PTask.S2CAchieveInfoChangeResponse.Builder builder = PTask.S2CAchieveInfoChangeResponse
				.newBuilder();
		builder.setAchieveType(achieveType);
		builder.setCompleteNum(completeNum);
		if (cmpleteTime != 0)
		{
			builder.setCompleteTime(cmpleteTime);
		}
		SendMessage.sendLogicToSession(playerId,
				100660,
				builder);
	}
}
