/*
 * Declares an empty class with no fields or methods.
 */
package Game.ServerCore.framework.utils;

public class PhysicsMath {

}
