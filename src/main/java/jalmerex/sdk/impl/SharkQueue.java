package jalmerex.sdk.impl;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;

import dualsim.common.InitCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import pelmelix.common.sharknetwork.ISharkCallBack;
import pelmelix.common.sharknetwork.ISharkCallBackPro;
import pelmelix.common.sharknetwork.SharkHandler;

/**
 * The SDK's client of the shark channel. Once its InitCallback is set it registers the device
 * with the server (cmd 1, a DeviceIdentity answered by a KeyResponse whose data is the guid),
 * keeps the guid (also across restarts) and then tells the callback that init finished.
 *
 * Each request goes over its own TCP connection to VipUtils' server address: one frame out, one
 * frame back. A frame, in both directions, is (integers 4 bytes, big-endian):
 * <pre>
 *   length   the number of bytes that follow: 12 + the body's length
 *   cmd      the command id
 *   seq      the request's sequence number; the reply carries the same
 *   code     0 in a request; in a reply the server's own result code (0 = ok)
 *   body     the JCE-encoded request or reply struct; empty when there is none
 * </pre>
 * The work and the callbacks run on the channel's own daemon threads.
 */
public class SharkQueue {
	private static final String TAG = "SharkQueue";

	static final int CMD_REGISTER = 1;
	/** retCode when the server cannot be reached or the connection breaks. */
	public static final int ERR_NETWORK = -1;
	/** retCode when no reply came within the time-out. */
	public static final int ERR_TIMEOUT = -2;
	/** retCode when the request was cancelled. */
	public static final int ERR_CANCELLED = -3;

	static final long DEFAULT_TIMEOUT_MS = 10000L;
	private static final int REGISTER_TRIES = 5;
	private static final long REGISTER_RETRY_MS = 2000L;
	private static final int HEADER = 12;
	private static final int MAX_FRAME = 16 * 1024 * 1024;
	private static final String PREFS = "shark_channel";
	private static final String KEY_GUID = "guid";

	private static final AtomicInteger nextSeq = new AtomicInteger();
	private static final ExecutorService threads = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "shark-" + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});

	private static volatile SharkQueue newest;

	private final long ident;
	private final AtomicBoolean registering = new AtomicBoolean();
	private final AtomicBoolean initReported = new AtomicBoolean();
	private volatile DeviceIdentity deviceInfo;
	private volatile InitCallback initCallback;
	private volatile String guid;
	private volatile boolean registered;

	public SharkQueue(long ident) {
		this.ident = ident;
		this.guid = loadGuid();
		newest = this;
	}

	/**
	 * The identity the newest queue registers with.
	 */
	public static void setDeviceInfo(DeviceIdentity info) {
		SharkQueue queue = newest;
		if (queue != null) {
			queue.deviceInfo = info;
		}
	}

	/**
	 * Sets the newest queue's callback and starts the queue: it registers, retrying a few times
	 * while the server is not reachable, then calls onInitFinished once. A queue that could not
	 * register, or lost its server, registers again with its next request.
	 */
	public static void setInitCallback(InitCallback callback) {
		SharkQueue queue = newest;
		if (queue != null) {
			queue.initCallback = callback;
			queue.register();
		}
	}

	public long getIdent() {
		return ident;
	}

	/**
	 * The guid the server gave this device; until this queue has registered, the one kept from an
	 * earlier run, or null.
	 */
	public String getGuid() {
		return guid;
	}

	/**
	 * Sends jceStruct as cmd and hands the reply, decoded into a fresh copy of outJceStruct (null
	 * when outJceStruct is null or no body came back), to sharkCallBack on a channel thread.
	 * timeout is in ms (0 = DEFAULT_TIMEOUT_MS); resendCount is the number of further tries after
	 * a connection failure. The channel numbers requests itself, so pid, CommandID, sequence, flow,
	 * destID, extendInfo, priority and sharkCallBackPro are not used.
	 */
	public WeakReference sendShark(int pid, int CommandID, int sequence, long flow, long destID, int cmd, JceStruct jceStruct,
			byte[] extendInfo, JceStruct outJceStruct, int priority, ISharkCallBack sharkCallBack,
			ISharkCallBackPro sharkCallBackPro, long timeout, long resendCount) {
		if (!registered) {
			register();
		}
		byte[] body = jceStruct == null ? new byte[0] : JceCodec.encode(jceStruct);
		final Request request = new Request(cmd, body, outJceStruct, sharkCallBack,
				timeout > 0 ? timeout : DEFAULT_TIMEOUT_MS, Math.max(0L, resendCount));
		threads.execute(new Runnable() {
			public void run() {
				request.run();
			}
		});
		return new WeakReference<SharkHandler>(request);
	}

	private void register() {
		if (!registering.compareAndSet(false, true)) {
			return;
		}
		threads.execute(new Runnable() {
			public void run() {
				try {
					for (int i = 0; i < REGISTER_TRIES && !registered; i++) {
						if (i > 0) {
							Thread.sleep(REGISTER_RETRY_MS);
						}
						tryRegister();
					}
				} catch (InterruptedException e) {
				} finally {
					registering.set(false);
				}
				InitCallback callback = initCallback;
				if (registered && callback != null && initReported.compareAndSet(false, true)) {
					callback.onInitFinished();
				}
			}
		});
	}

	private void tryRegister() {
		String address = VipUtils.getServerAddress();
		DeviceIdentity info = deviceInfo != null ? deviceInfo : new DeviceIdentity();
		try {
			Frame reply = exchange(address, CMD_REGISTER, nextSeq.incrementAndGet(), JceCodec.encode(info), DEFAULT_TIMEOUT_MS, null);
			KeyResponse key = (KeyResponse) JceCodec.decode(reply.body, new KeyResponse(), false);
			if (reply.code != 0 || key == null || key.ret != 0 || TextUtils.isEmpty(key.data)) {
				Logger.warn(TAG, "register refused: code " + reply.code + ", ret " + (key == null ? null : key.ret));
				return;
			}
			guid = key.data;
			storeGuid(key.data);
			SessionManager.open(address);
			registered = true;
			Logger.info(TAG, "registered at " + address + ", guid " + guid);
		} catch (Exception e) {
			Logger.warn(TAG, "register at " + address + " failed: " + e);
		}
	}

	/**
	 * The server is gone: the session ends and the next request registers again.
	 */
	private void lost() {
		registered = false;
		SessionManager.close();
	}

	/**
	 * One request over one connection. A request that is cancelled has its socket closed, which
	 * ends any wait on it.
	 */
	private static Frame exchange(String address, int cmd, int seq, byte[] body, long timeoutMs, Request owner) throws IOException {
		if (address == null) {
			throw new IOException("no server address");
		}
		InetSocketAddress target;
		try {
			int colon = address.lastIndexOf(':');
			target = new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
		} catch (RuntimeException e) {
			throw new IOException("bad server address " + address);
		}
		long deadline = System.currentTimeMillis() + timeoutMs;
		Socket socket = new Socket();
		try {
			if (owner != null) {
				owner.socket = socket;
				if (owner.isCancel()) {
					throw new IOException("cancelled");
				}
			}
			socket.connect(target, (int) Math.min(timeoutMs, Integer.MAX_VALUE));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			out.writeInt(HEADER + body.length);
			out.writeInt(cmd);
			out.writeInt(seq);
			out.writeInt(0);
			out.write(body);
			out.flush();
			if (owner != null) {
				owner.setState(SharkHandler.STATE_WAITING);
			}
			long left = deadline - System.currentTimeMillis();
			if (left <= 0) {
				throw new SocketTimeoutException("no reply in " + timeoutMs + " ms");
			}
			socket.setSoTimeout((int) Math.min(left, Integer.MAX_VALUE));
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			int length = in.readInt();
			if (length < HEADER || length > MAX_FRAME) {
				throw new IOException("bad frame length " + length);
			}
			int replyCmd = in.readInt();
			int replySeq = in.readInt();
			int code = in.readInt();
			byte[] reply = new byte[length - HEADER];
			in.readFully(reply);
			if (replyCmd != cmd || replySeq != seq) {
				throw new IOException("reply to cmd " + replyCmd + " seq " + replySeq + " for cmd " + cmd + " seq " + seq);
			}
			return new Frame(code, reply);
		} finally {
			socket.close();
		}
	}

	private static PreferenceStore prefs() {
		return PrefsFactory.getPreferences(AppContext.getAppContext(), PREFS);
	}

	private static String loadGuid() {
		try {
			return prefs().getStringOr(KEY_GUID, null);
		} catch (Throwable t) {
			return null;
		}
	}

	private static void storeGuid(String guid) {
		try {
			prefs().putString(KEY_GUID, guid);
		} catch (Throwable t) {
			Logger.warn(TAG, "guid not stored: " + t);
		}
	}

	private static final class Frame {
		final int code;
		final byte[] body;

		Frame(int code, byte[] body) {
			this.code = code;
			this.body = body;
		}
	}

	private final class Request extends SharkHandler {
		final int seq = nextSeq.incrementAndGet();
		final int cmd;
		final byte[] body;
		final JceStruct outJceStruct;
		final ISharkCallBack callback;
		final long timeoutMs;
		final long resendCount;
		volatile Socket socket;

		Request(int cmd, byte[] body, JceStruct outJceStruct, ISharkCallBack callback, long timeoutMs, long resendCount) {
			this.cmd = cmd;
			this.body = body;
			this.outJceStruct = outJceStruct;
			this.callback = callback;
			this.timeoutMs = timeoutMs;
			this.resendCount = resendCount;
		}

		void run() {
			int retCode = ERR_NETWORK;
			int dataRetCode = 0;
			JceStruct rsp = null;
			String address = VipUtils.getServerAddress();
			for (long tries = 0; tries <= resendCount && !isCancel(); tries++) {
				try {
					Frame reply = exchange(address, cmd, seq, body, timeoutMs, this);
					retCode = 0;
					dataRetCode = reply.code;
					if (outJceStruct != null && reply.body.length > 0) {
						rsp = JceCodec.decode(reply.body, outJceStruct, false);
					}
					break;
				} catch (InterruptedIOException e) {
					// a time-out is not retried: the time is used up
					retCode = ERR_TIMEOUT;
					break;
				} catch (Exception e) {
					Logger.warn(TAG, "cmd " + cmd + " seq " + seq + " failed: " + e);
					retCode = ERR_NETWORK;
				}
			}
			if (retCode == ERR_NETWORK && !isCancel()) {
				lost();
			}
			finish(retCode, dataRetCode, rsp);
		}

		@Override
		protected void onCancel() {
			Socket s = socket;
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
				}
			}
		}

		private void finish(int retCode, int dataRetCode, JceStruct rsp) {
			synchronized (this) {
				if (getState() == STATE_FINISHED) {
					return;
				}
				if (isCancel()) {
					retCode = ERR_CANCELLED;
					dataRetCode = 0;
					rsp = null;
				}
				setState(STATE_FINISHED);
			}
			if (callback != null) {
				try {
					callback.onFinish(seq, cmd, retCode, dataRetCode, rsp);
				} catch (Throwable t) {
					Logger.warn(TAG, "callback of cmd " + cmd + " threw: " + t);
				}
			}
		}
	}
}
