/*
 * Base class for bodies that move. It keeps four id-keyed visibility maps: the roles and monsters
 * this unit can see, and the roles and monsters that can see it. When units come into view,
 * getIcanseeNew fills this unit's can-see maps and the other units' who-sees-me maps.
 * getWhoseemeNew records the reverse direction and applies the per-scene display cap, and the rm
 * and clear helpers undo entries. The maps then choose who receives the packed messages that
 * sendWhoSeeMe, notifyAroundForgetMe and sendOctetsAroundExceptMe send through Onlines.
 */
package Game.BattleServer.scene.movable;

import Game.BattleServer.onlines.Onlines;
import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.pos.Dir;
import Game.BattleServer.scene.pos.Position;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 有移动能力的单位基类，主要是负责处理进入和删除屏时的消息发送
 */
public abstract  class MoveUnit extends Body {
    MoveUnit(long uid, String nm, Scene s, Position p, Dir d) {
        super(uid, nm, s, p, d);
    }

    /**
     * The needCheckPos flag is only stored and reported by this class: setNeedCheckPos raises it
     * and clearNeedCheckPos lowers it.
     */
    public boolean checkNeedCheckPos(){
        return needCheckPos;
    }

    public void setNeedCheckPos(){
        needCheckPos = true;
    }

    public void clearNeedCheckPos(){
        needCheckPos = false;
    }

    /**
     * 让player主动跳转地图。
     */
    public boolean gotoScene(Scene toScene , Position tracePos ,Position transferPos ,  int gototype) {
        return true;
    }

    /**
     * Sends this unit's current position and facing as a role-move message. When confirmEverytime
     * is false, it sends at most once per CONFIRM_PERIOD milliseconds.
     */
    public void confirmCurPosition() {
        if (!confirmEverytime) {
            long now = System.currentTimeMillis();
            // With a 5000 ms period and a last send at 1000, a call at 4000 returns early. A call
            // at 6500 sends and moves confirmtime to 6500.
            if (now - confirmtime < CONFIRM_PERIOD) {
                return;
            }
            confirmtime = now;
        }
        Message snd = ProtocolPack.pack(30009
                , UdpBattle.S2CUdpRoleMove.newBuilder()
                        .setRoleid(getUniqueID())
                        .setSrcpos(getPos().toProtocolPos())
                        .setDir(getDir().toProtocol()));
        // The message goes only to this unit's own id, so the unit hears its own position, not its
        // neighbours.
        Onlines.getInstance().send(this.getUniqueID(), snd);
    }

    /**
     * 获取到所有看到自己，我却不能看见的人列表。
     * @return 返回不能看到自己的人的列表。
     */
    public Map<Long, Role> getWhoNotseeme() {
        // Starts from the around-roles map and deletes every id found in whoSeeMeRole. The
        // removals act on the map that getAroundRoles returns, and the result is the nearby roles
        // not recorded as seeing this unit.
        Map<Long, Role> aroundroles = getAroundRoles();
        for (long rid : getWhoSeeMeRole().keySet()) {
            aroundroles.remove(rid);
        }
        return aroundroles;
    }

    public void sendWhoSeeMe(Message p) {
        // An invisible unit broadcasts nothing, even to roles still recorded as seeing it.
        if (!checkVisible()) {
            return;
        }
        Onlines.getInstance().send(getWhoSeeMeRole().keySet(), p);
    }

    public void sendOctetsAroundExceptMe(int ptype, Message octets) {
        Set<Long> roleIDs = getAroundRoleIDs();
        // Drops this unit's own id from the set that getAroundRoleIDs gives back before sending.
        roleIDs.remove(this.getUniqueID());
        Onlines.getInstance().send(roleIDs, octets);
    }

    public void notifyAroundForgetMe() {
        // Without a scene, or while invisible, no removal message goes out.
        if (null == this.getScene()) {
            return;
        }
        if (!checkVisible()) {
            return;
        }
        Message snd = ProtocolPack.pack(30007
                ,UdpBattle.S2CUdpRemoveUserScreen.newBuilder()
                        .addRoleids(this.getUniqueID()));
        sendAround(snd);
    }

    /**
     * 让新看到的单位记录自己，返回新看到自己的角色id集合；队友不受最大显示数限制。
     */
    protected Set<Long> getWhoseemeNew(Map<Integer, Map<Long, MoveUnit>> icanseeNew) {
        // Returns the ids of roles that newly recorded this unit. The set is empty when this unit
        // is invisible.
        Set<Long> set = new HashSet<>();
        if (!checkVisible()) {
            return set;
        }
        // For a monster, myTeamId stays -1, so the teammate test never passes. Because isRole is
        // false, the display cap is never applied either.
        boolean isRole = false;
        Role iamrole = null;
        long myTeamId = -1;
        if (this instanceof Role) {
            isRole = true;
            iamrole = (Role) this;
            myTeamId = iamrole.getTeamId();
        }
        // Key 1 holds roles, and each entry is cast to Role. A teammate shares a team id above
        // zero and is always added. Other viewers are skipped when this unit is a role and the
        // viewer already sees getMaxShowNum roles: with a cap of 30, a viewer holding 30 is
        // skipped, while one holding 29 takes this unit as its 30th.
        for (MoveUnit unit : icanseeNew.get(1).values()) {
            Role checkRole = (Role) unit;
            boolean forceAdd = false;
            if (myTeamId > 0 && checkRole.getTeamId() == myTeamId) {//看见的是自己的队友
                forceAdd = true;
            }
            if (!forceAdd) {
                boolean isMax = unit.getiCanSeeRole().size() >= this.getScene().getMaxShowNum();
                if (isRole && isMax) {
                    continue;
                }
            }
            if (isRole) {
                unit.addiCanSeeRole((Role) this);
            } else {
                unit.addiCanSeeMonster((Monster) this);
            }
            // Both sides are recorded together, so the viewer's can-see map and this unit's
            // who-sees-me map match. Only roles go into the returned set.
            addWhoSeeMeRole((Role) unit);
            set.add(unit.getUniqueID());
        }
        // Key 2 holds monsters. They have no cap and are not returned, but the link is still
        // recorded in both directions.
        for (MoveUnit unit : icanseeNew.get(2).values()) {
            if (isRole) {
                unit.addiCanSeeRole((Role) this);
            } else {
                unit.addiCanSeeMonster((Monster) this);
            }
            addWhoSeeMeMonster((Monster) unit);
        }
        return set;
    }

    /**
     * 取出所有新增的看到的单位信息
     */
    protected Map<Integer, Map<Long, MoveUnit>> getIcanseeNew(Set<Long> indexs) {
        // num is how many more roles this unit may take in before reaching the scene cap, and it
        // is never negative. A cap of 20 with 12 seen gives 8; a cap of 20 with 25 seen gives 0.
        int num = Math.max(0, this.getScene().getMaxShowNum() - this.getiCanSeeRole().size());
        Set<Long> selfindexs = new HashSet<>();
        selfindexs.add(this.getMyScreenPos().getScreenIndex());
        Map<Integer, Map<Long, MoveUnit>> result = this.getScene().getAllMoveUnitInScreensByNum(indexs, num, this);

        boolean isRole = this instanceof Role;
        for (Map<Long, MoveUnit> map : result.values()) {
            for (MoveUnit unit : map.values()) {
                // Invisible units stay in the returned map but get no link in either direction.
                if (!unit.checkVisible()) {
                    continue;
                }
                if (unit instanceof Role) {
                    this.addiCanSeeRole((Role) unit);
                } else if (unit instanceof Monster) {
                    this.addiCanSeeMonster((Monster) unit);
                }
                // Mirror link: the seen unit records this unit as a watcher, as a role or as a
                // monster depending on this unit's own type.
                if (isRole) {
                    unit.addWhoSeeMeRole((Role) this);
                } else {
                    unit.addWhoSeeMeMonster((Monster) this);
                }
            }
        }
        return result;
    }

    protected void rmWhoSeeMeRoleByid(long roleid) {
        this.getWhoSeeMeRole().remove(roleid);
    }

    protected void rmWhoSeeMeMonsterByid(long monsterKey) {
        this.getWhoSeeMeMonster().remove(monsterKey);
    }

    protected void clearWhoseeme() {
        clearWhoSeeMeMonster();
        clearWhoSeeMeRole();
    }

    protected void rmiCanSeeRoleById(long roleid) {
        this.getiCanSeeRole().remove(roleid);
    }

    protected void rmiCanSeeMonsterById(long monsterid) {
        this.getiCanSeeMonster().remove(monsterid);
    }

    protected void clearIcansee() {
        cleariCanSeeMonster();
        cleariCanSeeRole();
    }

    /**
     * Roles are keyed by getRoleID and monsters by getMonsterKey, so adding the same unit twice
     * overwrites one entry instead of duplicating it.
     */
    public void addiCanSeeRole(Role role) {
        iCanSeeRole.put(role.getRoleID(), role);
    }

    public void addiCanSeeMonster(Monster monster) {
        iCanSeeMonster.put(monster.getMonsterKey(), monster);
    }

    public void addWhoSeeMeRole(Role role) {
        whoSeeMeRole.put(role.getRoleID(), role);
    }

    public void addWhoSeeMeMonster(Monster monster) {
        whoSeeMeMonster.put(monster.getMonsterKey(), monster);
    }

    public void rmiCanSeeRole(Role role) {
        iCanSeeRole.remove(role.getRoleID());
    }

    public void rmiCanSeeMonster(Monster monster) {
        iCanSeeMonster.remove(monster.getMonsterKey());
    }

    public void rmWhoSeeMeRole(Role role) {
        whoSeeMeRole.remove(role.getRoleID());
    }

    public void rmWhoSeeMeMonster(Monster monster) {
        whoSeeMeMonster.remove(monster.getMonsterKey());
    }

    public void cleariCanSeeRole() {
        iCanSeeRole.clear();
    }

    public void cleariCanSeeMonster() {
        iCanSeeMonster.clear();
    }

    public void clearWhoSeeMeRole() {
        whoSeeMeRole.clear();
    }

    public void clearWhoSeeMeMonster() {
        whoSeeMeMonster.clear();
    }

    /**
     * The getters hand out the live maps, so changes made through them, as the rm...ById helpers
     * do, change this unit's state.
     */
    public Map<Long, Role> getiCanSeeRole() {
        return iCanSeeRole;
    }

    public Map<Long, Role> getWhoSeeMeRole() {
        return whoSeeMeRole;
    }

    public Map<Long, Monster> getWhoSeeMeMonster() {
        return whoSeeMeMonster;
    }

    public Map<Long, Monster> getiCanSeeMonster() {
        return iCanSeeMonster;
    }

    /**
     * Visibility links are keyed by role id or monster key. getIcanseeNew and getWhoseemeNew write
     * both sides of each link at the same time.
     */
    private final Map<Long,Role> iCanSeeRole = new HashMap<>();
    private final Map<Long,Role> whoSeeMeRole = new HashMap<>();
    private final Map<Long,Monster> whoSeeMeMonster = new HashMap<>();
    private final Map<Long,Monster> iCanSeeMonster = new HashMap<>();
    private boolean needCheckPos;
    /**
     * Time in milliseconds of the last throttled confirmation. It is updated only when
     * confirmEverytime is false.
     */
    private long confirmtime = 0;
    /**
     * Static and shared by all move units. When it is true, every confirmCurPosition call sends
     * and skips the CONFIRM_PERIOD wait.
     */
    private static boolean confirmEverytime = true;
    private static final int CONFIRM_PERIOD = 5000;
}
