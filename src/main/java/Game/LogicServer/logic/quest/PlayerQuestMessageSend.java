/*
 * Builds quest protobuf messages and sends them to a player's session. One message carries all
 * quests whose state is 2 or 3 (message 100880), and the other carries a single quest update
 * (message 100884). Both paths turn a Quest into a PbQuestInfo through one shared helper that
 * resets and reuses a builder.
 */
package Game.LogicServer.logic.quest;

import Game.LogicServer.logic.handler.SendMessage;
import Game.ServerCore.logic.pb.PQuest;

import java.util.ArrayList;
import java.util.List;

import xbean.logic.PlayerQuest;
import xbean.logic.Quest;
import xbean.logic.QuestContainer;

public class PlayerQuestMessageSend {


    /**
     * 推送玩家所有的任务信息（具备领奖资格的任务ID和目标ID）
     */
    public static void sendAllQuestInfoMessage(long playerId,PlayerQuest playerQuest){
        PQuest.S2CQuestInfoResponse.Builder response = PQuest.S2CQuestInfoResponse.newBuilder();
        List<PQuest.PbQuestInfo> list = new ArrayList<>();

        // One builder serves every quest; this works because the helper clears it first and
        // build() returns a separate immutable message each time.
        PQuest.PbQuestInfo.Builder pbQuestInfo = PQuest.PbQuestInfo.newBuilder();
        // Quests from every type container are flattened into one list, in the order the maps
        // iterate.
        for (QuestContainer questContainer : playerQuest.getQuestTypeMap().values()) {
            for (Quest quest : questContainer.getQuestMap().values()) {
                if(quest.getState() != 2 &&
                        quest.getState() != 3 ){
                    // 只需要推送可以领奖的任务
                    continue;
                }
                list.add(createPbQuestInfoBuilder(pbQuestInfo,quest));
            }
        }
        response.addAllPbQuestInfo(list);
        SendMessage.sendLogicToSession(playerId, 100880, response);
    }

    private static PQuest.PbQuestInfo createPbQuestInfoBuilder(PQuest.PbQuestInfo.Builder builder, Quest quest) {
        // Clearing first keeps fields from the previous quest out of this one.
        builder.clear();
        builder.setQuestId(quest.getQuestId());
        builder.setState(quest.getState());
        builder.setConditionTarget(quest.getConditionTarget());
        return builder.build();
    }

    /**
     * 推送任务信息
     */
    public static void sendUpdateQuestInfoResponse(long playerId,Quest quest){
        PQuest.S2CUpdateQuestInfoResponse.Builder response = PQuest.S2CUpdateQuestInfoResponse.newBuilder();
        PQuest.PbQuestInfo.Builder pbQuestInfo = PQuest.PbQuestInfo.newBuilder();
        response.setQuest(createPbQuestInfoBuilder(pbQuestInfo,quest));
        SendMessage.sendLogicToSession(playerId, 100884, response);
    }
}
