/*
 * Sends the sender's gens details after removing expired merge invitations. The sender's
 * membership and gens are looked up first. Both the invitations this gens launched and those it
 * received are then checked against a retention window, read in hours from
 * GuildFundsRetentionTime. Expired launched invitations also hand their consumed gold to
 * GentesManager.addDelGensGold. The info is sent only after both maps are pruned, so the reply
 * leaves out invitations that have expired by now.
 */
package Game.LobbyServer.logic.gentes.handler;

import Game.LobbyServer.logic.gentes.GentesManager;
import Game.LobbyServer.logic.gentes.GentesMessageSend;
import Game.LobbyServer.online.LbOnlines;
import Game.LobbyServer.online.LbPlayerOnline;
import Game.ServerCore.framework.handler.ABSHandler;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.logic.pb.PGentes;
import Game.ServerCore.logic.util.ModelMisc;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import table.lobby.Gensmember;
import table.lobby.Gentes;

import xbean.lobby.Gens;
import xbean.lobby.GensMember;
import xbean.lobby.LaunchInvitationMergeInfo;
import xbean.lobby.ReceivedInvitationMergeInfo;

public class GentesInfoHandler extends ABSHandler {
    @Override
    public void handler(Message msg) throws Throwable {
        LbPlayerOnline player = LbOnlines.getInstance().find(msg.getPlayerId());
        if (player == null){
            return;
        }
        GensMember gensMember = Gensmember.get(player.getPlayerId());
        if (gensMember == null){
            return;
        }
        Gens gens = Gentes.get(gensMember.getGensId());
        if (gens == null){
            return;
        }
        // Integer.parseInt throws if the parameter is not a whole number, which ends the request
        // before any pruning or reply.
        int h = Integer.parseInt(ModelMisc.getGlobalParamValue("GuildFundsRetentionTime").getValue());
        // A single timestamp is used for both loops, so both maps are judged against the same
        // instant.
        long nowTime = System.currentTimeMillis();
        // expired merge invitations sent by this gens: refund the consumed gold and drop them
        if (gens.getLaunchMergeInfoMap().size() > 0){
            Set<Map.Entry<Long, LaunchInvitationMergeInfo>> set= gens.getLaunchMergeInfoMap().entrySet();
            Iterator<Map.Entry<Long,LaunchInvitationMergeInfo>> it = set.iterator();
            // Removing through the iterator rather than the map avoids a
            // ConcurrentModificationException during the loop.
            while (it.hasNext()){
                LaunchInvitationMergeInfo mergeInfo = it.next().getValue();
                // The 60L makes the product a long. With h = 24 the window is 86,400,000 ms, and
                // an invitation sent exactly that long ago already counts as expired because of
                // the >=.
                if (nowTime - mergeInfo.getTime() >= h * 60L * 60 * 1000){
                    GentesManager.addDelGensGold(gens,mergeInfo.getConsumeGold());
                    it.remove();
                }
            }
        }
        // expired merge invitations received by this gens are dropped
        if (gens.getReceivedMergeInfo().size() > 0){
            Set<Map.Entry<Long, ReceivedInvitationMergeInfo>> set= gens.getReceivedMergeInfo().entrySet();
            Iterator<Map.Entry<Long, ReceivedInvitationMergeInfo>> it = set.iterator();
            while (it.hasNext()){
                ReceivedInvitationMergeInfo mergeInfo = it.next().getValue();
                if (nowTime - mergeInfo.getCreateTime() >= h * 60L * 60 * 1000){
                    it.remove();
                }
            }
        }
        GentesMessageSend.sendGentesInfoMessage(player.getPlayerId(),gens);
    }

    @Override
    public String getExecuteName() {
        return "lobbyGens";
    }

    @Override
    public Object initBodyClass() {
        return PGentes.ProtoGentesInfoRequest.class;
    }
}
