/*
 * Fronts the plan manager from TMDUALSDKContext.getJalmeRexManager, reached through getDelegate,
 * from one lazily created instance. Off the main thread, calls wait through checkNeedWait. On the
 * main thread, the two async order checks record the callback with a count of 0. If init has not
 * finished, they post a message to a main-looper handler 200 ms later and return instead of
 * blocking. Async checks report OrderCheckResult(-1) when there is no delegate and -3 when a call
 * throws; synchronous calls return null or false. getGuid skips the delegate and asks the shark
 * proxy.
 */
package dualsim.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import pelmelix.common.TMDUALSDKContext;

public class JalmeRexManager implements IJalmeRexInterface {
	private static final String TAG = "JalmeRexCoreManager";
	private Map mPhoneNumberCheckTime = new HashMap<String, Integer>();
	Handler mInitCheckHandler;
	/**
	 * Keyed by callback; each main-thread checkOrderAuto call sets that callback's entry back to
	 * 0.
	 */
	Map mOrderCheckTime = new HashMap();
	/**
	 * Same as mOrderCheckTime, but for checkOrder calls made on the main thread.
	 */
	Map mOrderCheckManuallyTime = new HashMap();
	IJalmeRexInterface mIJalmeRexInterface;
	private static final int MSG_CHECK_PHONENUMBER = 100;
	/**
	 * Sent with the callback itself as Message.obj.
	 */
	static final int MSG_CHECK_ORDER = 101;
	/**
	 * Sent with a map holding "phone" and "callback" as Message.obj, since a message carries only
	 * one object.
	 */
	static final int MSG_CHECK_ORDER_MANUALLY = 102;

	private void checkNeedWait() {
		if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId() &&
				!TMDUALSDKContext.mHasInit) {
			
				int retrycount = 20;
				while (retrycount-- >0 && !TMDUALSDKContext.mHasInit) {
					
					try {
						Thread.sleep(200);
					} catch(Exception e) {
						e.printStackTrace();
						// An interrupt ends the wait and stays set for the caller.
						Thread.currentThread().interrupt();
						return;
					}
					
				}
			return;
		}
	}
	private JalmeRexManager() {
		
		// Bound to the main looper, so the delayed order checks posted below are handled on the
		// main thread.
		mInitCheckHandler = new OrderCheckHandler(this, Looper.getMainLooper());
		// Null until a start has passed the licence gate; getDelegate reads it again while null.
		mIJalmeRexInterface = TMDUALSDKContext.getJalmeRexManager();
	}

	/**
	 * The plan manager, read again while still null, so a manager taken before the start gets it
	 * once the start has passed the gate; before that, every delegating call takes its fallback.
	 */
	private IJalmeRexInterface getDelegate() {
		if (mIJalmeRexInterface == null) {
			mIJalmeRexInterface = TMDUALSDKContext.getJalmeRexManager();
		}
		return mIJalmeRexInterface;
	}

	private static volatile JalmeRexManager sInstance;
	/**
	 * sInstance is volatile, so a thread that sees it non-null after the locked creation also sees
	 * the constructed fields.
	 */
	public static IJalmeRexInterface getInstance() {
			if (sInstance == null) {
				synchronized (JalmeRexManager.class) {
					if (sInstance == null) {
						sInstance = new JalmeRexManager();
					}
				}
			}
			return sInstance;
	}

	@Override
	public void checkOrder(Context context, String phoneNumber, CheckOrderCallback cb) {
		boolean isMainThread = Thread.currentThread().getId() == Looper
				.getMainLooper().getThread().getId();
		if (isMainThread) {
			// The entry is set before the init check, so it is reset even when the delegate is
			// called straight away.
			mOrderCheckManuallyTime.put(cb,  Integer.valueOf(0));
			if (!TMDUALSDKContext.mHasInit) {
				// Only the phone and the callback go into the message; the Context is not passed
				// to the handler.
				Message message = Message.obtain();
				message.what = MSG_CHECK_ORDER_MANUALLY;
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("phone", phoneNumber);
				data.put("callback", cb);
				message.obj = data;
				mInitCheckHandler.sendMessageDelayed(message, 200);
				return;
			}
		} else {
			checkNeedWait();
		}
		try {
			if (getDelegate() != null) {
				// The result is delivered through cb, not returned; the field is safe to use here
				// because getDelegate has just filled it.
				mIJalmeRexInterface.checkOrder(context, phoneNumber, cb);
			} else {
				// -1 is reported when no delegate exists, even after waiting.
				cb.onFinish(new OrderCheckResult(-1));
			}
		} catch (Throwable localThrowable) {
			try {
				// The nested try keeps an exception thrown by the callback itself from leaving
				// this method.
				cb.onFinish(new OrderCheckResult(-3));
			} catch (Throwable localThrowable1) {
			}
		}
	}

	@Override
	public void checkOrderAuto(Context context, CheckOrderCallback cb) {
		// Unlike checkOrder, the main-thread branch sits inside the try, so a failure while
		// posting the message also reports -3 to cb.
		try {
			boolean isMainThread = Thread.currentThread().getId() == Looper
					.getMainLooper().getThread().getId();
			if (isMainThread) {
				mOrderCheckTime.put(cb, Integer.valueOf(0));
				if (!TMDUALSDKContext.mHasInit) {
					Message message = Message.obtain();
					message.what = MSG_CHECK_ORDER;
					message.obj = cb;
					mInitCheckHandler.sendMessageDelayed(message, 200);
					return;
				}
			} else {
				checkNeedWait();
			}
			if (getDelegate() != null) {
				mIJalmeRexInterface.checkOrderAuto(context, cb);
			} else {
				cb.onFinish(new OrderCheckResult(-1));
			}
		} catch (Throwable localThrowable) {
			try {
				cb.onFinish(new OrderCheckResult(-3));
			} catch (Throwable localThrowable1) {
			}
		}
	}

	@Override
	public OrderCheckResult checkOrderAutoSyn() {
		try {
			checkNeedWait();
			if (getDelegate() != null) {
				return mIJalmeRexInterface.checkOrderAutoSyn();
			}
		} catch (Throwable localThrowable) {
		}
		// Null covers both a missing delegate and a failed call.
		return null;
	}

	@Override
	public void clearJalmeRexCache() {
		try {
			checkNeedWait();
			if (getDelegate() != null) {
				
				mIJalmeRexInterface.clearJalmeRexCache();
			}
		} catch (Throwable localThrowable) {
		}
	}

	@Override
	public void clearManuallyLoginCache() {
		try {
			checkNeedWait();
			if (getDelegate() != null) {
				
				mIJalmeRexInterface.clearManuallyLoginCache();
			}
		} catch (Throwable localThrowable) {
		}
	}

	@Override
	public String getAuthorizedH5Url() {
		try {
			checkNeedWait();
			if (getDelegate() != null) {
				return mIJalmeRexInterface.getAuthorizedH5Url();
			}
			
		} catch (Throwable e) {
		}
		return null;
	}

	@Override
	public IKcLoginViewer getManuallyLoginView(Context context,
			KcLoginCallback cb) {
		try {
			checkNeedWait();
			if (getDelegate() != null) {
				return mIJalmeRexInterface.getManuallyLoginView(context, cb);
			}
			
		} catch (Throwable localThrowable) {
		}
		return null;
	}

	@Override
	public IKcUserCenterViewer getUserCenter(Context context) {
		try {
			checkNeedWait();
			if (getDelegate() != null) {
				
				return mIJalmeRexInterface.getUserCenter(context);
			}
		} catch (Throwable localThrowable) {
		}
		return null;
	}

	@Override
	public boolean hasManualLogin() {
		try {
			checkNeedWait();
			if (getDelegate() != null) {
				return mIJalmeRexInterface.hasManualLogin();
			}
		} catch (Throwable e) {
		}
		return false;
	}


	public String getGuid() {
		try {
			checkNeedWait();
			// No proxy gives an empty string, while a throwing call gives null, so the two cases
			// can be told apart.
			if (TMDUALSDKContext.getSharkProxy() == null) {
				return "";
			}
			return  TMDUALSDKContext.getSharkProxy().getGuid();
		}
		catch (Throwable localThrowable) {
		}
		return null;
	}

}
