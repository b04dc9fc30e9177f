/*
 * Records a guide step that the client has committed: for an online player, the handler takes the
 * current guide id and the etc JSON string from the request's guide info. It passes both to
 * finishGuide on a new PlayerGuideProxy.
 */
package Game.LogicServer.logic.player.handler;

import Game.LogicServer.logic.player.PlayerGuideProxy;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PPlayer;

public class PlayerGuideCommitHandler extends ABSHandler {

    @Override
    public void handler(final Message msg) throws Throwable {
        long playerId = msg.getPlayerId();
        LgPlayerOnline player = LgOnlines.getInstance().find(playerId);
        if (player == null) {
            return;
        }
        PPlayer.ProtoCommitGuideInfoRequest req = (PPlayer.ProtoCommitGuideInfoRequest) msg.getBody();
        PPlayer.ProtoPlayerGuideInfo info = req.getInfo();
        int curId = info.getCurrentGuideId();
        // The JSON string is not parsed here; it is passed on as an opaque string.
        String str = info.getEtcJson();
        PlayerGuideProxy proxy = new PlayerGuideProxy(playerId);
        proxy.finishGuide(curId,str);

    }

    @Override
    public String getExecuteName() {
        return super.getExecuteName();
    }

    @Override
    public Object initBodyClass() {
        return PPlayer.ProtoCommitGuideInfoRequest.class;
    }
}
