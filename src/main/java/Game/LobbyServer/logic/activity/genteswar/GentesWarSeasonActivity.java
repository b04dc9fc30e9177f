/*
 * Runs a gentes war season as a scheduled activity. init opens the season, and both stop and end
 * close it through the same manager call. Unlike the declaration and battle activities, preStart
 * returns false.
 */
package Game.LobbyServer.logic.activity.genteswar;

import Game.LobbyServer.logic.activity.AbstractScheduledActivity;
import Game.LobbyServer.logic.gentes.war.GentesWarManager;

public class GentesWarSeasonActivity extends AbstractScheduledActivity {
    public GentesWarSeasonActivity(int baseid, int id, long startTime, long endTime) {
        super(baseid, id, startTime, endTime);
    }

    @Override
    protected boolean init() throws Exception {
        GentesWarManager.getInstance().startSeason();
        return true;
    }

    @Override
    protected boolean stopActivity() {
        GentesWarManager.getInstance().endSeason();
        return true;
    }

    @Override
    protected boolean endActivity() {
        GentesWarManager.getInstance().endSeason();
        return true;
    }

    @Override
    protected boolean preStart() throws Exception {
        // No pre-start work is done, and false is returned, where the declaration and battle
        // activities return true.
        return false;
    }
}
