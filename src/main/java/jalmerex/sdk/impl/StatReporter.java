/*
 * Queues timestamped ReportItems; the first report after a flush posts a delayed flush on
 * CoreLooper, which empties the queue into one BatchReport in a ReportList and hands it to the
 * ISharkQueue service. The instance lock guards the queue and flushPosted, so reports made
 * meanwhile join that batch.
 */
package jalmerex.sdk.impl;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import kingcardsdk.common.gourd.GourdEnv;
import kingcardsdk.common.gourd.vine.ISharkQueue;

/**
 * The SDK's statistics. Each report is queued and the queue goes to the cloud as one batch (cmd
 * 5004, a ReportList) a short while after the first report; each report is one item.
 */
public class StatReporter {
	static final int CMD_STAT_REPORT = 5004;
	private static final long FLUSH_DELAY_MS = 2000L;

	private static final StatReporter instance = new StatReporter();

	private final List<ReportItem> queue = new ArrayList<ReportItem>();
	/**
	 * True from a posted flush until that flush runs; keeps one flush pending at a time.
	 */
	private boolean flushPosted;

	public static StatReporter getInstance() {
		return instance;
	}

	public void report(int id, int value) {
		add(item(id, value, null));
	}

	public void reportAction(int id, int value) {
		add(item(id, value, null));
	}

	public void reportString(int id, String value) {
		add(item(id, 0, value));
	}

	public void reportCount(int id, int value) {
		add(item(id, value, null));
	}

	private static ReportItem item(int id, int value, String text) {
		ReportItem item = new ReportItem();
		item.id = id;
		item.intValue = value;
		item.strValue = text;
		item.time = System.currentTimeMillis();
		return item;
	}

	private synchronized void add(ReportItem item) {
		queue.add(item);
		postFlush();
	}

	private void postFlush() {
		if (flushPosted) {
			return;
		}
		try {
			new Handler(CoreLooper.getLooper()).postDelayed(new Runnable() {
				public void run() {
					flush();
				}
			}, FLUSH_DELAY_MS);
			// Set only after posting succeeds, so if the Handler cannot be made the next report
			// tries again and the items stay queued.
			flushPosted = true;
		} catch (Throwable t) {
		}
	}

	/**
	 * Sends everything queued as one batch now.
	 */
	void flush() {
		final ArrayList<ReportItem> items;
		synchronized (this) {
			flushPosted = false;
			items = new ArrayList<ReportItem>(queue);
			queue.clear();
		}
		if (items.isEmpty()) {
			return;
		}
		BatchReport batch = new BatchReport();
		// Items are in add order, so begin and end are the first and last timestamps, e.g. reports
		// at 1000 and 1500 ms give begin 1000, end 1500.
		batch.begin = items.get(0).time;
		batch.end = items.get(items.size() - 1).time;
		batch.items = items;
		ReportList list = new ReportList();
		list.records = new ArrayList();
		list.records.add(batch);

		ISharkQueue shark = null;
		try {
			shark = (ISharkQueue) GourdEnv.getInstance().getService(ISharkQueue.class);
		} catch (Throwable t) {
		}
		if (shark != null) {
			shark.sendShark(CMD_STAT_REPORT, list, null, 0, null);
		}
	}
}
