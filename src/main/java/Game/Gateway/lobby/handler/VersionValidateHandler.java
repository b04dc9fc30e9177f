/*
 * Checks the client's protocol version against App.version and replies with command 200201. The
 * reply carries correct = 1 on an exact match and 0 otherwise. Only a match stores the version on
 * the channel; a mismatch changes nothing on the channel and leaves it open.
 */
package Game.Gateway.lobby.handler;

import Game.Gateway.server.SessionDisruptorExecutor;
import Game.ServerCore.framework.app.App;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.PLogin;

public class VersionValidateHandler extends ABSHandler
{
    public void handler(Message msg) throws Throwable
    {
        PLogin.ProtoVersionConfirmRequest req = (PLogin.ProtoVersionConfirmRequest) msg.getBody();
        int version = req.getCurProtocolVer();
        // For example, a request whose version equals App.version yields rlt 1, and any other
        // value, higher or lower, keeps rlt at 0.
        int rlt = 0;
        if(version == App.version)
        {
            //版本检验成功,设置channel协议版本
            msg.getChannel().setVersion(version);
            rlt = 1;
        }
        
        PLogin.ProtoVersionConfirmResponse.Builder builder = PLogin.ProtoVersionConfirmResponse.newBuilder();
        builder.setCorrect(rlt);
        Message message = ProtocolPack.pack(200201, builder);
        msg.getChannel().write(message);
    }
    
    public Object initBodyClass()
    {
        return PLogin.ProtoVersionConfirmRequest.class;
    }
    
    @Override
    public String getExecuteName()
    {
        return SessionDisruptorExecutor.commom;
    }
}
