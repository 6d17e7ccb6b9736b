/*
 * Network callback that records a successful reply's value on the owning SyncManager.
 */
package jalmerex.sdk.impl;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;

import pelmelix.common.sharknetwork.ISharkCallBack;

class SyncReplyCallback implements ISharkCallBack {
    final SyncManager outer;

    SyncReplyCallback(SyncManager outer){
        this.outer = outer;
    }

    @Override
    public void onFinish(int seqNo, int cmdid, int retCode, int dataRetCode, JceStruct jceStruct) {
        ServerReply reply;
        // Acts only when both return codes are 0 and a struct arrived; anything else is ignored.
        if (retCode == 0 && dataRetCode == 0 && jceStruct != null) {
            reply = (ServerReply) jceStruct;
            // TextUtils.isEmpty skips null and ""; otherwise the value becomes lastValue and is
            // stored as a false flag under its own text as key.
            if(!TextUtils.isEmpty(reply.value)){
                outer.lastValue = reply.value;
                outer.holder.getPreferences().getBoolean(reply.value, false);
                outer.holder.getPreferences().putBoolean(reply.value, false);
            }
        }
    }
}
