package kingcardsdk.common.gourd.vine.cirrus;

/**
 * A request in flight, as components see it.
 */
public abstract class SharkHandler {
	public abstract boolean cancel();

	public abstract int getState();

	public abstract boolean isCancel();

	public abstract void setState(int state);
}
