package kingcardsdk.common.gourd.vine.cirrus;

import java.util.ArrayList;

/**
 * A component's listener for cloud commands, with the command's arguments already decoded.
 */
public interface IConchPushListener {
	void onRecvPush(long taskId, long taskSeqno, int cmdId, int conchSeqno, ArrayList args);
}
