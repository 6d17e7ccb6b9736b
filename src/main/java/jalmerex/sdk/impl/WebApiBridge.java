/*
 * Bridges JavaScript requests in a WebView to native actions using two threads. handleRequest and
 * the handle* methods post task objects to a private HandlerThread, where arguments are parsed and
 * the work is done. Results and errors return through callback, postCallbackJson and reportError,
 * which post to the main looper. Each reply carries the sessionId and callbackId of its request so
 * the page can match it. Events without a request use broadcast, and apiIdMap maps API names to
 * the numeric ids used in usage records.
 */
package jalmerex.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebApiBridge {
	private static String scheme = "https";
	/**
	 * Main-thread handler; every task shown here that calls webView.loadUrl is posted to it.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Handler for the worker thread created in the constructor. It stays null if that setup
	 * failed, and handleRequest then ignores every request.
	 */
	private Handler workHandler = null;
	private HandlerThread workThread = null;
	Map<String, ApiInterceptor> callbackMap = null;
	Context context;
	JsWebView webView;
	/**
	 * Filled once in the constructor by buildApiIdMap.
	 */
	Map apiIdMap = null;
	/**
	 * Set on the work thread by ReadyFlagSetter once a page has finished loading.
	 */
	boolean ready = false;

	/**
	 * Both paths sit under the external storage root and are computed once, when the class loads.
	 */
	static final String downloadDirPath = Environment
			.getExternalStorageDirectory() + File.separator + "kc_app_w_d";
	static final String tempFilePrefix = Environment
			.getExternalStorageDirectory() + File.separator + "w_d_";
	
	/**
	 * The JSON as the content of the single-quoted literal that handleMessageFromTcs is given.
	 */
	static String jsLiteral(JSONObject json) {
		// Backslashes are doubled before quotes are escaped; otherwise the backslash added for
		// each quote would itself be doubled. E.g. the quote in it's becomes \' so the
		// single-quoted JS argument does not close early.
		return json.toString().replace("\\", "\\\\").replace("'", "\\'");
	}

	interface ResultCallback{
		void onResult(int result);
	}

	/**
	 * The work thread runs at foreground priority. Any failure here is swallowed and leaves
	 * workHandler null.
	 */
	public WebApiBridge(Context context, JsWebView webview) {
		this.context = context;
		this.webView = webview;
		try {
			workThread = new HandlerThread("webview-work",
					android.os.Process.THREAD_PRIORITY_FOREGROUND);
			workThread.start();
			workHandler = new Handler(workThread.getLooper());
			if (apiIdMap == null) {
				apiIdMap = buildApiIdMap();
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * Returns -2 without doing anything when tcsAcId is -1, -1 when the target package has no
	 * launch intent, and 0 after starting it. dest_view is added only when tcsAcId is above 0;
	 * with 0 the package is started with the other extras but no dest_view.
	 */
	int launchQqSecure(final int tcsAcId, final String platformId, final String channelId, final int userId, final int kcUserId) {

		int ret = 0;
		if (tcsAcId == -1) {
			return -2;
		}
		Bundle b = new Bundle();
		b.putString("arg_str1", platformId);
		b.putString("arg_str2", channelId);
		b.putInt("arg_int1", userId);
		b.putInt("arg_int2", kcUserId);
		
		PackageManager pm = AppContext.getAppContext().getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage("com.tencent.qqpimsecure");
		
		if (launchIntent != null) {
			b.putString("platform_id", "qqsecureWebview");
			if(tcsAcId>0){
				b.putInt("dest_view", tcsAcId);
			}
            b.putBoolean("activity_clear_task", false);
            launchIntent.putExtras(b);
            // MULTIPLE_TASK together with NEW_TASK lets the start create a new task instead of
            // bringing an existing one forward.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            AppContext.getAppContext().startActivity(launchIntent);
		} else {
			ret = -1;
		}

		return ret;

	}

	/**
	 * Returns the named string argument. It returns null after reporting an error when arguments
	 * is null, is not valid JSON or lacks argName. For an empty value with allowEmpty false, it
	 * reports an error yet returns "", so a non-null result alone does not mean no error was sent.
	 */
	final String getStringArg(String sessionId, int callbackId, String func,
			String arguments, String argName, boolean allowEmpty) {

		String ret = null;
		String str = null;

		if (arguments == null) {
			reportError(sessionId, callbackId, "check_arg:params is null");
			return null;
		}
		JSONObject object = null;
		try {
			object = new JSONObject(arguments);
			str = object.getString(argName);
			if (str == null) {
				reportError(sessionId, callbackId, String.format(
						"argument %s must not be null or empty", argName));
			} else if (!allowEmpty && "".equals(str)) {
				reportError(sessionId, callbackId, String.format(
						"argument %s must not be null or empty", argName));
				ret = "";
			}else {
				ret = str;
			}
		} catch (JSONException e) {
			Logger.error(
					"AndroidApiFroJS",
					"invoke " + func + ", parse arguments exception: "
							+ e.getMessage());
			reportError(sessionId, callbackId, "invoke " + func
					+ ", parse arguments exception: " + e.getMessage());
		}
		return ret;
	}

	/**
	 * Replies with the last known location as "latitude,longitude" (e.g. "22.54,113.93"), or with
	 * a null result when none is cached. It does not request a fresh fix.
	 */
	void reportLocation(Context context, String sessionId,
			int callbackId, String func) {

		try {
			LocationManager locationManager = (LocationManager) AppContext.getAppContext()
					.getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			// Coarse, low-power criteria. getBestProvider with true considers only enabled
			// providers, so null means no suitable provider is enabled.
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			String providerName = locationManager.getBestProvider(criteria, true);

			// Either location permission is enough; with neither granted, an error is reported.
			if (AppContext
					.getAppContext()
					.checkCallingOrSelfPermission(
							android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					|| AppContext
							.getAppContext()
							.checkCallingOrSelfPermission(
									android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				if (providerName == null) {
					reportError(sessionId, callbackId,
							"no provider found.");
					return;
				} else {
					Location location = locationManager.getLastKnownLocation(providerName);
					if (location != null) {
						double latitude = location.getLatitude();
						double longitude = location.getLongitude();
						callback(
								sessionId,
								callbackId,
								new StringBuilder().append(latitude).append(",")
										.append(longitude).toString());

					} else {
						// A null result reaches the page as the string "null" through
						// CallbackRunnable.
						callback(sessionId, callbackId, null);
					}
				}
			} else {
				reportError(sessionId, callbackId,
						"no location permminsion");
				return;
			}

		} catch (Throwable e) {
			reportError(sessionId, callbackId,
					e.getMessage());
			return;
		}

	}
	
	void showToast(final String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Broadcasts a downloadChange event with numbers sent as strings; e.g. progress 0.5f becomes
	 * "0.5" and totalSize 1024 becomes "1024". A JSON failure drops the event silently.
	 */
	void sendDownloadEvent(final String pkg, final int state,
			final float progress, final long totalSize, final String filePath) {

		JSONObject json = new JSONObject();
		try {
			json.put("state", "" + state);
			json.put("progress", "" + progress);
			json.put("totalSize", "" + totalSize);
			json.put("packagename", pkg);
			json.put("filePath", filePath);
			json.put("eventName", "downloadChange");
			broadcast(json);
		} catch (JSONException e) {
		}
	}

	/**
	 * Replies with ret and hands exit and delay to a FinishOnDelayCallback. Its onResult runs on
	 * the main thread after the page has been called.
	 */
	void callbackWithInt(String sessionId, int cb, int ret,
			boolean exit, long delay) {
		postCallback(sessionId, cb, ret, new FinishOnDelayCallback(this, exit, delay));
	}

	void callback(String sessionId, int cb, Object result) {
		postCallback(sessionId, cb, result, null);
	}

	private void postCallback(String sessionId, int cb, Object result,
			ResultCallback callback) {
		Runnable r = new CallbackRunnable(this, sessionId, cb, result, callback);
		mainHandler.post(r);
	}

	/**
	 * Same main-thread posting as callback, but the reply is built by CallbackSuccessTask from the
	 * given JSON object.
	 */
	void postCallbackJson(String sessionId, int cb,
			JSONObject json, ResultCallback callback) {
		Runnable r = new CallbackSuccessTask(this, json, sessionId, cb, callback);
		mainHandler.post(r);
	}

	/**
	 * Raw map from API name to numeric id. ClipboardCopyRunnable uses an id as a usage-record
	 * prefix; copy2Clipboard gives 1500. Looking up an unlisted name yields null.
	 */
	private Map buildApiIdMap() {
		Map map = new HashMap();
		map.put("appKey", Integer.valueOf(3));
		map.put("platform", Integer.valueOf(4));
		map.put("apiVersion", Integer.valueOf(5));
		map.put("isTcsWebview", Integer.valueOf(6));
		map.put("checkPermission", Integer.valueOf(7));
		map.put("shareTimeline", Integer.valueOf(300));
		map.put("sendAppMessage", Integer.valueOf(301));
		map.put("share2App", Integer.valueOf(302));
		map.put("gotoQQSecure", Integer.valueOf(400));
		map.put("setTitle", Integer.valueOf(500));
		map.put("setRightTopBtnShowable", Integer.valueOf(501));
		map.put("setMenuItemsShowable", Integer.valueOf(502));
		map.put("customMenuItems", Integer.valueOf(505));
		map.put("getLocation", Integer.valueOf(600));
		map.put("getQQLoginState", Integer.valueOf(700));
		map.put("getQQLoginKey", Integer.valueOf(701));
		map.put("loginQQ", Integer.valueOf(702));
		map.put("logoutQQ", Integer.valueOf(703));
		map.put("loginWX", Integer.valueOf(704));
		map.put("getWXLoginState", Integer.valueOf(705));
		map.put("login", Integer.valueOf(710));
		map.put("getActToken", Integer.valueOf(711));
		map.put("isPkgInstalled", Integer.valueOf(800));
		map.put("isPkgOfficial", Integer.valueOf(801));
		map.put("getPkgVersionCode", Integer.valueOf(802));
		map.put("getPkgVersionName", Integer.valueOf(803));
		map.put("kcDownload", Integer.valueOf(901));
		map.put("pauseDownloadTask", Integer.valueOf(902));
		map.put("continueDownloadTask", Integer.valueOf(903));
		map.put("checkDownloadState", Integer.valueOf(904));
		map.put("installApp", Integer.valueOf(905));
		map.put("getInfo", Integer.valueOf(1200));
		map.put("getNetworkType", Integer.valueOf(1201));
		map.put("launch3rdApp", Integer.valueOf(1300));
		map.put("sendMessage", Integer.valueOf(1400));
		map.put("copy2Clipboard", Integer.valueOf(1500));
		map.put("toggleSoftInput", Integer.valueOf(1600));
		map.put("clearAllCookie", Integer.valueOf(1601));
		map.put("insertQQSecureUsageRecord",
				Integer.valueOf(1602));
		map.put("stringEmid", Integer.valueOf(1604));
		map.put("actionEmid", Integer.valueOf(1605));
		map.put("getInstalledPackages", Integer.valueOf(1606));
		map.put("kcManuallyLogin", Integer.valueOf(1607));

		return map;
	}

	final void handleStringEmid(String sessionId, int callbackId, String func, String jsonStr){
		workHandler
		.post(new StringEmidTask(this, jsonStr, sessionId, callbackId, func));
	}
	
	/**
	 * Runs on the caller's thread instead of being posted. phoneNumber, timestamp and sign are
	 * required keys, and timestamp must parse as a long, otherwise an error is reported. When any
	 * value is empty or timestamp is not positive (e.g. "0"), nothing is stored but the reply is
	 * still 0.
	 */
	final void handleLogin(String sessionId, int callbackId, String func, String jsonStr){
		if(jsonStr == null){
			reportError(sessionId, callbackId, "check_arg:params is null");
			return;
		}
		try {
			JSONObject json = new JSONObject(jsonStr);
			String phoneNumber = json.getString("phoneNumber");
			String timestampStr = json.getString("timestamp");
			long timestamp = Long.parseLong(timestampStr);
			String sign = json.getString("sign");
			if (!TextUtils.isEmpty(phoneNumber) && timestamp > 0 && !TextUtils.isEmpty(sign)) {
				// The phone number is stored first, then the sign, the login time and a retry time
				// of now, all keyed by that phone number.
				AccountManager.getInstance().setMlPhoneNumber(phoneNumber);
				SettingsCache.getInstance().setSign(phoneNumber,sign);
				SettingsCache.getInstance().setLoginTimestamp(phoneNumber, timestamp);
				SettingsCache.getInstance().setRetryTime(phoneNumber, System.currentTimeMillis());
			}
			callback(sessionId, callbackId, 0);
		} catch (Exception e) {
			e.printStackTrace();
			reportError(sessionId, callbackId, "invoke " + func + "exception: "
					+ e.getMessage());
		}
	}
	
	final void handleActionEmid(String sessionId, int callbackId, String func, String jsonStr){
		workHandler
		.post(new ActionEmidTask(this, jsonStr, sessionId, callbackId, func));
	}
	
	final void handleClearAllCookie(String sessionId, int callbackId, String func, String jsonStr){
		workHandler.post(new ClearCookiesTask(this, sessionId, callbackId,
				func));
	}
	
	final void handleGotoQQSecure(String sessionId, int callbackId, String func, String jsonStr){
		workHandler.post(new OpenAppViewTask(this, func, jsonStr,
				sessionId, callbackId));
	}
	
	final void handleToggleSoftInput(String sessionId, int callbackId, String func, String jsonStr){
		// Posted to the main thread after 500 ms; this method sends no reply to the page.
		mainHandler.postDelayed(new HideSoftInputTask(this), 500);
	}
	
	final void handleKcDownload(String sessionId, int callbackId, String func, String jsonStr){
		if (StringUtils.isEmpty(jsonStr)) {
			reportError(sessionId, callbackId, "check_arg:params is null");
			return;
		}

		// Downloads are handed to TaskExecutor under the name tms_w_d instead of the work thread.
		TaskExecutor.getInstance().execute(
				new DownloadApkTask(this, jsonStr, sessionId, callbackId,
						func), "tms_w_d");	
	}
	
	/**
	 * No argument check here; ApkInstallRunnable calls checkParams itself on the work thread.
	 */
	final void handleInstallApk(String sessionId, int callbackId, String func, String jsonStr){
		ApkInstallRunnable runnable = new ApkInstallRunnable(this, sessionId, callbackId,
				jsonStr);
		workHandler.post(runnable);
	}
	
	/**
	 * Empty arguments are rejected on the calling thread before anything is posted.
	 */
	final void handleCopyToClipboard(String sessionId, int callbackId, String func, String jsonStr){
		if (StringUtils.isEmpty(jsonStr)) {
			reportError(sessionId, callbackId, "check_arg:params is null");
			return;
		}
		
		workHandler.post(new ClipboardCopyRunnable(this, jsonStr,sessionId, callbackId,
				func));		
	}
	
	final void handleGetNetworkType(String sessionId, int callbackId, String func, String jsonStr){
		workHandler.post(new NetworkTypeRunnable(this, sessionId, callbackId));
	}
	
	final void handleGetInfo(String sessionId, int callbackId, String func, String jsonStr){
		workHandler.post(new DeviceInfoRunnable(this, jsonStr,func,sessionId, callbackId));
	}
	
	public void handleLaunchApp(String sessionId, int callbackId, String func, String jsonStr){
		workHandler
		.post(new LaunchAppRunnable(this, jsonStr, sessionId, callbackId, func));
	}	
	
	/**
	 * Error replies go through the same main-thread queue as success replies, so replies posted
	 * from one thread keep their order.
	 */
	final void reportError(String sessionId, int callbackId,
			String errMsg) {
		Runnable r = new CallbackErrorTask(this, sessionId, callbackId, errMsg);

		mainHandler.post(r);
	}

	/**
	 * Logs the request, then hands it to JsApiDispatcher on the work thread. Nothing is sent back
	 * when the work thread was never created.
	 */
	public void handleRequest(String sessionId, int callbackId, String func,
			final String arguments) {
		Logger.debug("AndroidApiFroJS", "invoke: " + callbackId + " " + func + " "
				+ arguments);

		if (workHandler == null) {
			return;
		}

		workHandler.post(new JsApiDispatcher(this, func, sessionId, callbackId,
				arguments));
	}

	/**
	 * A null url is ignored. Otherwise the ready flag is set through the work thread, after any
	 * requests already queued there.
	 */
	public void onPageFinished(String viewUrl, String url) {
		if (url == null) {
			return;
		}
		workHandler.post(new ReadyFlagSetter(this));
	}

	/**
	 * The map is created on first use; registering the same func again replaces the earlier
	 * interceptor.
	 */
	public void registerCallback(String func, ApiInterceptor interceptor) {
		if (callbackMap == null) {
			callbackMap = new HashMap();
		}
		callbackMap.put(func, interceptor);
	}

	public void broadcast(JSONObject json) {
		mainHandler.post(new BroadcastRunnable(this, json));
	}

	/**
	 * This method reports the error itself, so a caller that gets false must return without
	 * sending another reply.
	 */
	boolean checkParams(String session, int cb, String jsonStr) {
		if (StringUtils.isEmpty(jsonStr)) {
			reportError(session, cb, "check_arg:params is null");
			return false;
		}

		return true;
	}

}
