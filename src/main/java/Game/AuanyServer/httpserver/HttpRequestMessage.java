package Game.AuanyServer.httpserver;

import Game.ServerCore.framework.message.Message;

import io.netty.channel.ChannelHandlerContext;

/**
 * One HTTP request handed to a platform: the body is the request as a JSONObject (path under
 * "MessageCMD", query parameters, post body under "MessagePostBody"), and ctx is where the answer
 * is written.
 */
public class HttpRequestMessage extends Message {

	private ChannelHandlerContext ctx;

	public ChannelHandlerContext getCtx() {
		return ctx;
	}

	public void setCtx(ChannelHandlerContext ctx) {
		this.ctx = ctx;
	}
}
