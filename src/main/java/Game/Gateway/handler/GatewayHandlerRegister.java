/*
 * Binds each inbound command number to the handler object that processes it, through the inherited
 * initHandler on the given engine service. Replies from the logic and lobby servers (enter-map,
 * queue info, login, create-player) go to handlers that forward them on to the client connection.
 * Ping, version check and kick are answered or acted on at the gateway itself.
 */
package Game.Gateway.handler;

import Game.Gateway.lobby.handler.CreatePlayerHandler;
import Game.Gateway.lobby.handler.KickPlayerOffHandler;
import Game.Gateway.lobby.handler.PingHandler;
import Game.Gateway.lobby.handler.PlayerEnterLobbyHandler;
import Game.Gateway.lobby.handler.S2CSendQueueInfoHandler;
import Game.Gateway.lobby.handler.VersionValidateHandler;
import Game.Gateway.logic.handler.EnterMapRspHandler;
import Game.ServerCore.framework.engine.EnginService;
import Game.ServerCore.framework.handler.HandlerRegister;

public class GatewayHandlerRegister extends HandlerRegister
{
    /**
     * Runs once during startup, inside GatewayServerStartInit after service.init(), so every
     * handler is in place before GatewayServer opens the client port.
     */
    public void init(EnginService service)
    {
        //[logic]从游戏逻辑服返回数据
        initHandler(service, 200004, new EnterMapRspHandler(), 1);
        ///
        /// logic lobby返回的消息进lobby的handler整理
        ///
        //1.排队信息处理
        initHandler(service, 100587, new S2CSendQueueInfoHandler(), 1);//排队信息
        //2.登录请求处理
        initHandler(service, 200001, new PlayerEnterLobbyHandler(), 1);//登录-rsp-进lobby
        initHandler(service, 100300, new PingHandler(), 1);//ping心跳处理
        initHandler(service, 203, new KickPlayerOffHandler(), 1);//玩家已经在其它地方登陆，本地主动断开
        // 3.版本确认请求处理
        initHandler(service, 100201, new VersionValidateHandler(), 1);//客户端版本校验
        //4.创建人物请求处理
        initHandler(service, 200002, new CreatePlayerHandler(), 1);//创建角色-rsp
    }
}
