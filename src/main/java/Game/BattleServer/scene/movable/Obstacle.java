/*
 * A static collision body that holds a box collider and a logic height. Every add, remove and
 * notify hook is empty, so it produces no screen messages, and destroy only detaches it from the
 * scene's screens.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.math.ColliderBox;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.logic.pb.UdpBattle;

public class Obstacle extends Body {
    public Obstacle(long uid, String nm, Scene s, Position p,  Dir dir, Dir sizeDir, float degree, int logicHeight) {
        // The dir argument is ignored and the body always faces Dir(0,0). Orientation goes to the
        // collider instead, through sizeDir and degree, which is built from the position super has
        // already stored.
        super(uid, nm, s, p, new Dir(0,0));
        collider = new ColliderBox(2, getPos(), sizeDir, degree);
        this.logicHeight = logicHeight;
    }

    @Override
    public void notifySeeEachother(int dir) {
    }

    @Override
    public void notifyForgetEachother(int dir) {
    }

    @Override
    public void destroy() {
        Scene scene = getScene();
        if (null == scene) {
            return;
        }
        scene.removeBodyFromScreen(this);
    }

    @Override
    protected void packAddSelfBody(UdpBattle.S2CUdpAddUserScreen.Builder s2cAdd) {
    }

    @Override
    protected void packRemoveSelfBody(UdpBattle.S2CUdpRemoveUserScreen.Builder s2cRemove) {
    }

    @Override
    public int getLogicHeight() {
        return logicHeight;
    }

    private int logicHeight;
}
