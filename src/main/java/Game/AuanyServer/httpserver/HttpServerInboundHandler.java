/*
 * Turns each aggregated HTTP request into a JSON object, picks a platform processor by the request
 * path, and hands the request with its channel context to that processor's rechargeCallback, which
 * writes the reply. A request that cannot be routed, or whose processing throws, ends with the
 * connection closed and no response.
 */
package Game.AuanyServer.httpserver;

import Game.AuanyServer.sdk.PlatformManager;
import Game.AuanyServer.sdk.PlatformProcess;
import Game.ServerCore.framework.engine.EnginService;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.HttpContent;
import io.netty.handler.codec.http.HttpRequest;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpServerInboundHandler  extends ChannelInboundHandlerAdapter  {
   
   private Logger log = LoggerFactory.getLogger(HttpServerInboundHandler.class);
   
   private EnginService engin;
   
   public HttpServerInboundHandler(EnginService engin){
	   this.engin = engin;
   }

   @Override  
   public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {  
       // The aggregator sits ahead of this handler, so msg is a full request, which is both an
       // HttpRequest and an HttpContent. decode therefore puts the path, the query values and the
       // body into one object.
       JSONObject obj = decode(msg);
       if(obj == null){
    	   ctx.close();
    	   return;
       }
       log.error("REQUEST:{},channlId:{}" , obj.toString() ,ctx.channel().id());
       if(!obj.has("MessageCMD")){
    	   ctx.close();
    	   return ;
       }
       
       String uri = obj.getString("MessageCMD");
       // A null result means no processor is registered for this path, for example an unknown
       // /xyz, and the connection is closed without a reply.
       PlatformProcess process = PlatformManager.getCallback(uri) ;
       if(process == null){
    	   log.error("platform is null  target :{}",uri);
    	   ctx.close();
    	   return ;
       }
       if(!(process instanceof PlatformProcess)){
    	   ctx.close();
    	   return ;
       }
       HttpRequestMessage message = new HttpRequestMessage();
	   message.setBody(obj);
	   message.setCtx(ctx);
		// The processor owns the reply: it writes through the context stored in the message, so
		// this method writes nothing when the call succeeds.
		try { 
			log.error("开始处理支付逻辑");
			process.rechargeCallback(message);
		} catch (Throwable e) { 
			log.error("处理消息失败：{}", obj.toString());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			e.printStackTrace(new PrintStream(baos));
			String exception = baos.toString();  
			log.error(exception);
			ctx.close();
			e.printStackTrace();
			ctx.close();
		}
   }
   @Override 
   public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
       ctx.flush();  
   }
   
   @Override  
   public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
	   ctx.close();
   } 
   
   /**
    * For /pay?order=7&order=8 the object gets MessageCMD "/pay" and order "7", because only the
    * first value of a repeated parameter is kept. The body is copied and then released here, so
    * callers must not read msg afterwards. An empty body adds no MessagePostBody key.
    */
   public JSONObject decode(Object msg) throws UnsupportedEncodingException {
	   JSONObject obj = new JSONObject();
	   if(msg instanceof HttpRequest){
		   HttpRequest request = (HttpRequest)msg;
		   String uri = request.uri();
		   log.debug(uri);
		   QueryStringDecoder decoder = new QueryStringDecoder(uri);
		   String path = decoder.path();
		   obj.put("MessageCMD", path);
		   
		   Map<String, List<String>> params =  decoder.parameters();
		   for(String key : params.keySet()){
			   List<String> list = params.get(key);
			   if(list == null || list.size() == 0){
				   continue;
			   }
			   obj.put(key, list.get(0));
		   }
	   }
	   if(msg instanceof HttpContent){
		   HttpContent content = (HttpContent) msg;
	       ByteBuf buf = content.content();  
	       byte[] bytes = new byte[buf.readableBytes()];  
	       buf.readBytes(bytes);  
	       content.release();  
	       if(bytes != null && bytes.length > 0){
	    	   String source = new String(bytes,"utf-8");
	    	   obj.put("MessagePostBody", source);
	       }
	   } 
	   return obj;
   }
}
