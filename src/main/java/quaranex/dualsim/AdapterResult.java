package quaranex.dualsim;

import com.android.internal.telephony.ITelephony;

/**
 * The outcome of a telephony adapter case: errorCode 0 on success, and the telephony interface it
 * obtained.
 */
public class AdapterResult {
	public final int errorCode;
	public final ITelephony telephony;

	public AdapterResult(int errorCode, ITelephony telephony) {
		this.errorCode = errorCode;
		this.telephony = telephony;
	}
}
