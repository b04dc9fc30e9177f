/*
 * Holds candidate spawn points for both sides of a dungeon and draws one at random on each call
 * through Misc.getRandom.
 */
package Game.ServerCore.logic.module.bean;

import Game.ServerCore.framework.utils.Misc;

import java.util.ArrayList;
import java.util.List;

/**
 * 副本随机坐标
 */
public class DungeonRandomPos {
    /** 我方出生点 */
    public List<PosBean> hostPosList = new ArrayList<>();
    /** 敌方出生点 */
    public List<PosBean> guestPosList = new ArrayList<>();

    public PosBean getGuestPos() {
        return Misc.getRandom(guestPosList);
    }

    public PosBean getHostPos() {
        return Misc.getRandom(hostPosList);
    }

    /**
     * Draws a fresh host point on each call, so two calls may return different points.
     */
    public PosBean getBirthPos() {
        return getHostPos();
    }
}
