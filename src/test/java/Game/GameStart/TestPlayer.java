package Game.GameStart;

import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.map.WarZoneAreaModel;
import Game.ServerCore.logic.pb.PLogin;
import Game.ServerCore.logic.pb.PPlayer;
import Game.ServerCore.logic.pb.PSdk;
import Game.ServerCore.logic.pb.PShop;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A player of the job tests: a new account logged in through the gateway, its player made in the
 * first configured area and entered into the game (100001, 100003, 100004).
 */
public final class TestPlayer implements AutoCloseable {

    public static final long WAIT = 10000;
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();

    public final GameClient client;
    public final String account;
    public final long playerId;
    public final PLogin.ProtoEnterMapResponse entered;

    private TestPlayer(GameClient client, String account, long playerId, PLogin.ProtoEnterMapResponse entered) {
        this.client = client;
        this.account = account;
        this.playerId = playerId;
        this.entered = entered;
    }

    /** A new account's player, in the game. */
    public static TestPlayer enter(GameServers servers) throws Exception {
        String account = "job" + System.currentTimeMillis() % 100000 + "_" + ACCOUNTS.incrementAndGet();
        GameClient c = servers.client();
        try {
            c.send(100001, PSdk.ProtoSDKLoginRequest.newBuilder().setPlatformId(1).setToken(account).build());
            c.await(200001, WAIT);
            int areaId = ConfigManager.getInstance().getConf(WarZoneAreaModel.class).firstKey();
            c.send(100003, PLogin.C2SChoiceAreaEnterRequest.newBuilder().setAreaId(areaId).build());
            long playerId = c.await(200003, PLogin.S2CChoiceAreaEnterResponse.parser(), WAIT).getPlayer().getPlayerId();
            c.send(100004, PLogin.ProtoEnterMapRequest.newBuilder().setPlayerId(playerId).build());
            return new TestPlayer(c, account, playerId, c.await(200004, PLogin.ProtoEnterMapResponse.parser(), WAIT));
        } catch (Exception | AssertionError e) {
            c.close();
            throw e;
        }
    }

    public void send(int cmd, MessageLite body) throws InterruptedException {
        client.send(cmd, body);
    }

    public <T extends MessageLite> T await(int cmd, Parser<T> parser) throws InterruptedException {
        return client.await(cmd, parser, WAIT);
    }

    /**
     * A round trip through the player's own logic executor (shop tab 100840), which also runs the
     * 256 sent for that player: afterwards the logic server holds the player's gentes.
     */
    public void logicCaughtUp() throws InterruptedException {
        send(100840, PShop.C2SClickShopTab.newBuilder().setTabType(1).build());
        await(100841, PShop.S2CClickShopTab.parser());
    }

    /** The id of the next notice (200079) the player is sent. */
    public int notice() throws InterruptedException {
        return await(200079, PPlayer.ProtoNoticeMessageResponse.parser()).getNoticeId();
    }

    @Override
    public void close() {
        client.close();
    }
}
