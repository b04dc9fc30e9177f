/*
 * Holds the logic server's outbound channels and announces this server to each remote. bindChannel
 * stores the channel under its remote name in the inherited connectorMap and then calls
 * regist2RemoteServer. That method sends nothing when the channel is null, unbound or closed.
 * Otherwise it builds a registration message chosen by the remote name and writes it.
 */
package Game.LogicServer.Server;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.server.cfg.LogicServerCfg;
import Game.ServerCore.logic.pb.PServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogicEnginService extends EnginService {
    private static final Logger logger = LoggerFactory.getLogger(LogicEnginService.class);

    public void bindChannel(String remoteName, NetChannel channel) {
        // The channel is stored before registering, so it stays in the map even when registration
        // is skipped.
        connectorMap.put(remoteName, channel);
        regist2RemoteServer(remoteName, channel);
    }

    public void regist2RemoteServer( String remoteName, NetChannel channel)
    {
        if(channel==null)
        {
            return;
        }
        if(channel.getChannel() == null){
            logger.error("================logic=========注册时错误为空=={}",remoteName);
            return;
        }
        if(!channel.getChannel().isOpen())
        {
            logger.error("================logic=========注册时错误没有开=={}",remoteName);
            return;
        }
        Message msg = Message.newMessage();
        switch (remoteName)
        {
            // For "lobby", the request carries this server's id under command 101.
            case "lobby":
            {
                PServer.PBLogicServerRequest.Builder builder = PServer.PBLogicServerRequest.newBuilder();
                LogicServerCfg info = LogicServer.logicServerCfg;
                builder.setServerId(info.getId());
                msg.setCmd(101);
                msg.setBody(builder.build().toByteArray());
                break;
            }
            // For "battlemonitor", the request carries this server's id as the session id, plus
            // its type and LAN IP, under command 100.
            case "battlemonitor":
            {
                PServer.PBSessionInfoRequest.Builder builderMap = PServer.PBSessionInfoRequest.newBuilder();
                builderMap.setSessionId(LogicServer.logicServerCfg.getId());
                builderMap.setServertype(LogicServer.logicServerCfg.getType());
                builderMap.setIp(LogicServer.logicServerCfg.getLanIp());
                msg.setCmd(100);
                msg.setBody(builderMap.build().toByteArray());
                break;
            }
            // Any other name leaves the message as Message.newMessage() built it before it is
            // written.
            default:
                break;
       }
        channel.write(msg);
        logger.info("LogicServer send Regist to --: {} ", remoteName);
    }
}
