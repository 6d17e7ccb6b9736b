/*
 * A fresh server and SDK start before each test and the server stops after it, so received lists
 * begin empty per test. Services come from GourdEnv by interface or from singletons such as
 * ConfigStore, AccountManager and StatReporter. Effects that happen in background work are awaited
 * by polling server.received(...) or the SDK's state with SdkTestSupport.waitFor. reports()
 * condenses the 5003 messages into a map from task id to result code.
 */
package jalmerex.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kingcardsdk.common.gourd.GourdEnv;
import kingcardsdk.common.gourd.vine.IActionReportService;
import kingcardsdk.common.gourd.vine.IMessageCenter;
import kingcardsdk.common.gourd.vine.IPreferenceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.SharkStandInServer;
import testsupport.SdkTestSupport;

/**
 * The SDK's services behind the start, against the stand-in server (services/standin.properties).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private SharkStandInServer server;

	@Before
	public void start() throws Exception {
		try (InputStream in = getClass().getResourceAsStream("/services/standin.properties")) {
			// The whole properties text is read as UTF-8 and passed to startSdkWith; a missing
			// resource makes readAllBytes throw.
			server = SdkTestSupport.startSdkWith(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@After
	public void stop() {
		// Stopped after each test, so the next start() begins with a new server.
		server.stop();
	}

	/** The result codes (errCode) the server received, by task id. */
	private Map<String, String> reports() {
		Map<String, String> codes = new HashMap<String, String>();
		// Each 5003 message is a ParamMap: key 0 holds the task id and key 3 the result code; a
		// later report for the same task id overwrites an earlier one.
		for (Object o : server.received(5003)) {
			Map params = ((ParamMap) o).params;
			codes.put((String) params.get(0), (String) params.get(3));
		}
		return codes;
	}

	@Test
	public void theStartsConfigPullFillsConfigStore() throws Exception {
		// The interval is 1000 only after the start's config pull has landed, so the test polls
		// rather than reading it once.
		SdkTestSupport.waitFor(() -> ConfigStore.getInstance().getAFInterval() == 1000);
	}

	@Test
	public void aPushIsAppliedAndReportedAndOneWithoutArgumentsIsRejected() throws Exception {
		// Waits for all four task reports, ids 5 to 8, before reading them; task 6 is reported
		// with code 2, the others with 1.
		SdkTestSupport.waitFor(() -> reports().size() == 4);
		assertEquals("tok-1", AccountManager.getInstance().openConfigPrefs().getString("kcf_tk"));
		assertEquals("1", reports().get("5"));
		assertEquals("2", reports().get("6"));
		assertEquals("1", reports().get("7"));
		assertEquals("1", reports().get("8"));
		// point_a and point_b are longs the applied pushes write into the config prefs; 0 is the
		// default if nothing was written.
		assertEquals(5, AccountManager.getInstance().openConfigPrefs().getLong("point_a", 0));
		assertEquals(8, AccountManager.getInstance().openConfigPrefs().getLong("point_b", 0));
	}

	@Test
	public void aBroadcastReachesAReceiverOfTheMessageCenter() throws Exception {
		final List<String> got = new ArrayList<String>();
		IMessageCenter center = (IMessageCenter) GourdEnv.getInstance().getService(IMessageCenter.class);
		// regMsg returns true once the receiver is registered for the action.
		assertTrue(center.regMsg("jalmerex.test.PING", new IMessageCenter.AbsMessageReceiver() {
			public void onReceive(String action, Intent intent) {
				got.add(action + ":" + intent.getStringExtra("n"));
			}
		}));
		AppContext.getAppContext().sendBroadcast(new Intent("jalmerex.test.PING").putExtra("n", "1"));
		SdkTestSupport.waitFor(() -> !got.isEmpty());
		assertEquals("jalmerex.test.PING:1", got.get(0));
	}

	@Test
	public void aConnectionComingUpSyncsAgain() throws Exception {
		// the start registers the network receiver at 2 s (lazyWork, on the SDK looper)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		shadowOf(CoreLooper.getLooper()).idle();
		assertTrue(server.received(5006).isEmpty());
		// A connected Wi-Fi NetworkInfo, sent in the broadcast's network-info extra.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		AppContext.getAppContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
		SdkTestSupport.waitFor(() -> !server.received(5006).isEmpty());
	}

	@Test
	public void anActionReportReachesTheServer() throws Exception {
		IActionReportService reports = (IActionReportService) GourdEnv.getInstance().getService(IActionReportService.class);
		reports.rtActData(271828, 7);
		// Each count is an item of its own.
		StatReporter.getInstance().reportCount(271829, 0);
		StatReporter.getInstance().reportCount(271829, 0);
		// Items can arrive spread over several 5004 messages and batches, so each poll walks every
		// ReportList, BatchReport and ReportItem received so far.
		SdkTestSupport.waitFor(() -> {
			int actions = 0, counts = 0;
			for (Object o : server.received(5004)) {
				for (Object batch : ((ReportList) o).records) {
					for (Object item : ((BatchReport) batch).items) {
						actions += ((ReportItem) item).id == 271828 && ((ReportItem) item).intValue == 7 ? 1 : 0;
						counts += ((ReportItem) item).id == 271829 ? 1 : 0;
					}
				}
			}
			return actions == 1 && counts == 2;
		});
	}

	@Test
	public void aPreferenceOutlivesItsStore() {
		IPreferenceService prefs = (IPreferenceService) GourdEnv.getInstance().getService(IPreferenceService.class);
		assertTrue(prefs.putString("p_key", "kept"));
		// A separate PreferenceStoreImpl opened on "roach_prfs" reads the value, so the service's
		// putString goes into that named store.
		assertEquals("kept", new PreferenceStoreImpl(AppContext.getAppContext(), "roach_prfs", false).getString("p_key"));
	}
}
