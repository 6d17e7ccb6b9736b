/*
 * Calls TMDUALSDKContext.init with arguments whose licence check is refused, and checks that it
 * returns false, leaves mHasInit false and calls neither callback. It then checks that
 * DualSimSDKManager and JalmeRexManager give their fallback answers while no manager exists.
 * Finally it starts the SDK through SdkTestSupport and shows that the JalmeRexManager instance
 * already taken now reaches the started plan side, using its H5 URL.
 */
package pelmelix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dualsim.common.DualSimSDKManager;
import dualsim.common.InitCallback;
import dualsim.common.JalmeRexManager;
import dualsim.common.OrderCheckResult;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class TMDUALSDKContextTest {

	@Test
	public void licenceRefusalStopsTheStartAndManagersFallBack() throws Exception {
		// Either callback sets it, and a refused start must call neither.
		final AtomicBoolean called = new AtomicBoolean();
		boolean started = TMDUALSDKContext.init(RuntimeEnvironment.getApplication(), "ABCDEFGH", "appKey", "appId",
				new InitCallback() {
					public void onInitFinished() {
						called.set(true);
					}

					public void onAdapterFetchFinished(boolean result) {
						called.set(true);
					}
				});

		assertFalse(started);
		assertFalse(TMDUALSDKContext.mHasInit);
		assertFalse(called.get());
		assertNull(TMDUALSDKContext.getDualSimManager());

		// With no manager, the data slot falls back to -1 and the guid to an empty string.
		assertEquals(-1, DualSimSDKManager.getInstance().getActiveDataTrafficSimSlot(RuntimeEnvironment.getApplication()));
		assertEquals("", JalmeRexManager.getInstance().getGuid());

		// The plan side has no manager either: off the main thread checkOrder waits for the start,
		// then answers -1; the views and the stored login are absent.
		final AtomicReference<OrderCheckResult> order = new AtomicReference<OrderCheckResult>();
		// checkOrder runs on its own thread because off the main thread it waits for the start;
		// join caps that wait at 10 s before the result is read.
		Thread app = new Thread(() -> JalmeRexManager.getInstance()
				.checkOrder(RuntimeEnvironment.getApplication(), "18600000000", order::set));
		app.start();
		app.join(10000);
		assertEquals(-1, order.get().errCode);
		assertNull(JalmeRexManager.getInstance().getManuallyLoginView(RuntimeEnvironment.getApplication(), phone -> { }));
		assertNull(JalmeRexManager.getInstance().getUserCenter(RuntimeEnvironment.getApplication()));
		assertNull(JalmeRexManager.getInstance().getAuthorizedH5Url());
		assertFalse(JalmeRexManager.getInstance().hasManualLogin());

		// Once a start passes the gate, the manager that the app took before it reaches the plan side.
		SdkTestSupport.startSdkWith("guids = g-0001\n");
		// The guid from the new start shows up as the URL's guid parameter.
		assertTrue(JalmeRexManager.getInstance().getAuthorizedH5Url().contains("guid=g-0001"));
	}
}
