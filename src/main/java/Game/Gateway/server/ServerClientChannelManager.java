package Game.Gateway.server;

import Game.ServerCore.framework.manager.ChannelManager;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;

import io.netty.channel.Channel;

import java.nio.ByteBuffer;
import java.util.Random;

/**
 * Registers each new client connection and gives it two random seeds, each from 0 to 999. The read
 * seed is sent as the command number of a first message and the send seed as its 4-byte body; that
 * message is written and flushed at once.
 */
public class ServerClientChannelManager extends ChannelManager
{
    @Override
    public NetChannel addChannel(Channel channel)
    {
        NetChannel netChannel = super.addChannel(channel);
        int sendSeed = new Random().nextInt(1000);
        int readSeed = new Random().nextInt(1000);
        netChannel.setReadSeed(readSeed);
        netChannel.setSendSeed(sendSeed);
        
        //给用户发送密码
        Message msg = Message.newMessage();
        msg.setCmd(readSeed);//与协议号配合作混淆

        //r与s的下一个协议的混淆值保存
        ByteBuffer bb = ByteBuffer.allocate(4);
        // ByteBuffer writes big-endian by default, so a send seed of 258 becomes the bytes 0, 0,
        // 1, 2.
        bb.putInt(sendSeed);
        msg.setBody(bb.array());
        channel.writeAndFlush(msg);
        
        return netChannel;
    }
}
