package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Game.LobbyServer.server.LobbyServer;
import Game.LobbyServer.timer.ZoneAreaMonsterTimer;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.map.WarZoneAreaModel;
import Game.ServerCore.logic.module.bean.BitUtil;
import Game.ServerCore.logic.pb.PHome;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PMap;
import Game.ServerCore.logic.pb.PPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The war zone (world map) jobs of the lobby end to end, each on new players of the first area:
 * view the area and stop watching, march (start, speed up for gold, arrive, cancel), move the
 * city for diamonds, player counts per area and per position, entering the home at its position,
 * and the monster refresh timer placing monsters whose dungeons can be entered.
 */
public class WarZoneJobsTest {

    private static GameServers servers;
    private static int areaId;

    private final List<TestPlayer> players = new ArrayList<>();

    @BeforeClass
    public static void servers() {
        servers = GameServers.get();
        areaId = ConfigManager.getInstance().getConf(WarZoneAreaModel.class).firstKey();
    }

    @After
    public void closePlayers() {
        players.forEach(TestPlayer::close);
    }

    private TestPlayer player() throws Exception {
        TestPlayer p = TestPlayer.enter(servers);
        players.add(p);
        return p;
    }

    /** Watches the area around (x, y): the chunk (100552), then the moves in it (100555). */
    private static PPlayer.S2CAreaInfo view(TestPlayer p, int x, int y) throws Exception {
        p.send(100551, PPlayer.C2SGetAreaInfo.newBuilder().setZoneAreaId(areaId).setCentreX(x).setCentreY(y)
                .setIsFirst(true).build());
        PPlayer.S2CAreaInfo info = p.await(100552, PPlayer.S2CAreaInfo.parser());
        p.await(100555, PPlayer.S2CCurScreenMoves.parser());
        return info;
    }

    /** The player's home (= current) position, from a view of its area. */
    private static long home(TestPlayer p) throws Exception {
        return view(p, 0, 0).getSelfXy();
    }

    /** A position of the same area, dx/dy grid points from pos, stepping towards the centre. */
    private static long near(long pos, int dx, int dy) {
        short x = BitUtil.getPosX(pos);
        short y = BitUtil.getPosY(pos);
        return BitUtil.getIndex(BitUtil.getZoneId(pos), BitUtil.getAreaId(pos),
                (short) (x < 50 ? x + dx : x - dx), (short) (y < 50 ? y + dy : y - dy));
    }

    private static PPlayer.PBPortalMoveInfo march(TestPlayer p, long target) throws Exception {
        p.send(100554, PPlayer.C2SStartMove.newBuilder().setTargetPos(target).build());
        return p.await(100601, PPlayer.S2CStartMove.parser()).getInfo();
    }

    private static void gm(TestPlayer p, String command) throws Exception {
        p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam(command).build());
    }

    /** The area's player count (100700 → 100701); also a round trip through the lobby. */
    private static PPlayer.S2CGetAreaPlayerNumResponse areaPlayerNum(TestPlayer p) throws Exception {
        p.send(100700, PPlayer.C2SGetAreaPlayerNumRequest.newBuilder().setAreaId(areaId).build());
        return p.await(100701, PPlayer.S2CGetAreaPlayerNumResponse.parser());
    }

    private static int posPlayerNum(TestPlayer p, long pos) throws Exception {
        p.send(100705, PPlayer.C2SGetPosPlayerNum.newBuilder().setPos(pos).build());
        return p.await(100706, PPlayer.S2CGetPosPlayerNum.parser()).getNum();
    }

    @Test
    public void viewAnAreaAndStopWatching() throws Exception {
        TestPlayer watcher = player();
        TestPlayer marcher = player();
        PPlayer.S2CAreaInfo info = view(watcher, 0, 0);
        assertEquals(1, info.getBuildingsList().stream().filter(b -> b.getPlayerId() == watcher.playerId
                && b.getPosIndex() == info.getSelfXy() && b.getBuildingId() == 1001).count());

        // A march in the area is pushed to whoever watches it.
        long home = home(marcher);
        march(marcher, near(home, 2, 0));
        PPlayer.S2CCurScreenMoves moves = watcher.await(100555, PPlayer.S2CCurScreenMoves.parser());
        assertEquals(marcher.playerId, moves.getMoves(0).getPlayerId());
        assertEquals(home, moves.getMoves(0).getCurrentXy());

        // Once it stops watching, the end of that march is no longer pushed to it.
        watcher.send(100585, PPlayer.C2SLeaveAreaInfo.getDefaultInstance());
        areaPlayerNum(watcher);
        marcher.send(100598, PPlayer.C2SCancelMove.newBuilder().setCurrentPos(home).build());
        marcher.await(100599, PPlayer.S2CCancelMove.parser());
        areaPlayerNum(watcher);
        assertFalse(watcher.client.cmds().toString(), watcher.client.cmds().contains(100583));
    }

    @Test
    public void marchStartsAndArrives() throws Exception {
        TestPlayer p = player();
        long home = home(p);
        long target = near(home, 2, 0);
        PPlayer.PBPortalMoveInfo move = march(p, target);
        assertEquals(1, move.getType());
        assertEquals(1, move.getInfosCount());
        assertEquals(home, move.getInfos(0).getStatrPos());
        assertEquals(target, move.getInfos(0).getEndPos());
        assertEquals(0, posPlayerNum(p, home));

        // Arrival counts once the stage's time (less 2 s of grace) has passed.
        Thread.sleep(Math.max(0, move.getInfos(0).getMoveTime() * 1000L - 1500));
        p.send(100559, PPlayer.C2SAreaArrive.newBuilder().setPos(target).build());
        assertEquals(target, p.await(100580, PPlayer.S2CAreaArrive.parser()).getNewPos());
        assertEquals(1, posPlayerNum(p, target));
    }

    @Test
    public void speedingUpAMarchCostsGold() throws Exception {
        TestPlayer p = player();
        long home = home(p);
        long target = near(home, 30, 0);
        PPlayer.PBPortalMoveInfo move = march(p, target);
        assertTrue(move.getInfos(0).getMoveTime() >= 60);

        p.send(100557, PPlayer.C2SAreaSpeedUp.getDefaultInstance());
        PPlayer.ProtoUpdateGoldInfoResponse gold = p.await(200005, PPlayer.ProtoUpdateGoldInfoResponse.parser());
        assertEquals(1, gold.getUpdateType());
        assertTrue(gold.getGolds() < p.entered.getPlayer().getGold());
        assertEquals(target, p.await(100558, PPlayer.S2CAreaSpeedUp.parser()).getTargetPos());
    }

    @Test
    public void cancellingAMarchStopsItWhereItIs() throws Exception {
        TestPlayer p = player();
        long home = home(p);
        march(p, near(home, 2, 0));

        p.send(100598, PPlayer.C2SCancelMove.newBuilder().setCurrentPos(home).build());
        assertEquals(home, p.await(100599, PPlayer.S2CCancelMove.parser()).getNewPos());
        assertEquals(p.playerId, p.await(100583, PPlayer.S2CRemoveMove.parser()).getPlayerId());
        assertEquals(1, posPlayerNum(p, home));
    }

    @Test
    public void movingTheCityCostsDiamonds() throws Exception {
        TestPlayer p = player();
        long home = home(p);
        long target = near(home, 4, 4);

        // Without diamonds the move is refused.
        p.send(100586, PPlayer.C2SMoveCity.newBuilder().setTargetPos(target).build());
        assertEquals(100, p.notice());

        gm(p, "adddiamond:100");
        assertEquals(100, p.await(200005, PPlayer.ProtoUpdateGoldInfoResponse.parser()).getGolds());
        view(p, 0, 0);
        p.send(100586, PPlayer.C2SMoveCity.newBuilder().setTargetPos(target).build());
        PPlayer.ProtoUpdateGoldInfoResponse diamonds = p.await(200005, PPlayer.ProtoUpdateGoldInfoResponse.parser());
        assertEquals(8, diamonds.getUpdateType());
        assertEquals(50, diamonds.getGolds());
        PPlayer.PBPortalMoveInfo move = p.await(100600, PPlayer.S2CMoveCity.parser()).getInfo();
        assertEquals(2, move.getType());
        assertEquals(target, move.getInfos(move.getInfosCount() - 1).getEndPos());
        // The home leaves its old position: the change is pushed to the area's watchers.
        PPlayer.PBAreaInfoChangeInfo change = p.await(100553, PPlayer.S2CAreaInfoChangeInfo.parser()).getChangeInfos(0);
        assertEquals(home, change.getPosIndex());
        assertFalse(change.hasBuildings());
    }

    @Test
    public void playerCountsPerAreaAndPerPosition() throws Exception {
        TestPlayer p = player();
        long home = home(p);
        PPlayer.S2CGetAreaPlayerNumResponse area = areaPlayerNum(p);
        assertEquals(ConfigManager.getInstance().getConf(WarZoneAreaModel.class).get(areaId).maxCount, area.getMaxNum());
        // Each home in the area counts.
        player();
        assertEquals(area.getPlayerNum() + 1, areaPlayerNum(p).getPlayerNum());
        // A home position holds its player.
        assertEquals(1, posPlayerNum(p, home));
        assertEquals(0, posPlayerNum(p, near(home, 2, 2)));
    }

    @Test
    public void enteringTheHomeAtItsPosition() throws Exception {
        TestPlayer p = player();
        long home = home(p);
        p.send(100556, PPlayer.C2SEnterDungeonByPos.newBuilder().setEnterPos(home).build());
        PHome.ProtoPlayerHomeLandResponse land = p.await(200026, PHome.ProtoPlayerHomeLandResponse.parser());
        assertEquals(1001, land.getMapRes().getMapId());
    }

    @Test
    public void theMonsterRefreshTimerPutsDungeonsOnTheMap() throws Exception {
        TestPlayer p = player();
        view(p, 0, 0);
        // The lobby's timer, run now on the lobby's own timer pool: it clears the monsters placed
        // at start, then places new ones, each change pushed to the area's watchers.
        ScheduledFuture<?> timer = LobbyServer.instance.getService().getThreadService()
                .pushTimerTask(new ZoneAreaMonsterTimer(0, 3600000L));
        PPlayer.S2CAreaInfoChangeInfo recycled;
        PPlayer.S2CAreaInfoChangeInfo placed;
        try {
            recycled = p.await(100553, PPlayer.S2CAreaInfoChangeInfo.parser());
            placed = p.await(100553, PPlayer.S2CAreaInfoChangeInfo.parser());
        } finally {
            timer.cancel(false);
        }
        Set<Integer> maps = new HashSet<>();
        long dungeon = 0;
        for (PPlayer.PBAreaInfoChangeInfo c : placed.getChangeInfosList()) {
            maps.add(c.getMonsters().getMonsterMapId());
            if (c.getMonsters().getMonsterMapId() == 2001) {
                dungeon = c.getPosIndex();
            }
        }
        assertEquals(4, placed.getChangeInfosCount());
        assertEquals(new HashSet<>(List.of(2001, 3001)), maps);
        assertTrue(recycled.getChangeInfosList().stream().noneMatch(PPlayer.PBAreaInfoChangeInfo::hasMonsters));

        // The new dungeon is entered from its position.
        gm(p, "setxy:" + BitUtil.getPosX(dungeon) + ":" + BitUtil.getPosY(dungeon));
        assertEquals(dungeon, p.await(100580, PPlayer.S2CAreaArrive.parser()).getNewPos());
        p.send(100556, PPlayer.C2SEnterDungeonByPos.newBuilder().setEnterPos(dungeon).build());
        assertEquals(2001, p.await(200020, PMap.ProtoMapFarmEnterResponse.parser()).getMapId());
    }
}
