/*
 * Handles a server-to-server request that delivers a templated email to one online player. It
 * turns the repeated key-value award parameters and the repeated award items into two maps. It
 * then hands them, with the template id and the title and content parameters, to
 * EmailProxy.addEmailModel.
 */
package Game.LogicServer.logic.mail.handler;

import Game.LogicServer.logic.mail.EmailProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description: 给玩家发送邮件
 */
public class ReceiveEmailHandler extends ABSHandler{

    @Override
    public void handler(Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        PServer.SSProtoEmailRequest req = (PServer.SSProtoEmailRequest)msg.getBody();
        List<PServer.ProtoStringKeyValue> pkvList = req.getArwardParamsList();
        Map<String,Object> awardMap = new HashMap<>();
        // A later pair with the same key replaces the earlier value in awardMap.
        if(pkvList != null && pkvList.size() > 0){
            for(PServer.ProtoStringKeyValue pkv : pkvList){
                awardMap.put(pkv.getKey(),pkv.getValue());
            }
        }
        Map<Integer, Integer> itemMap = new HashMap<>();
        // Item ids are map keys, so two entries for item 1001 with counts 2 and 3 leave only 3,
        // not 5.
        for(PServer.ProtoEmailAwardItemValue itemValue : req.getAwardItemParamsList()){
            itemMap.put(itemValue.getItemId(),itemValue.getItemNum());
        }
        new EmailProxy(playerId).addEmailModel(req.getEmailModelId(),req.getTitleParamsList()
                ,req.getContentParamsList(),awardMap,0 ,true,itemMap);
    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PServer.SSProtoEmailRequest.class;
    }
}
