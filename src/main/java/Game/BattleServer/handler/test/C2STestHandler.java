/*
 * Handles a test message by casting the body to UdpBattle.C2STest and printing its name and time
 * to standard error; initBodyClass names the class the body is parsed as.
 */
package Game.BattleServer.handler.test;

import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.UdpBattle;

/**
 * 服务器测试
 */
public class C2STestHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        UdpBattle.C2STest pb = (UdpBattle.C2STest) msg.getBody();
        System.err.println(pb.getName());
        System.err.println(pb.getTime());
    }

    @Override
    public String getExecuteName() {
        return "common";
    }

    @Override
    public Object initBodyClass() {
        return UdpBattle.C2STest.class;
    }
}
