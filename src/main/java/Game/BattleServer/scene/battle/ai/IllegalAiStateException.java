/*
 * Checked exception for an AI input that does not fit the current state; each constructor only
 * passes message and cause to Exception.
 */
package Game.BattleServer.scene.battle.ai;

/**
 * Ai输入和该Ai的状态不匹配时被抛出
 */
public class IllegalAiStateException extends Exception {
	private static final long serialVersionUID = 1L;

	public IllegalAiStateException() {
		super();
	}

	public IllegalAiStateException(String message, Throwable cause) {
		super(message, cause);
	}

	public IllegalAiStateException(String message) {
		super(message);
	}

	public IllegalAiStateException(Throwable cause) {
		super(cause);
	}

}
