/*
 * Sends messages either to the central server over the "battlemonitor" channel or to an online
 * role, and builds error-notice messages with id 29999. Every monitor overload ends in
 * sendToMonitor(Message). That method stamps this battle server's id and writes only when the
 * channel exists, has an underlying channel and is open. Otherwise it returns and the message is
 * dropped without any signal to the caller.
 */
package Game.BattleServer.handler;

import Game.BattleServer.BattleServer;
import Game.BattleServer.onlines.Onlines;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

public class SendMessage{
	/**
	 * 角色发送给中心(默认指定id)
	 * @param roleId
	 * @param message
	 */
	public static void roleSend2Monitor(long roleId, Message message){
		// Uses 0 as the target server id.
		roleSend2Monitor(roleId, message, 0);
	}
	/**
	 * 角色发送给中心
	 * @param roleId
	 * @param message
	 * @param toServerId
	 */
	public static void roleSend2Monitor( long roleId, Message message, int toServerId ){
		// These setters change the caller's Message object itself, so passing one Message to two
		// calls leaves it holding the second call's values.
		message.setPlayerId( roleId );
		message.setSendParameter( toServerId );
		sendToMonitor(message);
	}
	/**
	 * 发送给中心服务器
	 * @param message
	 * @param toServerId
	 */
	public static void sendToMonitor( Message message, int toServerId ){
    	message.setSendParameter( toServerId );
    	sendToMonitor(message);
    }
	/**
	 * 发送给中心服务器
	 * @param message
	 */
	public static void sendToMonitor( Message message ){
    	// The server id is set before the channel checks, so it is stamped even on a message that
    	// is then dropped.
    	message.setServerId( BattleServer.battleServerCfg.getId() );
		NetChannel channel = BattleServer.instance.getService().getChannel( "battlemonitor" );
		if( channel == null ){
			return;
		}
		if( channel.getChannel() == null ){
			return;
		}
		if( !channel.getChannel().isOpen() ){
			return;
		}
		channel.getChannel().writeAndFlush( message );
    }
	
	/**
	 * 构造通知消息
	 * @param type
	 * @param contents
	 * @return
	 */
	public static Message packNoticeMessage( int type, String... contents ){
		UdpBattle.S2CErrNotice.Builder builder = UdpBattle.S2CErrNotice.newBuilder();
		builder.setNoticeType( type );
		// A null or empty contents leaves the notice holding only its type. For example,
		// packNoticeMessage(5) returns a 29999 message with no content params.
		if( contents != null && contents.length > 0 ){
			for( String value : contents ){
				builder.addContentParams( value );
			}
		}
		return ProtocolPack.pack( 29999, builder );
	}
	/**
	 * 发送通知消息
	 * @param type
	 * @param roleId
	 * @param contents
	 */
	public static void sendNoticeMessage( int type, long roleId, String... contents ){
		UdpBattle.S2CErrNotice.Builder builder = UdpBattle.S2CErrNotice.newBuilder();
		builder.setNoticeType( type );
		if( contents != null && contents.length > 0 ){
			for( String value : contents ){
				builder.addContentParams( value );
			}
		}
		// Builds the notice the same way packNoticeMessage does, but delivers it to roleId through
		// Onlines instead of returning it.
		Onlines.getInstance().send( roleId, ProtocolPack.pack( 29999, builder ) );
	}
}
