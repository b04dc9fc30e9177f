/*
 * Scene event that rebroadcasts a prepared use-skill message for one fighter, looked up by fighter
 * type and unique id only when the event runs. Nothing is sent if the fighter is missing, dead, or
 * the message is null.
 */
package Game.BattleServer.scene.event;

import Game.BattleServer.scene.Scene;
import Game.BattleServer.scene.battle.SceneBattleEvent;
import Game.BattleServer.scene.battle.FighterType;
import Game.BattleServer.scene.movable.Role;
import Game.BattleServer.scene.movable.SceneFighter;
import Game.ServerCore.framework.message.Message;
import Game.ServerCore.framework.utils.ProtocolPack;
import Game.ServerCore.logic.pb.UdpBattle;

public class BroadCastUseSkill extends SceneBattleEvent {
    private UdpBattle.S2CUdpBroadcastUseSkill sBroadcastUseSkill;
    private byte fighterType;
    private long uniqId;

    public BroadCastUseSkill(byte fighterType, long uniqId, UdpBattle.S2CUdpBroadcastUseSkill sBroadcastUseSkill) {
        this.fighterType = fighterType;
        this.uniqId = uniqId;
        this.sBroadcastUseSkill = sBroadcastUseSkill;
    }

    @Override
    public void exec(Scene scene) {
        // The lookup happens at execution time, not at construction, so a fighter that is gone or
        // dead by then is skipped.
        SceneFighter opFighter = scene.getSceneFighter(this.fighterType, this.uniqId);
        if(opFighter == null || opFighter.isDeath()) return;
        if(this.sBroadcastUseSkill == null) return;
        // The message is packed once before the type check. A fighter that is neither a role nor a
        // monster matches no branch, so the packed message goes unsent.
        Message snd = ProtocolPack.pack(30022, this.sBroadcastUseSkill);
        // 1: role, 2: monster
        if(opFighter.getFighterType() == FighterType.FIGHTER_ROLE) {
            ((Role)opFighter).sendWhoSeeMeAndMe(snd);
        } else if(opFighter.getFighterType() == FighterType.FIGHTER_MONSTER) {
            opFighter.sendAround(snd);
        }
    }

}
