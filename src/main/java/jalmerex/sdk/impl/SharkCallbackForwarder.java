/*
 * Forwards the same way as SharkCallbackAdapter, for the timeout overload of sendShark. onFinish
 * hands every argument to the SDK callback unchanged and is skipped when the callback is null.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceStruct;

import pelmelix.common.sharknetwork.ISharkCallBack;

class SharkCallbackForwarder implements ISharkCallBack {
  final SharkQueueImpl owner;

  final kingcardsdk.common.gourd.vine.cirrus.ISharkCallBack callback;

  SharkCallbackForwarder(SharkQueueImpl owner, kingcardsdk.common.gourd.vine.cirrus.ISharkCallBack callback) {
    this.owner = owner;
    this.callback = callback;
  }
  
  public void onFinish(int seqid, int cmdid, int errCode, int resultCode, JceStruct rsp)
  {
    if (this.callback != null) {
      this.callback.onFinish(seqid, cmdid, errCode, resultCode, rsp);
    }
  }
}
