/*
 * Pairs a player's current dungeon record with a damage validator of its own, as stored in the
 * dungeon manager.
 */
package Game.LogicServer.logic.dungeon;

import Game.ServerCore.logic.fight.DamageValidator;

import xbean.logic.Dungeon;

public class InDungeonWrapper {

    public Dungeon dungeon;

    public DamageValidator validator = new DamageValidator();
}
