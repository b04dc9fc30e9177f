/*
 * Runs the gentes war declaration phase as a scheduled activity. init opens declaration with this
 * activity's id. Both stop and end close it with the same manager call. preStart does nothing and
 * reports success.
 */
package Game.LobbyServer.logic.activity.genteswar;

import Game.LobbyServer.logic.activity.AbstractScheduledActivity;
import Game.LobbyServer.logic.gentes.war.GentesWarManager;

public class GentesWarDeclareActivity extends AbstractScheduledActivity {
    public GentesWarDeclareActivity(int baseid, int id, long startTime, long endTime) {
        super(baseid, id, startTime, endTime);
    }

    @Override
    protected boolean init() throws Exception {
        // The activity id is passed to the manager.
        GentesWarManager.getInstance().startDeclare(id);
        return true;
    }

    @Override
    protected boolean stopActivity() {
        GentesWarManager.getInstance().endDeclare();
        return true;
    }

    @Override
    protected boolean endActivity() {
        GentesWarManager.getInstance().endDeclare();
        return true;
    }

    @Override
    protected boolean preStart() throws Exception {
        // No pre-start work is needed; returning true matches the battle activity's success
        // result.
        return true;
    }
}
