package dualsim.common;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import jalmerex.sdk.impl.BuildInfo;

import kingcardsdk.common.gourd.GourdEnv;

/**
 * The phone's own SIM facts, read from Android's telephony services. Slots are the SIM slot
 * indexes (0, 1). A fact that Android refuses (no READ_PHONE_STATE) or that this build cannot give
 * reads as unknown: null, or -1 for a slot.
 */
public class DualSimState {
	private static final DualSimState instance = new DualSimState();

	private DualSimState() {
	}

	public static DualSimState getInstance() {
		return instance;
	}

	/**
	 * True when the build gives telephony per subscription (Android 7.0 and later), so each slot's
	 * facts can be read without a cloud solution.
	 */
	public boolean isDualSimReady() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	/**
	 * True when two or more SIMs are active.
	 */
	public boolean isDualSim() {
		ArrayList slots = getSimSlots(GourdEnv.getInstance().getHostContext());
		return slots != null && slots.size() > 1;
	}

	/**
	 * The IMSI of the SIM in the slot; null when the slot is empty or the IMSI cannot be read.
	 */
	public String getImsi(int slot, Context context) {
		SubscriptionInfo info = isDualSimReady() ? findBySlot(context, slot) : null;
		if (info == null) {
			return null;
		}
		try {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return telephony.createForSubscriptionId(info.getSubscriptionId()).getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * The slots that hold an active SIM, in Android's order (by slot); empty without SIM, null when
	 * unknown.
	 */
	public ArrayList getSimSlots(Context context) {
		List<SubscriptionInfo> infos = getActiveSubscriptions(context);
		if (infos == null) {
			return null;
		}
		ArrayList slots = new ArrayList();
		for (SubscriptionInfo info : infos) {
			slots.add(Integer.valueOf(info.getSimSlotIndex()));
		}
		return slots;
	}

	/**
	 * The slot of the SIM that carries mobile data; -1 when none is set or it is unknown.
	 */
	public int getDataSlot(Context context) {
		if (!isDualSimReady()) {
			return -1;
		}
		int subscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
		List<SubscriptionInfo> infos = getActiveSubscriptions(context);
		if (infos != null) {
			for (SubscriptionInfo info : infos) {
				if (info.getSubscriptionId() == subscriptionId) {
					return info.getSimSlotIndex();
				}
			}
		}
		return -1;
	}

	private SubscriptionInfo findBySlot(Context context, int slot) {
		List<SubscriptionInfo> infos = getActiveSubscriptions(context);
		if (infos != null) {
			for (SubscriptionInfo info : infos) {
				if (info.getSimSlotIndex() == slot) {
					return info;
				}
			}
		}
		return null;
	}

	/**
	 * Null when unknown; Android itself gives null, not an empty list, for a phone without SIM.
	 */
	private List<SubscriptionInfo> getActiveSubscriptions(Context context) {
		if (BuildInfo.isUnsupported()) {
			return null;
		}
		try {
			SubscriptionManager manager = (SubscriptionManager) context
					.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
			List<SubscriptionInfo> infos = manager.getActiveSubscriptionInfoList();
			return infos != null ? infos : new ArrayList<SubscriptionInfo>();
		} catch (SecurityException e) {
			return null;
		}
	}
}
