/*
 * Handles a server-to-server notice that a system email has arrived. It rebuilds the item list as
 * an id-to-count map and turns the start and end times into whole days. It then stores the email
 * through SystemEmailProxy for the running server, which also pushes it to eligible online
 * players.
 */
package Game.LogicServer.logic.mail.handler;

import Game.LogicServer.Server.LogicServer;
import Game.LogicServer.logic.mail.SystemEmailProxy;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PItem;
import Game.ServerCore.logic.pb.PServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description: 处理系统邮件到达
 */
public class SystemEmailArriveHandler extends ABSHandler {

    @Override
    public void handler(Message msg) throws Throwable {
        PServer.SSProtoSystemEmailRequest req = (PServer.SSProtoSystemEmailRequest) msg.getBody();
        req.getEmailId();
        String title = req.getEmailTitle();
        String content = req.getContent();
        req.getEmailType();
        req.getRlistList();
        int minLevel = req.getMinLevel();
        int maxLevel = req.getMaxLevel();
        List<PItem.ProtoBaseItem> list = req.getItemsList();
        long startTime = req.getStartTime();
        long endTime = req.getEndTime();
        Map<Integer,Integer> itemMap = new HashMap<>();
        // Duplicate item ids keep the last count.
        if (list != null && list.size() > 0) {
            for (PItem.ProtoBaseItem item : list){
                itemMap.put(item.getItemId(),item.getItemCount());
            }
        }
        // The times are in milliseconds and the division truncates: a 36-hour window gives 1 day.
        // Anything under 24 hours gives 0, which puts the deletion time at about the send time.
        int delDay = (int) ((endTime - startTime) / 1000 / 3600 / 24);
        new SystemEmailProxy(LogicServer.logicServerCfg.getId()).addSystemEmail(title,content,itemMap,minLevel,maxLevel,delDay,null,null,0);
    }

    /**
     * The other mail handlers defer to the base class, but this one returns a fixed name.
     */
    @Override
    public String getExecuteName() {
        return "misc";
    }

    @Override
    public Object initBodyClass() {
        return PServer.SSProtoSystemEmailRequest.class;
    }

}
