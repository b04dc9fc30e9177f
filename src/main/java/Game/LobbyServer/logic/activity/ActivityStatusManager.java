/*
 * Builds and sends the activity-status message to clients, as a singleton. The message currently
 * holds one entry, type 1, whose state is whether the gentes war is open. The message goes to a
 * given set of roles, or to everyone when no roles are given.
 */
package Game.LobbyServer.logic.activity;

import Game.LobbyServer.logic.gentes.war.GentesWarManager;
import Game.LobbyServer.logic.handler.SendMessage;
import Game.ServerCore.logic.pb.PSocial;

import java.util.Set;

public class ActivityStatusManager {
    private static ActivityStatusManager instance=new ActivityStatusManager();
    private ActivityStatusManager(){}
    public static ActivityStatusManager getInstance(){
        return instance;
    }

    public PSocial.S2CActivityStatus.Builder getActivityStatus(){
        return getActivityStatus(0L);
    }

    /**
     * roleId is not read; every caller gets the same status list.
     */
    public PSocial.S2CActivityStatus.Builder getActivityStatus(long roleId){
        PSocial.S2CActivityStatus.Builder pb= PSocial.S2CActivityStatus.newBuilder();
        pb.addStatus(PSocial.StatePair.newBuilder().setType(1).setState(GentesWarManager.getInstance().isOpen()));
        return pb;
    }

    public void sendAll(Set<Long> roleids){
        PSocial.S2CActivityStatus.Builder statusPb=getActivityStatus();
        // A null or empty set falls through to a broadcast rather than sending to nobody.
        if(roleids!=null&&roleids.size()>0) {
            SendMessage.sendLobbyToSessions(roleids, 1, statusPb);
        }else{
            SendMessage.broadcast(1,statusPb);
        }
    }
}
