/*
 * Singleton that steps a gens territory war season through its phases and applies battle results
 * to the shared land map. Phase methods flip volatile flags (season open, declare, battle,
 * pre-start), and the is* getters report a phase only while the season is open. startDeclare
 * resets every land's declaration. startBattle turns uncontested declarations into occupation and
 * contested ones into state 3, and onBattleWin settles a contested land and appends a history
 * entry. onBattleInfoSync copies live battle progress from a sync message into the land's battle
 * record, and onChangeLandInfo pushes new land info to online members of the gens that lost or
 * gained a land.
 */
package Game.LobbyServer.logic.gentes.war;

import Game.LobbyServer.logic.gentes.GentesMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.framework.utils.TimeUtil;
import Game.ServerCore.logic.data.activity.ScheduledActivityModel;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.SsCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.lobby.Gentes;

import xbean.lobby.Gens;
import xbean.lobby.GensBattleRoleInfo;
import xbean.lobby.GensWarBattleInfo;
import xbean.lobby.GensWarHitoryInfo;
import xbean.lobby.GensWarHitoryInfoList;
import xbean.lobby.GensWarLandInfo;

public class GentesWarManager {
    /** logger */
    public static final Logger logger = LoggerFactory.getLogger(GentesWarManager.class);
    /** instance */
    private static final GentesWarManager instance = new GentesWarManager();

    /**
     * Activity id from the last startDeclare call; within this class it is only ever written.
     */
    private int declareActId;
    /**
     * Start time of the activity linked to the declare activity, computed in startDeclare; it
     * keeps its old value when no linked activity is found.
     */
    private long beginBattleTimeMills;

    /**
     * 私有化构造方法
     */
    private GentesWarManager() {
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static GentesWarManager getInstance() {
        return instance;
    }

    /**
     * Master switch: isDeclareTime, isBattleTime and isPreStart all return false while this is
     * false, whatever their own flags hold.
     */
    private volatile boolean open = false; // 赛季是否开启
    private volatile boolean declareTime = false; // 是否是宣战时间段
    /**
     * Declare window bounds parsed from the activity's HH:mm:ss start and end times; endDeclare
     * zeroes both.
     */
    private long declareBeginTimeMills;
    private long declareEndTimeMills;
    private volatile boolean battleTime = false; // 是否是开战时间段
    private volatile boolean preStart = false;

    public long getBeginBattleTimeMills() {
        return beginBattleTimeMills;
    }

    public long getDeclareBeginTimeMills() {
        return declareBeginTimeMills;
    }

    public long getDeclareEndTimeMills() {
        return declareEndTimeMills;
    }

    public boolean isDeclareTime() {
        if (!open) {
            return false;
        }
        return declareTime;
    }

    public boolean isBattleTime() {
        if (!open) {
            return false;
        }
        return battleTime;
    }

    /**
     * Sets the flag directly, without the land-map processing that startBattle performs.
     */
    public void setBattleTime(boolean battleTime) {
        this.battleTime = battleTime;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isPreStart() {
        if (!open) {
            return false;
        }
        return preStart;
    }

    public void setPreStart(boolean preStart) {
        this.preStart = preStart;
    }

    public void startSeason(){
        open = true;
    }

    /**
     * Only clears open; the phase flags keep their values, but the getters hide them until
     * startSeason runs again.
     */
    public void endSeason(){
        open = false;
    }

    /**
     * Derives the battle start from the activity named in the declare activity's related-activity
     * field. A weekrepeat of 0 parses its start time as a full date; otherwise
     * TimeUtil.getTimeByHourInFuture resolves it.
     */
    public void startDeclare(int id) {
        declareTime = true;
        declareActId = id;
        ScheduledActivityModel actModel = ConfigManager.getInstance().getConf(ScheduledActivityModel.class).get(id);
        if (actModel != null) {
            ScheduledActivityModel nextActModel = ConfigManager.getInstance().getConf(ScheduledActivityModel.class).get(actModel.getRelatedActivity());
            if (nextActModel != null) {
                if (nextActModel.getWeekrepeat() == 0) {
                    beginBattleTimeMills = TimeUtil.parseDate(nextActModel.getStartTime());
                } else {
                    beginBattleTimeMills = TimeUtil.getTimeByHourInFuture(nextActModel.getStartTime());
                }
            }
            declareBeginTimeMills = TimeUtil.getTimeInMillsForPattern(actModel.getStartTime(), "HH:mm:ss");
            declareEndTimeMills = TimeUtil.getTimeInMillsForPattern(actModel.getEndTime(), "HH:mm:ss");
        }

        // Every land is reset even when the activity id is unknown: state 1, with no source,
        // target, declaring gens or declare time. Occupation is kept.
        for (GensWarLandInfo landInfo : GentesWarDataTool.getWarMapInfo().getLandMap().values()) {
            landInfo.setState(1);
            landInfo.setFromLandId(0);
            landInfo.setToLandId(0);
            landInfo.setDeclareGensId(0l);
            landInfo.setDeclareTime(0l);
        }
    }

    public void endDeclare() {
        declareTime = false;
        declareBeginTimeMills = 0;
        declareEndTimeMills = 0;
    }

    public void startBattle() {
        battleTime = true;
        Map<Integer, GensWarLandInfo> landMap = GentesWarDataTool.getWarMapInfo().getLandMap();
        for (GensWarLandInfo landInfo : landMap.values()) {
            // Declared but unoccupied land passes straight to the declarer without a fight. The
            // source land's attack target is cleared first.
            if (landInfo.getDeclareGensId() > 0 && landInfo.getOccupyGens() <= 0) {
                // 仅仅是宣战, 没有占领
                if (landInfo.getFromLandId() > 0) {
                    GensWarLandInfo fromLandInfo = landMap.get(landInfo.getFromLandId());
                    if (fromLandInfo != null) {
                        fromLandInfo.setToLandId(0);
                    }
                }
                landInfo.setOccupyGens(landInfo.getDeclareGensId());
                landInfo.setOccupyTime(System.currentTimeMillis());
                landInfo.setDeclareGensId(0l);
                landInfo.setFromLandId(0);
                landInfo.setToLandId(0);
                landInfo.setDeclareTime(0l);
                landInfo.setState(1);

                // Passing 0 as the old owner means only the new occupier's online members are
                // notified.
                onChangeLandInfo(landInfo, 0l);
            } else if (landInfo.getDeclareGensId() > 0 && landInfo.getOccupyGens() > 0) {
                // 已宣战且已被占领, 进入战斗状态
                landInfo.setState(3);
            }
        }
    }

    /**
     * Also clears preStart, so the next battle reports pre-start only after setPreStart is called
     * again.
     */
    public void endBattle() {
        preStart = false;
        battleTime = false;
    }

    /**
     * Settles a contested land. Unknown lands and lands not in state 3 are rejected. A winner
     * matching neither side is only logged: then ownership does not change, the defender keeps the
     * land, and the history records a defence win.
     */
    public void onBattleWin(int landId, long winGensId) {
        GensWarLandInfo landInfo = GentesWarDataTool.getWarMapInfo().getLandMap().get(landId);
        if (landInfo == null) {
            logger.error("onBattleWin error - landInfo is null, landId {}", landId);
            return;
        }
        if (landInfo.getState() != 3) {
            logger.error("onBattleWin error - landInfo is not in fighting state, landId {}", landId);
            return;
        }
        if (winGensId != landInfo.getDeclareGensId() && winGensId != landInfo.getOccupyGens()) {
            logger.error("onBattleWin error - landId and winGensId not matching, landId {}, winGensId {}", landId, winGensId);
        }
        // 清除出发地的进攻目标
        GensWarLandInfo fromLandInfo = GentesWarDataTool.getWarMapInfo().getLandMap().get(landInfo.getFromLandId());
        if (fromLandInfo != null) {
            fromLandInfo.setToLandId(0);
        }

        // Both ids are captured before the reset below wipes the declarer, so the history entry
        // can still name the attacker.
        long attackGensId = landInfo.getDeclareGensId();
        long defenceGensId = landInfo.getOccupyGens();
        boolean isAttackWin = false;

        // Example: declarer 7 attacks a land held by 5. winGensId 7 makes 7 the occupier and
        // notifies the members of both 5 and 7. winGensId 5 leaves occupation unchanged and sends
        // no notification.
        if (winGensId == landInfo.getDeclareGensId()) {
            landInfo.setOccupyGens(winGensId);
            landInfo.setOccupyTime(System.currentTimeMillis());
            onChangeLandInfo(landInfo, defenceGensId);
            isAttackWin = true;
        }

        landInfo.setFromLandId(0);
        landInfo.setDeclareGensId(0l);
        landInfo.setDeclareTime(0l);
        // A fresh battle record discards the scores and ranks synced during this fight.
        landInfo.setBattleInfo(new GensWarBattleInfo());
        landInfo.setState(1);

        String attackName = null;
        String defenceName = null;
        Gens attackGens = Gentes.get(attackGensId);
        // A gens with no record in the table is recorded under the name unknow.
        attackName = attackGens == null ? "unknow" : attackGens.getGenName();
        Gens defenceGens = Gentes.get(defenceGensId);
        defenceName = defenceGens == null ? "unknow" : defenceGens.getGenName();
        // 记录一哈战报
        GensWarHitoryInfo history = new GensWarHitoryInfo();
        history.setAttackGensName(attackName);
        history.setDefenceGensName(defenceName);
        history.setIsattackWin(isAttackWin ? 1 : 0);
        history.setLandId(landId);
        history.setTime(System.currentTimeMillis());

        addGentesWarBattleHistory(history);
    }

    private void addGentesWarBattleHistory(GensWarHitoryInfo history) {
        GensWarHitoryInfoList list = checkAndRemoveTimeoutHistory();
        list.getHistories().add(history);
    }

    /**
     * Returns the per-server history list, creating an empty one if none exists yet.
     */
    public GensWarHitoryInfoList checkAndRemoveTimeoutHistory() {
        GentesWarDataTool.getWarHistories();
        return GentesWarDataTool.getWarHistories();
    }

    /**
     * Overwrites the land's battle record from the sync message. There is no state check, so it
     * applies to any land present in the map.
     */
    public void onBattleInfoSync(int landId, SsCenter.BT2LBSyncBattleInfo pb) {
        GensWarLandInfo landInfo = GentesWarDataTool.getWarMapInfo().getLandMap().get(landId);
        if (landInfo == null) {
            logger.error("onBattleInfoSync error - landInfo is null, landId {}", landId);
            return;
        }
        // 设置各种数据
        GensWarBattleInfo battleInfo = landInfo.getBattleInfo();
        PCommon.PBGensBattleInfo attacker = pb.getAttackGens();
        battleInfo.setAttackGens(attacker.getGensId());
        battleInfo.setAttackGensName(attacker.getGensName());
        // Icons are first collected by type, where a duplicate type keeps its last value. The
        // stored map is then cleared and refilled, so types missing from this sync disappear.
        Map<Integer, Integer> attackerIconMap = new HashMap<>();
        for (int i = 0; i < attacker.getIconsCount(); i++) {
            attackerIconMap.put(attacker.getIcons(i).getType(), attacker.getIcons(i).getValue());
        }
        battleInfo.getAttackGensIconMap().clear();
        battleInfo.getAttackGensIconMap().putAll(attackerIconMap);
        battleInfo.setAttackCurNum(attacker.getCurNum());
        battleInfo.setAttackMaxNum(attacker.getMaxNum());
        battleInfo.setAttackScore(attacker.getScore());

        PCommon.PBGensBattleInfo defenser = pb.getDefenseGens();
        battleInfo.setDefenceGens(defenser.getGensId());
        battleInfo.setDefenceGensName(defenser.getGensName());
        Map<Integer, Integer> defenceIconMap = new HashMap<>();
        for (int i = 0; i < defenser.getIconsCount(); i++) {
            defenceIconMap.put(defenser.getIcons(i).getType(), defenser.getIcons(i).getValue());
        }
        battleInfo.getDefenceGensIconMap().clear();
        battleInfo.getDefenceGensIconMap().putAll(defenceIconMap);
        battleInfo.setDefenceCurNum(defenser.getCurNum());
        battleInfo.setDefenceScore(defenser.getScore());
        battleInfo.setDefenceMaxNum(defenser.getMaxNum());

        // Ranks are rebuilt from scratch on each sync, in message order; a role's honor is stored
        // as its damage.
        battleInfo.getRanks().clear();
        for (PCommon.PBRoleDamageInfo ri : pb.getRanksList()) {
            GensBattleRoleInfo roleInf = new GensBattleRoleInfo();
            roleInf.setRoleId(ri.getRoleId());
            roleInf.setRoleName(ri.getRoleName());
            roleInf.setDamage(ri.getHonor());
            roleInf.setKill(ri.getKill());
            roleInf.setDead(ri.getDead());
            roleInf.setAssist(ri.getAssist());
            roleInf.setCamp(ri.getCamp());
            roleInf.getIconMap().clear();
            roleInf.getIconMap().putAll(getGensIcon(ri.getIconsList()));
            battleInfo.getRanks().add(roleInf);
        }
    }

    /**
     * A later entry with the same type overwrites an earlier one; an empty list gives an empty
     * map.
     */
    public Map<Integer, Integer> getGensIcon(List<PCommon.PbGentesIconValue> list) {
        Map<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            PCommon.PbGentesIconValue value = list.get(i);
            map.put(value.getType(), value.getValue());
        }
        return map;
    }

    public void onServerStarted() {
        for (GensWarLandInfo info : GentesWarDataTool.getWarMapInfo().getLandMap().values()) {
        }
    }


    /**
     * Pushes land info to online members of the previous and the current occupier. Nothing is sent
     * when the occupier is unchanged. An id of 0 skips that side, as does a missing gens record,
     * and offline members get nothing.
     */
    public void onChangeLandInfo(GensWarLandInfo landInfo, long oldGensId) {

        if(oldGensId == landInfo.getOccupyGens()) {
            //没有实际变化
            return;
        }

        if (oldGensId != 0) {
            Gens oldGens = Gentes.get(oldGensId);
            if(oldGens != null){
                List<Long> membersList = oldGens.getMembers();
                for(long memberId : membersList) {
                    LbPlayerOnline memberPlayer = LbOnlines.getInstance().find(memberId);
                    if(memberPlayer != null) {
                        // Each online member gets a view built for them by GentesWarProxy, scoped
                        // to the gens that lost the land.
                        GentesMessageSend.sendChangeLandInfo(memberId, new GentesWarProxy(memberId).showPbPlayerGensLandInfo(oldGens.getGenId()));
                    }
                }
            }
        }

        if(landInfo.getOccupyGens() != 0) {
            Gens newGens = Gentes.get(landInfo.getOccupyGens());
            if(newGens != null) {
                List<Long> membersList = newGens.getMembers();
                for(long memberId:membersList) {
                    LbPlayerOnline memberPlayer = LbOnlines.getInstance().find(memberId);
                    if(memberPlayer != null) {
                        // Same push for the new occupier, scoped to its own gens id.
                        GentesMessageSend.sendChangeLandInfo(memberId, new GentesWarProxy(memberId).showPbPlayerGensLandInfo(newGens.getGenId()));
                    }
                }
            }
        }
    }
}
