/*
 * Initializes the dual-SIM SDK from two separate readiness signals plus a background config pull.
 * init stores the caller's sim and shark interfaces, starts shark initialization, registers an
 * adapter-center load listener and starts the config pull. It returns false only if one of these
 * setup steps throws. The shark callback notifies the caller once, schedules delayed follow-up
 * work, and wakes threads blocked in makeSureInitDone through the shared hasCallbackDone monitor.
 * Each readiness callback sets its flag and calls checkNeedFetchSolution.
 */
package pelmelix.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import dualsim.common.ISimInterface;
import dualsim.common.InitCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import jalmerex.sdk.impl.AdapterCenterProvider;
import jalmerex.sdk.impl.CoreLooper;
import jalmerex.sdk.impl.CloudConfig;
import jalmerex.sdk.impl.PushStore;
import jalmerex.sdk.impl.Logger;
import jalmerex.sdk.impl.ServiceWarmup;
import jalmerex.sdk.impl.StatReporter;
import jalmerex.sdk.impl.TaskExecutor;

public final class TMDUALSDKContextStub {
	static volatile boolean sIsAdapterReady;
	static volatile boolean sIsSharkReady;

	private static final String TAG = "TMSDUAL-INIT-TMDUALSDKContextStub";
	public static final AtomicBoolean hasCallbackDone = new AtomicBoolean(false);

	private static ISharkInterface mISharkInterface;
	private static ISimInterface mISimInterface;

	// Runs only once both the shark channel and the adapter center are ready.
	static void checkNeedFetchSolution(final InitCallback initCallback) {
		// Both flags are volatile statics set from different callbacks; whichever readiness arrives
		// second triggers the fetch.
		if (sIsSharkReady && sIsAdapterReady) {
			TaskExecutor.getInstance().addTask(new Runnable() {
				public void run() {
					boolean result = DualSimManagerCore.getInstance().fetchSoluAndSave();
					Logger.info(TAG, "checkNeedFetchSolution:" + result);
					if (initCallback != null) {
						// Reports true if the fetch succeeded or the device already counts as a
						// dual-SIM adapter, so a failed fetch can still report true.
						initCallback.onAdapterFetchFinished(result || DualSimManagerCore.getInstance().isDualSimAdapter());
					}
					StatReporter.getInstance().report(399343, 0);
				}
			}, "lazyWork");
		}
	}

	static void doAsyn()
	{
		try {
			// prepare runs before pull, and any throwable from either is swallowed, so the
			// background pull ends quietly.
			CloudConfig.getInstance().prepare();
			CloudConfig.getInstance().pull(false);
		} catch (Throwable localThrowable) {
		}
	}

	public static ISharkInterface getExternalISharkInterface() {
		return mISharkInterface;
	}

	public static ISimInterface getExternalISimInterface() {
		return mISimInterface;
	}

	public static boolean init(final Context context, ISimInterface iSimInterface, ISharkInterface iSharkInterface, final InitCallback callback) {
		try {
			mISimInterface = iSimInterface;
			mISharkInterface = iSharkInterface;
			SharkContext.initShark(new InitCallback() {
				public void onAdapterFetchFinished(boolean result)
				{
				}

				public void onInitFinished() {
					try {
						Logger.info(TMDUALSDKContextStub.TAG, "initShark onInitFinished called");

						synchronized (hasCallbackDone) {
							if (hasCallbackDone.get()) {
								return;
							}

							if (callback != null) {
								Logger.debug(TMDUALSDKContextStub.TAG, "outer callback notify");
								callback.onInitFinished();
							}

							TMDUALSDKContextStub.lazyWork();
							// The flag is set only after the outer callback and the lazyWork
							// scheduling, so makeSureInitDone returns only once both have
							// happened.
							hasCallbackDone.set(true);
							hasCallbackDone.notifyAll();
						}

						sIsSharkReady = true;
						TMDUALSDKContextStub.checkNeedFetchSolution(callback);
						Logger.info(TMDUALSDKContextStub.TAG, "initShark onInitFinished done, guid:" + SharkContext.getGuid());
					} catch (Throwable localThrowable) {
					}
				}
			});

			AdapterCenterProvider.setLoadListener(new AdapterCenterProvider.LoadCallback() {
				public void onLoadFinish() {
					Logger.info(TMDUALSDKContextStub.TAG, " registLoadCallback");
					sIsAdapterReady = true;
					TMDUALSDKContextStub.checkNeedFetchSolution(callback);
					// The listener is cleared inside its own first call.
					AdapterCenterProvider.clearLoadListener();
				}
			});

			startAsyn();

			Logger.info(TAG, " initInner done");
		} catch (Throwable localThrowable) {
			Logger.error(TAG, "initInner UKNOWN Error!!");
			return false;
		}
		return true;
	}

	static void lazyWork() {
		Handler handler = new Handler(CoreLooper.getLooper());
		// Both tasks run on the core looper's thread. The cloud pull and warmup run after 2
		// seconds, and the push refresh is handed to a TaskExecutor worker after 4 seconds.
		handler.postDelayed(new Runnable() {
			public void run() {
				Logger.info("ConchService", "== lazyWork cloud Pull ==");
				CloudConfig.getInstance().pull(false);
				ServiceWarmup.register();
			}
		}, 2000L);
		handler.postDelayed(new Runnable() {
			public void run() {
				TaskExecutor.getInstance().addTask(new Runnable() {
					public void run() {
						PushStore.getInstance().refresh();
					}
				}, null);
			}
		}, 4000L);
	}

	public static void makeSureInitDone()
	{
		synchronized (hasCallbackDone) {
			// The loop rechecks the flag after each wake, and interrupts are swallowed, so this
			// blocks until the shark callback sets the flag.
			while (!hasCallbackDone.get())
				try {
					hasCallbackDone.wait();
				} catch (InterruptedException localInterruptedException) {
				}
		}
	}

	private static void startAsyn() {
		try {
			// On the main thread, doAsyn is posted to the core looper, which starts a new thread
			// for it, so it runs on neither looper. On any other thread it runs inline.
			if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
				new Handler(CoreLooper.getLooper()).post(new Runnable() {
					public void run() {
						new Thread() {
							public void run() {
								TMDUALSDKContextStub.doAsyn();
							}
						}
						.start();
					}
				});
			} else {
				doAsyn();
			}
		} catch (Throwable localThrowable) {
		}
	}
}
