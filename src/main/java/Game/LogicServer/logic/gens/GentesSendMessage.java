/*
 * Declares a public class with no fields, methods or behavior.
 */
package Game.LogicServer.logic.gens;

public class GentesSendMessage {

}
