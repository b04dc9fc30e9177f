/*
 * A non-player character placed in a scene. It packs itself into a reusable NpcBasic builder and
 * announces its arrival or departure to roles in nearby screens. Visibility changes go through
 * updateVisible, which calls update to broadcast an add-screen or remove-screen message around it.
 * A home move leaves the old screen, sets the position, then enters the new screen. destroy
 * detaches the NPC from the screens and from the scene's NPC registry.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.SceneManager;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.utils.MConsole;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NPC extends Body {

    protected NPC(long npckey, int npcid, String name, Scene scene, Position pos, Dir dir) {
        super(npckey, name, scene, pos, dir);
        this.npcid = npcid;
        this.shape = 0;
        npcadditioninfo = new HashMap<>();
    }

    /**
     * Rewrites the single shared builder in place. clearAdditioninfo runs first so repeated calls
     * don't pile up additional-info pairs.
     */
    public void marshal() {
        npcbasicoctets.setNpckey(getUniqueID());
        npcbasicoctets.setNpcid(getNpcID());
        npcbasicoctets.clearAdditioninfo();
        putAdditionInfo(npcbasicoctets);
        npcbasicoctets.setDir(getDir().toProtocol());
        npcbasicoctets.setPos(getPos().toProtocolPos());
    }

    /**
     * Marshals again on every call and returns the same builder object, so a caller keeping an
     * earlier result sees it overwritten by the next call.
     */
    public UdpBattle.NpcBasic.Builder getNpcbasicoctets() {
        marshal();
        return npcbasicoctets;
    }

    public long getNpcKey() {
        return getUniqueID();
    }

    public int getNpcID() {
        return npcid;
    }


    public void setNpcID(int npcid) {
        this.npcid = npcid;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getShape() {
        return this.shape;
    }

    public int getInBattle() {
        return battleState;
    }

    public void setInBattle(int battleState) {
        this.battleState = battleState;
    }

    public void updateVisible(boolean v) {
        // Does nothing without a scene or when the flag already matches, so no duplicate add or
        // remove message is broadcast.
        if (null == this.getScene()) {
            return;
        }
        if(this.checkVisible() == v){
            return;
        }
        this.setVisible(v);
        this.update();
    }

    @Override
    public void packAddSelfBody(UdpBattle.S2CUdpAddUserScreen.Builder s2cAdd) {
        s2cAdd.addNpclist(getNpcbasicoctets().build());
    }

    @Override
    public void packRemoveSelfBody(UdpBattle.S2CUdpRemoveUserScreen.Builder s2cRemove) {
        s2cRemove.addNpckeys(getNpcKey());
    }

    public void update() {
        // A visible NPC re-announces itself to surrounding units; an invisible one tells them to
        // drop it.
        if (checkVisible()) {
            this.sendAround(packAddScreenProtocol());
        } else {
            this.sendAround(packRemoveScreenProtocol());
        }
    }

    public boolean isMiniMapShow() {
        return miniMapShow;
    }

    @Override
    public void notifySeeEachother(int dir) {
        // dir -1 selects all surrounding screens; any other dir selects the screens ahead in that
        // direction. Integer.MAX_VALUE removes the count limit, so every role found is told.
        Set<Long> screenIndexs = -1 == dir ? getAroundScreenIndexs() : getForwardScreenIndex(dir);
        Set<Long> roleids = getScene().getRoleInScreensByNum(screenIndexs, Integer.MAX_VALUE, null).keySet();
        if (roleids.isEmpty()) {
            return;
        }
        Onlines.getInstance().send(roleids, packAddScreenProtocol());
    }

    @Override
    public void notifyForgetEachother(int dir) {
        // Mirror of notifySeeEachother that uses the screens behind for a given direction.
        Set<Long> screenIndexs = -1 == dir ? getAroundScreenIndexs() : getBackScreenIndex(dir);
        Set<Long> roleids = getScene().getRoleInScreensByNum(screenIndexs, Integer.MAX_VALUE, null).keySet();
        if (roleids.isEmpty()) {
            return;
        }
        Onlines.getInstance().send(roleids, packRemoveScreenProtocol());
    }


    @Override
    public boolean updatePosition(Position p) {
        if (!super.updatePosition(p)) {
            return false;
        }
        return true;
    }

    public boolean updatePositionForHome(Position p) {
        Scene s = getScene();
        if (null == s) {
            return false;
        }
        // An invalid target is logged and rejected, and the position stays unchanged.
        if (!s.validPosition(p)) {
            SceneManager.logger.error("updatePosition移动时坐标不合法：MapId=" + s.getMapID() + ",Pos=" + p);
            return false;
        }

        // Passes -1, the same value the notify methods treat as all surrounding screens. Leaving
        // happens before setPos so that the screen of the old position is the one left.
        int dir = -1;
        leaveMyScreen(dir);//将自己从旧的屏幕移除
        setPos(p);//position赋值
        enterMyScreen(dir);//加入新的屏
        return true;
    }

    public Set<Long> getRelatives() {
        return relatives;
    }

    public void setRelative(Set<Long> rel) {
        relatives = rel;
    }

    public void initPos(Position pos) {
        setPos(pos);
    }

    public void putAdditionInfo(UdpBattle.NpcBasic.Builder npcBase) {
        // Always adds one fixed key/value pair.
        npcBase.addAdditioninfo(PCommon.Pair.newBuilder().setKey(1).setValue(2).build());
    }

    public void addNpcAddtionInfoValue(int key) {
        // An absent key starts its counter at 1; a present key is incremented by 1.
        if (npcadditioninfo.containsKey(key)) {
            npcadditioninfo.put(key, npcadditioninfo.get(key) + 1);
        } else {
            npcadditioninfo.put(key, 1);
        }
    }

    public void reduceNpcAddtionInfoValue(int key) {
        if (npcadditioninfo.containsKey(key)) {
            // Decrements but never goes below 0: 3 becomes 2, and 0 stays 0. An absent key is left
            // absent.
            int newv = npcadditioninfo.get(key) - 1 < 0 ? 0 : npcadditioninfo.get(key) - 1;
            npcadditioninfo.put(key, newv);
        }
    }

    public void setNpcAdditionInfo(int key, int value) {
        npcadditioninfo.put(key, value);
    }

    @Override
    public void destroy() {
        MConsole.error("destroy %s ................",this.getClass().getName());
        // Logs first, then returns without further work if there is no scene. Otherwise the NPC is
        // taken off its screens before it leaves the scene's NPC registry.
        Scene scene = getScene();
        if (null == scene) {
            return;
        }
        scene.removeBodyFromScreen(this);
        scene.removeSceneNpc(getNpcKey());
    }

    private int npcid;
    private int shape;
    private int battleState;
    private boolean miniMapShow;
    private Set<Long> relatives = null;

    /**
     * Integer counters per key, changed by the add, reduce and set methods.
     */
    private Map<Integer, Integer> npcadditioninfo;
    private UdpBattle.NpcBasic.Builder npcbasicoctets = UdpBattle.NpcBasic.newBuilder();

    /**
     * Values stored in battleState through setInBattle.
     */
    public static final int NOT_INBATTLE = 0;
    public static final int INBATTLE = 1;
    public static final int INBATTLE_AND_TIMEOUT = 2;

}
