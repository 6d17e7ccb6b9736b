package pelmelix.common.sharknetwork;

import com.qq.taf.jce.JceStruct;

/**
 * The reply to one request: the request's sequence and command id, the channel's code (0 when the
 * reply arrived, negative on time-out, cancel or a broken connection), the server's code, and the
 * decoded reply or null.
 */
public interface ISharkCallBack {
    void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct rsp);
}
