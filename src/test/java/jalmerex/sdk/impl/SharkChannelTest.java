/*
 * Runs the SDK's request channel end to end under Robolectric, against a local test server that
 * start() brings up from the DATA text before each test. Requests go in through the ISharkQueue
 * service or SharkContext, and each test blocks on a Reply latch. It then checks the return codes,
 * the decoded body and the thread the callback ran on, and uses the server's received() log to
 * confirm what was sent. Several tests repoint the tcp_server_address system property, so stop()
 * closes every server and socket a test opened. Statics such as the guid and SyncManager outlive a
 * test, so some assertions allow for values that earlier tests left behind.
 */
package jalmerex.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kingcardsdk.common.gourd.GourdEnv;
import kingcardsdk.common.gourd.vine.ISharkQueue;
import kingcardsdk.common.gourd.vine.cirrus.SharkHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelmelix.common.SharkContext;

import standin.SharkStandInServer;

import testsupport.SdkTestSupport;
import testsupport.SdkTestSupport.Reply;

@RunWith(RobolectricTestRunner.class)
public class SharkChannelTest {
	/**
	 * The server's data in key = value lines: the guids it hands out, the config value 1000 that
	 * the 5001 request expects back, and the sync value v-7 that the sync test waits for.
	 */
	private static final String DATA = "guids = g-0001, g-0002\n"
			+ "config.a_f_interval = 1000\n"
			+ "config.other = 2\n"
			+ "sync.value = v-7\n";

	private SharkStandInServer server;
	/**
	 * Written on the restart test's helper thread and read by stop() on the test thread, hence
	 * volatile; it stays null unless that test got its server started.
	 */
	private volatile SharkStandInServer lateServer;
	// kept so that the silent server's connections stay open
	private final List<Socket> silentClients = new CopyOnWriteArrayList<Socket>();
	/**
	 * Opened only by pointAtSilentServer; closing it in stop() also makes the accept loop's
	 * accept() throw, which ends that thread.
	 */
	private ServerSocket silent;

	@Before
	public void start() throws Exception {
		// A fresh server on a free port, plus an SDK started against it and waited on, so every
		// test begins registered.
		server = SdkTestSupport.startSdkWith(DATA);
	}

	@After
	public void stop() throws Exception {
		server.stop();
		if (lateServer != null) {
			lateServer.stop();
		}
		if (silent != null) {
			silent.close();
		}
		// The list is copy-on-write because the accept thread may still be adding to it while
		// stop() iterates.
		for (Socket s : silentClients) {
			s.close();
		}
	}

	private static ISharkQueue queue() {
		return (ISharkQueue) GourdEnv.getInstance().getService(ISharkQueue.class);
	}

	/**
	 * Wraps the keys as a StringList request body; with no arguments the body is an empty, mutable
	 * list.
	 */
	private static StringList keys(String... keys) {
		StringList request = new StringList();
		request.values = new ArrayList(Arrays.asList(keys));
		return request;
	}

	/** A server that takes connections and never answers. */
	private void pointAtSilentServer() throws Exception {
		// Free port, backlog 50, loopback only: the channel's connect succeeds, but nothing is
		// ever written back.
		silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread() {
			public void run() {
				try {
					// Loops until stop() closes the listener; accept() then throws, and the empty
					// catch lets the thread end.
					while (true) {
						silentClients.add(silent.accept());
					}
				} catch (Exception e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
		// Overwrites the address that startServer set, so the channel's next connection goes to
		// the silent port.
		System.setProperty("tcp_server_address", "127.0.0.1:" + silent.getLocalPort());
	}

	@Test
	public void initRegistersAndARequestComesBackDecoded() throws Exception {
		// Registration during start() handed out the first guid listed in DATA.
		assertEquals("g-0001", SharkContext.getGuid());

		ConfigItemList template = new ConfigItemList();
		Reply reply = new Reply();
		// Command 5001 asking for a_f_interval; the template only gives the shape, and the reply
		// must be a newly decoded object (assertNotSame).
		queue().sendShark(5001, keys("a_f_interval"), template, 0, reply);
		reply.await();

		assertEquals(0, reply.retCode);
		assertEquals(0, reply.dataRetCode);
		assertEquals(5001, reply.cmdId);
		assertNotSame(template, reply.rsp);
		ConfigItemList items = (ConfigItemList) reply.rsp;
		assertEquals(1, items.items.size());
		assertEquals("1000", ((ConfigItem) items.items.get(0)).value);
		// The callback must not run on the main looper's thread.
		assertFalse(reply.thread == Looper.getMainLooper().getThread());
		boolean recorded = false;
		// The server may log several 5001 requests over a run, so any one whose values are exactly
		// [a_f_interval] is enough.
		for (Object request : server.received(5001)) {
			recorded |= Arrays.asList("a_f_interval").equals(((StringList) request).values);
		}
		assertTrue(recorded);
	}

	@Test
	public void aRestartKeepsTheGuidAndRegistersOnceTheServerIsUp() throws Exception {
		// Binds and then frees a port, so nothing listens there when the SDK restarts against this
		// address.
		ServerSocket probe = new ServerSocket(0);
		final int port = probe.getLocalPort();
		probe.close();
		System.setProperty("tcp_server_address", "127.0.0.1:" + port);
		final String[] guidBeforeRegistering = new String[1];
		Thread late = new Thread() {
			public void run() {
				try {
					// After a second of failed connects the guid must still be the one from the
					// first registration; only then does a server come up on that port, offering
					// g-late.
					Thread.sleep(1000);
					guidBeforeRegistering[0] = SharkContext.getGuid();
					lateServer = SdkTestSupport.startServer(port, "guids = g-late\n");
				} catch (Exception e) {
				}
			}
		};
		late.start();
		// Blocks until onInitFinished while the late thread starts the server; join then makes
		// sure guidBeforeRegistering was written.
		SdkTestSupport.startSdk(null);
		late.join();

		assertEquals("g-0001", guidBeforeRegistering[0]);
		// queues of earlier tests may register with the late server too, so its guids run on
		String guid = SharkContext.getGuid();
		// The guid is passed as the failure message; either g-late or a guid with the g-auto-
		// prefix is accepted.
		assertTrue(guid, guid.equals("g-late") || guid.startsWith("g-auto-"));
	}

	@Test
	public void withTheServerStoppedARequestFailsQuickly() throws Exception {
		// With the server down, the request must fail with ERR_NETWORK in under 3 seconds, rather
		// than running out a timeout.
		server.stop();
		long begin = System.currentTimeMillis();
		Reply reply = new Reply();
		queue().sendShark(5001, keys("a_f_interval"), new ConfigItemList(), 0, reply);
		reply.await();

		assertEquals(SharkQueue.ERR_NETWORK, reply.retCode);
		assertNull(reply.rsp);
		assertTrue(System.currentTimeMillis() - begin < 3000);
		// the session ends with the server
		assertNull(SessionManager.getInstance());
	}

	@Test
	public void aSilentServerTimesOutAndCancelEndsTheWait() throws Exception {
		pointAtSilentServer();
		Reply late = new Reply();
		long begin = System.currentTimeMillis();
		// The SharkContext overload with a 300 ms timeout; with no answer the reply is
		// ERR_TIMEOUT, well inside the 3 s bound.
		SharkContext.sendShark(5001, keys(), new ConfigItemList(), 0, late, 300);
		late.await();
		assertEquals(SharkQueue.ERR_TIMEOUT, late.retCode);
		assertTrue(System.currentTimeMillis() - begin < 3000);

		Reply cancelled = new Reply();
		// A 10 s timeout means only cancel can end this wait quickly; get() yields the handler for
		// it.
		SharkHandler handler = (SharkHandler) queue().sendShark(5001, keys(), new ConfigItemList(), 0, cancelled, 10000L).get();
		// The first cancel returns true and reports ERR_CANCELLED to the callback; a second cancel
		// returns false.
		assertTrue(handler.cancel());
		cancelled.await();
		assertEquals(SharkQueue.ERR_CANCELLED, cancelled.retCode);
		assertTrue(handler.isCancel());
		assertFalse(handler.cancel());
	}

	@Test
	public void theServersCodeReachesDataRetCode() throws Exception {
		// a plan check whose body is not a SmsVerifyRequest: the server refuses it with its code
		Reply reply = new Reply();
		// Command 5005 with a StringList body: the transport succeeds (retCode 0), the server's -1
		// arrives in dataRetCode, and no body is decoded.
		queue().sendShark(5005, keys("x"), new WangCardResponse(), 0, reply);
		reply.await();

		assertEquals(0, reply.retCode);
		assertEquals(-1, reply.dataRetCode);
		assertNull(reply.rsp);
	}

	@Test
	public void aSyncStoresTheReplyAndSendsItNextTime() throws Exception {
		// statics outlive a test: a sync of an earlier one may have set it
		SyncManager.getInstance().lastValue = "";
		// The loop polls for up to 10 s until both the field and the stored preference show v-7.
		CloudSyncTask.sync();
		long deadline = System.currentTimeMillis() + 10000;
		// onFinish sets lastValue first and stores the preference after it
		while (!("v-7".equals(SyncManager.getInstance().lastValue)
				&& SyncManager.getInstance().holder.getPreferences().contains("v-7"))
				&& System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertEquals("v-7", SyncManager.getInstance().lastValue);
		assertTrue(SyncManager.getInstance().holder.getPreferences().contains("v-7"));

		// The second sync shares the same deadline; the second 5006 request the server logged must
		// carry the stored v-7.
		CloudSyncTask.sync();
		while (server.received(5006).size() < 2 && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertEquals("v-7", ((TextWrapper) server.received(5006).get(1)).text);
	}
}
