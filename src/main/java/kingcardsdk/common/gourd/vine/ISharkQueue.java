package kingcardsdk.common.gourd.vine;

import com.qq.taf.jce.JceStruct;

import java.lang.ref.WeakReference;

import kingcardsdk.common.gourd.jce.PhoneType;
import kingcardsdk.common.gourd.jce.UserInfo;
import kingcardsdk.common.gourd.vine.cirrus.ISharkCallBack;

/**
 * The components' way to the cloud: a request struct out, the reply decoded into rsp and handed
 * to the callback. The returned reference holds a handler that can cancel the request.
 */
public interface ISharkQueue {
	PhoneType getPhoneType();

	UserInfo getUserInfo();

	WeakReference sendShark(int cmdid, JceStruct req, JceStruct rsp, int commType, ISharkCallBack callback);

	WeakReference sendShark(int cmdid, JceStruct req, JceStruct rsp, int commType, ISharkCallBack callback, long timeout);
}
