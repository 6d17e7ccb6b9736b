/*
 * Builds and caches the base request and the request header sent with outgoing calls, filling them
 * from app config, device identifiers and network state, with most identifiers passed through
 * HashUtils.hash first. getConfig hands back the same RequestHeader on every call and rewrites
 * some of its fields each time, so callers share one mutable header.
 */
package jalmerex.sdk.impl;

import android.content.Context;

import pelmelix.common.SharkInternalManager;

public class ClientInfoProvider {
    /**
     * Static, so the guid is fetched once per process and shared by all instances; a null result
     * is fetched again by the next constructor.
     */
    private static String guid = null;

    private Context context;

    private BaseRequest baseInfo;

    private RequestHeader config;

    private String hashedId = null;

    public ClientInfoProvider() {
        if (guid == null) {
            guid = SharkInternalManager.getInstance().getGuid();
        }

        context = AppContext.getAppContext();

        hashedId = HashUtils.hash(DeviceInfo.getImei(this.context));
    }

    public BaseRequest getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = new BaseRequest();
            baseInfo.type = 2;
            baseInfo.subPlatform = AppContext.getConfigInt("sub_platform");
        }
        return baseInfo;
    }

    public RequestHeader getConfig() {
        // The first call fills every field; later calls refresh only token, sessionKey and
        // platform here, plus flags and address below.
        if (config == null) {
            config = new RequestHeader();
            config.sessionKey = hashedId;
            String lc = AppContext.getConfigValue(this.context, "lc");
            config.model = HashUtils.hash(lc);
            String channel = AppContext.getConfigValue(this.context, "channel");

            config.channel = HashUtils.hash(channel);
            config.appVersion = HashUtils.hash(DeviceInfo.getAppVersion());
            config.flags = AppContext.getConfigInt("product");
            int major = AppContext.getConfigInt("pversion");
            int minor = AppContext.getConfigInt("cversion");
            int patch = AppContext.getConfigInt("hotfix");
            // A zero pversion falls back to parsing softversion: "5.2.1" gives 5, 2 and 1, fewer
            // than three dot-separated parts keeps the config values, and a non-numeric part makes
            // parseInt throw.
            if (major == 0) {
                String s = AppContext.getConfigValue(this.context, "softversion");
                String[] pv = s.trim().split("[\\.]");
                if (pv.length >= 3) {
                    major = Integer.parseInt(pv[0]);
                    minor = Integer.parseInt(pv[1]);
                    patch = Integer.parseInt(pv[2]);
                }
            }
            SdkVersion version = new SdkVersion();
            version.major = major;
            version.minor = minor;
            version.patch = patch;

            this.config.subInfo = version;
            this.config.token = guid;
            this.config.nonce = HashUtils.hash(DeviceInfo.getImsi());
            // Any network state other than PRIMARY is reported as SECONDARY.
            this.config.platform = NetworkMonitor.getState().getValue() == NetworkKind.PRIMARY.getValue() ? NetworkKind.PRIMARY.getValue() : NetworkKind.SECONDARY.getValue();
            this.config.timeout = FeatureFlags.isEnabled() ? 1 : 0;
            this.config.errorCode = BuildInfo.getSdkVersion();
            this.config.priority = 3430;
        } else {
            this.config.token = guid;
            this.config.sessionKey = hashedId;
            this.config.platform = NetworkMonitor.getState().getValue() == NetworkKind.PRIMARY.getValue() ? NetworkKind.PRIMARY.getValue() : NetworkKind.SECONDARY.getValue();
        }

        // Re-read on every call, so a changed product value shows up without rebuilding the
        // header.
        this.config.flags = AppContext.getConfigInt("product");

        SessionManager session = SessionManager.getInstance();
        // Without a session the address keeps whatever it held before.
        if (session != null) {
            this.config.address = session.getAddress();
        }
        return this.config;
    }

}
