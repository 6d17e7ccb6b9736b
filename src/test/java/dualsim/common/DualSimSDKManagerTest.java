package dualsim.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jalmerex.sdk.impl.ParamMap;
import jalmerex.sdk.impl.ServerInfo;
import jalmerex.sdk.impl.WrapperList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import quaranex.dualsim.CloudData;
import quaranex.dualsim.CloudDataStore;
import quaranex.dualsim.DualSimDataManager;
import standin.SharkStandInServer;
import testsupport.SdkTestSupport;

/**
 * The dual-SIM jobs through DualSimSDKManager behind the start, against the stand-in server that
 * holds a solution for the test phone's model (Robolectric's Build.MODEL): the telephony point,
 * which no fact reads, and an IMSI point whose value does not parse, so the facts are the phone's
 * as set up.
 */
@RunWith(RobolectricTestRunner.class)
public class DualSimSDKManagerTest {
	private static SharkStandInServer server;

	private Application app;
	private final DualSimSDKManager sim = DualSimSDKManager.getInstance();

	@Before
	public void setUp() throws Exception {
		if (server == null) {
			server = SdkTestSupport.startServer("guids = g-0001\n"
					+ "solution.robolectric.1001 = 1,7,9 | model_case_id=int:3305\n"
					+ "solution.robolectric.1007 = 1,7,9 | model_case_id=int:1705 | value=int:x\n");
			final CountDownLatch fetched = new CountDownLatch(1);
			SdkTestSupport.startSdk(new InitCallback() {
				public void onInitFinished() {
				}

				public void onAdapterFetchFinished(boolean result) {
					fetched.countDown();
				}
			});
			// The start fetches the solution too; the tests begin once that is done.
			assertTrue("adapter fetch did not finish", fetched.await(SdkTestSupport.WAIT_SECONDS, TimeUnit.SECONDS));
		}
		app = SdkTestSupport.initApp();
	}

	@Test
	public void fetchSoluAndSaveSavesTheSolutionForThePhonesModel() {
		// As on a phone that has fetched nothing yet.
		CloudDataStore.clearCloudData();
		CloudDataStore.saveLastFetchTime(0);
		int asked = server.received(3010).size();

		assertTrue(sim.fetchSoluAndSave());

		assertEquals(asked + 1, server.received(3010).size());
		assertEquals("robolectric", ((ServerInfo) server.received(3010).get(asked)).label);
		assertEquals(Build.FINGERPRINT, ((ServerInfo) server.received(3010).get(asked)).icon);
		CloudData saved = CloudDataStore.getCloudData(1001);
		assertEquals(7, saved.solutionId);
		assertEquals(9, saved.newCondId);
		assertTrue(sim.isAdapterFetchSuccessAfterStartup());
	}

	@Test
	public void twoSimPhoneGivesItsSlotsImsisAndDataSlot() {
		setUpSims(12, sub(11, 0, "460010000000001"), sub(12, 1, "460030000000002"));

		assertEquals(Arrays.asList(0, 1), sim.getAvailableSimSlotsList(app));
		assertEquals("460010000000001", sim.getSlotIMSI(0, app));
		assertEquals("460030000000002", sim.getSlotIMSI(1, app));
		assertTrue(sim.isDualSimCards());
		assertFalse(sim.isSingleSimCard());
		assertTrue(sim.isMultiSimAvailable(app));
		assertEquals(1, sim.getActiveDataTrafficSimSlot(app));
	}

	@Test
	public void oneSimPhoneIsSingleSim() {
		setUpSims(11, sub(11, 0, "460010000000001"));

		assertTrue(sim.isSingleSimCard());
		assertFalse(sim.isDualSimCards());
		assertTrue(sim.isDualSimAdapter());
		assertFalse(sim.isMultiSimAvailable(app));
	}

	/**
	 * Without a permission point the app's own grants decide: code 1 is location, 2 the installed
	 * packages; an unknown code gives no result.
	 */
	@Test
	public void permissionsAreTheAppsOwnGrants() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

		assertEquals(0, sim.checkSpecialPermission(app, 1));
		assertEquals(-1, sim.checkSpecialPermission(app, 2));
		assertEquals(2, sim.checkSpecialPermission(app, 99));
		assertFalse(sim.isPermLocationWarning());
		assertTrue(sim.isPermInstalledPackagesWarning());
	}

	/**
	 * The IMSI point's value does not parse: the phone answers, and the cloud hears of the point
	 * (once a day, from the start's warm-up or from this query).
	 */
	@Test
	public void aPointThatDoesNotParseIsReportedToTheCloud() throws Exception {
		DualSimDataManager.getInstance().clearCache();
		setUpSims(11, sub(11, 0, "460010000000001"));

		assertEquals("460010000000001", sim.getSlotIMSI(0, app));
		SdkTestSupport.waitFor(() -> !server.received(4060).isEmpty());
		WrapperList report = (WrapperList) server.received(4060).get(0);
		Map point = ((ParamMap) report.items.get(0)).params;
		assertEquals("1007", point.get(3));
		assertEquals("-2", point.get(4));
		assertEquals("", point.get(5));
	}

	private SubscriptionInfo sub(int id, int slot, String imsi) {
		TelephonyManager perSubscription = Shadow.newInstanceOf(TelephonyManager.class);
		shadowOf(perSubscription).setSubscriberId(imsi);
		shadowOf(app.getSystemService(TelephonyManager.class)).setTelephonyManagerForSubscriptionId(id, perSubscription);
		return SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(slot).buildSubscriptionInfo();
	}

	private void setUpSims(int dataSubscriptionId, SubscriptionInfo... subscriptions) {
		shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(subscriptions);
		ShadowSubscriptionManager.setDefaultDataSubscriptionId(dataSubscriptionId);
	}
}
