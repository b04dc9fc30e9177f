package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.Misc;
import Game.ServerCore.logic.data.map.WarZoneAreaModel;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PMap;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PUdpsync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Dungeon jobs end to end, each on a new player that walks (GM setxy) onto a dungeon of its area
 * and enters it (100556): the single-player dungeon run by Logic (map 2001: monsters, a supply
 * box, a wood pile, one door) and the entry of a multi-player dungeon (map 3001), which Logic asks
 * of the BattleMonitor and the Battle server. The battle scene itself is BattleSceneJobsTest.
 */
public class DungeonJobsTest {

    private static final int SINGLE_MAP = 2001;
    private static final int MULTI_MAP = 3001;
    private static final int ZOMBIE = 5001;
    private static final int SUPPLY_BOX = 6102;
    private static final int WOOD_PILE = 6101;

    private TestPlayer p;

    @Before
    public void enter() throws Exception {
        p = TestPlayer.enter(GameServers.get());
    }

    @After
    public void leave() {
        p.close();
    }

    /**
     * Looks over the player's area (100551, 20 x 20 cells a view) for a dungeon of this map, moves
     * the player onto it (GM setxy) and asks to enter (100556).
     */
    static void enterDungeonOf(TestPlayer p, int mapId) throws Exception {
        int areaId = ConfigManager.getInstance().getConf(WarZoneAreaModel.class).firstKey();
        for (int x = 10; x <= 90; x += 20) {
            for (int y = 10; y <= 90; y += 20) {
                // The Gateway closes a client that sends 30 messages less than 30 ms apart.
                Thread.sleep(30);
                p.send(100551, PPlayer.C2SGetAreaInfo.newBuilder().setZoneAreaId(areaId).setCentreX(x).setCentreY(y).build());
                for (PPlayer.PBAreaMonsterInfo m : p.await(100552, PPlayer.S2CAreaInfo.parser()).getMonstersList()) {
                    if (m.getMonsterMapId() == mapId) {
                        int xy = Misc.getLongLow(m.getPosIndex());
                        p.send(1000, PItem.ProtoGmRequest.newBuilder()
                                .setParam("setxy:" + Misc.getIntHigh(xy) + ":" + Misc.getIntLow(xy)).build());
                        p.await(100580, PPlayer.S2CAreaArrive.parser());
                        p.send(100556, PPlayer.C2SEnterDungeonByPos.newBuilder().setEnterPos(m.getPosIndex()).build());
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no dungeon of map " + mapId + " in area " + areaId);
    }

    private PMap.ProtoMapFarmEnterResponse enterSingle() throws Exception {
        enterDungeonOf(p, SINGLE_MAP);
        return p.await(200020, PMap.ProtoMapFarmEnterResponse.parser());
    }

    private static PMap.ProtoMapResource resource(PMap.ProtoMapFarmEnterResponse dungeon, int dataId) {
        for (PMap.ProtoMapResource r : dungeon.getMapResList()) {
            if (r.getResDataId() == dataId) {
                return r;
            }
        }
        throw new AssertionError("no resource " + dataId + " in " + dungeon);
    }

    private void attack(long resId) throws Exception {
        p.send(100021, PMap.ProtoMapResAttackRequest.newBuilder().setSkillId(1001).setPos(1).setIsPlayerAtk(1)
                .addAttackReqInfo(PMap.AttackReqInf.newBuilder().setResId(resId)).build());
    }

    private PMap.TcpFighteAction fightResult() throws Exception {
        return p.await(100703, PMap.S2CTcpFightActionResult.parser()).getActions(0);
    }

    private void gm(String command) throws Exception {
        p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam(command).build());
    }

    @Test
    public void enterASinglePlayerDungeon() throws Exception {
        PMap.ProtoMapFarmEnterResponse in = enterSingle();
        assertEquals(SINGLE_MAP, in.getMapId());
        PMap.ProtoMapResource zombie = resource(in, ZOMBIE);
        assertEquals(1, zombie.getResType());
        assertEquals(200, zombie.getResHp());
        assertEquals(2, resource(in, SUPPLY_BOX).getResType());
    }

    @Test
    public void attackAMonster() throws Exception {
        PMap.ProtoMapResource zombie = resource(enterSingle(), ZOMBIE);
        attack(zombie.getResId());
        PMap.TcpFighteAction hit = fightResult();
        assertEquals(2, hit.getFighterinfo().getFightertype());
        assertEquals(zombie.getResId(), hit.getFighterinfo().getDataid());
        assertTrue(hit.getHpchange() < 0);
        assertEquals(200 + hit.getHpchange(), hit.getAttrs(0).getValue(), 0);
    }

    @Test
    public void beHitByAMonster() throws Exception {
        PMap.ProtoMapResource zombie = resource(enterSingle(), ZOMBIE);
        p.send(100025, PMap.ProtoMapPlayerAttackedRequest.newBuilder().setResId(zombie.getResId()).setSkillId(3001).build());
        PMap.TcpFighteAction hit = fightResult();
        assertEquals(1, hit.getFighterinfo().getFightertype());
        assertEquals(p.playerId, hit.getFighterinfo().getDataid());
        assertTrue(hit.getHpchange() < 0);
        assertEquals(1000 + hit.getHpchange(), hit.getAttrs(0).getValue(), 0);
    }

    @Test
    public void openTheSupplyBox() throws Exception {
        long box = resource(enterSingle(), SUPPLY_BOX).getResId();
        p.send(100064, PMap.C2SOpenMapRes.newBuilder().setResId(box).build());
        PMap.S2COpenMapRes open = p.await(200064, PMap.S2COpenMapRes.parser());
        assertEquals(box, open.getResId());
        assertTrue(open.getItemSourceCount() > 0);
    }

    @Test
    public void openADoor() throws Exception {
        enterSingle();
        p.send(100092, PMap.PBOpenDoorRequest.newBuilder().setDoorId(1).build());
        assertEquals(1, p.await(200092, PMap.PBOpenDoorResponse.parser()).getDoorId());
    }

    /** The wood pile is hit by the collect skill (10 of its 30 hp) once its 3 s collect time is up. */
    @Test
    public void collectAWoodPile() throws Exception {
        long pile = resource(enterSingle(), WOOD_PILE).getResId();
        p.send(100039, PMap.C2SStartCollectionMapRes.newBuilder().setType(0).setResId(pile).setDataId(WOOD_PILE).build());
        assertEquals(pile, p.await(200039, PMap.S2CStartCollectionMapRes.parser()).getResId());
        Thread.sleep(2100);
        p.send(100037, PMap.C2SLifeCollectionMapRes.newBuilder().setResId(pile).setDataId(WOOD_PILE).build());
        PMap.S2CLifeCollectionMapRes hit = p.await(100038, PMap.S2CLifeCollectionMapRes.parser());
        assertEquals(pile, hit.getResId());
        assertEquals(20, hit.getResHp());
    }

    /** Once the player has quit, an attack in the dungeon is refused (no fight result). */
    @Test
    public void quitTheDungeonAndAnAttackIsRefused() throws Exception {
        long zombie = resource(enterSingle(), ZOMBIE).getResId();
        p.send(100065, PMap.ProtoQuitCurMapRequest.getDefaultInstance());
        attack(zombie);
        Thread.sleep(1000);
        assertFalse(p.client.cmds().toString(), p.client.cmds().contains(100703));
    }

    /** A dead player revives (100061): full hp again, out of the dungeon and back home. */
    @Test
    public void dieAndReviveAtHome() throws Exception {
        enterSingle();
        gm("addhp:-5000");
        PMap.TcpFighteAction death = fightResult();
        assertEquals(1, death.getDeath());
        p.send(100061, PMap.ProtoMapReviveRequest.getDefaultInstance());
        PPlayer.S2CRefreshRoleData hp = p.await(100102, PPlayer.S2CRefreshRoleData.parser());
        assertEquals(100, hp.getAttrs(0).getType());
        assertEquals(1000, hp.getAttrs(0).getValue(), 0);
        p.await(200026, Game.ServerCore.logic.pb.PHome.ProtoPlayerHomeLandResponse.parser());
    }

    /** Logic asks the BattleMonitor for a scene; the Battle server makes it and the client gets its UDP address. */
    @Test
    public void enterAMultiPlayerDungeonGivesTheUdpAddress() throws Exception {
        enterDungeonOf(p, MULTI_MAP);
        PUdpsync.ProtoUdpMapResponse map = p.await(200100, PUdpsync.ProtoUdpMapResponse.parser());
        assertEquals(MULTI_MAP, Misc.getMapId(map.getSceneId()));
        assertEquals("127.0.0.1", map.getInfo().getGip());
        assertTrue(map.getInfo().getGport() > 0);
    }
}
