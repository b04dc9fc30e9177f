package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PLogin;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PQuest;
import Game.ServerCore.logic.pb.PShop;
import Game.ServerCore.logic.pb.PTask;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The player's own jobs end to end, each on a new player in the game: quests, achievements,
 * mastery, head, system settings, guide, rename, statistics and the shop. States the client can
 * only reach by playing (exp, mastery exp, tactical points) are set with GM commands (1000).
 */
public class PlayerJobsTest {

    private GameServers servers;
    private TestPlayer p;

    @Before
    public void enter() throws Exception {
        servers = GameServers.get();
        p = TestPlayer.enter(servers);
    }

    @After
    public void close() {
        if (p != null) {
            p.close();
        }
    }

    /** Runs a GM command, "name:arg:arg"; the lobby hands those it does not know to the logic server. */
    private void gm(String cmd) throws Exception {
        p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam(cmd).build());
    }

    /** The next quest update (100884) of this quest; updates of other quests are passed over. */
    private PQuest.PbQuestInfo questUpdate(int questId) throws Exception {
        for (;;) {
            PQuest.PbQuestInfo q = p.await(100884, PQuest.S2CUpdateQuestInfoResponse.parser()).getQuest();
            if (q.getQuestId() == questId) {
                return q;
            }
        }
    }

    @Test
    public void questNpcDialogThenSubmit() throws Exception {
        // Entering sends the quests that can be claimed (none yet), then accepts those without a
        // previous quest: quest 4 asks for a talk with NPC 6001.
        assertEquals(0, p.await(100880, PQuest.S2CQuestInfoResponse.parser()).getPbQuestInfoCount());
        assertEquals(2, questUpdate(4).getState());

        p.send(100885, PQuest.C2SQuestNPCDialogCompleteRequest.newBuilder().setNpcId(6001).build());
        PQuest.PbQuestInfo done = questUpdate(4);
        assertEquals(3, done.getState());
        assertEquals(1, done.getConditionTarget());

        p.send(100882, PQuest.C2SSubmitQuestRequest.newBuilder().setQuestId(4).build());
        assertEquals(4, questUpdate(4).getState());
        assertEquals(1001, p.await(200056, PItem.PBItemAchiveResponse.parser()).getItems(0).getItemId());
    }

    @Test
    public void levelAchievementCheckedByTheLobbyThenRewarded() throws Exception {
        // Reaching the top level (5) reports achievement type 207; the lobby checks it (264 -> 265).
        gm("addexp:1500");
        assertEquals(5, p.await(200019, PPlayer.ProtoUpdateExpAndLevelInfoResponse.parser()).getLevel());
        PTask.S2CAchieveInfoChangeResponse progress = p.await(100660, PTask.S2CAchieveInfoChangeResponse.PARSER);
        assertEquals(207, progress.getAchieveType());
        assertEquals(5, progress.getCompleteNum());
        assertTrue(progress.getCompleteTime() > 0);

        p.send(100661, PTask.C2SReceiveAchieveRewardRequest.newBuilder().setAchieveType(207).build());
        assertEquals(207, p.await(100662, PTask.S2CReceiveAchieveRewardResponse.PARSER).getAchieveType());
    }

    @Test
    public void masteryLevelUp() throws Exception {
        // Mastery 1 (item 2001) needs 100 exp at level 1; at 90 % it may be promoted for 5 points.
        gm("addtactics:10");
        gm("addmastery:2001:90");
        PPlayer.PBSkilledExpInfo gained = p.await(100860, PPlayer.S2CSkilledExpChange.parser()).getChangeInfos(0);
        assertEquals(90, gained.getExp());

        p.send(100861, PPlayer.C2SSkilledLevelUp.newBuilder().setId(1).build());
        PPlayer.PBSkilledExpInfo up = p.await(100860, PPlayer.S2CSkilledExpChange.parser()).getChangeInfos(0);
        assertEquals(1, up.getId());
        assertEquals(2, up.getLevel());
        assertEquals(0, up.getExp());
    }

    @Test
    public void changeHeadSettingsAndGuide() throws Exception {
        p.send(100090, PPlayer.C2SChangePlayerHeadRequest.newBuilder().setPlayerHeadStyleId(3).build());
        assertTrue(p.await(200090, PPlayer.S2CChangePlayerHeadResponse.parser()).getChangeResult());

        assertEquals(1, p.entered.getSystemSetting().getMusic());
        p.send(100120, PPlayer.ProtoSetSystemSettigRequest.newBuilder().setType(1).setValue(0).build());
        PPlayer.ProtoSystemSetting s = p.await(200120, PPlayer.ProtoUpdateSystemSettigResponse.parser()).getSetting();
        assertEquals(0, s.getMusic());
        assertEquals(2, s.getImageQuality());

        // The guide step has no reply; entering again shows it, with the head and the setting.
        p.send(200340, PPlayer.ProtoCommitGuideInfoRequest.newBuilder()
                .setInfo(PPlayer.ProtoPlayerGuideInfo.newBuilder().setCurrentGuideId(12).setEtcJson("{}")).build());
        p.send(100004, PLogin.ProtoEnterMapRequest.newBuilder().setPlayerId(p.playerId).build());
        PLogin.ProtoEnterMapResponse again = p.await(200004, PLogin.ProtoEnterMapResponse.parser());
        assertEquals(12, again.getGuideInfo().getCurrentGuideId());
        assertEquals("{}", again.getGuideInfo().getEtcJson());
        assertEquals(3, again.getPlayer().getHeadStyleId());
        assertEquals(0, again.getSystemSetting().getMusic());
    }

    @Test
    public void rename() throws Exception {
        String name = "r" + p.playerId % 100000;
        p.send(100690, PPlayer.C2SUpdatePlayerNameRequest.newBuilder().setPlayerName(name).build());
        assertEquals(name, p.await(100691, PPlayer.S2CUpdatePlayerNameResponse.parser()).getPlayerName());
    }

    @Test
    public void statisticsFromTheLogicServer() throws Exception {
        // Gained exp is counted under key 6 and stored by the lobby (269).
        gm("addexp:50");
        p.await(200019, PPlayer.ProtoUpdateExpAndLevelInfoResponse.parser());
        long end = System.currentTimeMillis() + TestPlayer.WAIT;
        Map<Integer, Long> logs;
        do {
            p.send(100801, PPlayer.C2SGetPlayerBasicsStatisticsInfo.newBuilder().setType(2).build());
            logs = new HashMap<>();
            for (PPlayer.PBStatisticsInfo i : p.await(100803, PPlayer.S2CPlayerStatisticsLog.parser()).getLogsList()) {
                logs.put(i.getKey(), i.getValue());
            }
        } while (!logs.containsKey(6) && System.currentTimeMillis() < end);
        assertEquals(Long.valueOf(50), logs.get(6));
    }

    @Test
    public void shopTabsAndBuyingOnceWithTooLittleGold() throws Exception {
        p.send(100840, PShop.C2SClickShopTab.newBuilder().setTabType(2).build());
        PShop.S2CClickShopTab tab = p.await(100841, PShop.S2CClickShopTab.parser());
        assertEquals(1, tab.getLimitsCount());
        assertEquals(102, tab.getLimits(0).getId());
        assertEquals(0, tab.getLimits(0).getCur());

        // 200 gold: pack 102 costs 120 and may be bought once a day.
        p.send(100842, PShop.C2SBuyShop.newBuilder().setId(102).build());
        PShop.BuyShopLimit bought = p.await(100843, PShop.S2CBuyShop.parser()).getBuyLimit();
        assertEquals(102, bought.getId());
        assertEquals(1, bought.getCur());
        assertEquals(80, p.await(200005, PPlayer.ProtoUpdateGoldInfoResponse.parser()).getGolds());

        // Pack 101 costs 60, then 80 - 60 leaves too little for a second one: notice 16.
        p.send(100842, PShop.C2SBuyShop.newBuilder().setId(101).build());
        p.await(100843, PShop.S2CBuyShop.parser());
        p.send(100842, PShop.C2SBuyShop.newBuilder().setId(101).build());
        assertEquals(16, p.notice());
    }
}
