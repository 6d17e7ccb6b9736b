package pelmelix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import dualsim.common.DualSimSDKManager;
import dualsim.common.InitCallback;
import dualsim.common.JalmeRexManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TMDUALSDKContextTest {

	@Test
	public void licenceRefusalStopsTheStartAndManagersFallBack() {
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

		assertEquals(-1, DualSimSDKManager.getInstance().getActiveDataTrafficSimSlot(RuntimeEnvironment.getApplication()));
		assertEquals("", JalmeRexManager.getInstance().getGuid());
	}
}
