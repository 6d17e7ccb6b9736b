package jalmerex.sdk.impl;

/**
 * SKELETON: a cloud command item: its name and version, the action asked for (1 apply, 2 remove)
 * and its state.
 */
public class ConchItem {
	public static class Key {
		public String name;
		public int version;
	}

	public Key key;
	public int action;
	public int state;
}
