/*
 * Abstract Netty initializer for socket channels that keeps an EnginService, passed in through the
 * setter, available to its subclasses.
 */
package Game.ServerCore.framework.channelInitializer;

import Game.ServerCore.framework.engine.EnginService;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;

public abstract class AbsChannelInitializer extends ChannelInitializer<SocketChannel> {

    protected EnginService service;


    public void setEnginService(EnginService service) {
        this.service = service;
    }

}
