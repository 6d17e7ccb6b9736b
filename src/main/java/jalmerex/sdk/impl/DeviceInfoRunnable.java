/*
 * Answers getInfo requests by reading one device or app value chosen by the JSON key and replying
 * through the bridge. run parses the arguments and picks a branch by key. Each branch records
 * either a value or an error message, plus a numeric feature code. It then replies once:
 * reportError when any branch set an error, otherwise callback with the value. Runs on the
 * bridge's work thread.
 */
package jalmerex.sdk.impl;

import android.os.Build;

import java.util.ArrayList;

import org.json.JSONObject;

import pelmelix.common.SharkContext;

/**
 * 设备信息获取任务
 */
class DeviceInfoRunnable implements Runnable {
    final WebApiBridge bridge;
    final String arguments;
    final String funcName;
    final String sessionId;
    final int callbackId;

    DeviceInfoRunnable(WebApiBridge api, String arguments, String funcName, String sessionId, int callbackId) {
        this.bridge = api;
        this.arguments = arguments;
        this.funcName = funcName;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        String value = null;
        int feature = 0;
        String errMsg = null;
        int tmpSlot = 0;

        String key = null;
        // Empty arguments leave key null, which the check below turns into an error reply.
        if (StringUtils.isEmpty(arguments)) {
            tmpSlot = 0;
            key = null;
        } else {
            JSONObject json = null;
            tmpSlot = 0;
            try {
                json = new JSONObject(arguments);
                // key is read before simplot, so a bad or missing slot keeps the key. With only
                // key "imsi" given, optString returns "" and Integer.valueOf throws. The exception
                // is swallowed and tmpSlot stays 0.
                key = json.getString("key");
                tmpSlot = Integer.valueOf(json.optString("simplot"));
            } catch (Exception e) {
            }
        }

        if (StringUtils.isEmpty(key)) {
            Logger.error("AndroidApiFroJS", "invoke " + funcName
                    + ", argument key must be set");
            bridge.reportError(sessionId, callbackId, "invoke " + funcName
                    + ", argument key must be set");
            return;
        }

        // Each branch sets feature to a fixed code: imei 0, guid 1, phone_number 2, lc 3, model 4,
        // release 5, brand 6, imsi 7, anything else 99. Each branch catches its own exception, so
        // a failure becomes errMsg instead of ending the task.
        if (key.equals("imei")) {
            feature = 0;
            try {
                value = DeviceInfo.getImei(AppContext.getAppContext());
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        } else if (key.equals("guid")) {
            feature = 1;
            try {
                value = SharkContext.getGuid();
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        } else if (key.equals("phone_number")) {
            feature = 2;
            try {
                value = DeviceInfo.getPhoneNumber(AppContext.getAppContext());
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        } else if (key.equals("lc")) {
            feature = 3;
            try {
                // The lc setting is not returned as stored; the reply is its HashUtils.hash
                // result.
                value = HashUtils.hash(AppContext.getConfigString("lc"));
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        } else if (key.equals("android_os_build_model")) {
            feature = 4;
            try {
                value = Build.MODEL;
            } catch (Exception e) {
                errMsg = e.getMessage();
            }

        } else if (key.equals("android_os_build_brand")) {
            feature = 6;
            try {
                value = Build.BRAND;
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        } else if (key.equals("android_os_build_version_release")) {
            feature = 5;
            try {
                value = Build.VERSION.RELEASE;
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        } else if ("imsi".equals(key)) {
            feature = 7;
            try {
                // tmpSlot, taken from the optional simplot argument, is passed as the adapter
                // argument.
                value = (String) AdapterCenterProvider.getInstance().getAdapterResult(1007, tmpSlot);
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        } else {
            // Unknown keys are reported as errors naming the key, e.g. "unsupported key: foo".
            feature = 99;
            errMsg = "unsupported key: " + key;
        }

        // Exactly one reply goes out: the error when any branch set errMsg, otherwise the value.
        if (errMsg != null) {
            Logger.error("AndroidApiFroJS", "[w_v]getInfo(), key: "
                            + key + " err_msg: " + errMsg);
            bridge.reportError(sessionId, callbackId, errMsg);
        } else {
            Logger.debug("AndroidApiFroJS", "[w_v]getInfo(), key: "
                            + key + " value: " + value);

            // A branch that succeeded with a null value still answers with an empty string rather
            // than an error.
            if (value == null) {
                value = "";
            }
            bridge.callback(sessionId, callbackId, value);
        }

        // The feature code only reaches the debug log, which is written after the reply whether or
        // not the lookup succeeded.
        ArrayList intValues = new ArrayList();
        intValues.add(Integer.valueOf(feature));

        Logger.debug("AndroidApiFroJS",
                "[w_v][wv_feature]getInfo()|key: " + key + "|value: " + value
                        + "|feature intValues: " + intValues);
    }
}
