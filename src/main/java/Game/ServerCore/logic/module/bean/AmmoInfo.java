/*
 * Holds one ammo capacity, set in the constructor and left public and mutable.
 */
package Game.ServerCore.logic.module.bean;

public class AmmoInfo {

    public int capacity;

    public AmmoInfo(int capacity) {
        this.capacity = capacity;
    }
}
