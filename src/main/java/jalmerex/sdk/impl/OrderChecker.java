package jalmerex.sdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import dualsim.common.IJalmeRexInterface;
import dualsim.common.OrderCheckResult;
import kingcardsdk.common.gourd.GourdEnv;
import kingcardsdk.common.gourd.vine.ISharkQueue;
import kingcardsdk.common.gourd.vine.cirrus.ISharkCallBack;
import pelmelix.common.SharkContext;

/**
 * Asks the cloud (cmd 5005) whether a number holds the plan. The last answer is kept in
 * AccountManager's KC_CTR_* values and given again, without asking, while it is younger than the
 * fetch interval and is about the same number (or, for a SIM whose number is unknown, the same
 * IMSI). Failures are not kept. See OrderCheckResult for the codes.
 */
public final class OrderChecker {
	private static final String TAG = "OrderChecker";
	static final int CMD_ORDER_CHECK = 5005;
	private static final long SYNC_WAIT_SECONDS = 20L;

	private OrderChecker() {
	}

	public static void checkOrder(Context context, String phoneNumber, String appKey, String appId,
			IJalmeRexInterface.CheckOrderCallback callback) {
		check(phoneNumber, null, appKey, appId, callback);
	}

	/**
	 * Checks this device's own number, or, when the SIM does not tell it, lets the cloud find the
	 * number from the IMSI.
	 */
	public static void checkOrderAuto(Context context, String appKey, String appId,
			IJalmeRexInterface.CheckOrderCallback callback) {
		String number = DeviceInfo.getPhoneNumber(context != null ? context : AppContext.getAppContext());
		String imsi = DeviceInfo.getImsi();
		if (TextUtils.isEmpty(number) && TextUtils.isEmpty(imsi)) {
			callback.onFinish(new OrderCheckResult(-10005));
			return;
		}
		check(number, imsi, appKey, appId, callback);
	}

	/**
	 * checkOrderAuto that waits for its answer, at most SYNC_WAIT_SECONDS.
	 */
	public static OrderCheckResult checkOrderSync(Context context, String appKey, String appId) {
		final OrderCheckResult[] results = new OrderCheckResult[1];
		final CountDownLatch latch = new CountDownLatch(1);
		checkOrderAuto(context, appKey, appId, new IJalmeRexInterface.CheckOrderCallback() {
			public void onFinish(OrderCheckResult result) {
				results[0] = result;
				latch.countDown();
			}
		});
		try {
			latch.await(SYNC_WAIT_SECONDS, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
		}
		return results[0] != null ? results[0] : new OrderCheckResult(-10004);
	}

	/**
	 * imsi is null for a check of a given number; for an automatic one the number may be empty.
	 */
	private static void check(final String number, final String imsi, String appKey, String appId,
			final IJalmeRexInterface.CheckOrderCallback callback) {
		// The operators that the cloud's config rules out cannot hold the plan: no need to ask.
		if (!SimCheckUtil.isNumberAllowed(TextUtils.isEmpty(number) ? null : number)) {
			OrderCheckResult result = new OrderCheckResult(0);
			result.phoneNumber = number;
			callback.onFinish(result);
			return;
		}
		OrderCheckResult cached = fromCache(number, imsi);
		if (cached != null) {
			callback.onFinish(cached);
			return;
		}
		ISharkQueue shark = (ISharkQueue) GourdEnv.getInstance().getService(ISharkQueue.class);
		if (shark == null) {
			callback.onFinish(new OrderCheckResult(-10001));
			return;
		}
		SmsVerifyRequest request = new SmsVerifyRequest();
		request.phoneNumber = number == null ? "" : number;
		request.userId = appKey;
		request.imsi = imsi != null ? imsi : DeviceInfo.getImsi();
		request.code = appId;
		request.reqKey = SharkContext.getGuid();
		// Either the reply or the failed send answers, whichever comes first.
		final AtomicBoolean answered = new AtomicBoolean(false);
		Object sent = shark.sendShark(CMD_ORDER_CHECK, request, new WangCardResponse(), 0, new ISharkCallBack() {
			public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct rsp) {
				Logger.debug(TAG, "onFinish retCode:" + retCode + " dataRetCode:" + dataRetCode);
				if (answered.getAndSet(true)) {
					return;
				}
				OrderCheckResult result;
				if (retCode != 0) {
					result = new OrderCheckResult(-10002);
				} else if (dataRetCode != 0 || !(rsp instanceof WangCardResponse) || ((WangCardResponse) rsp).ret != 0) {
					result = new OrderCheckResult(-10003);
				} else {
					WangCardResponse reply = (WangCardResponse) rsp;
					String found = TextUtils.isEmpty(reply.phoneNumber) ? number : reply.phoneNumber;
					int code = parseCode(reply.productCode);
					save(found, TextUtils.isEmpty(number) ? imsi : null, reply.isWangCard, code);
					result = answer(reply.isWangCard, found, code);
				}
				callback.onFinish(result);
			}
		});
		if (sent == null && !answered.getAndSet(true)) {
			callback.onFinish(new OrderCheckResult(-10001));
		}
	}

	private static OrderCheckResult fromCache(String number, String imsi) {
		AccountManager account = AccountManager.getInstance();
		int cachedResult = account.getKcCtrResultCache();
		if (!account.isKcCtrOpen() || cachedResult == -1) {
			return null;
		}
		// The cloud's interval wins unless it is -1, as for the manual login's lifetime.
		long interval = account.getKcCtrFetchIntervalCloud();
		if (interval == -1L) {
			interval = account.getKcCtrFetchInterval();
		}
		if (System.currentTimeMillis() - account.getKcCtrLastFetchTime() >= interval * 1000L) {
			return null;
		}
		String lastNumber = account.getKcCtrLastPhoneNumber();
		boolean same = TextUtils.isEmpty(number)
				? !TextUtils.isEmpty(imsi) && imsi.equals(account.getKcCtrOd())
				: number.equals(lastNumber);
		if (!same) {
			return null;
		}
		return answer(cachedResult == 1, lastNumber, account.getKcCtrCodeCache());
	}

	/**
	 * KC_CTR_O_D keeps the IMSI that an answer found by IMSI belongs to, so a swapped SIM asks anew.
	 */
	private static void save(String number, String imsi, boolean kingcard, int code) {
		AccountManager account = AccountManager.getInstance();
		account.setKcCtrLastPhoneNumber(number);
		account.setKcCtrOd(imsi);
		account.setKcCtrResultCache(kingcard ? 1 : 0);
		account.setKcCtrCodeCache(code);
		account.setKcCtrLastFetchTime(System.currentTimeMillis());
	}

	/**
	 * A product in the cloud-set deny list does not count as the plan.
	 */
	private static OrderCheckResult answer(boolean kingcard, String number, int code) {
		OrderCheckResult result = new OrderCheckResult(0);
		result.product = kingcard ? SimCheckUtil.matchCode(code) : 0;
		result.kingcard = kingcard && result.product != 1;
		result.phoneNumber = number;
		result.productCode = code;
		return result;
	}

	private static int parseCode(String productCode) {
		try {
			return Integer.parseInt(productCode.trim());
		} catch (Throwable t) {
			return 0;
		}
	}
}
