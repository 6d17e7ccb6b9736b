/*
 * Exercises JsWebView's page API under Robolectric by calling the view's registered JavaScript
 * interface directly, then reading the answers from the javascript: URLs the view loads. setUp
 * builds a fresh activity and a view whose loadUrl records each URL in loaded. call() pumps the
 * main looper until a callback URL with the matching callbackId shows up, and message() decodes
 * it. The tests cover the clipboard, the network type, a device fact, an unknown function, closing
 * the page, downloads from a local HttpServer, and KcWebView keeping an apk when an intent
 * carrying a file URI is refused.
 */
package jalmerex.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.FileUriExposedException;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import dualsim.common.KcWebView;

import testsupport.SdkTestSupport;

/**
 * The pages' JavaScript API, called as a page calls it (the view's JavaScript interface, which
 * hands each call to WebApiBridge.handleRequest), answered through handleMessageFromTcs.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiBridgeTest {
	/**
	 * The start of the two kinds of URL the bridge loads, answers to calls and broadcast events
	 * such as download progress; message() strips these prefixes.
	 */
	private static final String CALLBACK = "javascript:handleMessageFromTcs('onCallback', '";
	private static final String BROADCAST = "javascript:handleMessageFromTcs('event:broadcast', '";

	private Activity activity;
	private JsWebView view;
	private JsWebView.JsInterface page;
	// Every URL the view loads, in order (the main looper runs them).
	private final List<String> loaded = new ArrayList<String>();

	@Before
	public void setUp() {
		SdkTestSupport.initApp();
		// setup() takes the activity through to resumed, so it can serve system services and later
		// be finished.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Records each URL before handing it on, in the order loadUrl is called.
		view = new JsWebView(activity) {
			@Override
			public void loadUrl(String url) {
				loaded.add(url);
				super.loadUrl(url);
			}
		};
		// The object the view registered under JS_INTERFACE_NAME, as a page's script would reach
		// it.
		page = (JsWebView.JsInterface) shadowOf(view).getJavascriptInterface(JsWebView.JS_INTERFACE_NAME);
	}

	/**
	 * The page's call, then the answer the page's handleMessageFromTcs is given; the bridge's work
	 * thread is real, its answers come through the main looper.
	 */
	private JSONObject call(int callbackId, String funcName, String params) throws Exception {
		// Session id s1 must come back in every answer.
		page.invoke("s1", callbackId, funcName, params);
		// Up to 500 rounds of idling plus a 10 ms sleep, about 5 s, because the work thread
		// answers by posting to the main looper.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (String url : loaded) {
				// Matches the id as a quoted JSON string, e.g. "callbackId":"11"; an earlier
				// answer with the same id would also match, so each call in these tests uses its
				// own id.
				if (url.contains("\"callbackId\":\"" + callbackId + "\"")) {
					JSONObject answer = message(CALLBACK, url);
					assertEquals("s1", answer.getString("sessionId"));
					return answer;
				}
			}
			Thread.sleep(10);
		}
		fail("no answer to " + funcName);
		// Never reached, since fail throws; the return only satisfies the compiler.
		return null;
	}

	/**
	 * The JSON that handleMessageFromTcs is given: the URL's single-quoted literal as JavaScript
	 * reads it.
	 */
	private static JSONObject message(String head, String url) throws Exception {
		// The URL must be the head, then the literal, then ')', e.g. ...'onCallback',
		// '{"ret":"1"}').
		assertTrue(url, url.startsWith(head) && url.endsWith("')"));
		// Drops the head and the closing quote and parenthesis, leaving the escaped literal.
		String literal = url.substring(head.length(), url.length() - 2);
		// Every quote and backslash inside must be escaped, so the page's single-quoted string
		// cannot end early.
		assertTrue(url, literal.matches("(?:[^'\\\\]|\\\\.)*"));
		// Removes the backslash before each escaped character, e.g. \' becomes ' and \\ becomes \.
		return new JSONObject(literal.replaceAll("\\\\(.)", "$1"));
	}

	@Test
	public void copy2ClipboardCopiesTellsTheUserAndAnswers() throws Exception {
		// Values come back as strings; for this call, ret "1" with err_msg ok is success.
		JSONObject answer = call(11, "copy2Clipboard", "{\"info_value\":\"KC-2024\"}");
		assertEquals("1", answer.getString("ret"));
		assertEquals("ok", answer.getString("err_msg"));
		android.text.ClipboardManager clipboard =
				(android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard is read through the android.text interface, which the service object also
		// implements.
		assertEquals("KC-2024", clipboard.getText().toString());
		assertEquals("已拷贝", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getNetworkTypeAnswersTheConnectedNetwork() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network must be reported as NetworkKind.PRIMARY's value.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		JSONObject answer = call(12, "getNetworkType", null);
		assertEquals(NetworkKind.PRIMARY.getValue(), answer.getInt("networkType"));
		assertEquals("ok", answer.getString("err_msg"));
	}

	@Test
	public void getInfoAnswersTheAskedFact() throws Exception {
		// The key android_os_build_model asks for Build.MODEL.
		JSONObject answer = call(13, "getInfo", "{\"key\":\"android_os_build_model\"}");
		assertEquals(Build.MODEL, answer.getString("ret"));
	}

	@Test
	public void anUnknownFunctionIsAnsweredWithAnError() throws Exception {
		JSONObject answer = call(14, "noSuchFunction", "{}");
		// An unknown function still gets an answer: ret -1 and this error string.
		assertEquals("-1", answer.getString("ret"));
		assertEquals("system:function_not_exist", answer.getString("err_msg"));
	}

	@Test
	public void gotoQQSecureWithoutAViewAnswersOnceAndClosesThePage() throws Exception {
		// viewId -1 with finishSelf true: the answer says not installed, the activity must finish,
		// and exactly one answer URL may carry id 18.
		JSONObject answer = call(18, "gotoQQSecure", "{\"viewId\":-1,\"finishSelf\":true}");
		assertEquals("not installed", answer.getString("err_msg"));
		// waitFor also advances the main looper's clock, so finishing can complete even if it was
		// posted with a delay.
		SdkTestSupport.waitFor(() -> activity.isFinishing());
		assertEquals(1, loaded.stream().filter(url -> url.contains("\"callbackId\":\"18\"")).count());
	}

	@Test
	public void kcDownloadFetchesTheFileIntoTheDownloadFolder() throws Exception {
		// 20000 bytes of 7, sent with an exact content length so the saved files can be compared
		// byte for byte.
		final byte[] apk = new byte[20000];
		Arrays.fill(apk, (byte) 7);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/app.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(apk);
			}
		});
		http.start();
		try {
			// The shared tail of the three requests' JSON, using the server's free port.
			String url = "\"url\":\"http://127.0.0.1:" + http.getAddress().getPort() + "/app.apk\"}";
			JSONObject answer = call(15, "kcDownload", "{\"categoryId\":\"1\",\"pkgName\":\"com.example.app\","
					+ "\"extStr\":\"x\",\"showname\":\"app.apk\"," + url);
			// For kcDownload, success is ret "0", unlike copy2Clipboard's "1".
			assertEquals("0", answer.getString("ret"));
			// With an extStr given, the file is saved under showname in downloadDirPath.
			File saved = new File(WebApiBridge.downloadDirPath, "app.apk");
			assertTrue(Arrays.equals(apk, Files.readAllBytes(saved.toPath())));
			// A name without an extra string is kept.
			answer = call(16, "kcDownload", "{\"categoryId\":\"1\",\"pkgName\":\"com.example.app\","
					+ "\"showname\":\"Tom's app.apk\"," + url);
			assertEquals("0", answer.getString("ret"));
			// A quote in the name survives both the JSON escaping and the path.
			saved = new File(WebApiBridge.downloadDirPath, "Tom's app.apk");
			assertTrue(Arrays.equals(apk, Files.readAllBytes(saved.toPath())));
			// Without a name the file is named after the package's bare name.
			answer = call(17, "kcDownload", "{\"categoryId\":\"1\",\"pkgName\":\"com.example/app\"," + url);
			assertEquals("0", answer.getString("ret"));
			// The page hears each download's progress, in percent, and where the file is.
			String filePath = null;
			// Every broadcast is decoded and its progress must lie in 0 to 100; filePath keeps the
			// last one, which the checks below expect to be the unnamed download's.
			for (String loadedUrl : loaded) {
				if (loadedUrl.startsWith(BROADCAST)) {
					JSONObject event = message(BROADCAST, loadedUrl);
					float progress = Float.parseFloat(event.getString("progress"));
					assertTrue(loadedUrl, progress >= 0 && progress <= 100);
					filePath = event.getString("filePath");
				}
			}
			assertTrue(filePath, new File(filePath).getName().startsWith("w_d_app_"));
			assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(filePath).toPath())));
		} finally {
			// Stops the HTTP server without a grace delay, even when an assertion failed.
			http.stop(0);
		}
	}

	@Test
	public void aPageDownloadThatAndroid7CannotOpenKeepsTheApk() throws Exception {
		// From Android 7 an intent may not carry a file:// URI out of the app.
		Context device = new ContextWrapper(activity) {
			@Override
			public void startActivity(Intent intent) {
				if ("file".equals(intent.getScheme())) {
					throw new FileUriExposedException(intent.getData() + " exposed beyond app through Intent.getData()");
				}
				super.startActivity(intent);
			}
		};
		// With no target URL the view loads no page; only its download listener is used.
		KcWebView kcView = new KcWebView(device, null) {
			@Override
			protected String getTargetUrl() {
				return null;
			}
		};
		// An apk is already present at Download/kcdownload/app.apk, one byte long.
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				"kcdownload" + File.separator + "app.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), new byte[] {7});
		shadowOf(kcView).getDownloadListener().onDownloadStart("http://127.0.0.1/app.apk", "agent",
				"attachment; filename=app.apk", "application/vnd.android.package-archive", 1L);
		// Runs the work queued on CoreLooper, then the main looper, where the toast is shown.
		shadowOf(CoreLooper.getLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("安装包已存在，开始安装", ShadowToast.getTextOfLatestToast());
		// The refused install must leave the existing apk in place.
		assertTrue(apk.exists());
	}
}
