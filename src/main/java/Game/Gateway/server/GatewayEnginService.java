/*
 * Records an outbound connection to another server and announces this gateway to it. bindChannel
 * saves the server id in GatewayServer.logicId or lobbyId when the type is "logic" or "lobby", and
 * stores the channel in connectorMap under the type. It then sends registration command 100,
 * carrying this gateway's id, WAN ip and client port taken from GatewayServer.serverCfg.
 */
package Game.Gateway.server;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.framework.server.cfg.GatewayServerCfg;
import Game.ServerCore.framework.server.cfg.ServerCfg;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GatewayEnginService extends EnginService
{
    private static final Logger logger = LoggerFactory.getLogger(GatewayEnginService.class);
    
    public void bindChannel(ServerCfg toServer, NetChannel channel)
    {
        // Types other than "logic" and "lobby" update no id, but they are still stored and sent
        // the registration.
        switch(toServer.getType())
        {
            case "logic":
                GatewayServer.logicId = toServer.getId();
                break;
            case "lobby":
                GatewayServer.lobbyId = toServer.getId();
                break;
            default:
                break;
                
        }
        
        //网关维护的连接列表
        connectorMap.put(toServer.getType(), channel);
        regist2RemoteServer(toServer.getType(), channel);
    }
    
    /**
     * 通过channel注册到远程服务器
     * @param remoteName
     * @param channel
     */
    public void regist2RemoteServer(String remoteName, NetChannel channel)
    {
        //注册自身
        PServer.PBSessionInfoRequest.Builder builder = PServer.PBSessionInfoRequest.newBuilder();
        // The cast needs serverCfg to be a GatewayServerCfg, which GatewayServer's constructor
        // checks before the service is built.
        GatewayServerCfg cfg = (GatewayServerCfg) GatewayServer.serverCfg;
        builder.setSessionId(cfg.getId());
        builder.setIp(cfg.getWanIp());
        builder.setPort(cfg.getAcceptClientsPort());
        
        //发送到remote
        Message msg = ProtocolPack.pack(100, builder);
        channel.write(msg);
        logger.info("type:{} send Regist to :{}, gatewayServerId:{} ", cfg.getType(), remoteName, cfg.getId());
    }
}
