package kingcardsdk.common.gourd;

/**
 * An action that a cloud command item runs when it is dispatched.
 */
public interface ActionI {
	void run(int cmd, Object data);
}
