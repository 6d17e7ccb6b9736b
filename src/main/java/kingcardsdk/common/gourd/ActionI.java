package kingcardsdk.common.gourd;

/**
 * An action that a cloud command item runs when it is dispatched: cmd is the item's action (1
 * apply, 2 remove) and data the item.
 */
public interface ActionI {
	void run(int cmd, Object data);
}
