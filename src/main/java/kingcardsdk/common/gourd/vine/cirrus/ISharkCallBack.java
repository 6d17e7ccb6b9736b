package kingcardsdk.common.gourd.vine.cirrus;

import com.qq.taf.jce.JceStruct;

/**
 * The reply to one request: retCode is the channel's code (0 when the reply arrived) and
 * dataRetCode the server's; rsp is the decoded reply, or null.
 */
public interface ISharkCallBack {
	void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct rsp);
}
