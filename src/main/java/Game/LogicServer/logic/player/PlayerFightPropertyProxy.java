/*
 * Keeps a player's HP in two places, the live attribute map of the online player's effects and the
 * persisted PlayerFightProperty record. The methods that change HP look the player up in LgOnlines
 * and update the stored copy right after the change. addHp also reports the change to the client
 * in a fight action message and, on death, records the death in the dungeon and in the statistics.
 * onEnterDungeon and playerRevive refill HP when it has dropped to 0 or less.
 */
package Game.LogicServer.logic.player;

import Game.LogicServer.logic.dungeon.DungeonSendMessage;
import Game.LogicServer.logic.dungeon.NewDungeon;
import Game.LogicServer.logic.handler.SendMessage;
import Game.LogicServer.online.LgOnlines;
import Game.LogicServer.online.LgPlayerOnline;
import Game.ServerCore.framework.cfg.ConfigManager;
import Game.ServerCore.logic.data.character.CharacterModel;
import Game.ServerCore.logic.pb.PCommon;
import Game.ServerCore.logic.pb.PMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import table.logic.Playerfightproperty;

import xbean.logic.Player;
import xbean.logic.PlayerFightProperty;

public class PlayerFightPropertyProxy {
    public static Logger logger = LoggerFactory.getLogger(PlayerFightPropertyProxy.class);
    private PlayerFightProperty fightProp;

    private long playerId;

    private PlayerProxy playerProxy;

    /**
     * When no record is stored, one is created only if the player's character id has a
     * CharacterModel; otherwise fightProp stays null. A new record starts at Integer.MAX_VALUE,
     * which is positive, so onEnterDungeon does not refill it.
     */
    public PlayerFightPropertyProxy(long playerId) {
        this.playerId = playerId;
        this.playerProxy = new PlayerProxy(playerId);
        this.fightProp = Playerfightproperty.get(playerId);
        if (fightProp == null) {
            Player player = this.playerProxy.getPlayer();
            CharacterModel model = ConfigManager.getInstance().getConf(CharacterModel.class)
                    .get(player.getCharacterId());
            if (model == null) {
                return;
            }
            this.fightProp = new PlayerFightProperty();
            this.fightProp.setHp(Integer.MAX_VALUE);
            Playerfightproperty.add(player.getPlayerId(), this.fightProp);
        }
    }

    // 记录血量
    public void recordHp(int hp, boolean syncClient) {
        LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
        int maxHp = (int)olPlayer.getPlayerEffects().getAttrById(200);
        // Clamps to attribute 200, read here as max HP. A request for 500 with a max of 320 stores
        // 320 in both the live map and the record.
        int whp = Math.min(maxHp, hp);
        olPlayer.getPlayerEffects().getFinalAttrs().put(100, (float)whp);
        fightProp.setHp(whp);
        if (syncClient) {
            PlayerMessageSend.updatePlayerAttr(playerId, 100, whp);
        }
    }
    // 人物恢复满血
    public void restHp() {
        LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
        // recovery() refills the live value first. Attribute 100 is read back afterwards, so the
        // record and the client get the refilled amount.
        olPlayer.getPlayerEffects().recovery();

        //发送血量属性给客户端
        int curHp = (int)olPlayer.getPlayerEffects().getAttrById(100);
        this.fightProp.setHp(curHp);
        PlayerMessageSend.updatePlayerAttr(playerId, 100, curHp);
    }

    public void addHp(int add, int type, int changeType) {
        if (add == 0) {
            return;
        }
        LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
        olPlayer.getPlayerEffects().addHp(add);
        // Adds bit flags to the caller's changeType: 8 for a gain and 0x10 for a loss. A loss of
        // 50 with changeType 0 therefore sends 16.
        if (add > 0) {
            changeType |= 8;
        }
        if (add < 0) {
            changeType |= 0x10;
        }
        boolean isDead = false;
        // HP is read back after addHp rather than computed here, so any limit applied inside addHp
        // also reaches the record and the message.
        int curHp = (int)olPlayer.getPlayerEffects().getHp();
        fightProp.setHp(curHp);
        // Death means HP of 0 or less after the change.
        if (curHp <= 0) {
            isDead = true;
        }
        PMap.S2CTcpFightActionResult.Builder msg = PMap.S2CTcpFightActionResult.newBuilder();
        PMap.TcpFighteAction.Builder builder = PMap.TcpFighteAction.newBuilder();
        builder.setFighterinfo(PCommon.FighterInfo.newBuilder().setFightertype(1)
                .setDataid(playerId));
        builder.setDeath(isDead ? 1 : 0);
        builder.setChangetype(changeType);
        builder.setHpchange(add);
        builder.addAttrs(PCommon.PBAttrValue.newBuilder()
                .setType(100).setValue(curHp));
        msg.addActions(builder);
        SendMessage.sendLogicToSession(playerId, 100703, msg);
        if (isDead) {
            NewDungeon dungeon = new NewDungeon(playerId);
            dungeon.setPlayerTrueDeathTime(playerId, type);
            //小于0 死亡
            PlayerStatisticsManager.getInstance().monito(playerId, 5, 1, 0);
        }
    }


    // 获取记录的血量
    public int getRecordHp() {
        // Returns the persisted value, which can differ from the live value returned by getHp
        // until the next write.
        return fightProp.getHp();
    }

    // 当前血量
    public int getHp() {
        LgPlayerOnline olPlayer = LgOnlines.getInstance().find(playerId);
        return (int)olPlayer.getPlayerEffects().getAttrById(100);
    }

    // 进入副本的时候
    public void onEnterDungeon() {
        // Checks the persisted HP rather than the live one.
        if (getRecordHp() <= 0) {
            //血量小于等于0    回满血
            restHp();
        }
    }

    // 死亡时回满血并回城
    public void playerRevive() {
        // Only HP of 0 or less triggers the refill and the return home. Any positive value leaves
        // the player as is.
        if (getHp() > 0) {
            return;
        }

        //回满血
        restHp();
        //回城
        DungeonSendMessage.sendLG2LBPlayerReviveHomeMsg(playerId);
    }
}
