package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PHome;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PMap;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PQuest;
import Game.ServerCore.logic.pb.PUdpsync;
import Game.ServerCore.logic.pb.UdpBattle;

import com.google.protobuf.MessageLite;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Jobs of the battle scene of a multi-player dungeon (map 3001), end to end: each player enters
 * the dungeon through Logic (DungeonJobsTest.enterDungeonOf), connects to the UDP address it is
 * given with the tree's KCP client (ext.UdpClient over jkcp.KcpClient, the battle server's KCP
 * settings) and talks [int cmd][body]; what the scene sends lands in the player's GameClient
 * inbox next to what Logic sends over TCP. Players are born at (0,-20); the scene has a zombie
 * (5001), its boss and a wood pile (6101) near the birth point.
 */
public class BattleSceneJobsTest {

    private static final int MULTI_MAP = 3001;
    private static final int ZOMBIE = 5001;
    private static final int WOOD_PILE = 6101;
    /** The unarmed skill of every character (SkillModel 1000): a 2 m, 90 degree melee sector. */
    private static final int FIST = 1001;

    private final List<Fighter> fighters = new ArrayList<>();

    @After
    public void leave() {
        fighters.forEach(Fighter::close);
    }

    /** A player in the battle scene over KCP. */
    static final class Fighter extends BattleLink {
        final long sceneId;
        long tick = System.currentTimeMillis();

        Fighter(TestPlayer p) throws Exception {
            super(p, enter(p));
            sceneId = map.getSceneId();
        }

        private static PUdpsync.ProtoUdpMapResponse enter(TestPlayer p) throws Exception {
            DungeonJobsTest.enterDungeonOf(p, MULTI_MAP);
            return p.await(200100, PUdpsync.ProtoUdpMapResponse.parser());
        }

        <T extends MessageLite> T await(int cmd, com.google.protobuf.Parser<T> parser) throws Exception {
            return p.await(cmd, parser);
        }

        /**
         * Enters the scene and waits until Logic knows it: the scene signs the player in (2039)
         * and then reports its hp (2053), which Logic passes on (100102).
         */
        UdpBattle.S2CUdpEnterScene enterScene() throws Exception {
            send(30002, UdpBattle.C2SUdpEnterScene.newBuilder().setRoleid(p.playerId).setSceneid(sceneId).build());
            UdpBattle.S2CUdpEnterScene in = await(30003, UdpBattle.S2CUdpEnterScene.parser());
            await(100102, PPlayer.S2CRefreshRoleData.parser());
            return in;
        }

        void move(float x, float z, float dx, float dz) {
            send(30008, UdpBattle.C2SUdpRoleMove.newBuilder().setSceneid(sceneId).setSrcpos(pos(x, z))
                    .setDir(dir(dx, dz)).setFlag(1).setTick(tick += 100).build());
        }

        void stop(float x, float z, float dx, float dz) {
            send(30011, UdpBattle.C2SUdpRoleStop.newBuilder().setSceneid(sceneId).setSrcpos(pos(x, z))
                    .setDir(dir(dx, dz)).setTick(tick += 100).build());
        }

        void skill(int skillId, float dx, float dz) {
            send(30020, UdpBattle.C2SUdpSendFightAction.newBuilder()
                    .setOperation(UdpBattle.Operation.newBuilder().setSkillId(skillId)).setDir(dir(dx, dz)).build());
        }

        void gm(String command) throws Exception {
            p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam(command).build());
        }

        @Override
        public void close() {
            super.close();
            p.close();
        }
    }

    private Fighter inScene() throws Exception {
        Fighter f = new Fighter(TestPlayer.enter(GameServers.get()));
        fighters.add(f);
        f.enterScene();
        return f;
    }

    static PCommon.Pos pos(float x, float z) {
        return PCommon.Pos.newBuilder().setX(x).setY(0).setZ(z).build();
    }

    static PCommon.Dir dir(float x, float z) {
        return PCommon.Dir.newBuilder().setX(x).setY(0).setZ(z).build();
    }

    /** Where the scene last showed (30006), moved (30100) or stopped (30013) this monster. */
    private static PCommon.Pos monsterPos(Fighter f, long key, PCommon.Pos last) throws Exception {
        while (f.p.client.cmds().contains(30100)) {
            for (UdpBattle.MoveInfo m : f.await(30100, UdpBattle.S2CUdpMoveByDespos.parser()).getMoveMonstersList()) {
                if (m.getUniqueId() == key) {
                    last = m.getPoslist(m.getPoslistCount() - 1);
                }
            }
        }
        while (f.p.client.cmds().contains(30013)) {
            UdpBattle.S2CUdpMonsterStop m = f.await(30013, UdpBattle.S2CUdpMonsterStop.parser());
            if (m.getMonsterkey() == key) {
                last = m.getSrcpos();
            }
        }
        return last;
    }

    @Test
    public void enterLoadAndPing() throws Exception {
        Fighter a = new Fighter(TestPlayer.enter(GameServers.get()));
        fighters.add(a);
        UdpBattle.S2CUdpEnterScene in = a.enterScene();
        assertEquals(a.sceneId, in.getSceneid());
        assertEquals(3, in.getScenetype());
        assertEquals(-20, in.getPos().getZ(), 0.01);
        a.send(30004, UdpBattle.C2SUdpFinishLoading.getDefaultInstance());
        a.send(30000, UdpBattle.C2SUdpPing.getDefaultInstance());
        assertTrue(a.await(30001, UdpBattle.S2CUdpPong.parser()).getStime() > 0);
    }

    @Test
    public void aMoveIsSeenByTheOtherPlayer() throws Exception {
        Fighter a = inScene();
        Fighter b = inScene();
        a.move(0, -20, 1, 0);
        UdpBattle.S2CUdpRoleMove seen = b.await(30009, UdpBattle.S2CUdpRoleMove.parser());
        assertEquals(a.p.playerId, seen.getRoleid());
        assertEquals(1, seen.getDir().getX(), 0.01);
    }

    /** A check move (30010) sets where the role is: the next skill starts there. */
    @Test
    public void aCheckMoveSetsThePosition() throws Exception {
        Fighter a = inScene();
        a.move(0, -20, 0, 1);
        a.send(30010, UdpBattle.C2SUdpCheckMove.newBuilder().setSceneid(a.sceneId).setCurpos(pos(0, -17))
                .setTick(a.tick += 100).build());
        a.skill(FIST, 0, 1);
        UdpBattle.S2CUdpBroadcastUseSkill cast = a.await(30022, UdpBattle.S2CUdpBroadcastUseSkill.parser());
        assertEquals(a.p.playerId, cast.getFighter().getDataid());
        assertEquals(-17, cast.getPos().getZ(), 0.01);
    }

    @Test
    public void aStopIsSeenByTheOtherPlayer() throws Exception {
        Fighter a = inScene();
        Fighter b = inScene();
        a.move(0, -20, 0, 1);
        a.stop(0, -18, 0, 1);
        UdpBattle.S2CUdpRoleStop seen = b.await(30012, UdpBattle.S2CUdpRoleStop.parser());
        assertEquals(a.p.playerId, seen.getRoleid());
        assertEquals(-18, seen.getPos().getZ(), 0.01);
    }

    @Test
    public void aPoseIsSeenByTheOtherPlayer() throws Exception {
        Fighter a = inScene();
        Fighter b = inScene();
        a.send(30061, UdpBattle.C2SUdpRolePose.newBuilder().setState(2).build());
        UdpBattle.S2CUdpRolePose seen = b.await(30062, UdpBattle.S2CUdpRolePose.parser());
        assertEquals(a.p.playerId, seen.getRoleid());
        assertEquals(2, seen.getState());
    }

    /**
     * The fist hits the zombie (damage through the bullet's instant damage buff 510001) until its
     * hp is 0 (a monster's result carries no death type); the kill goes back to Logic (2052), which
     * counts it for the zombie quest (100884) and grants its drop (2063).
     */
    @Test
    public void aSkillDamagesAndKillsAMonsterAndLogicHearsOfTheKill() throws Exception {
        Fighter a = new Fighter(TestPlayer.enter(GameServers.get()));
        fighters.add(a);
        a.enterScene();
        long zombie = 0;
        PCommon.Pos at = null;
        while (zombie == 0) {
            for (UdpBattle.MonsterBasic m : a.await(30006, UdpBattle.S2CUdpAddUserScreen.parser()).getMonsterlistList()) {
                if (m.getMonsterid() == ZOMBIE) {
                    zombie = m.getMonsterkey();
                    at = m.getPos();
                }
            }
        }
        while (a.p.client.cmds().contains(100884)) {
            a.await(100884, PQuest.S2CUpdateQuestInfoResponse.parser());
        }
        boolean hurt = false;
        boolean dead = false;
        for (int i = 0; i < 40 && !dead; i++) {
            at = monsterPos(a, zombie, at);
            a.move(at.getX(), at.getZ() - 0.8f, 0, 1);
            a.stop(at.getX(), at.getZ() - 0.8f, 0, 1);
            a.skill(FIST, 0, 1);
            Thread.sleep(600);
            while (a.p.client.cmds().contains(30021)) {
                for (UdpBattle.ActionResult r : a.await(30021, UdpBattle.S2CUdpFightActionResult.parser()).getResultsList()) {
                    if (r.getFighterinfo().getDataid() == zombie) {
                        hurt |= r.getHpchange() < 0;
                        dead |= r.getAttrs(0).getType() == 100 && r.getAttrs(0).getValue() == 0;
                    }
                }
            }
        }
        assertTrue("no hit on the zombie", hurt);
        assertTrue("the zombie did not die", dead);
        assertEquals(1, a.await(100884, PQuest.S2CUpdateQuestInfoResponse.parser()).getQuest().getQuestId());
        // the zombie's drop (2063): drop 1 gives 5 gold
        assertEquals(205, a.await(200005, PPlayer.ProtoUpdateGoldInfoResponse.parser()).getGolds());
    }

    /** A shot of the loaded pistol (30073) is charged by Logic (2057): the magazine of 12 keeps 11. */
    @Test
    public void ammoUsedInBattleIsChargedByLogic() throws Exception {
        TestPlayer p = TestPlayer.enter(GameServers.get());
        p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam("additem:2010:1").build());
        long pistol = p.await(200009, PItem.ProtoUpdateBagResponse.parser()).getItems(0).getItemSrl();
        p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam("additem:2101:50").build());
        p.send(100005, PItem.ProtoWearEquipRequest.newBuilder().setInventoryType(1).setItemSrl(pistol).setEquipPos(1).build());
        p.send(100596, PMap.C2SChangeWeapon.newBuilder().setEquipPos(1).build());
        while (p.await(100597, PMap.S2CChangeWeapon.parser()).getEquipPos() != 1) {
            // the wear also reports the (still empty) current weapon
        }
        p.send(100066, PMap.C2SChangeAmmo.getDefaultInstance());
        while (equipBag(p).getItems(0).getAmmoCount() != 12) {
            // the wear's own update comes first
        }
        Fighter a = new Fighter(p);
        fighters.add(a);
        a.enterScene();
        a.send(30073, UdpBattle.C2SUdpUseAmmo.newBuilder().setPos(1).build());
        PItem.ProtoInventoryItem shot = equipBag(p).getItems(0);
        assertEquals(pistol, shot.getItemSrl());
        assertEquals(11, shot.getAmmoCount());
    }

    private static PItem.ProtoUpdateBagResponse equipBag(TestPlayer p) throws Exception {
        PItem.ProtoUpdateBagResponse rsp = p.await(200009, PItem.ProtoUpdateBagResponse.parser());
        while (rsp.getBagType() != 2) {
            rsp = p.await(200009, PItem.ProtoUpdateBagResponse.parser());
        }
        return rsp;
    }

    /**
     * The player's tank (home building 8005) is boarded (30045) and left (30046), where it stays
     * as a monster; boarding without a serial is refused with notice 63.
     */
    @Test
    public void getIntoTheTankAndOut() throws Exception {
        TestPlayer p = TestPlayer.enter(GameServers.get());
        p.send(100027, PHome.ProtoHomeAddBuildRequest.newBuilder().setBuildId(8005).setBuildPos(20).setBuildDir(1).build());
        long tank = p.await(200027, PHome.ProtoHomeAddBuildResponse.parser()).getBuilds(0).getBuildSrl();
        Fighter a = new Fighter(p);
        fighters.add(a);
        a.enterScene();

        a.send(30045, UdpBattle.C2SOnCarrier.newBuilder().setType(1).setSrl(0).build());
        assertEquals(63, a.await(29999, UdpBattle.S2CErrNotice.parser()).getNoticeType());

        a.send(30045, UdpBattle.C2SOnCarrier.newBuilder().setType(1).setSrl(tank).build());
        UdpBattle.RoleBasic on = a.await(30028, UdpBattle.S2CUdpUpdateUserScreen.parser()).getRolelist(0);
        assertEquals(8005, on.getCarrier().getCarrierId());

        a.send(30046, UdpBattle.C2SOffCarrier.newBuilder().setOffPos(pos(2, -20)).build());
        UdpBattle.RoleBasic off = a.await(30028, UdpBattle.S2CUdpUpdateUserScreen.parser()).getRolelist(0);
        assertEquals(0, off.getCarrier().getCarrierId());
        assertEquals(2, off.getPos().getX(), 0.01);
    }

    /**
     * Uses a summon item (ItemType 7) through Logic (100009 → 2047): the scene places its static
     * weapon in front of the player. Returns the weapon's monster key.
     */
    private static long summon(Fighter a, int itemId, int monsterId) throws Exception {
        a.gm("additem:" + itemId + ":1");
        PItem.ProtoUpdateBagResponse bag = a.await(200009, PItem.ProtoUpdateBagResponse.parser());
        while (bag.getBagType() != 1 || bag.getItems(0).getItemId() != itemId) {
            bag = a.await(200009, PItem.ProtoUpdateBagResponse.parser());
        }
        a.p.send(100009, PItem.ProtoUseItemRequest.newBuilder().setInventoryType(1).setItemSrl(bag.getItems(0).getItemSrl())
                .setPos(pos(2, -20)).setDir(dir(0, 1)).build());
        for (;;) {
            for (UdpBattle.MonsterBasic m : a.await(30006, UdpBattle.S2CUdpAddUserScreen.parser()).getMonsterlistList()) {
                if (m.getMonsterid() == monsterId) {
                    return m.getMonsterkey();
                }
            }
        }
    }

    /** The owner mounts its summoned weapon (item 1202, monster type 5) and gets off, seen by the other player. */
    @Test
    public void mountASummonedWeaponAndGetOff() throws Exception {
        Fighter a = inScene();
        Fighter b = inScene();
        long weapon = summon(a, 1202, 5302);
        a.send(30049, UdpBattle.C2SOnWeapon.newBuilder().setMonsterkey(weapon).build());
        UdpBattle.S2CGotoOnWeapon on = b.await(30051, UdpBattle.S2CGotoOnWeapon.parser());
        assertEquals(a.p.playerId, on.getRoleid());
        assertEquals(weapon, on.getMonsterkey());
        a.send(30050, UdpBattle.C2SOffWeapon.getDefaultInstance());
        assertEquals(weapon, b.await(30052, UdpBattle.S2CGotoOffWeapon.parser()).getMonsterkey());
    }

    /** A summoned missile (item 1203, monster type 8) is destroyed by its owner; another player's 30082 is ignored. */
    @Test
    public void destroyASummonedMissile() throws Exception {
        Fighter a = inScene();
        Fighter b = inScene();
        long missile = summon(a, 1203, 5303);
        b.send(30082, UdpBattle.C2SSummonWeaponDestroy.newBuilder().setMonsterkey(missile).build());
        Thread.sleep(300);
        // still there: its owner can turn it
        a.send(30047, UdpBattle.C2SSummonWeaponRotate.newBuilder().setMonsterkey(missile).setDir(dir(1, 0)).build());
        assertEquals(missile, a.await(30048, UdpBattle.S2CSummonWeaponRotate.parser()).getMonsterkey());
        a.send(30082, UdpBattle.C2SSummonWeaponDestroy.newBuilder().setMonsterkey(missile).build());
        while (!b.await(30007, UdpBattle.S2CUdpRemoveUserScreen.parser()).getMonsterkeysList().contains(missile)) {
            // other screen changes
        }
    }

    @Test
    public void leaveTheScene() throws Exception {
        Fighter a = inScene();
        Fighter b = inScene();
        a.send(30005, UdpBattle.C2SUdpLeaveScene.getDefaultInstance());
        a.await(30024, UdpBattle.S2CUdpLeaveScene.parser());
        assertTrue(b.await(30007, UdpBattle.S2CUdpRemoveUserScreen.parser()).getRoleidsList().contains(a.p.playerId));
        // The monitor tells Logic the player left its battle (2011), Logic the client.
        a.p.client.await(200417, TestPlayer.WAIT);
    }

    /** Logic's hp change (GM addhp, 2040) is applied by the scene, which reports the hp back (2053). */
    @Test
    public void theSceneReportsHpToLogic() throws Exception {
        Fighter a = inScene();
        a.gm("addhp:-100");
        PPlayer.S2CRefreshRoleData hp = a.await(100102, PPlayer.S2CRefreshRoleData.parser());
        assertEquals(100, hp.getAttrs(0).getType());
        assertEquals(900, hp.getAttrs(0).getValue(), 0);
    }

    /** A player killed in the dungeon revives (100061): out of the scene, full hp, back home. */
    @Test
    public void dieAndReviveOutOfTheScene() throws Exception {
        Fighter a = inScene();
        a.gm("addhp:-5000");
        UdpBattle.ActionResult death = a.await(30021, UdpBattle.S2CUdpFightActionResult.parser()).getResults(0);
        assertTrue(death.getDeath() != 0);
        a.p.send(100061, PMap.ProtoMapReviveRequest.getDefaultInstance());
        a.await(30024, UdpBattle.S2CUdpLeaveScene.parser());
        PPlayer.S2CRefreshRoleData hp = a.await(100102, PPlayer.S2CRefreshRoleData.parser());
        while (hp.getAttrs(0).getValue() != 1000) {
            hp = a.await(100102, PPlayer.S2CRefreshRoleData.parser());
        }
        a.await(200026, PHome.ProtoPlayerHomeLandResponse.parser());
    }

    /**
     * Collecting the scene's wood pile goes through Logic (100039, 100037 → 2064) to the scene,
     * which pays out through Logic again (2065 → 200056).
     */
    @Test
    public void collectInTheSceneIsPaidByLogic() throws Exception {
        Fighter a = new Fighter(TestPlayer.enter(GameServers.get()));
        fighters.add(a);
        a.enterScene();
        long pile = 0;
        while (pile == 0) {
            for (UdpBattle.CollectResourceBasic r : a.await(30006, UdpBattle.S2CUdpAddUserScreen.parser()).getCollectResListList()) {
                if (r.getResId() == WOOD_PILE) {
                    pile = r.getResKey();
                }
            }
        }
        a.p.send(100039, PMap.C2SStartCollectionMapRes.newBuilder().setType(0).setResId(pile).setDataId(WOOD_PILE).build());
        assertEquals(pile, a.await(30028, UdpBattle.S2CUdpUpdateUserScreen.parser()).getResList(0).getResKey());
        Thread.sleep(100);
        a.p.send(100037, PMap.C2SLifeCollectionMapRes.newBuilder().setResId(pile).setDataId(WOOD_PILE).build());
        assertTrue(a.await(200056, PItem.PBItemAchiveResponse.parser()).getItemsCount() > 0);
    }
}
