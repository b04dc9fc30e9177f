/*
 * Tracks live connections by id. Each Netty Channel is wrapped in a NetChannel and stored under
 * the id that the NetChannel reports. The entry is removed later using the channel_Id attribute
 * read from the same Channel.
 */
package Game.ServerCore.framework.manager;

import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.message.ServerAttributeKey;
import Game.ServerCore.framework.utils.MConsole;

import io.netty.channel.Channel;
import io.netty.util.Attribute;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 连接管理器
 */
public class ChannelManager {
	/**
	 * This map is public, so callers can read or change it without going through these methods.
	 */
	public Map<Long, NetChannel> channelMap = new ConcurrentHashMap<>();

	/**
	 * 获取一个连接
	 * @param channelId
	 * @return
	 */
	public NetChannel getChannel(long channelId) {
		return channelMap.get(channelId);
	}
	
	public NetChannel addChannel(Channel channel) {
		NetChannel netChannel = new NetChannel(channel);
		// A second channel with the same id replaces the earlier entry.
		channelMap.put(netChannel.getChannelId(), netChannel);
		return netChannel;
	}
	
	public void delChannel(Channel channel) {
		Attribute<Long> attribute = channel.attr(ServerAttributeKey.channel_Id);
		if (attribute == null) {
			return;
		}
		// Removal only works if the attribute holds the key used in addChannel. ConcurrentHashMap
		// rejects a null key, so an unset attribute throws here.
		channelMap.remove(attribute.get());
		MConsole.error("delete a channel");
	}
}
