package pelmelix.common;

import android.content.Context;

import dualsim.common.IJalmeRexInterface;
import dualsim.common.ISimInterface;
import dualsim.common.InitCallback;

import jalmerex.sdk.impl.AppContext;
import jalmerex.sdk.impl.CommandHandler;
import jalmerex.sdk.impl.CommandRouter;
import jalmerex.sdk.impl.FileBridge;
import jalmerex.sdk.impl.Logger;
import jalmerex.sdk.impl.StatReporter;

/**
 * The SDK's start and public face. An app calls init once; the managers are reached through
 * DualSimSDKManager and JalmeRexManager, which read them here.
 */
public final class TMDUALSDKContext {
	private static final String TAG = "TMDUALSDKContext";

	/**
	 * True once the start has passed the licence gate and the shark channel is up.
	 */
	public static volatile boolean mHasInit = false;

	private static final CommandRouter cloudOuterCallback = new CommandRouter();

	private TMDUALSDKContext() {
	}

	/**
	 * Sets AppContext up with the app's channel, key and id, runs the licence gate, then starts
	 * the SDK with its own DualSimManagerCore. The shark interface is the SDK's internal one,
	 * which SharkContext loads itself, so no external one is handed on: handing the same one in
	 * as external too would send every request twice. Returns false when the licence is refused
	 * or the start fails; callback.onInitFinished is called once the channel is up.
	 */
	public static boolean init(Context context, String channel, String appKey, String appId, final InitCallback callback) {
		AppContext.init(context, channel, appKey, appId);
		if (!JniLicenceHelper.initJniEnv(context)) {
			Logger.error(TAG, "native environment not loaded");
		}
		if (!JniLicenceHelper.checkLisence()) {
			Logger.error(TAG, "licence refused." + AppContext.getContactHint());
			return false;
		}
		return TMDUALSDKContextStub.init(context, DualSimManagerCore.getInstance(), null, new InitCallback() {
			public void onInitFinished() {
				mHasInit = true;
				if (callback != null) {
					callback.onInitFinished();
				}
			}

			public void onAdapterFetchFinished(boolean result) {
				if (callback != null) {
					callback.onAdapterFetchFinished(result);
				}
			}
		});
	}

	/**
	 * The dual-SIM manager that the start handed to TMDUALSDKContextStub; null before the start.
	 */
	public static ISimInterface getDualSimManager() {
		return TMDUALSDKContextStub.getExternalISimInterface();
	}

	/**
	 * The plan manager, once the shark channel it works through exists; null before.
	 */
	public static IJalmeRexInterface getJalmeRexManager() {
		return SharkContext.hasSharkQueue() ? JalmeRexManagerCore.getInstance() : null;
	}

	/**
	 * The SDK's shark interface, once its channel exists; null before.
	 */
	public static ISharkInterface getSharkProxy() {
		return SharkContext.hasSharkQueue() ? SharkInternalManager.getInstance() : null;
	}

	public static ClassLoader getClassLoader() {
		return TMDUALSDKContext.class.getClassLoader();
	}

	public static FileBridge generateHttpGetFile() {
		return new FileBridge();
	}

	public static StatReporter getActionStatsManager() {
		return StatReporter.getInstance();
	}

	/**
	 * Receives the cloud commands that ConchPushDispatcher does not handle itself.
	 */
	public static CommandHandler getCloudOuterCallback() {
		return cloudOuterCallback;
	}
}
