/*
 * Hook that JsApiDispatcher runs after handling a call, given the call's session, callback id,
 * name and raw params.
 */
package jalmerex.sdk.impl;

/**
 * API 接口回调拦截器接口
 */
public interface ApiInterceptor {
    
    void intercept(String sessionId, int callbackId, String funcName, String params);
}
