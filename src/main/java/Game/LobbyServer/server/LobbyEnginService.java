/*
 * Registers the lobby server with a remote server over a given channel. bindChannel stores the
 * channel in connectorMap under the remote name and then sends the registration.
 * regist2RemoteServer skips a null, unbacked or closed channel, builds a protobuf request whose
 * contents depend on the remote name, and writes it. Server id, type and LAN IP come from the
 * static LobbyServer.lobbyServerCfg, so a LobbyServer must be constructed before this runs.
 */
package Game.LobbyServer.server;

import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.message.NetChannel;
import Game.ServerCore.logic.pb.PServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LobbyEnginService extends EnginService {
    private static final Logger logger = LoggerFactory.getLogger( LobbyEnginService .class);


    public void bindChannel(String remoteName, NetChannel channel)
    {
        // The map entry is kept even when the registration below is skipped because the channel is
        // missing or closed.
        connectorMap.put(remoteName, channel);
        this.regist2RemoteServer(remoteName, channel);
    }

    public void regist2RemoteServer(String remoteName, NetChannel channel)
    {
        if(channel == null)
        {
            return;
        }

        // A NetChannel wrapper can exist without a Netty channel behind it; this case and the
        // closed case only log and send nothing.
        if(channel.getChannel() == null)
        {
            logger.info("================lobby=========注册时错误为空=={}",remoteName);
            return;
        }
        if(!channel.getChannel().isOpen())
        {
            logger.info("================lobby=========注册时错误没有开=={}",remoteName);
            return;
        }

        Message msg = Message.newMessage();

        // For "auany" this becomes command 106 carrying the server id; for "battlemonitor" it
        // becomes command 100 carrying the id, type and LAN IP.
        switch (remoteName){
            case "auany":
            {
                PServer.PBLobbyServerRequest.Builder builder = PServer.PBLobbyServerRequest.newBuilder();
                builder.setServerId(LobbyServer.lobbyServerCfg.getId());
                msg.setCmd(106);
                msg.setBody(builder.build().toByteArray());
                break;
            }
            case "battlemonitor":{
                PServer.PBSessionInfoRequest.Builder builderMap = PServer.PBSessionInfoRequest.newBuilder();
                builderMap.setSessionId(LobbyServer.lobbyServerCfg.getId());
                builderMap.setServertype(LobbyServer.lobbyServerCfg.getType());
                builderMap.setIp(LobbyServer.lobbyServerCfg.getLanIp());

                msg.setCmd(100);
                msg.setBody(builderMap.build().toByteArray());

                break;
            }

            // For any other name this switch sets no command or body, and the message is still
            // written below.
            default:
                break;

        }

        channel.write(msg);
        logger.info("LobbyServer send Regist to {}: 注册",remoteName);
    }
}
