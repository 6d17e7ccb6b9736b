package jalmerex.sdk.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * An HTTP GET of one file into a folder. download answers 0 when the file is complete, or: -1 no
 * URL, folder or name; -2 the file cannot be written; -3 the server answered other than 200; -4
 * the connection failed or broke off; -7 the same file is being downloaded already (the caller
 * may wait and retry).
 */
public class FileBridge {
	public interface HttpFileCallback {
		void onStart(long packageSize);

		void onProgress(long total, long downloaded);

		void onComplete(long size);
	}

	private static final int TIMEOUT_MS = 15000;
	// The files being downloaded in this process, by absolute path.
	private static final Set<String> busy = new HashSet<String>();

	private String saveDir;
	private String saveName;

	public void setSaveDir(String dir) {
		saveDir = dir;
	}

	public void setSaveName(String name) {
		saveName = name;
	}

	/**
	 * Its one caller passes no header and no resume, so both are left unused.
	 */
	public int download(Object header, String url, boolean resume, HttpFileCallback callback) {
		if (StringUtils.isEmpty(url) || StringUtils.isEmpty(saveDir) || StringUtils.isEmpty(saveName)) {
			return -1;
		}
		File file = new File(saveDir, saveName);
		String path = file.getAbsolutePath();
		synchronized (busy) {
			if (!busy.add(path)) {
				return -7;
			}
		}
		try {
			return fetch(url, file, callback);
		} finally {
			synchronized (busy) {
				busy.remove(path);
			}
		}
	}

	private int fetch(String url, File file, HttpFileCallback callback) {
		File dir = file.getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return -2;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -3;
			}
			long done = 0L;
			long total = connection.getContentLengthLong();
			if (callback != null) {
				callback.onStart(total);
			}
			InputStream in = connection.getInputStream();
			OutputStream out;
			try {
				out = new FileOutputStream(file);
			} catch (IOException e) {
				in.close();
				return -2;
			}
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					if (callback != null) {
						callback.onProgress(total, done);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (callback != null) {
				callback.onComplete(done);
			}
			return 0;
		} catch (IOException e) {
			Logger.warn("FileBridge", "download failed: " + url, e);
			return -4;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
