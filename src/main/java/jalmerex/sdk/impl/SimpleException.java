package jalmerex.sdk.impl;

/**
 * Checked exception that carries only a message, with no code.
 */
public class SimpleException extends Exception {
	public SimpleException(String msgString) {
		super(msgString);
	}
}
