/*
 * Builds the pipeline for an outgoing connection to a remote server of a given type. For "auany"
 * and "battlemonitor" it adds the same length-field framing, ServerToServerDecoder and
 * ServerToServerEncoder, under the same stage names. For any other type it adds none of these
 * stages. Every connection ends in a LobbyServerAndMapAndPayChannelHandler that is told the remote
 * type.
 */
package Game.LobbyServer.server;

import Game.ServerCore.framework.channelInitializer.AbsChannelInitializer;
import Game.ServerCore.framework.filter.ServerToServerDecoder;
import Game.ServerCore.framework.filter.ServerToServerEncoder;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class LobbyServerAndMapAndPayChannelInitializer extends AbsChannelInitializer {
    /**
     * Set once in the constructor; it picks the codec branch and is passed on to the handler.
     */
    private String toServerType;//对面服务器的类型

    public LobbyServerAndMapAndPayChannelInitializer(String toServerType){
        this.toServerType = toServerType;
    }


    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();

        switch (this.toServerType){
            case "auany":
            {
                // A 4-byte length field at offset 0 with no bytes stripped, so the decoder after
                // it still sees the length field.
                pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4));

                ServerToServerDecoder decode = new ServerToServerDecoder();
                decode.setMessageManager(this.service.getMessageManager());
                pipeline.addLast("byteToMyMessageDecoder", decode);

                ServerToServerEncoder encoder = new ServerToServerEncoder();
                pipeline.addLast("myMessageToByteEncoder", encoder);
                break;
            }
            case "battlemonitor":{
                pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4));

                ServerToServerDecoder decodeMap = new ServerToServerDecoder();
                decodeMap.setMessageManager(this.service.getMessageManager());
                pipeline.addLast("byteToMyMessageDecoder", decodeMap);

                ServerToServerEncoder encoderMap = new ServerToServerEncoder();
                pipeline.addLast("myMessageToByteEncoder", encoderMap);
                break;
            }
            // Other types get no frame decoder or codec, so the handler becomes the only stage.
            default: break;
        }


        // A fresh handler is made for each connection, given the service and the remote type.
        LobbyServerAndMapAndPayChannelHandler handler = new LobbyServerAndMapAndPayChannelHandler();
        handler.setEnginService(this.service);
        handler.setServerType(toServerType);
        pipeline.addLast("myHandler", handler);
    }
}
