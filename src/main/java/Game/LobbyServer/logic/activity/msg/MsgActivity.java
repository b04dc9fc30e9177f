/*
 * A scheduled activity whose hooks only log: init and endActivity write the activity id to the
 * error console and report true, stopActivity reports true, and preStart reports false.
 */
package Game.LobbyServer.logic.activity.msg;

import Game.LobbyServer.logic.activity.AbstractScheduledActivity;
import Game.ServerCore.framework.utils.MConsole;

public class MsgActivity extends AbstractScheduledActivity {

    /**
     * Passes both ids and the start and end times straight to the scheduled-activity base class.
     */
    public MsgActivity(int baseid, int id, long startTime, long endTime) {
        super(baseid, id, startTime, endTime);
    }

    @Override
    protected boolean preStart() throws Exception {
        return false;
    }

    @Override
    protected boolean init() throws Exception {
        MConsole.error("msgActivity started ...............%s", id);
        return true;
    }

    @Override
    protected boolean stopActivity() {
        return true;
    }

    @Override
    protected boolean endActivity() {
        MConsole.error("msgActivity endActivity ...............%s", id);
        return true;
    }
}
