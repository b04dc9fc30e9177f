/*
 * Registers each new Netty channel and at once sends the client a message whose cmd field is the
 * channel's read seed and whose body is the send seed as four big-endian bytes. Both seeds are
 * drawn from 0 to 999 and stored on the NetChannel before the message is sent.
 */
package Game.BattleServer;

import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;

import io.netty.channel.Channel;

import java.nio.ByteBuffer;
import java.util.Random;

public class ServerClientChannelManager extends ChannelManager {
    @Override
    public NetChannel addChannel(Channel channel){
        NetChannel netChannel = super.addChannel(channel);
        int sendSeed = new Random().nextInt(1000);
        int readSeed = new Random().nextInt(1000);
        netChannel.setReadSeed(readSeed);
        netChannel.setSendSeed(sendSeed);
        Message msg = Message.newMessage();
        msg.setCmd(readSeed);
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.putInt(sendSeed);
        msg.setBody(bb.array());
        channel.writeAndFlush(msg);

        return netChannel;
    }
}
