package jalmerex.sdk.impl;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmsdualcore.service.conch.b;

import java.util.ArrayList;
import java.util.List;

import kingcardsdk.common.gourd.GourdEnv;
import kingcardsdk.common.gourd.vine.ISharkQueue;
import kingcardsdk.common.gourd.vine.cirrus.ISharkCallBack;

/**
 * Cloud configuration and the cloud's commands for this device: prepare registers the command
 * listener with the push core and loads the adapter center; pull fetches the config items into
 * ConfigStore's store, then has the push core pull the waiting commands.
 */
public class CloudConfig {
	static final int CMD_CONFIG_PULL = 5001;
	private static final String TAG = "CloudConfig";

	/**
	 * The commands ConchPushDispatcher applies, and 542, which it hands to the outer callback.
	 */
	static final int[] COMMANDS = {6028, 6032, 6034, 6039, 6040, 6041, 6047, 6048, 6050, 6169, 6200, 962, 2061, 2071, 542};

	private static final CloudConfig instance = new CloudConfig();

	final Reporter reporter = new Reporter();
	private final ConchPushDispatcher dispatcher = new ConchPushDispatcher(this);

	/**
	 * Reports the outcome of a cloud command back to the cloud.
	 */
	class Reporter {
		/**
		 * The result (1 applied, 2 rejected) goes as the push core's error code, the command's
		 * sequence as its trace id and the phase in the last place.
		 */
		void report(long taskId, long taskSeqno, int cmd, int seq, int phase, int result) {
			b.a().a(taskId, taskSeqno, cmd, result, seq, phase);
		}
	}

	private CloudConfig() {
	}

	public static CloudConfig getInstance() {
		return instance;
	}

	public void prepare() {
		List<Integer> ids = new ArrayList<Integer>();
		for (int cmd : COMMANDS) {
			ids.add(cmd);
		}
		b.a().a(ids, dispatcher);
		// Loading the SDK's own adapter center fires the start's adapter-ready listener.
		AdapterCenterProvider.getInstance().setRoachImpl(new DefaultAdapterCenter());
	}

	/**
	 * Skipped while the cloud is off, unless forced. Never throws: the start calls it on the SDK
	 * looper unguarded.
	 */
	public void pull(boolean force) {
		if (!force && !FeatureFlags.isEnabled()) {
			return;
		}
		try {
			StringList req = new StringList();
			// no keys named: all items
			req.values = new ArrayList();
			ISharkQueue shark = (ISharkQueue) GourdEnv.getInstance().getService(ISharkQueue.class);
			shark.sendShark(CMD_CONFIG_PULL, req, new ConfigItemList(), 0, new ISharkCallBack() {
				public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct rsp) {
					if (retCode != 0 || dataRetCode != 0 || rsp == null) {
						Logger.warn(TAG, "config pull failed: " + retCode + "/" + dataRetCode);
					} else {
						store(((ConfigItemList) rsp).items);
					}
					// Commands come after the config, so a command's value is not overwritten by
					// the config item of the same key.
					for (int cmd : COMMANDS) {
						b.a().a(cmd);
					}
				}
			});
		} catch (Throwable t) {
			Logger.warn(TAG, "pull failed", t);
		}
	}

	/**
	 * Each item goes in as text under its own key; the store reads text back as the type asked.
	 */
	private static void store(List items) {
		if (items == null) {
			return;
		}
		PreferenceStore config = ConfigStore.getInstance().getConfig();
		// one transaction, so the file is written once
		config.beginTransaction();
		try {
			for (Object o : items) {
				ConfigItem item = (ConfigItem) o;
				config.putString(item.key, item.value);
			}
		} finally {
			config.endTransaction();
		}
	}

	public void setEnabled(boolean enabled) {
		FeatureFlags.enabled = enabled;
	}
}
