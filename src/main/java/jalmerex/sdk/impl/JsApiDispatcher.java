/*
 * Runs one call from JS to native code. It matches funcName against a fixed set of names, answers
 * simple queries such as platform and apiVersion itself, passes the rest to WebApiBridge handler
 * methods, and reports "system:function_not_exist" for any other name. Most branches that answer
 * here also report the call using the name's id from bridge.apiIdMap. After the call is handled,
 * an ApiInterceptor registered in bridge.callbackMap under the same name runs with the original
 * arguments. Branches that return early skip that step.
 */
package jalmerex.sdk.impl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS 接口分发任务
 */
class JsApiDispatcher implements Runnable {

    final WebApiBridge bridge;

    /**
     * These are the call's identity as the page sent it; sessionId and callbackId are echoed in
     * each reply and in the interceptor call.
     */
    final String funcName;
    final String sessionId;
    final int callbackId;
    final String params;
    
    JsApiDispatcher(WebApiBridge bridge, String funcName, String sessionId, int callbackId, String params) {
        this.bridge = bridge;
        this.funcName = funcName;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.params = params;
    }

    @Override
    public void run() {
            // A null funcName is rejected before any matching, so no interceptor lookup happens
            // for it.
            if (this.funcName == null) {
                this.bridge.reportError(sessionId, callbackId, "check_arg:funcName is null");
            } else {
                if ("isTcsWebview".equals(funcName)) {
                    bridge.callback(sessionId, callbackId, true);
                    // isTcsWebview 不经过拦截器
                    return;
                } else if ("appKey".equals(funcName)) {
                    // appKey answers with the package name of the application context.
                    String packageName = AppContext.getAppContext().getPackageName();
                    bridge.callback(sessionId, callbackId, packageName);
                    // String.valueOf turns a missing apiIdMap entry into the text "null", and that
                    // text is still reported.
                    PkgUtils.reportApiCall(String.valueOf(bridge.apiIdMap.get("appKey")));
                } else if ("platform".equals(funcName)) {
                    bridge.callback(sessionId, callbackId, "android");
                    PkgUtils.reportApiCall(String.valueOf(bridge.apiIdMap.get("platform")));
                } else if ("apiVersion".equals(funcName)) {
                    bridge.callback(sessionId, callbackId, "100");
                    PkgUtils.reportApiCall(String.valueOf(bridge.apiIdMap.get("apiVersion")));
                } else if ("gotoQQSecure".equals(funcName)) {
                    // From here on, most names pass the raw params string to a bridge handler
                    // method, and this method sends no reply of its own for them.
                    bridge.handleGotoQQSecure(sessionId, callbackId, funcName, params);
                } else if ("isPkgInstalled".equals(funcName)) {
                    // When getStringArg yields a null or empty name, this branch sends no result,
                    // yet the call is still reported below.
                    String pkgName = bridge.getStringArg(sessionId, callbackId, funcName, params, "pkgName", false);
                    if (!StringUtils.isEmpty(pkgName)) {
                        bridge.callback(sessionId, callbackId, PkgUtils.isPkgInstalled(pkgName));
                    }
                    PkgUtils.reportApiCall(String.valueOf(bridge.apiIdMap.get("isPkgInstalled")));
                } else if ("getPkgVersionCode".equals(funcName)) {
                    String pkgName = bridge.getStringArg(sessionId, callbackId, funcName, params, "pkgName", false);
                    if (!StringUtils.isEmpty(pkgName)) {
                        bridge.callback(sessionId, callbackId, PkgUtils.getPkgVersionCode(pkgName));
                    }
                    PkgUtils.reportApiCall(String.valueOf(bridge.apiIdMap.get("getPkgVersionCode")));
                } else if ("getPkgVersionName".equals(funcName)) {
                    String pkgName = bridge.getStringArg(sessionId, callbackId, funcName, params, "pkgName", false);
                    if (!StringUtils.isEmpty(pkgName)) {
                        bridge.callback(sessionId, callbackId, PkgUtils.getPkgVersionName(pkgName));
                    }
                    PkgUtils.reportApiCall(String.valueOf(bridge.apiIdMap.get("getPkgVersionName")));
                } else if ("isPkgOfficial".equals(funcName)) {
                    // isPkgOfficial needs both pkgName and certMd5. getString throws on a missing
                    // key, and the branch then returns with a parse error, without reporting the
                    // call or running any interceptor. Empty values get an error reply and are
                    // still reported.
                    if (params == null) {
                        bridge.reportError(sessionId, callbackId, "check_arg:params is null");
                        return;
                    } else {
                        JSONObject json = null;
                        String pkgName = null;
                        String certMd5 = null;
                        try {
                            json = new JSONObject(params);
                            pkgName = json.getString("pkgName");
                            certMd5 = json.getString("certMd5");
                        } catch (JSONException e) {
                            Logger.error("AndroidApiFroJS", "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                            bridge.reportError(sessionId, callbackId, "invoke " + funcName + ", parse arguments exception: " + e.getMessage());
                            return;
                        }
                        if (StringUtils.isEmpty(pkgName) || StringUtils.isEmpty(certMd5)) {
                            bridge.reportError(sessionId, callbackId, "pkgName and certMd5 must not be null or empty");
                        } else {
                            bridge.callback(sessionId, callbackId, PkgUtils.isPkgOfficial(pkgName, certMd5));
                        }
                        PkgUtils.reportApiCall(String.valueOf(bridge.apiIdMap.get("isPkgOfficial")));
                    }
                } else if ("getLocation".equals(funcName)) {
                    bridge.reportLocation(bridge.context, sessionId, callbackId, funcName);
                } else if ("getInfo".equals(funcName)) {
                    bridge.handleGetInfo(sessionId, callbackId, funcName, params);
                } else if ("launch3rdApp".equals(funcName)) {
                    bridge.handleLaunchApp(sessionId, callbackId, funcName, params);
                } else if ("copy2Clipboard".equals(funcName)) {
                    bridge.handleCopyToClipboard(sessionId, callbackId, funcName, params);
                } else if ("toggleSoftInput".equals(funcName)) {
                    bridge.handleToggleSoftInput(sessionId, callbackId, funcName, params);
                } else if ("kcDownload".equals(funcName)) {
                    bridge.handleKcDownload(sessionId, callbackId, funcName, params);
                } else if ("getNetworkType".equals(funcName)) {
                    bridge.handleGetNetworkType(sessionId, callbackId, funcName, params);
                } else if ("clearAllCookie".equals(funcName)) {
                    bridge.handleClearAllCookie(sessionId, callbackId, funcName, params);
                } else if ("stringEmid".equals(funcName)) {
                    bridge.handleStringEmid(sessionId, callbackId, funcName, params);
                } else if ("actionEmid".equals(funcName)) {
                    bridge.handleActionEmid(sessionId, callbackId, funcName, params);
                } else if ("installApp".equals(funcName)) {
                    bridge.handleInstallApk(sessionId, callbackId, funcName, params);
                } else if ("getInstalledPackages".equals(funcName)) {
                    // The installed packages come from TimeUtils.getInstalledPackages with flag 0
                    // and go back as a raw List, and this branch reports no API call.
                    List installedPackages = TimeUtils.getInstalledPackages(0);
                    bridge.callback(sessionId, callbackId, installedPackages);
                } else if ("kcManuallyLogin".equals(funcName)) {
                    bridge.handleLogin(sessionId, callbackId, funcName, params);
                } else {
                    // Unknown names still reach the interceptor lookup below, so an interceptor
                    // can serve a name that this chain does not handle.
                    bridge.reportError(sessionId, callbackId, "system:function_not_exist");
                }

                // If callbackMap is null, interception is skipped; otherwise the lookup uses the
                // exact funcName string.
                if (bridge.callbackMap != null) {
                    ApiInterceptor callback = bridge.callbackMap.get(this.funcName);
                    if (callback != null) {
                        callback.intercept(this.sessionId, this.callbackId, this.funcName, this.params);
                    }
                }
            }
        }
}
