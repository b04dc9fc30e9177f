/*
 * Drives the bag, item, equipment, weapon and drawing jobs of a fresh player through the running
 * servers. Each test sends a request as a command number with a protobuf body, then blocks on a
 * reply command and checks its fields. The helpers build on each other: give stocks the bag
 * through the GM command, bagUpdate and its typed form read the 200009 updates that follow, and
 * enterDungeonOf walks the player to a dungeon entrance. enterDungeon, enterBattle and
 * openSupplyBox are built on enterDungeonOf. When several 200009 updates follow one request, the
 * tests read them one after another, so their order matters.
 */
package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.LogicServer.online.LgOnlines;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PMap;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PUdpsync;
import Game.ServerCore.logic.pb.UdpBattle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The bag, item, equipment, weapon and drawing jobs end to end, each on a new player against the
 * six servers of AllStart (GameServers). Items come from config data, given by the Logic GM
 * command additem (1000).
 */
public class BagJobsTest {

    /** Config items: wood (stack 99), first-aid kit (drug, +300 hp), pistol, jacket, pistol ammo. */
    private static final int WOOD = 4001;
    private static final int WATER = 1002;
    private static final int FIRST_AID = 1003;
    private static final int PISTOL = 2010;
    private static final int JACKET = 3010;
    private static final int AMMO = 2101;
    /** Summons static weapon 1201, a road block (monster 5301). */
    private static final int ROAD_BLOCK = 1201;
    /** Collection points of dungeon map 2001: a supply box and a wood pile (3 hits of 10 hp). */
    private static final int SUPPLY_BOX = 6102;
    private static final int WOOD_PILE = 6101;
    /** Drawing 7001 makes a first-aid kit from one wood and one water. */
    private static final int DRAWING = 7001;

    /**
     * Entered again before each test and closed after it.
     */
    private TestPlayer p;
    /**
     * Set only by enterBattle and null in every other test, which is why leave checks it before
     * closing.
     */
    private BattleLink battle;

    @Before
    public void enter() throws Exception {
        p = TestPlayer.enter(GameServers.get());
    }

    @After
    public void leave() {
        if (battle != null) {
            battle.close();
        }
        p.close();
    }

    /** Gives the player items through the GM command and returns the pocket's updated stack. */
    private PItem.ProtoInventoryItem give(int itemId, int num) throws Exception {
        // The GM parameter is colon-separated, so give(WOOD, 3) sends additem:4001:3.
        p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam("additem:" + itemId + ":" + num).build());
        PItem.ProtoUpdateBagResponse rsp = bagUpdate();
        // Unlike bagUpdate(int), this fails the test on an update of any other bag type instead of
        // skipping it.
        assertEquals(1, rsp.getBagType());
        // Only the first item is returned, so give assumes one additem touches a single stack.
        return rsp.getItems(0);
    }

    private PItem.ProtoUpdateBagResponse bagUpdate() throws Exception {
        // Takes the next 200009 update whatever its bag type.
        return p.await(200009, PItem.ProtoUpdateBagResponse.parser());
    }

    /**
     * Moves the player to a dungeon of this map the way a client does: watches its area, has the
     * Lobby GM command adddungeon place the area's dungeons again (100553 names them), moves there
     * (GM setxy) and asks to enter (100556).
     */
    private void enterDungeonOf(int mapId) throws Exception {
        // The home index is read as the zone area id in its upper 32 bits, then centre x and y as
        // signed 16-bit fields. For example, 0x0000000500120034 gives area 5, x 18 and y 52.
        long home = p.entered.getPlayer().getHomeIndex();
        p.send(100551, PPlayer.C2SGetAreaInfo.newBuilder().setZoneAreaId((int) (home >>> 32))
                .setCentreX((short) (home >> 16)).setCentreY((short) home).build());
        // The area reply itself is not checked; it is awaited so that adddungeon is sent only
        // after the area request is answered.
        p.await(100552, PPlayer.S2CAreaInfo.parser());
        p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam("adddungeon").build());
        // This loop has no bound of its own. It ends by finding a dungeon of mapId, or through an
        // exception from await. Change lists naming no such dungeon are consumed and dropped.
        for (;;) {
            for (PPlayer.PBAreaInfoChangeInfo c : p.await(100553, PPlayer.S2CAreaInfoChangeInfo.parser())
                    .getChangeInfosList()) {
                if (c.getMonsters().getMonsterMapId() == mapId) {
                    // The low 32 bits of the position index hold x in the upper 16 and y in the
                    // lower 16, both signed. For xy 0x0003FFFE the command is setxy:3:-2.
                    int xy = (int) c.getPosIndex();
                    p.send(1000, PItem.ProtoGmRequest.newBuilder()
                            .setParam("setxy:" + (xy >> 16) + ":" + (short) xy).build());
                    // The raw 100580 is awaited without parsing, so the enter request goes out
                    // only after the move is answered.
                    p.client.await(100580, TestPlayer.WAIT);
                    // The full 64-bit position index from the change is sent, not the truncated
                    // xy.
                    p.send(100556, PPlayer.C2SEnterDungeonByPos.newBuilder().setEnterPos(c.getPosIndex()).build());
                    return;
                }
            }
        }
    }

    /** Enters a single-player dungeon (map 2001, run by Logic). */
    private PMap.ProtoMapFarmEnterResponse enterDungeon() throws Exception {
        enterDungeonOf(2001);
        // The map resource list of this reply is what resource searches.
        return p.await(200020, PMap.ProtoMapFarmEnterResponse.parser());
    }

    /**
     * Enters a multi-player dungeon (map 3001) and its scene on the battle server over KCP; what
     * the scene sends lands in the player's inbox. Returns once Logic knows the battle server.
     */
    private void enterBattle() throws Exception {
        enterDungeonOf(3001);
        // This reply gives the scene id and the battle server address that BattleLink connects to.
        PUdpsync.ProtoUdpMapResponse map = p.await(200100, PUdpsync.ProtoUdpMapResponse.parser());
        // Stored in the field before anything else can fail, so leave closes the link even when a
        // later step throws.
        battle = new BattleLink(p, map);
        battle.send(30002, UdpBattle.C2SUdpEnterScene.newBuilder().setRoleid(p.playerId).setSceneid(map.getSceneId()).build());
        // 30003 comes back over KCP into the same inbox that TCP replies use.
        p.await(30003, UdpBattle.S2CUdpEnterScene.parser());
        // Logic's in-process online record is polled every 50 ms. The loop stops once its battle
        // server id turns positive, or the test fails after TestPlayer.WAIT ms.
        long end = System.currentTimeMillis() + TestPlayer.WAIT;
        while (LgOnlines.getInstance().find(p.playerId).getBattleServerId() <= 0) {
            assertTrue("logic not told of the battle server", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** The dungeon resource of this collection point or monster. */
    private static PMap.ProtoMapResource resource(PMap.ProtoMapFarmEnterResponse dungeon, int dataId) {
        for (PMap.ProtoMapResource r : dungeon.getMapResList()) {
            if (r.getResDataId() == dataId) {
                return r;
            }
        }
        // A missing id fails the test, with the whole enter reply in the message.
        throw new AssertionError("no resource " + dataId + " in " + dungeon);
    }

    /** Opens the dungeon's supply box (collection point 6102) and returns what lies in it. */
    private PMap.S2COpenMapRes openSupplyBox() throws Exception {
        // Each call enters a new dungeon before opening its box.
        long box = resource(enterDungeon(), SUPPLY_BOX).getResId();
        p.send(100064, PMap.C2SOpenMapRes.newBuilder().setResId(box).build());
        PMap.S2COpenMapRes open = p.await(200064, PMap.S2COpenMapRes.parser());
        // An empty box fails here, so callers read getItemSource(0) without a bounds check.
        assertTrue(open.getItemSourceCount() > 0);
        return open;
    }

    /** The next update of this bag type. */
    private PItem.ProtoUpdateBagResponse bagUpdate(int bagType) throws Exception {
        PItem.ProtoUpdateBagResponse rsp = bagUpdate();
        // Updates of other bag types are dropped. Nothing bounds this loop except an exception
        // from await.
        while (rsp.getBagType() != bagType) {
            rsp = bagUpdate();
        }
        return rsp;
    }

    private void wear(long itemSrl, int pos) throws Exception {
        // Inventory type 1 is the same bag type that give checks for, so an item from give can be
        // worn directly.
        p.send(100005, PItem.ProtoWearEquipRequest.newBuilder().setInventoryType(1).setItemSrl(itemSrl)
                .setEquipPos(pos).build());
    }

    @Test
    public void deleteAnItem() throws Exception {
        // The whole stack of 3 is deleted by its serial; the reply must echo both that serial and
        // inventory type 1.
        long srl = give(WOOD, 3).getItemSrl();
        p.send(100008, PItem.ProtoDelItemRequest.newBuilder().setInventoryType(1).setItemSrl(srl).build());
        PItem.ProtoDelItemResponse rsp = p.await(200011, PItem.ProtoDelItemResponse.parser());
        assertEquals(srl, rsp.getItemSrl());
        assertEquals(1, rsp.getInventoryType());
    }

    @Test
    public void useADrug() throws Exception {
        long srl = give(FIRST_AID, 2).getItemSrl();
        p.send(100009, PItem.ProtoUseItemRequest.newBuilder().setInventoryType(1).setItemSrl(srl).build());
        assertEquals(srl, p.await(200012, PItem.ProtoUseItemResponse.parser()).getItemSrl());
        // Two kits minus the one used leaves a count of 1 in the update that follows.
        assertEquals(1, bagUpdate().getItems(0).getItemCount());
    }

    @Test
    public void useAnItemThePlayerLacks() throws Exception {
        // With nothing given, serial 4711 is refused with notice 13 and not answered with a
        // 200012.
        p.send(100009, PItem.ProtoUseItemRequest.newBuilder().setInventoryType(1).setItemSrl(4711).build());
        assertEquals(13, p.notice());
    }

    @Test
    public void splitAStack() throws Exception {
        long srl = give(WOOD, 9).getItemSrl();
        p.send(100010, PItem.ProtoTakeDownItemRequest.newBuilder().setInventoryType(1).setItemSrl(srl).build());
        assertEquals(srl, p.await(200063, PItem.ProtoTakeDownItemResponse.parser()).getItemSrl());
        // The split turns 9 into 5 and 4. The first update carries the original serial with the 5
        // left, and the second carries the new stack of 4.
        PItem.ProtoInventoryItem left = bagUpdate().getItems(0);
        PItem.ProtoInventoryItem taken = bagUpdate().getItems(0);
        assertEquals(srl, left.getItemSrl());
        assertEquals(5, left.getItemCount());
        assertEquals(4, taken.getItemCount());
    }

    @Test
    public void arrangeMergesSplitStacks() throws Exception {
        long srl = give(WOOD, 9).getItemSrl();
        p.send(100010, PItem.ProtoTakeDownItemRequest.newBuilder().setInventoryType(1).setItemSrl(srl).build());
        p.await(200063, PItem.ProtoTakeDownItemResponse.parser());
        // Arranging merges the 5 and the 4 back into one stack of 9, which is within wood's stack
        // limit of 99.
        p.send(100014, PItem.C2SArrangementBagRequest.getDefaultInstance());
        PItem.S2CArrangementBagResponse rsp = p.await(100015, PItem.S2CArrangementBagResponse.parser());
        assertEquals(1, rsp.getPocketItemsCount());
        assertEquals(9, rsp.getPocketItems(0).getItemCount());
    }

    /** A stack moved onto itself stays where it is. */
    @Test
    public void moveAStackOntoItself() throws Exception {
        long srl = give(WOOD, 3).getItemSrl();
        // No reply to the exchange is awaited; the arrange that follows shows the bag still holds
        // one stack of 3.
        p.send(100022, PMap.ProtoExchangeItemRequest.newBuilder().setScrInventoryType(1).setItemSrl(srl)
                .setDestInventoryType(1).setDestItemSrl(srl).build());
        p.send(100014, PItem.C2SArrangementBagRequest.getDefaultInstance());
        PItem.S2CArrangementBagResponse rsp = p.await(100015, PItem.S2CArrangementBagResponse.parser());
        assertEquals(1, rsp.getPocketItemsCount());
        assertEquals(3, rsp.getPocketItems(0).getItemCount());
    }

    @Test
    public void itemTips() throws Exception {
        long srl = give(PISTOL, 1).getItemSrl();
        p.send(100033, PItem.C2SGetItemTips.newBuilder().setBagType(1).setItemSrl(srl).build());
        // Only the arrival of 100034 is checked, not its contents.
        p.await(100034, PItem.S2CGetItemTips.parser());
    }

    @Test
    public void wearSwapAndTakeOffAWeapon() throws Exception {
        long srl = give(PISTOL, 1).getItemSrl();
        wear(srl, 1);
        // The worn pistol shows up in a bag-type-2 update whose item has equip location 1.
        assertEquals(1, bagUpdate(2).getItems(0).getEquipLoc());

        // Swap moves the weapon of slot 1 to slot 2.
        p.send(100016, PItem.ProtoReplaceEquipRequest.newBuilder().setExchangeType(1).build());
        PItem.ProtoReplaceEquipResponse swap = p.await(200017, PItem.ProtoReplaceEquipResponse.parser());
        assertEquals(2, swap.getSupply().getEquipLoc());

        p.send(100006, PItem.ProtoUnWearEquipRequest.newBuilder().setEquipPos(2).setInventoryType(1).build());
        // Slot 2 is the slot the swap left the weapon in.
        assertEquals(2, p.await(200008, PItem.ProtoUnWearEquipResponse.parser()).getEquipPos());
    }

    @Test
    public void wearingAJacketTellsTheLobby() throws Exception {
        long srl = give(JACKET, 1).getItemSrl();
        wear(srl, 5);
        LbPlayerOnline lb = LbOnlines.getInstance().find(p.playerId);
        long end = System.currentTimeMillis() + TestPlayer.WAIT;
        // Lobby's in-process record is polled every 100 ms for up to TestPlayer.WAIT ms.
        // Integer.valueOf(JACKET).equals treats a missing slot-5 entry (null) as not yet.
        while (!Integer.valueOf(JACKET).equals(lb.getPlayerInfo().equipInfoMap.get(5))) {
            assertTrue("lobby not told of the jacket", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    @Test
    public void changeWeaponLoadAndFireAmmo() throws Exception {
        long srl = give(PISTOL, 1).getItemSrl();
        give(AMMO, 50);
        wear(srl, 1);
        p.send(100596, PMap.C2SChangeWeapon.newBuilder().setEquipPos(1).build());
        while (p.await(100597, PMap.S2CChangeWeapon.parser()).getEquipPos() != 1) {
            // the wear itself also reports the (still empty) current weapon
        }
        // The magazine holds 12 (attribute 1100 of the pistol): loading takes 12 of the 50.
        p.send(100066, PMap.C2SChangeAmmo.getDefaultInstance());
        PItem.ProtoUpdateBagResponse rsp = bagUpdate(2);
        // Bag-type-2 updates that still show an empty magazine are skipped until a loaded count
        // appears.
        while (rsp.getItems(0).getAmmoCount() == 0) {
            rsp = bagUpdate(2);
        }
        assertEquals(12, rsp.getItems(0).getAmmoCount());

        // A shot in a single-player dungeon costs one.
        enterDungeon();
        // The shot is sent only after the dungeon is entered, and the next bag-type-2 update shows
        // 12 - 1 = 11.
        p.send(100070, PMap.C2SUseAmmo.newBuilder().setEquipPos(1).build());
        assertEquals(11, bagUpdate(2).getItems(0).getAmmoCount());
    }

    @Test
    public void learnADrawingAndMakeAnItem() throws Exception {
        // The drawing's inputs are given before it is learned, so the make has one wood and one
        // water to use.
        give(WOOD, 1);
        give(WATER, 1);
        p.send(100012, PItem.C2SLearnDrawing.newBuilder().setDrawingId(DRAWING).build());
        assertEquals(DRAWING, p.await(200014, PItem.S2CLearnDrawing.parser()).getDrawingId());
        p.send(100011, PItem.ProtoMakeItemRequest.newBuilder().setDrawingId(DRAWING).build());
        assertEquals(DRAWING, p.await(200013, PItem.ProtoMakeItemResponse.parser()).getProductItemId());
    }

    @Test
    public void moveAnItemFromASupplyBoxToThePocket() throws Exception {
        PMap.S2COpenMapRes box = openSupplyBox();
        PItem.ProtoInventoryItem item = box.getItemSource(0);
        // Source type 3 with the box's resource id names the box, and only a destination bag type
        // is set. The bag-type-1 update must carry the box item's id and count.
        p.send(100022, PMap.ProtoExchangeItemRequest.newBuilder().setScrInventoryType(3).setSrcResId(box.getResId())
                .setItemSrl(item.getItemSrl()).setDestInventoryType(1).build());
        PItem.ProtoInventoryItem moved = bagUpdate(1).getItems(0);
        assertEquals(item.getItemId(), moved.getItemId());
        assertEquals(item.getItemCount(), moved.getItemCount());
    }

    @Test
    public void takeAllFromASupplyBox() throws Exception {
        PMap.S2COpenMapRes box = openSupplyBox();
        p.send(100023, PMap.ProtoTakeAllMapResItemRequest.newBuilder().setScrInventoryType(3).setResId(box.getResId())
                .build());
        // Take-all removes each box item with its own 200011 of inventory type 3, so one reply is
        // awaited per item listed when the box was opened.
        for (int i = 0; i < box.getItemSourceCount(); i++) {
            assertEquals(3, p.await(200011, PItem.ProtoDelItemResponse.parser()).getInventoryType());
        }
        // Only the first box item is checked, against the first bag-type-1 update.
        assertEquals(box.getItemSource(0).getItemId(), bagUpdate(1).getItems(0).getItemId());
    }

    @Test
    public void pickUpAFelledWoodPile() throws Exception {
        PMap.ProtoMapResource pile = resource(enterDungeon(), WOOD_PILE);
        int hp = pile.getResHp();
        // Each round sends a start and a collect step, then reads the pile's remaining hp from
        // 100038. It also consumes that hit's bag-type-1 update, so after the loop the next update
        // read is the pick-up's.
        while (hp > 0) {
            p.send(100039, PMap.C2SStartCollectionMapRes.newBuilder().setType(1).setResId(pile.getResId())
                    .setDataId(WOOD_PILE).build());
            p.send(100037, PMap.C2SLifeCollectionMapRes.newBuilder().setResId(pile.getResId()).setDataId(WOOD_PILE)
                    .build());
            hp = p.await(100038, PMap.S2CLifeCollectionMapRes.parser()).getResHp();
            bagUpdate(1);
        }
        p.send(100024, PItem.ProtoPickUpItemRequest.newBuilder().setCollectPointId(pile.getResId()).build());
        assertEquals(WOOD, bagUpdate(1).getItems(0).getItemId());
    }

    @Test
    public void useASummonInBattle() throws Exception {
        // Given before entering the battle, so the serial is already in the bag when it is used
        // there.
        long srl = give(ROAD_BLOCK, 2).getItemSrl();
        enterBattle();
        // Used in battle, the request also carries the placing position and facing direction.
        p.send(100009, PItem.ProtoUseItemRequest.newBuilder().setInventoryType(1).setItemSrl(srl)
                .setPos(PCommon.Pos.newBuilder().setX(2).setY(0).setZ(-18))
                .setDir(PCommon.Dir.newBuilder().setX(0).setY(0).setZ(1)).build());
        assertEquals(srl, p.await(200012, PItem.ProtoUseItemResponse.parser()).getItemSrl());
        // Screen additions are read until one lists monster 5301 whose owner's data id equals this
        // player's id. Nothing bounds this loop except an exception from await.
        for (;;) {
            for (UdpBattle.MonsterBasic m : p.await(30006, UdpBattle.S2CUdpAddUserScreen.parser()).getMonsterlistList()) {
                if (m.getMonsterid() == 5301 && m.getBelongTo().getDataid() == p.playerId) {
                    return;
                }
            }
        }
    }

    @Test
    public void wearingInBattleTellsTheBattle() throws Exception {
        long srl = give(JACKET, 1).getItemSrl();
        enterBattle();
        // The jacket is worn only after the scene is entered, so the scene reports the change as a
        // 30027 for this role.
        wear(srl, 5);
        UdpBattle.S2CUdpRoleComponentesChange rsp = p.await(30027, UdpBattle.S2CUdpRoleComponentesChange.parser());
        assertEquals(p.playerId, rsp.getRoleid());
        assertEquals(JACKET, rsp.getComponents(0).getValue());
    }
}
