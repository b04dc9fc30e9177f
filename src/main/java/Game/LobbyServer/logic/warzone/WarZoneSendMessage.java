/*
 * Builds the protobuf move messages for the war-zone map from a player's stored area info and
 * sends them to that player's session. Both senders wrap one PBPortalMoveInfo built by
 * createPBPortalMoveInfo. That method copies speed, start time and type from the move info and
 * turns each stored PlayerPortalMove into a stage entry. When the type is 1 it also adds a player
 * block with the drive, the model id and the equipment taken from the equip map. The two senders
 * differ only in the builder type and in the message id passed to SendMessage.
 */
package Game.LobbyServer.logic.warzone;

import Game.LobbyServer.logic.handler.SendMessage;
import Game.ServerCore.logic.pb.PPlayer;

import java.util.ArrayList;
import java.util.List;

import xbean.lobby.PlayerPortalMove;
import xbean.lobby.PlayerWarZoneAreaInfo;
import xbean.lobby.WarZoneAreaMoveInfo;

public class WarZoneSendMessage {
    
    
    /** 大地图切城之后返回的消息*/
    public static void sendS2CMoveCityMsg(long playerId, PlayerWarZoneAreaInfo playerPos) {
        PPlayer.S2CMoveCity.Builder builder = PPlayer.S2CMoveCity.newBuilder();
        // The same body builder serves both move messages, so any field added there shows up in
        // both.
        builder.setInfo(createPBPortalMoveInfo(playerPos));
        SendMessage.sendLobbyToSession(playerId, 100600, builder);
    }
    
    /** 开始移动后返回的消息*/
    public static void sendS2CStartMoveMsg(long playerId, PlayerWarZoneAreaInfo playerPos) {
        PPlayer.S2CStartMove.Builder builder = PPlayer.S2CStartMove.newBuilder();
        builder.setInfo(createPBPortalMoveInfo(playerPos));
        SendMessage.sendLobbyToSession(playerId, 100601, builder);
    }
    
    /** 发给客户端的消息体 */
    public static PPlayer.PBPortalMoveInfo createPBPortalMoveInfo(PlayerWarZoneAreaInfo playerPos) {
        PPlayer.PBPortalMoveInfo.Builder builder = PPlayer.PBPortalMoveInfo.newBuilder();
        builder.setSpeed(playerPos.getMoveInfo().getSpeed());
        builder.setStartTime(playerPos.getMoveInfo().getStartTime());
        
        // 添加所有的PBPortalMoveStageInfo对象
        builder.addAllInfos(showPBPortalMoveStageInfoList(playerPos));
        builder.setType(playerPos.getMoveInfo().getType());
        // Only type 1 gets the PBPlayerMoveInfo block; for any other type that field is left unset
        // on the message.
        if (playerPos.getMoveInfo().getType() == 1) {
            PPlayer.PBPlayerMoveInfo.Builder pBuilder = PPlayer.PBPlayerMoveInfo.newBuilder();
            pBuilder.setCurDrive(playerPos.getMoveInfo().getCurDrive());
            // The model id sent to the client is read from the move info's role id.
            pBuilder.setModelId(playerPos.getMoveInfo().getRoleId());
            // 添加所有的PBLBPlayerEquipInfo对象
            pBuilder.addAllEquipInfos(showPBLBPlayerEquipInfo(playerPos.getMoveInfo()));
            builder.setPlayerMoveInfo(pBuilder);
        }
        return builder.build();
    }
    
    /** 需要切城或行军的路径*/
    public static List<PPlayer.PBPortalMoveStageInfo> showPBPortalMoveStageInfoList(PlayerWarZoneAreaInfo playerPos) {
        
        List<PPlayer.PBPortalMoveStageInfo> list = new ArrayList<PPlayer.PBPortalMoveStageInfo>();
        // Stages follow the order of getMoveList, and an empty move list yields an empty stage
        // list rather than null.
        for(PlayerPortalMove move : playerPos.getMoveList()) {
            PPlayer.PBPortalMoveStageInfo.Builder builder = PPlayer.PBPortalMoveStageInfo.newBuilder();
            builder.setStatrPos(move.getStartPos());
            builder.setEndPos(move.getEndPos());
            builder.setMoveTime(move.getMoveNeedTime());
            list.add(builder.build());
        }
        
        return list;
    }
    
    /** 行军英雄的装备信息*/
    public static List<PPlayer.PBLBPlayerEquipInfo> showPBLBPlayerEquipInfo(WarZoneAreaMoveInfo moveInfo) {
        
        List<PPlayer.PBLBPlayerEquipInfo> list = new ArrayList<PPlayer.PBLBPlayerEquipInfo>();
        
        // One entry is made per equip slot key, with the stored item id, in the key set's
        // iteration order.
        for(int pos : moveInfo.getEquipInfoMap().keySet()) {
            
            int itemId = moveInfo.getEquipInfoMap().get(pos);
            PPlayer.PBLBPlayerEquipInfo.Builder builder = PPlayer.PBLBPlayerEquipInfo.newBuilder();
            builder.setPos(pos);
            builder.setItemId(itemId);
            list.add(builder.build());
        }
        
        return list;
    }
}
