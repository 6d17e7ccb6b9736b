package jalmerex.sdk.impl;

/**
 * A cloud command item (cmd 542): its name and version, the action asked for and its state.
 */
public class ConchItem {
	/**
	 * The item's name as the cloud gives it, and its version; version -999 makes the cloud's
	 * action apply whatever the stored version.
	 */
	public static class Key {
		public String name;
		public int version;
	}

	public Key key;
	/**
	 * 1 apply, 2 remove.
	 */
	public int action;
	/**
	 * 1 waiting for its action to run it, 2 run, 3 its action failed (the same version pushed
	 * again sets it waiting again).
	 */
	public int state;
}
