/*
 * Stand-in for the maker's cloud backend behind the shark channel, which is not rebuilt: a small
 * TCP server of this project's own, on loopback, that answers every command the SDK sends with
 * the reply struct its caller decodes, computed from the request and a data file (see
 * StandInData for its format). Not the maker's code. It uses no android.* class.
 *
 * It speaks SharkQueue's frames (integers 4 bytes, big-endian): length (12 + body), cmd, seq,
 * code (0 in a request; in the reply the server's result code), then the JCE body. The reply
 * carries the request's cmd and seq. Result codes: 0 ok, -1 the request does not decode,
 * -2 an unknown cmd (both with an empty body).
 *
 * Start: SharkStandInServer.start(port, dataFile) (port 0 = a free one), or
 *   java -cp target/classes standin.SharkStandInServer <port> <data-file>
 */
package standin;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jalmerex.sdk.impl.DeviceIdentity;
import jalmerex.sdk.impl.JceCodec;
import jalmerex.sdk.impl.ParamMap;
import jalmerex.sdk.impl.ReportList;
import jalmerex.sdk.impl.ServerInfo;
import jalmerex.sdk.impl.SmsVerifyRequest;
import jalmerex.sdk.impl.StringList;
import jalmerex.sdk.impl.TextWrapper;
import jalmerex.sdk.impl.WrapperList;

public final class SharkStandInServer {
	static final int CODE_OK = 0;
	static final int CODE_BAD_REQUEST = -1;
	static final int CODE_UNKNOWN_CMD = -2;

	private final ServerSocket socket;
	private final StandInData data;
	private final Map<Integer, List<JceStruct>> received = new HashMap<Integer, List<JceStruct>>();

	private SharkStandInServer(ServerSocket socket, StandInData data) {
		this.socket = socket;
		this.data = data;
	}

	/**
	 * Listens on 127.0.0.1:port (0 = a free port) with the answers from the data file.
	 */
	public static SharkStandInServer start(int port, File dataFile) throws IOException {
		Properties properties = new Properties();
		InputStream in = new FileInputStream(dataFile);
		try {
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
		final SharkStandInServer server = new SharkStandInServer(
				new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), new StandInData(properties));
		daemon("standin-accept", new Runnable() {
			public void run() {
				server.accept();
			}
		});
		return server;
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/**
	 * The decoded requests received for cmd, in arrival order.
	 */
	public List<JceStruct> received(int cmd) {
		synchronized (received) {
			List<JceStruct> list = received.get(cmd);
			return list == null ? new ArrayList<JceStruct>() : new ArrayList<JceStruct>(list);
		}
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				daemon("standin-conn", new Runnable() {
					public void run() {
						serve(client);
					}
				});
			} catch (IOException e) {
				// closed by stop
			}
		}
	}

	/**
	 * Answers frames on one connection until the client closes it.
	 */
	private void serve(Socket client) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
			DataOutputStream out = new DataOutputStream(client.getOutputStream());
			while (true) {
				int length = in.readInt();
				if (length < 12 || length > 16 * 1024 * 1024) {
					return;
				}
				int cmd = in.readInt();
				int seq = in.readInt();
				in.readInt();
				byte[] body = new byte[length - 12];
				in.readFully(body);

				int code = CODE_OK;
				byte[] reply = new byte[0];
				JceStruct request = newRequest(cmd);
				if (request == null) {
					code = CODE_UNKNOWN_CMD;
				} else {
					try {
						request.readFrom(new JceInputStream(body));
						record(cmd, request);
						JceStruct answer = answer(cmd, request);
						if (answer != null) {
							reply = JceCodec.encode(answer);
						}
					} catch (RuntimeException e) {
						code = CODE_BAD_REQUEST;
					}
				}
				out.writeInt(12 + reply.length);
				out.writeInt(cmd);
				out.writeInt(seq);
				out.writeInt(code);
				out.write(reply);
				out.flush();
			}
		} catch (EOFException e) {
			// the client is done
		} catch (IOException e) {
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The struct each cmd of the SDK sends, or null for a cmd it does not know.
	 */
	private static JceStruct newRequest(int cmd) {
		switch (cmd) {
			case 1: return new DeviceIdentity();
			case 3010: return new ServerInfo();
			case 4060: return new WrapperList();
			case 5001: return new StringList();
			case 5002: return new StringList();
			case 5003: return new ParamMap();
			case 5004: return new ReportList();
			case 5005: return new SmsVerifyRequest();
			case 5006: return new TextWrapper();
			default: return null;
		}
	}

	/**
	 * The reply struct for a request, or null for the reports, which get none.
	 */
	private JceStruct answer(int cmd, JceStruct request) {
		switch (cmd) {
			case 1: return data.register((DeviceIdentity) request);
			case 3010: return data.solution((ServerInfo) request);
			case 5001: return data.config((StringList) request);
			case 5002: return data.pushes((StringList) request);
			case 5005: return data.order((SmsVerifyRequest) request);
			case 5006: return data.sync((TextWrapper) request);
			default: return null;
		}
	}

	private void record(int cmd, JceStruct request) {
		synchronized (received) {
			List<JceStruct> list = received.get(cmd);
			if (list == null) {
				list = new ArrayList<JceStruct>();
				received.put(cmd, list);
			}
			list.add(request);
		}
	}

	private static void daemon(String name, Runnable work) {
		Thread t = new Thread(work, name);
		t.setDaemon(true);
		t.start();
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java -cp target/classes standin.SharkStandInServer <port> <data-file>");
			System.exit(2);
		}
		SharkStandInServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("shark stand-in listening on 127.0.0.1:" + server.getPort());
		try {
			Thread.currentThread().join();
		} catch (InterruptedException e) {
		}
	}
}
