/*
 * Holds an active skill's id and level as protected fields, with no behaviour of its own.
 */
package Game.BattleServer.scene.skill;

/**
 * 主动技能数据模型
 * */
public class Skill {
    protected int skillId;
    protected short level;
}
