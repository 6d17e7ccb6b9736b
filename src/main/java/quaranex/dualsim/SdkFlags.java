package quaranex.dualsim;

/**
 * Switches for the dual-SIM data manager.
 */
public final class SdkFlags {
	/**
	 * When true, the stored cloud data is not warmed in the background at start.
	 */
	public static boolean asyncDisabled = false;

	private SdkFlags() {
	}
}
