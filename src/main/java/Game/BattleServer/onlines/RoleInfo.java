/*
 * Holds one battle player's data: player info, scene id, KCP connection and addTime, which the
 * constructor sets to the current time in milliseconds.
 */
package Game.BattleServer.onlines;

import Game.ServerCore.framework.net.jkcp.KcpOnUdp;
import Game.ServerCore.logic.pb.SsCenter;

public class RoleInfo
{
    //角色信息
    public SsCenter.LG2BTPlayerInfo playerInfo;
    //所在scene
    public long sceneId;
    //所在kcp
    public KcpOnUdp kcp;
    //添加时间
    public long addTime;

    public RoleInfo(SsCenter.LG2BTPlayerInfo playerInfo)
    {
        this.playerInfo = playerInfo;
        addTime = System.currentTimeMillis();
    }
}
