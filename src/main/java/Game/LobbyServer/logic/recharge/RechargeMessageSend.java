/*
 * Forwards a message to the recharge server over the lobby channel registered as "auany". If that
 * channel is missing, has no underlying channel or is closed, the message is dropped with only an
 * error log, with no retry and no exception.
 */
package Game.LobbyServer.logic.recharge;

import Game.LobbyServer.server.LobbyServer;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RechargeMessageSend 
{

    private static Logger log = LoggerFactory.getLogger(RechargeMessageSend.class);
    static void sendToPayServer(Message msg)
    {
        NetChannel channel = LobbyServer.instance.getService().getChannel("auany");
        if(channel == null || channel.getChannel() == null || !channel.getChannel().isOpen())
        {
            log.error("充值服务器数据发送失败...");
        }else{
            channel.getChannel().writeAndFlush(msg);
        }
    }
}
