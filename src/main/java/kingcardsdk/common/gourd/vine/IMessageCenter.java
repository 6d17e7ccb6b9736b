package kingcardsdk.common.gourd.vine;

import android.content.Intent;

/**
 * Delivers broadcast actions to the receivers registered for them.
 */
public interface IMessageCenter {
	/**
	 * A receiver of one or more actions; postInMainThread decides whether delivery is posted to
	 * the main thread or made inline.
	 */
	abstract class AbsMessageReceiver {
		public boolean postInMainThread() {
			return false;
		}

		public abstract void onReceive(String action, Intent intent);
	}

	boolean regMsg(String action, AbsMessageReceiver receiver);

	void unRegMsg(String action, AbsMessageReceiver receiver);

	void unRegMsg(AbsMessageReceiver receiver);
}
