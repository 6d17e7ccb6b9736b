package dualsim.common;

import android.content.Context;

/**
 * SKELETON: the phone's own SIM facts, read from Android's telephony services.
 */
public class DualSimState {
	public static DualSimState getInstance() { throw new UnsupportedOperationException("SKELETON"); }

	public boolean isDualSimReady() { throw new UnsupportedOperationException("SKELETON"); }

	public boolean isDualSim() { throw new UnsupportedOperationException("SKELETON"); }

	public String getImsi(int slot, Context context) { throw new UnsupportedOperationException("SKELETON"); }
}
