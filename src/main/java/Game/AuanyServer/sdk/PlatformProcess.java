/*
 * Base class for the login and payment platforms. Subclasses supply verification and naming, and
 * the shared rechargeCallback turns a routed HTTP request into a plain-text SUCCESS or FAIL reply.
 * Helpers split query-style strings and create user records in the Users table.
 */
package Game.AuanyServer.sdk;

import Game.AuanyServer.httpserver.HttpRequestMessage;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.IdFactory;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import table.auany.Users;

import xbean.auany.User;

public abstract class PlatformProcess {
	
	private static final Logger logger = LoggerFactory.getLogger(PlatformProcess.class);
	
	public abstract void init(Element ele);
	
	/**
	 * 登录校验
	 */
	public abstract boolean loginVerify(String thirdId,JSONObject userJson);
	
	public abstract String getHttpCallBackUrl();
	
	public void rechargeCallback(Message msg){
		
		// Callers must pass an HttpRequestMessage whose body is the JSONObject built by the HTTP
		// handler; anything else fails this cast.
		HttpRequestMessage message = (HttpRequestMessage)msg;
		
		JSONObject json = (JSONObject)message.getBody();
		// This read happens before the try. A request without a body has no MessagePostBody key,
		// json-lib's getString then throws, and the exception reaches the caller instead of
		// producing a FAIL reply.
		String source =json.getString( "MessagePostBody");
		try {
			source = URLDecoder.decode(source,"UTF-8");
			logger.info("{}------source:{}",getPlatName(),source);
			boolean ret = rechargeDataValidate(source);
			if(ret){
				back(message,"SUCCESS");
			}else{
				logger.error("{}参数验证失败.... {}",getPlatName(),source);
				back(message,"FAIL");
			}
		} catch (Exception e) {
			logger.error("{}验证失败   source ：{} ",getPlatName(),source,e);
			back(message,"FAIL");
		}
		
 
	}
	
	/**
	 * 充值数据验证
	 */
	public abstract boolean rechargeDataValidate(String source);
	
	/**
	 * 获取平台名称
	 */
	public abstract String getPlatName();
	
	public void back(HttpRequestMessage message,String result){
		ChannelHandlerContext ctx = message.getCtx();
		
		try {
			// The body is the UTF-8 bytes of result, so Content-Length for "SUCCESS" is 7. The
			// close listener ends the connection once the write completes.
			FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, Unpooled.wrappedBuffer(result.getBytes("utf-8")));  
	        response.headers().set("Content-Type", "text/plain");  
	        response.headers().set("Content-Length", response.content().readableBytes());  
	  
	        ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE); 
	        ctx.close();
			 
		} catch (UnsupportedEncodingException e) { 
			e.printStackTrace();
		}   
	}
	
	/**
	 * Splits &-separated text without URL-decoding it. "a=1&b&c=" gives a=1, b="" and c="". Empty
	 * pieces between ampersands are skipped, and a repeated key keeps its last value. A piece that
	 * is only "=" throws NoSuchElementException.
	 */
	public static Map<String, String> getURLRequest(String URL) {
	      Map<String, String> mapRequest = new HashMap<String, String>();
	      if (URL == null || URL.equals("")) return mapRequest;
	      StringTokenizer entrys = new StringTokenizer(URL, "&");
	      
	      while (entrys.hasMoreTokens()) {
	        StringTokenizer params = new StringTokenizer(entrys.nextToken(), "=");
	        mapRequest.put(params.nextToken(), params.hasMoreTokens() ? params.nextToken() : "");
	      }
	      return mapRequest;
	}
	
	/**
	 * 返回新用户id
	 */
	protected long createNewUser(String thirdId) {
		User user = new User();
		user.setPlat(getPlatName());
		user.setUid(thirdId);
		long userId = IdFactory.createUserId();
		Users.add(userId, user);
		return userId;
	}

}
