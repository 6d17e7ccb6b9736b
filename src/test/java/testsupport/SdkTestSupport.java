package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;

import dualsim.common.InitCallback;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jalmerex.sdk.impl.AppContext;

import org.robolectric.RuntimeEnvironment;

import pelmelix.common.DualSimManagerCore;
import pelmelix.common.TMDUALSDKContextStub;

import standin.SharkStandInServer;

/**
 * Shared test support: a stand-in server from data text, the SDK started behind the licence gate
 * against it, and a callback to wait for a reply on.
 */
public final class SdkTestSupport {
	public static final long WAIT_SECONDS = 15;

	private SdkTestSupport() {
	}

	/**
	 * Starts a stand-in with the data text (its format is at the top of
	 * stubs/standin/StandInData.java) on a loopback port (0 = a free one) and points the SDK at it
	 * through the tcp_server_address property.
	 */
	public static SharkStandInServer startServer(String data) throws IOException {
		return startServer(0, data);
	}

	public static SharkStandInServer startServer(int port, String data) throws IOException {
		File file = File.createTempFile("standin", ".properties");
		file.deleteOnExit();
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
		SharkStandInServer server = SharkStandInServer.start(port, file);
		System.setProperty("tcp_server_address", "127.0.0.1:" + server.getPort());
		return server;
	}

	/** Runs the main looper (its clock too) until done, while the SDK's own threads work. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	public static Application initApp() {
		Application app = RuntimeEnvironment.getApplication();
		AppContext.init(app, "channel", "appKey", "appId");
		return app;
	}

	/**
	 * Starts the SDK behind the licence gate the way the tests do, and waits for onInitFinished
	 * and for the start's delayed work to be scheduled (makeSureInitDone); the given callback (or
	 * null) is called as the app's. Fails when init does not finish in time.
	 */
	public static void startSdk(final InitCallback appCallback) throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		TMDUALSDKContextStub.hasCallbackDone.set(false);
		TMDUALSDKContextStub.init(initApp(), DualSimManagerCore.getInstance(), null, new InitCallback() {
			public void onInitFinished() {
				if (appCallback != null) {
					appCallback.onInitFinished();
				}
				done.countDown();
			}

			public void onAdapterFetchFinished(boolean result) {
				if (appCallback != null) {
					appCallback.onAdapterFetchFinished(result);
				}
			}
		});
		if (!done.await(WAIT_SECONDS, TimeUnit.SECONDS)) {
			throw new AssertionError("SDK init did not finish");
		}
		TMDUALSDKContextStub.makeSureInitDone();
	}

	/**
	 * startServer, then startSdk.
	 */
	public static SharkStandInServer startSdkWith(String data) throws Exception {
		SharkStandInServer server = startServer(data);
		startSdk(null);
		return server;
	}

	/**
	 * A reply callback of either channel interface that a test can wait on.
	 */
	public static final class Reply implements pelmelix.common.sharknetwork.ISharkCallBack,
			kingcardsdk.common.gourd.vine.cirrus.ISharkCallBack {
		private final CountDownLatch done = new CountDownLatch(1);
		public volatile int seqNo, cmdId, retCode, dataRetCode;
		public volatile JceStruct rsp;
		public volatile Thread thread;

		public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct rsp) {
			this.seqNo = seqNo;
			this.cmdId = cmdId;
			this.retCode = retCode;
			this.dataRetCode = dataRetCode;
			this.rsp = rsp;
			this.thread = Thread.currentThread();
			done.countDown();
		}

		/**
		 * Waits for the reply; fails when none comes in time.
		 */
		public Reply await() throws InterruptedException {
			if (!done.await(WAIT_SECONDS, TimeUnit.SECONDS)) {
				throw new AssertionError("no reply");
			}
			return this;
		}
	}
}
