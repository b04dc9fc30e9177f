package Game.GameStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Game.BattleMonitor.cache.PlayerDataCache;
import Game.BattleMonitor.cache.PlayerInfo;
import Game.BattleServer.BattleServer;
import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.handler.map.LG2BTSyncTankInfoHandler;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LgPlayerInfo;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.handler.HandlerRegister;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PHome;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PMap;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.SsCenter;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.ObjectName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Home jobs end to end through the Gateway, each on a new player: buildings (add, remove, move,
 * open), regions (unlock, refresh resources), making (start, cancel, receive, fast finish), a
 * transport produce and tanks. Buildings, recipes and items are those of config/gamedata
 * (BuildingModel 8001-8008, HomeBuildingProduceModel 9001-9004); materials and diamonds come from
 * the Logic GM commands additem and adddiamond.
 */
public class HomeJobsTest {

    private static final int WOOD = 4001;
    private static final int STEEL = 4002;
    private static final int OIL = 4003;

    private TestPlayer p;

    @Before
    public void enter() throws Exception {
        p = TestPlayer.enter(GameServers.get());
    }

    @After
    public void leave() {
        if (p != null) {
            p.close();
        }
    }

    /** Runs a Logic GM command; a done command is told by notice 105. */
    private void gm(String command) throws Exception {
        p.send(1000, PItem.ProtoGmRequest.newBuilder().setParam(command).build());
        assertEquals(105, p.notice());
    }

    /** Gives the player items (GM additem) and returns the bag stack they went to. */
    private PItem.ProtoInventoryItem give(int itemId, int count) throws Exception {
        gm("additem:" + itemId + ":" + count);
        return bag(itemId);
    }

    /** The next bag update (200009) of the player's bag that holds the item; others are skipped. */
    private PItem.ProtoInventoryItem bag(int itemId) throws Exception {
        for (;;) {
            PItem.ProtoUpdateBagResponse rsp = p.await(200009, PItem.ProtoUpdateBagResponse.parser());
            for (PItem.ProtoInventoryItem item : rsp.getItemsList()) {
                if (rsp.getBagType() == 1 && item.getItemId() == itemId) {
                    return item;
                }
            }
        }
    }

    private PHome.ProtoHomeBuilding add(int buildId, int pos) throws Exception {
        p.send(100027, PHome.ProtoHomeAddBuildRequest.newBuilder().setBuildId(buildId).setBuildPos(pos).setBuildDir(1).build());
        PHome.ProtoHomeAddBuildResponse rsp = p.await(200027, PHome.ProtoHomeAddBuildResponse.parser());
        assertTrue(rsp.getSucc());
        return rsp.getBuilds(0);
    }

    /** Moves a bag stack into a building's bag (bag type 5, at loc). */
    private void putInto(long buildSrl, PItem.ProtoInventoryItem item, int loc) throws Exception {
        p.send(100022, PMap.ProtoExchangeItemRequest.newBuilder().setScrInventoryType(1).setItemSrl(item.getItemSrl())
                .setDestInventoryType(5).setDestResId(buildSrl).setDestItemtype(loc).build());
        PItem.ProtoUpdateBagResponse into = p.await(200009, PItem.ProtoUpdateBagResponse.parser());
        assertEquals(5, into.getBagType());
        assertEquals(buildSrl, into.getResId());
    }

    private PHome.ProtoHomeBuidingFucntionUpdateResponse functionUpdate() throws Exception {
        return p.await(200040, PHome.ProtoHomeBuidingFucntionUpdateResponse.parser());
    }

    // ---- buildings

    @Test
    public void addBuildingTakesItsMaterials() throws Exception {
        give(WOOD, 5);
        PHome.ProtoHomeBuilding b = add(8001, 11);
        assertEquals(8001, b.getBuildId());
        assertEquals(11, b.getBuildPos());
        // 8001 costs 2 wood: the stack of 5 keeps 3.
        assertEquals(3, bag(WOOD).getItemCount());
    }

    @Test
    public void addOnAnOccupiedPositionIsRefused() throws Exception {
        give(WOOD, 4);
        add(8001, 11);
        p.send(100027, PHome.ProtoHomeAddBuildRequest.newBuilder().setBuildId(8001).setBuildPos(11).setBuildDir(1).build());
        assertEquals(115, p.notice());
        assertFalse(p.client.cmds().contains(200027));
    }

    @Test
    public void removeBuilding() throws Exception {
        give(WOOD, 2);
        long srl = add(8001, 11).getBuildSrl();
        p.send(100028, PHome.ProtoHomeEditBuildRequest.newBuilder().setBuildSrl(srl).setCode(1).build());
        assertEquals(srl, p.await(200028, PHome.ProtoHomeEditBuildResponse.parser()).getBuildSrl());
        // The position is free again.
        give(WOOD, 2);
        assertEquals(11, add(8001, 11).getBuildPos());
    }

    @Test
    public void moveBuilding() throws Exception {
        give(WOOD, 2);
        long srl = add(8001, 11).getBuildSrl();
        p.send(100029, PHome.ProtoHomeMoveBuildRequest.newBuilder().setBuildSrl(srl).setBuildPos(12).setBuildDir(2).build());
        PHome.ProtoHomeMoveBuildResponse rsp = p.await(200029, PHome.ProtoHomeMoveBuildResponse.parser());
        assertTrue(rsp.getSucc());
        assertEquals(srl, rsp.getBuilds(0).getBuildSrl());
        assertEquals(12, rsp.getBuilds(0).getBuildPos());
        assertEquals(2, rsp.getBuilds(0).getBuildDir());
    }

    @Test
    public void openTankShowsItsAttributes() throws Exception {
        long srl = add(8005, 20).getBuildSrl();
        p.send(100031, PHome.C2SOpenHomeBuilding.newBuilder().setBuildingSrl(srl).build());
        PHome.ProtoHomeBuidingFucntionUpdateResponse rsp = functionUpdate();
        assertEquals(srl, rsp.getBuildSrl());
        assertEquals(1, rsp.getIsInit());
        PCommon.PBAttrInfo armour = rsp.getTankFunction().getAttrs(0);
        assertEquals(100, armour.getType());
        assertEquals(2000, armour.getCur());
    }

    // ---- regions (HomeUnlockModel; a home gets every configured region when it is made)

    /**
     * An operator adds a region to the data and reloads it (Reload MBean): a home made before
     * lacks it and unlocks it (military level 1 is enough).
     */
    @Test
    public void unlockRegionAddedByAReload() throws Exception {
        int region = reloadWithANewRegion();
        p.send(100032, PHome.C2SHomeUnlockRegionRequest.newBuilder().setUnlockId(region).build());
        PHome.PbHomeUnlockInfo info = p.await(200032, PHome.S2CHomeUnlockRegionResponse.parser()).getUnlockInfo();
        assertEquals(region, info.getUnlockId());
        assertTrue(info.getLastRefreshTime() > 0);
    }

    /** Region 2 holds resource 3 of the home map; its refresh time is due at once (see reload). */
    @Test
    public void refreshRegionResources() throws Exception {
        reloadWithANewRegion();
        enterHome();
        p.send(100035, PHome.C2SRefreshHomeUnlockRegionResource.newBuilder().setUnlockId(2).build());
        PHome.S2CRefreshHomeUnlockRegionResource rsp = p.await(100036, PHome.S2CRefreshHomeUnlockRegionResource.parser());
        assertEquals(2, rsp.getUnlockInfo().getUnlockId());
        assertEquals(1, rsp.getMapResCount());
        assertEquals(3, rsp.getMapRes(0).getResId());
    }

    /** Enters the player's home from the war zone map (100556 at its home position). */
    private PHome.ProtoPlayerHomeLandResponse enterHome() throws Exception {
        p.send(100556, PPlayer.C2SEnterDungeonByPos.newBuilder().setEnterPos(p.entered.getPlayer().getHomeIndex()).build());
        return p.await(200026, PHome.ProtoPlayerHomeLandResponse.parser());
    }

    /**
     * Rewrites the servers' region data (their config copy): region 2 refreshes at once, and a new
     * region is added; then reloads it through the Reload MBean. Returns the new region's id.
     */
    private static synchronized int reloadWithANewRegion() throws Exception {
        File f = new File(App.configUrl("gamedata/Game.ServerCore.logic.data.map.HomeUnlockModel.xml"));
        String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        xml = xml.replaceFirst("(<id>2</id>\\s*<MilitaryID>\\d+</MilitaryID>\\s*<refreshTime>)\\d+", "$1" + "0");
        int region = 1;
        Matcher m = Pattern.compile("<id>(\\d+)</id>").matcher(xml);
        while (m.find()) {
            region = Math.max(region, Integer.parseInt(m.group(1)) + 1);
        }
        xml = xml.replace("</tree-map>", "  <entry>\n    <int>" + region + "</int>\n"
                + "    <Game.ServerCore.logic.data.map.HomeUnlockModel>\n      <id>" + region + "</id>\n"
                + "      <MilitaryID>1</MilitaryID>\n      <refreshTime>3600</refreshTime>\n"
                + "    </Game.ServerCore.logic.data.map.HomeUnlockModel>\n  </entry>\n</tree-map>");
        Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        String result = (String) ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName("IWEB:type=Reload"),
                "reload", null, null);
        assertTrue(result, result.contains("config reload success"));
        return region;
    }

    // ---- making (equipment maker 8003, recipe 9001: 3 steel -> item 3001 in 60 s)

    private long maker() throws Exception {
        give(STEEL, 8);
        long srl = add(8003, 30).getBuildSrl();
        assertEquals(3, bag(STEEL).getItemCount());
        return srl;
    }

    /** Starts recipe 9001, which takes the 3 steel left. */
    private PHome.ProtoHomeEquipmentMakingInfo start(long maker) throws Exception {
        p.send(100041, PHome.C2SMakingItemStart.newBuilder().setBuildSrl(maker).setMakingId(9001).build());
        assertEquals(0, bag(STEEL).getItemCount());
        return functionUpdate().getEquipmentMakingFunction().getInfos(0);
    }

    @Test
    public void startMaking() throws Exception {
        long maker = maker();
        PHome.ProtoHomeEquipmentMakingInfo info = start(maker);
        assertEquals(9001, info.getMakingId());
        assertEquals(1, info.getMakingState());
    }

    @Test
    public void cancelMakingGivesTheMaterialsBack() throws Exception {
        long maker = maker();
        PHome.ProtoHomeEquipmentMakingInfo info = start(maker);
        p.send(100042, PHome.C2SCancelMakingItem.newBuilder().setBuildSrl(maker).setMakingSrl(info.getMakingSrl()).build());
        assertEquals(0, functionUpdate().getEquipmentMakingFunction().getInfosCount());
        assertEquals(3, bag(STEEL).getItemCount());
    }

    @Test
    public void fastFinishMakingCostsDiamonds() throws Exception {
        long maker = maker();
        start(maker);
        gm("adddiamond:5");
        assertEquals(5, p.await(200005, PPlayer.ProtoUpdateGoldInfoResponse.parser()).getGolds());
        p.send(100621, PHome.C2SMakingFastRunRequest.newBuilder().setBuildSrl(maker).setMakingId(9001).build());
        // About 60 s left at 60 s a diamond (GoldReduceProductTime): 1 diamond.
        assertEquals(4, p.await(200005, PPlayer.ProtoUpdateGoldInfoResponse.parser()).getGolds());
        assertEquals(2, functionUpdate().getEquipmentMakingFunction().getInfos(0).getMakingState());
    }

    @Test
    public void receiveFinishedMaking() throws Exception {
        long maker = maker();
        PHome.ProtoHomeEquipmentMakingInfo info = start(maker);
        gm("adddiamond:5");
        p.send(100621, PHome.C2SMakingFastRunRequest.newBuilder().setBuildSrl(maker).setMakingId(9001).build());
        functionUpdate();
        p.send(100043, PHome.C2SReceiveMaking.newBuilder().setBuildSrl(maker).setMakingSrl(info.getMakingSrl()).build());
        assertEquals(1, bag(3001).getItemCount());
        assertEquals(0, functionUpdate().getEquipmentMakingFunction().getInfosCount());
    }

    // ---- transport produce (8007 collects 5 steel, recipe 9003, and becomes transport 8006)

    @Test
    public void finishTransportProduce() throws Exception {
        give(STEEL, 15);
        long producer = add(8007, 40).getBuildSrl();
        putInto(producer, bag(STEEL), 0);
        p.send(100096, PHome.ProtoFinishPrTransportationProduceRequest.newBuilder().setBuildSrl(producer).build());
        assertEquals(producer, p.await(200028, PHome.ProtoHomeEditBuildResponse.parser()).getBuildSrl());
        PHome.ProtoHomeBuilding transport = p.await(200027, PHome.ProtoHomeAddBuildResponse.parser()).getBuilds(0);
        assertEquals(8006, transport.getBuildId());
        assertEquals(40, transport.getBuildPos());
        assertEquals(1, transport.getTransportationFucntion().getState());
    }

    // ---- tanks (8005)

    /**
     * Oil put in the tank's fuel slot (cell bag, loc 4) is used: one item adds its ParamValue
     * (10) of oil. Battle is told the tank (2048, relayed by the BattleMonitor to the player's
     * battle server): the BattleMonitor here counts the player as in a battle on server 50001, as
     * a dungeon entry leaves it, and Battle's 2048 handler is watched.
     */
    @Test
    public void tankItemFillsOilAndTellsBattle() throws Exception {
        long tank = add(8005, 20).getBuildSrl();
        putInto(tank, give(OIL, 3), 4);
        IHandler battleHandler = BattleServer.instance.getService().getHandlerManager().getHandler(2048);
        BlockingQueue<SsCenter.LG2BTSyncTankInfo> battle = battleHearsTanks(p.playerId);
        try {
            p.send(100126, PHome.C2STankUseItem.newBuilder().setBuildingSrl(tank).setBagType(5).setLoc(4).setItemId(OIL).build());
            PCommon.PBAttrInfo oil = functionUpdate().getTankFunction().getAttrs(4);
            assertEquals(2000, oil.getType());
            assertEquals(10, oil.getCur());
            SsCenter.LG2BTSyncTankInfo told = battle.poll(TestPlayer.WAIT, TimeUnit.MILLISECONDS);
            assertEquals(tank, told.getCarrierInfo().getSrl());
            assertEquals(10, told.getCarrierInfo().getOil());
        } finally {
            PlayerDataCache.getInstance().removePlayerData(p.playerId);
            BattleServer.instance.getService().getHandlerManager().addHandler(2048, battleHandler);
        }
    }

    private static BlockingQueue<SsCenter.LG2BTSyncTankInfo> battleHearsTanks(long playerId) {
        PlayerInfo info = new PlayerInfo();
        info.roleId = playerId;
        info.logicServerId = 300;
        info.battleServerId = 50001;
        PlayerDataCache.getInstance().addPlayerData(playerId, info);
        BlockingQueue<SsCenter.LG2BTSyncTankInfo> heard = new LinkedBlockingQueue<>();
        // The role is in no scene, so the watcher runs on Battle's common executor.
        HandlerRegister.initHandler(BattleServer.instance.getService(), 2048, new LG2BTSyncTankInfoHandler() {
            @Override
            public void handler(Message msg) {
                heard.add((SsCenter.LG2BTSyncTankInfo) msg.getBody());
            }

            @Override
            public String getExecuteName() {
                return BattleThreadManager.COMMON;
            }
        }, 1);
        return heard;
    }

    /** A tank being driven stays: removing it is refused with notice 119. */
    @Test
    public void removeDrivenTankIsRefused() throws Exception {
        long tank = add(8005, 20).getBuildSrl();
        p.send(100127, PHome.C2STankDrive.newBuilder().setBuildingSrl(tank).build());
        assertEquals(tank, functionUpdate().getTankFunction().getDriveBuildSrl());
        p.send(100028, PHome.ProtoHomeEditBuildRequest.newBuilder().setBuildSrl(tank).setCode(1).build());
        assertEquals(119, p.notice());
        assertFalse(p.client.cmds().contains(200028));
    }

    /** A tank that holds items is not recycled into the bag either (code 2): notice 109, it stays. */
    @Test
    public void recycleAFilledTankIsRefused() throws Exception {
        long tank = add(8005, 20).getBuildSrl();
        putInto(tank, give(OIL, 3), 4);
        p.send(100028, PHome.ProtoHomeEditBuildRequest.newBuilder().setBuildSrl(tank).setCode(2).build());
        assertEquals(109, p.notice());
        assertFalse(p.client.cmds().contains(200028));
    }

    /** Driving is a toggle; the Lobby is told the vehicle (211) and keeps the rest of its record. */
    @Test
    public void tankDriveTellsTheLobby() throws Exception {
        long tank = add(8005, 20).getBuildSrl();
        LgPlayerInfo lobby = LbOnlines.getInstance().find(p.playerId).getPlayerInfo();
        int military = lobby.militaryLevel;
        p.send(100127, PHome.C2STankDrive.newBuilder().setBuildingSrl(tank).build());
        assertEquals(tank, functionUpdate().getTankFunction().getDriveBuildSrl());
        long end = System.currentTimeMillis() + TestPlayer.WAIT;
        while (lobby.curDriveBuildingId != 8005) {
            assertTrue("lobby not told", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        assertEquals(military, lobby.militaryLevel);
        // Driving it again gets out.
        p.send(100127, PHome.C2STankDrive.newBuilder().setBuildingSrl(tank).build());
        assertEquals(0, functionUpdate().getTankFunction().getDriveBuildSrl());
    }
}
