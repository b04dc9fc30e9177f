/*
 * Checks that SdkConfig maps platform id 1 and its recharge callback path to one LocalPlatform
 * instance. It also drives POST requests through HttpServerInboundHandler on an embedded channel
 * to check which callback paths get an answer. Config is loaded once for the class, before any
 * test runs.
 */
package Game.AuanyServer.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Game.AuanyServer.httpserver.HttpServerInboundHandler;
import Game.AuanyServer.sdk.local.LocalPlatform;
import Game.ServerCore.framework.app.App;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.http.DefaultFullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpVersion;

import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

public class SdkConfigTest {

    @BeforeClass
    public static void load() throws Exception {
        // Points App at the config folder under the working directory before SdkConfig.Init reads
        // its settings.
        App.configFilePath = "config";
        SdkConfig.Init();
    }

    private static EmbeddedChannel post(String path, String body) {
        // The handler runs inline on an EmbeddedChannel, so once writeInbound returns, any
        // response is already waiting in the outbound queue.
        EmbeddedChannel ch = new EmbeddedChannel(new HttpServerInboundHandler(null));
        ch.writeInbound(new DefaultFullHttpRequest(HttpVersion.HTTP_1_1, HttpMethod.POST, path,
                Unpooled.copiedBuffer(body, StandardCharsets.UTF_8)));
        return ch;
    }

    @Test
    public void localPlatformAnswersLoginsAndItsCallbackPath() {
        PlatformProcess local = PlatformManager.getPlatProcess(1);
        assertTrue(local instanceof LocalPlatform);
        // The platform that handles logins for id 1 is the same object that is registered for the
        // callback path.
        assertSame(local, PlatformManager.getCallback("/local/recharge"));
    }

    @Test
    public void rechargeCallbackIsAnsweredByThePlatform() {
        EmbeddedChannel ch = post("/local/recharge?sign=x", "order=1&amount=6");
        FullHttpResponse resp = ch.readOutbound();
        // the local platform validates no payment
        assertEquals("FAIL", resp.content().toString(StandardCharsets.UTF_8));
        // The handler closes the connection after it answers.
        assertFalse(ch.isOpen());
    }

    @Test
    public void unknownCallbackPathIsClosedUnanswered() {
        EmbeddedChannel ch = post("/nobody/recharge", "order=1");
        // With no platform registered for the path, nothing is written back, yet the channel is
        // still closed.
        assertNull(ch.readOutbound());
        assertFalse(ch.isOpen());
    }
}
