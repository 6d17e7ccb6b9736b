/*
 * Starts another app or an arbitrary intent on request from the page. When the JSON has an action,
 * it builds an implicit intent from the action, an optional url and an optional param. Otherwise
 * pkgName is required and the package must be installed; when a signature is given, it must match.
 * Either the named activity or the package's launch intent is then started. Success is reported as
 * 0, and each rejection reports its own message and returns without a success reply.
 */
package jalmerex.sdk.impl;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用启动任务
 */
class LaunchAppRunnable implements Runnable {
    final WebApiBridge bridge;
    final String jsonStr;
    final String sessionId;
    final int callbackId;
    final String funcName;

    LaunchAppRunnable(WebApiBridge api, String jsonStr, String sessionId, int callbackId, String funcName) {
        this.bridge = api;
        this.jsonStr = jsonStr;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.funcName = funcName;
    }

    @Override
    public void run() {
        // Empty or null arguments are rejected before parsing.
        if (StringUtils.isEmpty(jsonStr)) {
            bridge.reportError(sessionId, callbackId, "check_arg:params is null");
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            String pkgName;
            String signature;
            String activity;
            String param;
            String action;
            String url;
            int tipType;
            String tipMsg;
            // Each field is read on its own, so a missing key becomes null instead of aborting the
            // parse. Only the top-level JSONObject constructor can reach the JSONException handler
            // below.
            try {
                pkgName = json.getString("pkgName");
            } catch (JSONException e) {
                pkgName = null;
            }
            try {
                signature = json.getString("signature");
            } catch (JSONException e) {
                signature = null;
            }
            try {
                activity = json.getString("activity");
            } catch (JSONException e) {
                activity = null;
            }
            try {
                param = json.getString("param");
            } catch (JSONException e) {
                param = null;
            }
            try {
                action = json.getString("action");
            } catch (JSONException e) {
                action = null;
            }
            try {
                url = json.getString("url");
            } catch (JSONException e) {
                url = null;
            }
            // optInt yields 0 when tipType is absent, so -1 must be given explicitly to suppress
            // the tip.
            tipType = json.optInt("tipType");
            json.optInt("tipTime");
            tipMsg = json.optString("tipMsg");

            // action wins over pkgName: when both are present, the package checks below are
            // skipped entirely.
            if (action != null) {
                String logStr = "1300_action:" + action;
                Intent intent = null;
                // url becomes the intent data; e.g. a VIEW action with a web url opens whatever
                // handles that url.
                if (!StringUtils.isEmpty(url)) {
                    intent = new Intent(action, Uri.parse(url));
                } else {
                    intent = new Intent(action);
                }
                if (!StringUtils.isEmpty(param)) {
                    intent.putExtra("param", param);
                }
                // NEW_TASK is needed because the start goes through the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bridge.context.getApplicationContext().startActivity(intent);
            } else {
                Intent launchIntent = null;
                String logStr = null;

                if (StringUtils.isEmpty(pkgName)) {
                    bridge.reportError(sessionId, callbackId, "bad argument, action or pkgName must be set");
                    return;
                }

                if (!PkgUtils.isPkgInstalled(pkgName)) {
                    bridge.reportError(sessionId, callbackId, "app not installed!");
                    return;
                }

                // The signature check runs only when a signature is supplied; without one, any
                // installed package with that name is launched.
                if (!StringUtils.isEmpty(signature) && !PkgUtils.isPkgOfficial(pkgName, signature)) {
                    bridge.reportError(sessionId, callbackId, "signature not match!");
                    return;
                }

                // An explicit activity is used as given. If the class cannot be started, the start
                // throws and the Throwable handler reports it.
                if (!StringUtils.isEmpty(activity)) {
                    logStr = "1300_" + pkgName + "_" + activity;
                    launchIntent = new Intent();
                    launchIntent.setClassName(pkgName, activity);
                } else {
                    logStr = "1300_" + pkgName;
                    // A package with no launch intent yields null here and is reported instead of
                    // starting anything.
                    launchIntent = bridge.context.getPackageManager().getLaunchIntentForPackage(pkgName);
                    if (launchIntent == null) {
                        bridge.reportError(sessionId, callbackId, "app launch intent not found!");
                        return;
                    }
                }

                if (!StringUtils.isEmpty(param)) {
                    launchIntent.putExtra("param", param);
                }
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bridge.context.getApplicationContext().startActivity(launchIntent);

                // The tip is shown after the start. Only type 1 does anything (a short toast);
                // other types, including the default 0, show nothing.
                if (!TextUtils.isEmpty(tipMsg) && tipType != -1) {
                    logStr += "_" + tipType;
                    switch (tipType) {
                        case 1:
                            Toast.makeText(bridge.context, tipMsg, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            }

            bridge.callback(sessionId, callbackId, 0);
        } catch (JSONException e) {
            Logger.error("AndroidApiFroJS", "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
            bridge.reportError(sessionId, callbackId, "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
        } catch (Throwable t) {
            Logger.error("AndroidApiFroJS", "invoke " + funcName + ", exception: " + t.getMessage());
            bridge.reportError(sessionId, callbackId, "invoke " + funcName + ", exception: " + t.getMessage());
        }
    }
}
