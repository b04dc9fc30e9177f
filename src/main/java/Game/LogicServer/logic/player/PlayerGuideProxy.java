/*
 * Reads and updates a player's guide progress, kept in a PlayerGuide record. The constructor loads
 * that record or creates and registers it, so both methods always have a record to use.
 */
package Game.LogicServer.logic.player;

import Game.LogicServer.log.LogFactory;
import Game.ServerCore.logic.pb.PPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Playerguide;

import xbean.logic.PlayerGuide;

public class PlayerGuideProxy {
    public static Logger logger = LoggerFactory.getLogger(PlayerGuideProxy.class);

    private PlayerGuide guide;
    private long playerId;

    public PlayerGuideProxy(long playerId) {
        this.playerId = playerId;

        this.guide = Playerguide.get(playerId);
        if (guide == null) {
            this.guide = new PlayerGuide();
            Playerguide.add(playerId, this.guide);
        }
    }

    public PPlayer.ProtoPlayerGuideInfo.Builder createBuilder() {
        PPlayer.ProtoPlayerGuideInfo.Builder builder = PPlayer.ProtoPlayerGuideInfo.newBuilder();
        builder.setCurrentGuideId(guide.getCurrentGuideId());
        // A null etcJson is sent as an empty string, because protobuf builder setters reject null.
        builder.setEtcJson(guide.getEtcJson() == null ? "" : guide.getEtcJson());
        return builder;
    }

    public void finishGuide(int curId, String str) {
        guide.setCurrentGuideId(curId);
        guide.setEtcJson(str);

        // The record is updated first, so the value read back from it is the same string as str.
        LogFactory.writeGuiderLog(playerId, guide.getEtcJson(), str);
    }
}
