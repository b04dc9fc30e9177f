/*
 * Sums the dynamic scene counts of all map threads and sends the total to the battle monitor each
 * tick.
 */
package Game.BattleServer.timers;

import Game.BattleServer.BattleThreadManager;
import Game.BattleServer.handler.SendMessage;
import Game.BattleServer.scene.MapThread;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.thread.DisruptorTimerTask;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.SsCenter;

public class SyncBattleSceneCount2MonitorTimer extends DisruptorTimerTask {

    public SyncBattleSceneCount2MonitorTimer(long intervalMill) {
        super(intervalMill);
    }

    @Override
    public String getExecuteName() {
        return "common";
    }

    @Override
    protected void onTime() {
        // Starts at 0, so with no map threads a count of 0 is still sent. Example: two threads
        // with 3 and 4 dynamic scenes send 7.
        int count = 0;
        for (MapThread mt : BattleThreadManager.getInstance().getThreadHolder().values()) {
            count += mt.getSceneManager().getDynamicSceneSize();
        }

        // Packs the total under protocol id 2038 using the BT2BMSyncSceneCount builder.
        Message message = ProtocolPack.pack(2038, SsCenter.BT2BMSyncSceneCount.newBuilder().setCount(count));
        SendMessage.sendToMonitor(message);
    }
}
