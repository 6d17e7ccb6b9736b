/*
 * Checks the rules under the SDK services, each test after SdkTestSupport.initApp and without a
 * server. Command items are pushed through the cloud outer callback, merged on the SDK looper into
 * ConchManagerProvider and run by actions bound through CommandDispatcher. The cipher is the
 * ICryptor service from GourdEnv. Since the merge and the actions run on CoreLooper, the tests
 * idle that looper before asserting.
 */
package jalmerex.sdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kingcardsdk.common.gourd.ActionI;
import kingcardsdk.common.gourd.GourdEnv;
import kingcardsdk.common.gourd.vine.ICryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelmelix.common.TMDUALSDKContext;

import testsupport.SdkTestSupport;

/**
 * Rules the services rest on, without the channel: the merge of cloud command items by version,
 * the actions bound to them, and the SDK cipher.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {

	/**
	 * Sends a list of name, version and action under command 542 and returns whether the callback
	 * took it; idling CoreLooper afterwards makes the merged item visible to find.
	 */
	private static boolean push(String name, String version, String action) {
		boolean taken = TMDUALSDKContext.getCloudOuterCallback().accept(542, -1L,
				new ArrayList(Arrays.asList(name, version, action)));
		// the merge runs on the SDK looper
		shadowOf(CoreLooper.getLooper()).idle();
		return taken;
	}

	@Test
	public void commandItemsMergeByVersion() {
		SdkTestSupport.initApp();
		ConchManagerProvider items = ConchManagerProvider.get();

		assertTrue(push("plan", "2", "1"));
		assertEquals(2, items.find("plan").key.version);
		// A newly pushed item has state 1.
		assertEquals(1, items.find("plan").state);

		push("plan", "1", "1");
		assertEquals("an older version is ignored", 2, items.find("plan").key.version);

		push("plan", "3", "1");
		assertEquals(3, items.find("plan").key.version);

		push("plan", "1", "2");
		assertEquals("an older removal is ignored", 3, items.find("plan").key.version);

		// A removal at version -999 deletes the item although it is lower than 3, unlike the
		// removal at version 1 just before.
		push("plan", "-999", "2");
		assertNull(items.find("plan"));

		// A version of "x" is not a number, and the callback returns false.
		assertFalse("an item without version and action is refused", push("plan", "x", "1"));
	}

	@Test
	public void aBoundActionRunsItsItemsUntilUnbound() {
		SdkTestSupport.initApp();
		ConchManagerProvider items = ConchManagerProvider.get();
		List<Object> ran = new ArrayList<Object>();
		ActionI action = (cmd, data) -> ran.add(cmd + ":" + ((ConchItem) data).key.version);

		push("tips", "1", "1");
		assertEquals(1, items.find("tips").state);
		CommandDispatcher.getInstance().bindAction("tips", action);
		// Binding runs the waiting item once on the SDK looper; afterwards its state is 2.
		shadowOf(CoreLooper.getLooper()).idle();
		assertEquals(Arrays.asList("1:1"), ran);
		assertEquals(2, items.find("tips").state);

		CommandDispatcher.getInstance().unbindAction(action);
		// After unbinding, the newer version is stored with state 1 again and nothing runs.
		push("tips", "2", "1");
		assertEquals(Arrays.asList("1:1"), ran);
		assertEquals(1, items.find("tips").state);
	}

	@Test
	public void cipherRoundTripsAndRefusesAnotherKey() {
		SdkTestSupport.initApp();
		ICryptor cryptor = (ICryptor) GourdEnv.getInstance().getService(ICryptor.class);
		byte[] secret = "token-1".getBytes(StandardCharsets.UTF_8);
		byte[] key = "room".getBytes(StandardCharsets.UTF_8);

		byte[] sealed = cryptor.encrypt(secret, key);
		assertFalse(Arrays.equals(secret, sealed));
		assertArrayEquals(secret, cryptor.decrypt(sealed, key));
		// The wrong key gives null, not different bytes.
		assertNull(cryptor.decrypt(sealed, "other".getBytes(StandardCharsets.UTF_8)));
	}
}
