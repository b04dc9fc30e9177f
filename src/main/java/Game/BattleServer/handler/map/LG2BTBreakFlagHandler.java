/*
 * Receives the flag-breaking message from another server and ignores it; the handler only names
 * its body class.
 */
package Game.BattleServer.handler.map;

import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.SsCenter;

/**
 * 拆旗子，此处不做处理
 */
public class LG2BTBreakFlagHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return SsCenter.LG2BTBreakFlag.class;
    }
}
