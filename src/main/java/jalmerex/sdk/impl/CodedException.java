package jalmerex.sdk.impl;

/**
 * Exception that keeps a numeric error code alongside its message.
 */
public class CodedException extends Exception {
	private int errorCode;

	public CodedException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}
}
