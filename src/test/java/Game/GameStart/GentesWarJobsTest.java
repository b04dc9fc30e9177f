package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Game.BattleMonitor.dungeon.BattleSceneInfo;
import Game.BattleMonitor.dungeon.genteswar.GentesBattleManager;
import Game.LobbyServer.logic.activity.ActivityEndThread;
import Game.LobbyServer.logic.activity.ActivityManager;
import Game.LobbyServer.logic.activity.ActivityPreStartThread;
import Game.LobbyServer.logic.activity.ActivityStartThread;
import Game.LobbyServer.logic.gentes.war.GentesWarManager;
import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.thread.DisruptorTimerTask;
import Game.ServerCore.framework.utils.TimeUtil;
import Game.ServerCore.logic.data.map.GameWorldMapModel;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PGentes;
import Game.ServerCore.logic.pb.PHome;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PSocial;
import Game.ServerCore.logic.pb.PTask;
import Game.ServerCore.logic.pb.PUdpsync;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The gentes war jobs end to end. The phases (season 1, declare 2 and battle 3 of
 * ScheduledActivityModel, classes from activity.properties) are run now by pushing the lobby's own
 * activity timer tasks onto its timer pool, as their weekly schedule would. The requests before
 * the battle use land 1; the battles are fought over land 2, so that the scenes left by one test
 * (they live a day) never sync into the land of another.
 */
public class GentesWarJobsTest {

    private static final AtomicInteger NAMES = new AtomicInteger();
    private static final int LAND = 1;
    private static final int BATTLE_LAND = 2;

    private GameServers servers;
    private final List<AutoCloseable> closing = new ArrayList<>();

    @Before
    public void noPhaseRunning() throws Exception {
        servers = GameServers.get();
        // Within the season the phase flags read as they are.
        if (!GentesWarManager.getInstance().isOpen()) {
            season();
        }
        end(3, () -> !GentesWarManager.getInstance().isBattleTime() && !GentesWarManager.getInstance().isPreStart());
        endDeclarePhase();
        end(1, () -> !GentesWarManager.getInstance().isOpen());
    }

    @After
    public void close() throws Exception {
        for (AutoCloseable c : closing) {
            c.close();
        }
    }

    private TestPlayer player() throws Exception {
        TestPlayer p = TestPlayer.enter(servers);
        closing.add(p);
        return p;
    }

    private static List<PCommon.PbGentesIconValue> icons(int value) {
        List<PCommon.PbGentesIconValue> icons = new ArrayList<>();
        for (int type = 1; type <= 5; type++) {
            icons.add(PCommon.PbGentesIconValue.newBuilder().setType(type).setValue(value).build());
        }
        return icons;
    }

    /** p creates and leads a new gentes (100312); returns its id. */
    private static long createGentes(TestPlayer p, int icon) throws Exception {
        String name = "gw" + System.currentTimeMillis() % 100000 + "n" + NAMES.incrementAndGet();
        p.send(100312, PGentes.ProtoCreateGentesRequest.newBuilder().setGenName(name).setGenNotice("war")
                .addAllIcons(icons(icon)).build());
        PGentes.ProtoCreateGentesResponse rsp = p.await(200312, PGentes.ProtoCreateGentesResponse.parser());
        assertTrue(rsp.getSuc());
        // It cost 100 of the 200 gold a player starts with.
        assertEquals(100, p.await(200005, PPlayer.ProtoUpdateGoldInfoResponse.parser()).getGolds());
        return rsp.getGentes().getGenId();
    }

    private static void gm(TestPlayer p, String command) throws Exception {
        p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam(command).build());
        assertEquals(105, p.notice());
    }

    /** Runs one of the lobby's activity timer tasks now and waits until done says it has run. */
    private static void run(DisruptorTimerTask task, BooleanSupplier done) throws Exception {
        LobbyServer.instance.getService().getThreadService().pushTimerTask(task);
        long end = System.currentTimeMillis() + TestPlayer.WAIT;
        while (!done.getAsBoolean()) {
            assertTrue("activity task did not run", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static void start(int activity, BooleanSupplier done) throws Exception {
        run(new ActivityStartThread(activity, 1), done);
    }

    private static void end(int activity, BooleanSupplier done) throws Exception {
        run(new ActivityEndThread(activity, false, 1), done);
    }

    private static void season() throws Exception {
        start(1, () -> GentesWarManager.getInstance().isOpen());
    }

    private static void declarePhase() throws Exception {
        start(2, () -> GentesWarManager.getInstance().getDeclareBeginTimeMills() != 0);
    }

    private static void endDeclarePhase() throws Exception {
        end(2, () -> GentesWarManager.getInstance().getDeclareBeginTimeMills() == 0);
    }

    private static void battlePhase() throws Exception {
        start(3, () -> GentesWarManager.getInstance().isBattleTime());
    }

    /**
     * The battle's pre-start (2032 to the BattleMonitor, which has a battle server make the scene
     * and hears back by 2033); the activity's start time is set to now, as if its day had come,
     * so the scene's battle begins at once. Returns the scene the monitor then holds.
     */
    private static BattleSceneInfo preStart() throws Exception {
        BattleSceneInfo before = GentesBattleManager.getInstance().getServerInfo(BATTLE_LAND);
        ActivityManager.getActivitymap().get(3).setActivityStartTime(System.currentTimeMillis());
        run(new ActivityPreStartThread(3, 1), () -> GentesBattleManager.getInstance().getServerInfo(BATTLE_LAND) != before);
        return GentesBattleManager.getInstance().getServerInfo(BATTLE_LAND);
    }

    private static PGentes.GensWarLandInfo land(PGentes.S2COpenGensWarPannel panel, int landId) {
        return panel.getLandsList().stream().filter(l -> l.getLandid() == landId).findFirst().orElse(null);
    }

    private static PGentes.S2COpenGensWarPannel panel(TestPlayer p) throws Exception {
        p.send(100410, PGentes.C2SOpenGensWarPannel.getDefaultInstance());
        return p.await(200410, PGentes.S2COpenGensWarPannel.parser());
    }

    /** A leader's declaration (100412), answered by the panel (200410). */
    private static PGentes.GensWarLandInfo declare(TestPlayer leader, int destLand) throws Exception {
        leader.send(100412, PGentes.C2SGensWarDeclare.newBuilder().setDestLandId(destLand).build());
        return land(leader.await(200410, PGentes.S2COpenGensWarPannel.parser()), destLand);
    }

    private static PGentes.S2CGensWarInfo warInfo(TestPlayer p, int landId) throws Exception {
        p.send(100413, PGentes.C2SGensWarInfo.newBuilder().setLandId(landId).build());
        return p.await(200413, PGentes.S2CGensWarInfo.parser());
    }

    /** Two gentes at war: d's gentes holds the land, a's gentes has declared on it. */
    private static final class War {
        TestPlayer d;
        TestPlayer a;
        long dGens;
        long aGens;
    }

    /**
     * In one season: d's gentes declares on the free land and takes it at the battle's start;
     * in the next declare phase (still open when this returns) a's gentes declares on it.
     */
    private War war(int landId) throws Exception {
        War w = new War();
        w.d = player();
        w.dGens = createGentes(w.d, 1);
        w.a = player();
        w.aGens = createGentes(w.a, 2);
        gm(w.d, "clearland");
        season();
        declarePhase();
        declare(w.d, landId);
        endDeclarePhase();
        battlePhase();
        end(3, () -> !GentesWarManager.getInstance().isBattleTime());
        declarePhase();
        declare(w.a, landId);
        return w;
    }

    private static void donate(TestPlayer p, int landId) throws Exception {
        p.send(100415, PGentes.C2SGensWarDonate.newBuilder().setLandId(landId).setVal(1).build());
    }

    @Test
    public void warPanelShowsTheHolderAndTheDeclarerOfEachLand() throws Exception {
        War w = war(LAND);
        PGentes.S2COpenGensWarPannel panel = panel(player());
        assertEquals(1, panel.getLandsCount());
        PGentes.GensWarLandInfo l = panel.getLands(0);
        assertEquals(LAND, l.getLandid());
        assertEquals(2, l.getLandState());
        assertEquals(w.dGens, l.getOccupyGensId());
        assertEquals(icons(1), l.getIconsList());
        assertEquals(w.aGens, l.getDeclareGensId());
        assertEquals(icons(2), l.getDeclareGensIconsList());
    }

    @Test
    public void landInfoGivesTheSidesThePhaseTimesAndTheAskersGentes() throws Exception {
        War w = war(LAND);
        w.a.send(100411, PGentes.C2SGensWarLandInfo.newBuilder().setLandId(LAND).setLandType(0).build());
        PGentes.S2CGensWarLandInfo info = w.a.await(200411, PGentes.S2CGensWarLandInfo.parser());
        assertEquals(w.dGens, info.getOccupyGensId());
        assertEquals(w.aGens, info.getDeclareGensId());
        assertEquals(icons(2), info.getDeclareGensIconsList());
        // The declare phase's window today and the start of the battle it leads to (activity 3).
        assertEquals(TimeUtil.getTimeInMillsForPattern("00:00:01", "HH:mm:ss"), info.getDeclareTimeBegin());
        assertEquals(TimeUtil.getTimeInMillsForPattern("23:59:59", "HH:mm:ss"), info.getDeclareTimeEnd());
        assertEquals(TimeUtil.getTimeByHourInFuture("20:00:00"), info.getBattleTime());
        assertEquals(String.valueOf(w.a.playerId), info.getMyLeaderName());
        assertEquals(1, info.getMyCurMem());
        assertEquals(30, info.getMyMaxMem());
    }

    @Test
    public void declareMarksTheLandAndNeedsAGentesPost() throws Exception {
        TestPlayer leader = player();
        long gens = createGentes(leader, 1);
        gm(leader, "clearland");
        season();
        declarePhase();
        PGentes.GensWarLandInfo l = declare(leader, LAND);
        assertEquals(2, l.getLandState());
        assertEquals(gens, l.getDeclareGensId());
        assertEquals(0, l.getOccupyGensId());

        // Only a gentes' leader or deputy declares (notice 84).
        TestPlayer loner = player();
        loner.send(100412, PGentes.C2SGensWarDeclare.newBuilder().setDestLandId(BATTLE_LAND).build());
        assertEquals(84, loner.notice());
        assertEquals(1, panel(loner).getLandsCount());
    }

    @Test
    public void warInfoShowsBothSides() throws Exception {
        War w = war(LAND);
        PGentes.S2CGensWarInfo info = warInfo(w.d, LAND);
        assertEquals(TimeUtil.getTimeByHourInFuture("20:00:00"), info.getTime());
        assertEquals(w.aGens, info.getAttackGens().getGensId());
        assertEquals(w.dGens, info.getDefenseGens().getGensId());
        assertEquals(icons(1), info.getDefenseGens().getIconsList());
        // Both sides start from the battle map's MinResource.
        assertEquals(500, info.getAttackGens().getInitscore());
        assertEquals(500, info.getDefenseGens().getInitscore());
    }

    @Test
    public void donatingGoldAddsSuppliesToTheDonorsSide() throws Exception {
        War w = war(LAND);
        // Donation 1 costs 10 gold for 50 supplies.
        donate(w.a, LAND);
        assertEquals(90, w.a.await(200005, PPlayer.ProtoUpdateGoldInfoResponse.parser()).getGolds());
        PGentes.S2CGensWarDonateInfo done = w.a.await(200416, PGentes.S2CGensWarDonateInfo.parser());
        assertEquals(550, done.getAttackRes());
        assertEquals(500, done.getDefenceRes());
        assertEquals(1000, done.getAttackMax());
        PTask.S2CAchieveInfoChangeResponse achieve = w.a.await(100660, PTask.S2CAchieveInfoChangeResponse.PARSER);
        assertEquals(21, achieve.getAchieveType());
        assertEquals(50, achieve.getCompleteNum());
        assertEquals(550, warInfo(w.d, LAND).getAttackGens().getInitscore());
    }

    @Test
    public void donateInfoListsTheOwnSidesDonations() throws Exception {
        War w = war(LAND);
        donate(w.a, LAND);
        w.a.await(200416, PGentes.S2CGensWarDonateInfo.parser());

        w.a.send(100416, PGentes.C2SGensWarDonateInfo.newBuilder().setLandId(LAND).build());
        PGentes.S2CGensWarDonateInfo attackers = w.a.await(200416, PGentes.S2CGensWarDonateInfo.parser());
        assertEquals(1, attackers.getDonateListCount());
        assertEquals(50, attackers.getDonateList(0).getNum());
        assertEquals(String.valueOf(w.a.playerId), attackers.getDonateList(0).getRoleName());
        w.d.send(100416, PGentes.C2SGensWarDonateInfo.newBuilder().setLandId(LAND).build());
        PGentes.S2CGensWarDonateInfo defenders = w.d.await(200416, PGentes.S2CGensWarDonateInfo.parser());
        assertEquals(0, defenders.getDonateListCount());
        assertEquals(550, defenders.getAttackRes());
    }

    @Test
    public void scheduledPhasesOpenDeclaringAndHandOverUncontestedLands() throws Exception {
        TestPlayer first = player();
        long gens = createGentes(first, 1);
        TestPlayer late = player();
        createGentes(late, 2);
        gm(first, "clearland");

        // The declare phase counts only within the season (notice 79, with the panel).
        declarePhase();
        first.send(100412, PGentes.C2SGensWarDeclare.newBuilder().setDestLandId(LAND).build());
        assertEquals(79, first.notice());
        assertEquals(0, first.await(200410, PGentes.S2COpenGensWarPannel.parser()).getLandsCount());
        season();
        assertEquals(gens, declare(first, LAND).getDeclareGensId());

        endDeclarePhase();
        late.send(100412, PGentes.C2SGensWarDeclare.newBuilder().setDestLandId(BATTLE_LAND).build());
        assertEquals(79, late.notice());

        // At the battle's start a land nobody held goes to its declarer.
        battlePhase();
        PGentes.GensWarLandInfo l = land(panel(first), LAND);
        assertEquals(gens, l.getOccupyGensId());
        assertEquals(0, l.getDeclareGensId());
        assertEquals(1, l.getLandState());
    }

    @Test
    public void battlePreStartHasABattleServerMakeTheScene() throws Exception {
        War w = war(BATTLE_LAND);
        endDeclarePhase();
        BattleSceneInfo scene = preStart();
        assertEquals(50001, scene.serverId);
        assertTrue(scene.sceneId != 0);
        // Supplies are closed once the battle is being prepared (notice 71).
        donate(w.a, BATTLE_LAND);
        assertEquals(71, w.a.notice());
    }

    /** A KCP session to the battle server whose messages land in the player's client inbox. */
    private static final class Battle extends BattleLink {
        Battle(TestPlayer p, PUdpsync.ProtoUdpMapResponse map) {
            super(p, map);
        }
    }

    /** War over BATTLE_LAND with its scene made and the battle started. */
    private War battle() throws Exception {
        War w = war(BATTLE_LAND);
        endDeclarePhase();
        preStart();
        battlePhase();
        return w;
    }

    /** Enters the war battle (100414 -> 200100), then its scene over KCP (30002 -> 30003). */
    private Battle enter(TestPlayer p) throws Exception {
        p.send(100414, PGentes.C2SGensWarEnterBattle.newBuilder().setLandId(BATTLE_LAND).build());
        Battle b = new Battle(p, p.await(200100, PUdpsync.ProtoUdpMapResponse.parser()));
        closing.add(b);
        b.send(30002, UdpBattle.C2SUdpEnterScene.newBuilder().setRoleid(p.playerId).setSceneid(b.map.getSceneId()).build());
        return b;
    }

    @Test
    public void enterTheWarBattle() throws Exception {
        War w = battle();
        Battle a = enter(w.a);
        assertEquals(GentesBattleManager.getInstance().getServerInfo(BATTLE_LAND).sceneId, a.map.getSceneId());
        UdpBattle.S2CUdpEnterScene in = w.a.await(30003, UdpBattle.S2CUdpEnterScene.parser());
        assertEquals(5, in.getScenetype());
        assertEquals(3, in.getCamp());
        UdpBattle.S2CBattleGentesIconMap sides = w.a.await(30032, UdpBattle.S2CBattleGentesIconMap.parser());
        assertEquals(w.dGens, sides.getHostIcon().getGenId());
        assertEquals(w.aGens, sides.getGuestGensIcon().getGenId());
        UdpBattle.S2CBattleScore score = w.a.await(30031, UdpBattle.S2CBattleScore.parser());
        assertEquals(500, score.getHostscore());
        assertEquals(500, score.getGuestscore());
        assertEquals(3, w.a.await(30030, UdpBattle.S2CStrongholdInfo.parser()).getStrongholdlistCount());

        enter(w.d);
        assertEquals(2, w.d.await(30003, UdpBattle.S2CUdpEnterScene.parser()).getCamp());

        // Only the two gentes' members may enter (notice 72 for one in no gentes).
        TestPlayer loner = player();
        loner.send(100414, PGentes.C2SGensWarEnterBattle.newBuilder().setLandId(BATTLE_LAND).build());
        assertEquals(72, loner.notice());
    }

    @Test
    public void placingAFlagTakesTheStronghold() throws Exception {
        War w = battle();
        Battle a = enter(w.a);
        w.a.await(30030, UdpBattle.S2CStrongholdInfo.parser());
        Battle d = enter(w.d);
        w.d.await(30030, UdpBattle.S2CStrongholdInfo.parser());

        a.send(30035, UdpBattle.C2SBeginPlaceFlag.newBuilder().setId(1).build());
        assertEquals(w.a.playerId, w.a.await(30036, UdpBattle.S2CBeginPlaceFlag.parser()).getRoleid());
        // Finished before the InteractTime (3 s, less 0.8 s of grace): told how long is left.
        a.send(30039, UdpBattle.C2SEndPlaceFlag.newBuilder().setId(1).build());
        assertTrue(w.a.await(30040, UdpBattle.S2CEndPlaceFlag.parser()).getDesttime() > 0);
        Thread.sleep(2300);
        a.send(30039, UdpBattle.C2SEndPlaceFlag.newBuilder().setId(1).build());
        UdpBattle.S2CEndPlaceFlag placed = w.a.await(30040, UdpBattle.S2CEndPlaceFlag.parser());
        assertEquals(w.a.playerId, placed.getOpRoleId());
        assertEquals(0, placed.getDesttime());
        // Everyone in the scene sees the stronghold being occupied by the attackers (camp 3).
        UdpBattle.PBStronghold hold = w.d.await(30030, UdpBattle.S2CStrongholdInfo.parser()).getStrongholdlist(0);
        assertEquals(1, hold.getId());
        assertEquals(1, hold.getState());
        assertEquals(3, hold.getOccupycamp());

        // A placing broken off.
        d.send(30035, UdpBattle.C2SBeginPlaceFlag.newBuilder().setId(2).build());
        w.d.await(30036, UdpBattle.S2CBeginPlaceFlag.parser());
        d.send(30037, UdpBattle.C2SBreakPlaceFlag.newBuilder().setId(2).build());
        UdpBattle.S2CBreakPlaceFlag broken = w.d.await(30038, UdpBattle.S2CBreakPlaceFlag.parser());
        assertEquals(2, broken.getId());
        assertEquals(w.d.playerId, broken.getRoleid());
    }

    @Test
    public void summaryGivesBothSidesInTheScene() throws Exception {
        War w = battle();
        Battle a = enter(w.a);
        w.a.await(30003, UdpBattle.S2CUdpEnterScene.parser());
        enter(w.d);
        w.d.await(30003, UdpBattle.S2CUdpEnterScene.parser());

        a.send(30042, UdpBattle.C2SUdpGentesWarSummary.getDefaultInstance());
        UdpBattle.S2CUdpGentesWarSummary summary = w.a.await(30043, UdpBattle.S2CUdpGentesWarSummary.parser());
        assertEquals(w.aGens, summary.getAttackGens().getGensId());
        assertEquals(1, summary.getAttackGens().getCurNum());
        assertEquals(20, summary.getAttackGens().getMaxNum());
        assertEquals(w.dGens, summary.getDefenseGens().getGensId());
        assertEquals(1, summary.getDefenseGens().getCurNum());
        assertEquals(2, summary.getRanksCount());
    }

    /** The key of the first npc of this id the player is shown (30006). */
    private static long npcKey(TestPlayer p, int npcId) throws Exception {
        for (;;) {
            for (UdpBattle.NpcBasic n : p.await(30006, UdpBattle.S2CUdpAddUserScreen.parser()).getNpclistList()) {
                if (n.getNpcid() == npcId) {
                    return n.getNpckey();
                }
            }
        }
    }

    @Test
    public void carriersAreListedAtTheOwnSidesDepot() throws Exception {
        War w = battle();
        // The attacker's tank, built at home (8005).
        w.a.send(100027, PHome.ProtoHomeAddBuildRequest.newBuilder().setBuildId(8005).setBuildPos(20).setBuildDir(1).build());
        long tank = w.a.await(200027, PHome.ProtoHomeAddBuildResponse.parser()).getBuilds(0).getBuildSrl();
        Battle a = enter(w.a);
        long depot = npcKey(w.a, 6002);

        a.send(30067, UdpBattle.C2SCarrierList.newBuilder().setNpcKey(depot).build());
        UdpBattle.S2CCarrierList list = w.a.await(30068, UdpBattle.S2CCarrierList.parser());
        assertEquals(depot, list.getNpcKey());
        assertEquals(1, list.getCarriersCount());
        assertEquals(tank, list.getCarriers(0).getSrl());
        assertEquals(8005, list.getCarriers(0).getId());

        // The attackers' depot (npc type 1) shows nothing to a defender.
        Battle d = enter(w.d);
        d.send(30067, UdpBattle.C2SCarrierList.newBuilder().setNpcKey(depot).build());
        d.send(30042, UdpBattle.C2SUdpGentesWarSummary.getDefaultInstance());
        w.d.await(30043, UdpBattle.S2CUdpGentesWarSummary.parser());
        assertFalse(w.d.client.cmds().contains(30068));
    }

    @Test
    public void theResultGivesTheLandToTheWinnerWithMailsAndAchievements() throws Exception {
        War w = war(BATTLE_LAND);
        // The attackers' supplies (550 against 500) win when the battle times out.
        donate(w.a, BATTLE_LAND);
        w.a.await(200416, PGentes.S2CGensWarDonateInfo.parser());
        assertEquals(21, w.a.await(100660, PTask.S2CAchieveInfoChangeResponse.PARSER).getAchieveType());
        endDeclarePhase();
        // This battle's scene lasts its map's ValidTime: a few seconds instead of a day.
        GameWorldMapModel map = ConfigManager.getInstance().getConf(GameWorldMapModel.class).get(5001);
        int validTime = map.ValidTime;
        map.ValidTime = 6;
        try {
            preStart();
        } finally {
            map.ValidTime = validTime;
        }
        battlePhase();
        enter(w.a);
        enter(w.d);
        w.a.await(30003, UdpBattle.S2CUdpEnterScene.parser());
        w.d.await(30003, UdpBattle.S2CUdpEnterScene.parser());

        UdpBattle.S2CBattleEnd end = w.d.await(30041, UdpBattle.S2CBattleEnd.parser());
        assertTrue(end.getIstimeout());
        assertEquals(3, end.getWinner());
        assertEquals(BATTLE_LAND, end.getLandId());
        // The lobby hands the land over and sends the win (2) and loss (3) mails; the winners'
        // war achievement (11) counts one.
        assertEquals(2, w.a.await(200304, PSocial.ProtoNewEmailAddResponse.parser()).getNewEmail().getEmailModelId());
        assertEquals(3, w.d.await(200304, PSocial.ProtoNewEmailAddResponse.parser()).getNewEmail().getEmailModelId());
        PTask.S2CAchieveInfoChangeResponse won = w.a.await(100660, PTask.S2CAchieveInfoChangeResponse.PARSER);
        assertEquals(11, won.getAchieveType());
        assertEquals(1, won.getCompleteNum());
        PGentes.GensWarLandInfo l = land(panel(w.d), BATTLE_LAND);
        assertEquals(w.aGens, l.getOccupyGensId());
        assertEquals(0, l.getDeclareGensId());
        assertEquals(1, l.getLandState());
    }
}
