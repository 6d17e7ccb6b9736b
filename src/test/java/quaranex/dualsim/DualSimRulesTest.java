/*
 * Tests the dual-SIM rules while the SDK is not started. The first test checks the fallback value
 * of each DualSimSDKManager call. The second sets the phone's subscriptions and data setting
 * through Robolectric shadows, stores a CloudSolution of three points built by point(), and reads
 * the answers through DualSimState and AdapterCenterProvider.
 */
package quaranex.dualsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.telephony.SubscriptionManager;

import dualsim.common.DualSimSDKManager;
import dualsim.common.DualSimState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import jalmerex.sdk.impl.AdapterCenterProvider;
import jalmerex.sdk.impl.AdapterEntity;
import jalmerex.sdk.impl.CloudSolution;
import jalmerex.sdk.impl.JceCodec;
import jalmerex.sdk.impl.SolutionParam;
import jalmerex.sdk.impl.SolutionParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import testsupport.SdkTestSupport;

/**
 * The rules under the dual-SIM jobs, with the SDK not started: the managers' fallbacks, and a
 * stored solution's points answering through the adapter center in place of the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class DualSimRulesTest {

	@Test
	public void withoutTheStartEachCallGivesItsFallback() {
		// initApp only sets up AppContext and starts nothing, so every call below takes its
		// fallback path.
		Application app = SdkTestSupport.initApp();
		DualSimSDKManager sim = DualSimSDKManager.getInstance();
		assertFalse(sim.fetchSoluAndSave());
		assertFalse(sim.fetchSoluAndSaveSafely());
		assertFalse(sim.reFetchAdapterIfNeed(true));
		assertNull(sim.getAvailableSimSlotsList(app));
		assertNull(sim.getSlotIMSI(0, app));
		assertFalse(sim.isDualSimCards());
		assertFalse(sim.isSingleSimCard());
		assertFalse(sim.isDualSimAdapter());
		assertFalse(sim.isMultiSimAvailable(app));
		assertEquals(-1, sim.getActiveDataTrafficSimSlot(app));
		// The permission check falls back to 2, and both warning checks fall back to true.
		assertEquals(2, sim.checkSpecialPermission(app, 1));
		assertFalse(sim.isAdapterFetchSuccessAfterStartup());
		assertTrue(sim.isPermLocationWarning());
		assertTrue(sim.isPermInstalledPackagesWarning());
	}

	/**
	 * Data slot: case 1703 maps a setting of "1" to slot 2, index 1. Slot list: case 1705's value
	 * 2 has only the second slot's bit. Permission: case 4101's ROM check, on a ROM without an ask
	 * mode, finds the op allowed.
	 */
	@Test
	public void storedPointsAnswerInPlaceOfThePhone() {
		// A static flag, set before initApp; it stays set for any later test in the same JVM.
		SdkFlags.asyncDisabled = true;
		Application app = SdkTestSupport.initApp();
		SubscriptionManager subscriptions = app.getSystemService(SubscriptionManager.class);
		// Two subscriptions, ids 11 and 12, in slots 0 and 1; default data is id 11, i.e. slot 0.
		shadowOf(subscriptions).setActiveSubscriptionInfos(
				SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(0).buildSubscriptionInfo(),
				SubscriptionInfoBuilder.newBuilder().setId(12).setSimSlotIndex(1).buildSubscriptionInfo());
		ShadowSubscriptionManager.setDefaultDataSubscriptionId(11);
		// The setting that case 1703 reads; its "1" points at index 1, unlike the default data
		// subscription's slot 0.
		Settings.System.putString(app.getContentResolver(), "data_sim", "1");

		CloudSolution solution = new CloudSolution();
		// Each point gets its case id and parameters as key, type, value triples.
		solution.entities = new ArrayList(Arrays.asList(
				point(1006, "model_case_id", "int", "1703", "setting_name", "string", "data_sim"),
				point(1022, "model_case_id", "int", "1705", "value", "int", "2"),
				point(1033, "model_case_id", "int", "4101", "permission_name", "string", "OP_READ_PHONE_STATE",
						"need_rom_check", "boolean", "true")));
		CloudDataStore.saveCloudSolution(solution);
		// Clears the cache after saving, so the reads below take the newly stored points.
		DualSimDataManager.getInstance().clearCache();

		AdapterCenterProvider center = AdapterCenterProvider.getInstance();
		// DualSimState gives 0, the default data subscription's slot, while the adapter center's
		// 1010 gives index 1 from the setting.
		assertEquals(0, DualSimState.getInstance().getDataSlot(app));
		assertEquals(1, center.getAdapterResult(1010));
		// The value 2 is binary 10, so only index 1 is listed.
		assertEquals(Arrays.asList(1), center.getAdapterResult(1011));
		assertEquals(0, center.getAdapterResult(1016, 1));
	}

	/**
	 * Turns triples into SolutionParams: for ("value", "int", "2"), the key is value, param.value
	 * is "int" and param.extra is "2". Solution id 7 and condition id 9 are fixed, and the map is
	 * JCE-encoded into the entity's bytes.
	 */
	private static AdapterEntity point(int adapterId, String... keyTypeValues) {
		SolutionParams params = new SolutionParams();
		params.params = new HashMap();
		for (int i = 0; i < keyTypeValues.length; i += 3) {
			SolutionParam param = new SolutionParam();
			param.value = keyTypeValues[i + 1];
			param.extra = keyTypeValues[i + 2];
			params.params.put(keyTypeValues[i], param);
		}
		AdapterEntity entity = new AdapterEntity();
		entity.adapterId = adapterId;
		entity.solutionId = 7;
		entity.newCondId = 9;
		entity.bytes = JceCodec.encode(params);
		return entity;
	}
}
