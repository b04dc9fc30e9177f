/*
 * Mutable holder that pairs a sufferId with a target position and a speed.
 */
package Game.BattleServer.scene.battle;

import Game.BattleServer.scene.pos.Position;

/**
 * 位移信息.
 */
public class ShiftMove {

    public int sufferId;
    public Position shiftPos;
    public float speed;
}
