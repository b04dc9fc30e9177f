/*
 * Pairs a Position with a Dir in two public mutable fields, with no constructor logic.
 */
package Game.BattleServer.scene.pos;

/**
 * 位置与方向的组合
 */
public class PositionDirWrap {
    public Position pos;
    public Dir dir;
}
