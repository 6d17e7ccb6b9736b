package kingcardsdk.common.gourd.utils;

/**
 * Creates its object on the first get and hands out the same one afterwards.
 */
public abstract class Singleton {
	private volatile Object instance;

	protected abstract Object create();

	public final Object get() {
		if (instance == null) {
			synchronized (this) {
				if (instance == null) {
					instance = create();
				}
			}
		}
		return instance;
	}
}
