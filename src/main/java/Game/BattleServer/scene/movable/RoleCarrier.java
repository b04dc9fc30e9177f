/*
 * Pairs a role's carrier protocol builder with its initial buffs keyed by integer. Both fields are
 * public, and the constructor keeps the builder it is given.
 */
package Game.BattleServer.scene.movable;

import Game.ServerCore.logic.fight.SingleBuffInit;
import Game.ServerCore.logic.pb.PPlayer;

import java.util.HashMap;
import java.util.Map;

public class RoleCarrier {

    public PPlayer.ProtoCarrierInfo.Builder carrier;

    public Map<Integer, SingleBuffInit> buffs = new HashMap<>();

    public RoleCarrier(PPlayer.ProtoCarrierInfo.Builder carrier) {
        this.carrier = carrier;
    }
}
