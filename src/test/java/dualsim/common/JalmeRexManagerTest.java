/*
 * Exercises the plan side end to end through the IJalmeRexInterface singleton. The server and SDK
 * start once, on the first setUp, and stay in a static field, so server.received(5005) keeps
 * growing across tests; each test that counts requests reads the count first and compares against
 * that. setUp sets TMDUALSDKContext.mHasInit to true before every test, and the one test that
 * needs the earlier state clears it itself. Asynchronous answers arrive through callbacks that
 * fill an AtomicReference or list, which SdkTestSupport.waitFor then polls. Web views, downloads
 * and toasts are inspected through Robolectric shadows.
 */
package dualsim.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import com.qq.taf.jce.JceStruct;

import jalmerex.sdk.impl.ConfigStore;
import jalmerex.sdk.impl.SmsVerifyRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelmelix.common.TMDUALSDKContext;
import standin.SharkStandInServer;
import testsupport.SdkTestSupport;

/**
 * The plan side through JalmeRexManager, behind the start, against the stand-in server
 * (plan/standin.properties: 18600000000 holds the plan, 18600000001 does not).
 */
@RunWith(RobolectricTestRunner.class)
public class JalmeRexManagerTest {
	/**
	 * Both numbers have eleven digits; checkOrderAnswersEachNumber shows that a ten-digit one gets
	 * an error code instead of a plan answer.
	 */
	private static final String HOLDS = "18600000000";
	private static final String DOES_NOT = "18600000001";
	/**
	 * Static so that one server serves every test method in the JVM; null marks the first setUp,
	 * which starts both the server and the SDK.
	 */
	private static SharkStandInServer server;

	private IJalmeRexInterface manager;

	@Before
	public void setUp() throws Exception {
		if (server == null) {
			// try-with-resources closes the stream after the whole properties text is read as
			// UTF-8; a missing resource gives a null stream, and readAllBytes then throws.
			try (InputStream in = getClass().getResourceAsStream("/plan/standin.properties")) {
				server = SdkTestSupport.startSdkWith(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} else {
			// Later tests keep the running server and SDK and only prepare the app again.
			SdkTestSupport.initApp();
		}
		// The start behind the gate leaves the app's flag alone; the app's start would set it.
		TMDUALSDKContext.mHasInit = true;
		manager = JalmeRexManager.getInstance();
	}

	/**
	 * Turns the callback form of checkOrder into a blocking call: the callback stores the result,
	 * and waitFor polls until it is no longer null.
	 */
	private OrderCheckResult checkOrder(String number) throws InterruptedException {
		AtomicReference<OrderCheckResult> result = new AtomicReference<OrderCheckResult>();
		manager.checkOrder(RuntimeEnvironment.getApplication(), number, result::set);
		SdkTestSupport.waitFor(() -> result.get() != null);
		return result.get();
	}

	@Test
	public void checkOrderAnswersEachNumber() throws Exception {
		// Clears earlier tests' cached answers, so the first HOLDS check here reaches the server
		// and leaves a request to inspect.
		manager.clearJalmeRexCache();
		OrderCheckResult holds = checkOrder(HOLDS);
		assertEquals(0, holds.errCode);
		assertTrue(holds.kingcard);
		assertEquals(HOLDS, holds.phoneNumber);
		assertEquals(90000001, holds.productCode);
		List<JceStruct> asked = server.received(5005);
		// received keeps every 5005 request since the server started, so this test's request is
		// the last one.
		SmsVerifyRequest request = (SmsVerifyRequest) asked.get(asked.size() - 1);
		assertEquals(HOLDS, request.phoneNumber);
		// The request carries "appKey" in userId, "appId" in code, and the manager's guid in
		// reqKey.
		assertEquals("appKey", request.userId);
		assertEquals("appId", request.code);
		assertEquals(manager.getGuid(), request.reqKey);

		OrderCheckResult doesNot = checkOrder(DOES_NOT);
		assertEquals(0, doesNot.errCode);
		assertFalse(doesNot.kingcard);

		// "1860000000" is one digit short of an eleven-digit number; the answer has errCode
		// -10011.
		assertEquals(-10011, checkOrder("1860000000").errCode);
	}

	@Test
	public void checkOrderAutoSynFindsThisSimsNumber() {
		// Without READ_PHONE_STATE the subscriber id set below is not readable.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId("460010000000001");
		// checkOrderAutoSyn returns its result directly, with no callback; the number in the
		// answer is HOLDS, found from this SIM's IMSI.
		OrderCheckResult result = manager.checkOrderAutoSyn();
		assertEquals(0, result.errCode);
		assertTrue(result.kingcard);
		assertEquals(HOLDS, result.phoneNumber);
	}

	@Test
	public void theViewsLoadTheirPages() throws Exception {
		// setup() takes the activity through its start, so the views added below are attached to a
		// live window before they load.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		IKcLoginViewer login = manager.getManuallyLoginView(activity, phoneNumber -> { });
		IKcUserCenterViewer centre = manager.getUserCenter(activity);
		LinearLayout screen = new LinearLayout(activity);
		screen.addView(login.getWebView());
		screen.addView(centre.getWebView());
		activity.setContentView(screen);
		login.startLoad();
		centre.startLoad();
		// startLoad does not load at once, so the test polls until both views report a last loaded
		// URL.
		SdkTestSupport.waitFor(() -> shadowOf(login.getWebView()).getLastLoadedUrl() != null
				&& shadowOf(centre.getWebView()).getLastLoadedUrl() != null);

		// "channel" is longer than six characters: its rest, "l", is the H5 channel.
		assertEquals("https://h5.example/activity/ltwk/index.html#/?pkgid=18&logintype=2&src=76&sdi_from=l",
				shadowOf(login.getWebView()).getLastLoadedUrl());
		// The user-centre URL adds the manager's guid as a parameter, which the login URL lacks.
		String authorized = manager.getAuthorizedH5Url();
		assertEquals("https://h5.example/activity/kcuc/index.html#/?pkgid=18&src=76&guid=" + manager.getGuid()
				+ "&sdi_from=l", authorized);
		// startsWith lets the loaded page URL carry more after the authorized URL.
		assertTrue(shadowOf(centre.getWebView()).getLastLoadedUrl().startsWith(authorized));

		// A page's download link goes to the DownloadManager, into Downloads/kcdownload.
		shadowOf(centre.getWebView()).getDownloadListener().onDownloadStart("http://127.0.0.1/app.apk", "ua",
				"attachment; filename=app.apk", "application/vnd.android.package-archive", 100);
		// The download listener hands the link to the system DownloadManager and shows a toast;
		// the test waits for one queued request and the expected toast text.
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		SdkTestSupport.waitFor(() -> shadowOf(downloads).getRequestCount() == 1 && "开始下载".equals(ShadowToast.getTextOfLatestToast()));
		// Comparing as File objects checks the destination path without depending on how the URI
		// writes it.
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "kcdownload/app.apk"),
				new File(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath()));
		login.onDestroy();
		centre.onDestroy();
	}

	@Test
	public void aRepeatedCheckIsAnsweredFromTheCacheUntilCleared() throws Exception {
		// Counts from here: the first HOLDS check adds one request, the repeat adds none, DOES_NOT
		// adds one, so asked + 2; after the clear DOES_NOT is asked again, giving asked + 3.
		manager.clearJalmeRexCache();
		int asked = server.received(5005).size();
		checkOrder(HOLDS);
		OrderCheckResult cached = checkOrder(HOLDS);
		assertEquals(asked + 1, server.received(5005).size());
		assertTrue(cached.kingcard);
		assertEquals(90000001, cached.productCode);
		// Another number is not answered from the cache.
		assertFalse(checkOrder(DOES_NOT).kingcard);
		assertEquals(asked + 2, server.received(5005).size());

		// The clear drops DOES_NOT's cached answer as well, not only HOLDS's.
		manager.clearJalmeRexCache();
		checkOrder(DOES_NOT);
		assertEquals(asked + 3, server.received(5005).size());
	}

	@Test
	public void theCloudSetRulesAnswerNoForOtherOperatorsAndDeniedProducts() throws Exception {
		manager.clearJalmeRexCache();
		int asked = server.received(5005).size();
		// A China Mobile number cannot hold the plan (SimCheckUtil's default policy): no request.
		OrderCheckResult otherOperator = checkOrder("13800000000");
		assertEquals(0, otherOperator.errCode);
		assertFalse(otherOperator.kingcard);
		// The count is unchanged: the answer for this number is made without any request to the
		// server.
		assertEquals(asked, server.received(5005).size());
		// 90000001 is the product code that HOLDS is answered with; set here, the same check
		// answers kingcard false with product 1.
		ConfigStore.getInstance().setKcfTk("90000001");
		try {
			OrderCheckResult denied = checkOrder(HOLDS);
			assertFalse(denied.kingcard);
			assertEquals(1, denied.product);
		} finally {
			// Reset in finally so a failed assertion cannot leave the value set for later tests.
			ConfigStore.getInstance().setKcfTk(null);
		}
	}

	@Test
	public void checksPostedBeforeInitRunOnceItIsDoneOrFailAfterTheRetries() throws Exception {
		// As for a check that the app posts after the gate has let the start through (the channel
		// exists) but before onInitFinished has set the flag.
		TMDUALSDKContext.mHasInit = false;
		AtomicReference<OrderCheckResult> waited = new AtomicReference<OrderCheckResult>();
		manager.checkOrder(RuntimeEnvironment.getApplication(), DOES_NOT, waited::set);
		// One second of main-looper time passes with the flag off and no answer arrives: the check
		// is held, not answered or failed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(waited.get());
		// Once the flag is set, the held check runs and answers DOES_NOT as it would have from the
		// start.
		TMDUALSDKContext.mHasInit = true;
		SdkTestSupport.waitFor(() -> waited.get() != null);
		assertEquals(0, waited.get().errCode);
		assertFalse(waited.get().kingcard);

		TMDUALSDKContext.mHasInit = false;
		AtomicReference<OrderCheckResult> givenUp = new AtomicReference<OrderCheckResult>();
		manager.checkOrderAuto(RuntimeEnvironment.getApplication(), givenUp::set);
		// With the flag kept off, checkOrderAuto gives no answer after 3.8 s and answers errCode
		// -2 by 4.2 s, so it gives up between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
		assertNull(givenUp.get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(-2, givenUp.get().errCode);
	}

	@Test
	public void aManualLoginOnThePageReachesTheAppsCallback() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> loggedIn = new CopyOnWriteArrayList<String>();
		IKcLoginViewer login = manager.getManuallyLoginView(activity, loggedIn::add);
		activity.setContentView(login.getWebView());
		// As the page calls it: window.TcsJsApi.invoke(sessionId, callbackId, funcName, params).
		Object page = shadowOf(login.getWebView()).getJavascriptInterface("TcsJsApi");
		Method invoke = page.getClass().getMethod("invoke", String.class, int.class, String.class, String.class);
		// setAccessible lets the reflective call go through even when the object's class is not
		// public.
		invoke.setAccessible(true);
		// The params are a JSON object with phoneNumber, timestamp and sign, passed as a string.
		invoke.invoke(page, "s1", 7, "kcManuallyLogin",
				"{\"phoneNumber\":\"" + HOLDS + "\",\"timestamp\":\"1700000000\",\"sign\":\"sig\"}");
		SdkTestSupport.waitFor(() -> loggedIn.size() == 1);
		assertEquals(HOLDS, loggedIn.get(0));
		assertTrue(manager.hasManualLogin());

		// A refused call for the stored number (no sign) is not a login; the next stored one is.
		invoke.invoke(page, "s1", 8, "kcManuallyLogin", "{\"phoneNumber\":\"" + HOLDS + "\",\"timestamp\":\"1700000001\"}");
		invoke.invoke(page, "s1", 9, "kcManuallyLogin",
				"{\"phoneNumber\":\"" + DOES_NOT + "\",\"timestamp\":\"1700000002\",\"sign\":\"sig2\"}");
		// Waiting for two entries and finding DOES_NOT second shows that call 8, without a sign,
		// added nothing.
		SdkTestSupport.waitFor(() -> loggedIn.size() == 2);
		assertEquals(DOES_NOT, loggedIn.get(1));

		// Clearing the manual-login cache also makes hasManualLogin false.
		manager.clearManuallyLoginCache();
		assertFalse(manager.hasManualLogin());
	}
}
