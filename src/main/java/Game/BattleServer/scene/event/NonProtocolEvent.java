/*
 * Abstract base whose subclasses supply a single parameterless process step.
 */
package Game.BattleServer.scene.event;

public abstract class NonProtocolEvent {
	
	public abstract void process();
	
}
