/*
 * Netty handler for the lobby HTTP port. Each request is turned into a JSON body, its path is
 * parsed as a numeric handler key, and the handler runs as a BaseTask on the lobby's EnginService
 * before reply writes the answer and closes the connection. The service is read on each request
 * from the static LobbyServer.instance. When there is no service or no thread service, the handler
 * runs inline on the I/O thread and the reply waits for it to finish.
 */
package Game.LobbyServer.httpServer;

import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.IHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.thread.BaseTask;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 大厅 HTTP 入口. The path names the handler: "/&lt;key&gt;" runs HttpHandlerManager.getHandler(key)
 * with a Message whose cmd is the key and whose body is a JSONObject of the query parameters (the
 * first value of each) plus "MessageCMD" (the path) and "MessagePostBody" (the request body, if
 * any). The handler runs as a task on its executor; the reply is "SUCCESS" once it is queued, or
 * 404 "FAIL" when no handler has that key. Every reply closes the connection.
 */
public class HttpServerInboundHandler extends SimpleChannelInboundHandler<FullHttpRequest> {
    private static final Logger logger = LoggerFactory.getLogger(HttpServerInboundHandler.class);

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) throws Exception {
        // Splits the path from the query and URL-decodes the parameters: "/1001?uid=5&uid=6" gives
        // path "/1001" and uid ["5","6"], of which only "5" is kept below.
        QueryStringDecoder decoder = new QueryStringDecoder(request.uri());
        String path = decoder.path();
        JSONObject obj = new JSONObject();
        obj.put("MessageCMD", path);
        for (Map.Entry<String, List<String>> e : decoder.parameters().entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                obj.put(e.getKey(), e.getValue().get(0));
            }
        }
        // The body is added only when it has bytes, and it is decoded as UTF-8 whatever the
        // request's headers say.
        if (request.content().isReadable()) {
            obj.put("MessagePostBody", request.content().toString(StandardCharsets.UTF_8));
        }
        logger.info("lobby http request:{}", obj);

        IHandler handler = null;
        String key = path.startsWith("/") ? path.substring(1) : path;
        // Only 1 to 9 digits are accepted, so parseInt stays below Integer.MAX_VALUE; "/abc", "/",
        // "/1001/x" or a 10-digit key all fall through to 404.
        if (key.matches("\\d{1,9}")) {
            handler = HttpHandlerManager.getHandler(Integer.parseInt(key));
        }
        if (handler == null) {
            reply(ctx, HttpResponseStatus.NOT_FOUND, "FAIL");
            return;
        }
        Message msg = Message.newMessage();
        // This parse cannot fail, since the key matched the digit pattern above.
        msg.setCmd(Integer.parseInt(key));
        msg.setBody(obj);
        try {
            EnginService service = LobbyServer.instance == null ? null : LobbyServer.instance.getService();
            BaseTask task = new BaseTask(msg, handler, service);
            // Inline, the handler's own exceptions reach the catch and give 500; when published,
            // only a failure to queue does, and "SUCCESS" means queued, not done.
            if (service == null || service.getThreadService() == null) {
                task.execute();
            } else {
                service.getThreadService().publishTask(task);
            }
        } catch (Throwable e) {
            logger.error("lobby http handler error:{}", obj, e);
            reply(ctx, HttpResponseStatus.INTERNAL_SERVER_ERROR, "FAIL");
            return;
        }
        reply(ctx, HttpResponseStatus.OK, "SUCCESS");
    }

    /**
     * Content-Length is the UTF-8 byte count ("SUCCESS" is 7), and the CLOSE listener shuts the
     * connection once the write completes, so there is no keep-alive.
     */
    private static void reply(ChannelHandlerContext ctx, HttpResponseStatus status, String text) {
        FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status,
                Unpooled.copiedBuffer(text, StandardCharsets.UTF_8));
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, "text/plain; charset=UTF-8");
        response.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
        ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        logger.error("lobby http error", cause);
        // Closes the connection without sending a response.
        ctx.close();
    }
}
