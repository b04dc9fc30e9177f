/*
 * Stores a system-wide email in the SystemEmails record of one logic server and pushes a copy into
 * the mailbox of each online player whose level fits. The constructor loads that record or creates
 * and registers an empty one, so addSystemEmail always has a record to write into. The short
 * overload forwards to the long one with no title or content parameters and model id 0.
 */
package Game.LogicServer.logic.mail;

import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.logic.player.PlayerProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.utils.IdFactory;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Systememail;

import xbean.logic.Player;
import xbean.logic.SystemEmailInfo;
import xbean.logic.SystemEmails;

public class SystemEmailProxy {
    public static Logger logger = LoggerFactory.getLogger(SystemEmailProxy.class);

    private int logicServerId;
    private SystemEmails systemEmails;

    /**
     * Looks up the SystemEmails record keyed by the server id. A missing record is created and
     * added at once, so later proxies for the same id share the stored record.
     */
    public SystemEmailProxy(int lgid) {
        this.logicServerId = lgid;
        this.systemEmails = Systememail.get(lgid);
        if(systemEmails == null) {
            systemEmails = new SystemEmails();
            Systememail.add(lgid, systemEmails);
        }
    }

    /**
     * 添加邮件
     * @param title 邮件标题
     * @param content 邮件内容
     * @param itemMap 奖励
     * @param minLevel 邮件最低等级
     * @param maxLevel 邮件最高等级
     * @param delDay 有效天数
     */
    public void addSystemEmail(String title, String content, Map<Integer, Integer> itemMap, int minLevel, int maxLevel, int delDay) {
        this.addSystemEmail(title,content,itemMap,minLevel,maxLevel,delDay,null,null,0);
    }

    public void addSystemEmail(String title, String content, Map<Integer, Integer> itemMap, int minLevel, int maxLevel, int delDay
        ,List<String> titleParams,List<String> contentParams,int emailModelId) {
        // A max level of 0 means no upper bound and becomes 999, so a call with 10 and 0 reaches
        // players of level 10 to 999.
        if (maxLevel == 0) {
            maxLevel = 999;
        }
        // Lifetime in hours: delDay 7 gives 168 hours. This value sets the deletion time below and
        // is also passed to each player copy.
        int avlidHour = delDay * 24;
        //======================= 保存系统邮件 ==========================//
        SystemEmailInfo info = new SystemEmailInfo();
        info.setEmailTitle(title);
        info.setEmailContent(content);
        info.setMinLevel(minLevel);
        info.setMaxLevel(maxLevel);
        info.setDeleteTime(System.currentTimeMillis() + avlidHour * 60L * 60L * 1000L);
        info.setSendTime(System.currentTimeMillis());
        //邮件标题参数
        if(titleParams != null){
            info.getTitleParams().addAll(titleParams);
        }
        //邮件内容参数
        if(contentParams != null){
            info.getContentParams().addAll(contentParams);
        }
        info.setEmailModelId(emailModelId);

        // The same id keys the stored system email and every player copy made below, which links
        // them.
        long emailId = IdFactory.createEmailId();
        systemEmails.getSystemEmailInfos().put(emailId, info);
        //======================= 给各个在线玩家发送邮件信息 ===========================//
        // 发送邮件到在线玩家身上
        if (logicServerId == LogicServer.logicServerCfg.getId()) {
            // Players are pushed to only when this proxy's server id matches the running server;
            // otherwise the email is just stored.
            Map<Long, LgPlayerOnline> players = LgOnlines.getInstance().getPlayers();
            for (LgPlayerOnline player : players.values()) {
                Player p = new PlayerProxy(player.getPlayerId()).getPlayer();
                // Level bounds are inclusive. Players whose record cannot be loaded are skipped.
                if (p == null || p.getPlayerLevel() < minLevel || p.getPlayerLevel() > maxLevel) {
                    continue;
                }
                new EmailProxy(player.getPlayerId()).addPlayerEmail(emailId, itemMap, title, content, avlidHour, 1,titleParams,contentParams,emailModelId);
            }
        }
    }
}
