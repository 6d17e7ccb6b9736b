package kingcardsdk.common.gourd.vine;

import java.util.List;

import kingcardsdk.common.gourd.vine.cirrus.IConchPushListener;

/**
 * Cloud commands (conch): listeners by command id, pulls and result reports.
 */
public interface IConchManager {
	void pullConch(int conchId);

	void registerConchPush(List conchIds, IConchPushListener listener);

	void reportConchResult(long taskId, long taskSeqno, int cmdId, int errCode, int traceId, int pullTime);

	void unRegisterConchPush(int conchId, IConchPushListener listener);

	void unRegisterConchPush(IConchPushListener listener);
}
