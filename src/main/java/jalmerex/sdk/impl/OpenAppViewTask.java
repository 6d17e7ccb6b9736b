/*
 * Opens another app for a JS call. For gotoQQSecure it calls bridge.launchQqSecure with the view
 * id and the optional str1, str2, int1 and int2 fields. For any other name it starts the launch
 * intent of the package named by "pkg". The result code goes back through callbackWithInt together
 * with the finishSelf flag and a delay.
 */
package jalmerex.sdk.impl;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开应用视图任务
 */
class OpenAppViewTask implements Runnable {
    
    final WebApiBridge bridge;

    final String funcName;
    final String params;
    final String sessionId;
    final int callbackId;
    
    OpenAppViewTask(WebApiBridge bridge, String funcName, String params, String sessionId, int callbackId) {
        this.bridge = bridge;

        this.funcName = funcName;
        this.params = params;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
    }
    
    @Override
    public void run() {
            boolean isGotoQqSecure = "gotoQQSecure".equals(funcName);
            // The call is reported before its parameters are checked, so requests that fail
            // checking are counted too.
            PkgUtils.reportApiCall(String.valueOf(bridge.apiIdMap.get(funcName)));
            if (params == null) {
                bridge.reportError(sessionId, callbackId, "check_arg:params is null");
            } else {
                JSONObject json = null;
                int viewid = -1;
                try {
                    json = new JSONObject(params);
                    // viewId is required, and a missing or non-integer value stops the call with a
                    // parse error.
                    viewid = json.getInt("viewId");
                } catch (JSONException e) {
                    Logger.error("AndroidApiFroJS", "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                    bridge.reportError(sessionId, callbackId, "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                    return;
                }
                int resultCode = 0;
                String str1 = "";
                String str2 = "";
                int int1 = 0;
                int int2 = 0;
                String pkg = null;
                // The remaining fields are optional. A failed getString, getInt or getBoolean is
                // ignored, and the default set above stays.
                try {
                    str1 = json.getString("str1");
                } catch (JSONException e) {
                }
                try {
                    str2 = json.getString("str2");
                } catch (JSONException e) {
                }
                try {
                    int1 = json.getInt("int1");
                } catch (JSONException e) {
                }
                try {
                    int2 = json.getInt("int2");
                } catch (JSONException e) {
                }

                pkg = "";
                try {
                    pkg = json.getString("pkg");
                } catch (JSONException e) {
                }

                boolean finishSelf = false;
                try {
                    finishSelf = json.getBoolean("finishSelf");
                } catch (JSONException e) {
                }
                // The delay is 2000 ms whenever viewId is not -1: viewId 5 gives 2000, and viewId
                // -1 gives 0.
                int postDelay = 0;
                if (viewid != -1) {
                    postDelay = 2000;
                }
                if (isGotoQqSecure) {
                    resultCode = bridge.launchQqSecure(viewid, str1, str2, int1, int2);
                    // When launchQqSecure returns anything other than 0, the page gets "not
                    // installed", and if finishSelf was requested the Activity is still set to
                    // close after postDelay.
                    if (resultCode != 0) {
                        bridge.reportError(sessionId, callbackId, "not installed");
                        new FinishOnDelayCallback(bridge, finishSelf, postDelay).onResult(resultCode);
                        return;
                    }
                } else {
                    // An empty pkg gets the same message as null params.
                    if (TextUtils.isEmpty(pkg)) {
                        bridge.reportError(sessionId, callbackId, "check_arg:params is null");
                        return;
                    } else {
                        Intent intent = AppContext.getAppContext().getPackageManager().getLaunchIntentForPackage(pkg);
                        if (intent == null) {
                            bridge.reportError(sessionId, callbackId, "not installed");
                            return;
                        }
                        AppContext.getAppContext().startActivity(intent);
                        // After the app starts, the code sent back is -1, while a successful
                        // gotoQQSecure path sends 0.
                        resultCode = -1;
                    }
                }
                Logger.debug("AndroidApiFroJS", "handleOpenAppView(), finish self: " + finishSelf);
                bridge.callbackWithInt(sessionId, callbackId, resultCode, finishSelf, postDelay);
            }
    }
}
