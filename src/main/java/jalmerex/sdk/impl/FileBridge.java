package jalmerex.sdk.impl;

/**
 * SKELETON: an HTTP GET of one file into a folder.
 */
public class FileBridge {
	public interface HttpFileCallback {
		void onStart(long packageSize);

		void onProgress(long total, long downloaded);

		void onComplete(long size);
	}

	public void setSaveDir(String dir) { throw new UnsupportedOperationException("SKELETON"); }

	public void setSaveName(String name) { throw new UnsupportedOperationException("SKELETON"); }

	public int download(Object header, String url, boolean resume, HttpFileCallback callback) { throw new UnsupportedOperationException("SKELETON"); }
}
