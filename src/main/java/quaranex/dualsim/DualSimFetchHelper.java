/*
 * Fetches the adapter solution from the cloud over the Shark queue and records the outcome in two
 * volatile flags. fetchAdapterInfo skips the network when the configured interval is -1 or the
 * last fetch is too recent. Otherwise it sends command 3010 with a device description and waits up
 * to 20 seconds for SharkFetchCallback to fill a one-slot array. fetchAndSave counts a non-empty
 * entity list as success and then writes both slots' IMSIs and the dual-SIM state to shared
 * config.
 */
package quaranex.dualsim;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import dualsim.common.DualSimState;

import jalmerex.sdk.impl.BuildInfo;
import jalmerex.sdk.impl.ConfigStore;
import jalmerex.sdk.impl.Logger;
import jalmerex.sdk.impl.ServerInfo;
import jalmerex.sdk.impl.CloudSolution;

import kingcardsdk.common.gourd.GourdEnv;
import kingcardsdk.common.gourd.config.SharedSpConfig;
import kingcardsdk.common.gourd.vine.ISharkQueue;

public class DualSimFetchHelper {

    /**
     * hasAdapterData becomes true when a fetch succeeds or dual SIM is already ready; initDone
     * becomes true after any attempt that gets that far without throwing.
     */
    public static volatile boolean hasAdapterData = false;
    public static volatile boolean initDone = false;


    public static final boolean fetchAndSave() {
        boolean bResult;
        do {
            try {
                bResult = true;
                CloudSolution cs = fetchAdapterInfo();
                if (cs == null || cs.entities == null || cs.entities.size() <= 0)
                    bResult = false;

                if (bResult || DualSimState.getInstance().isDualSimReady())
                    hasAdapterData = true;

                initDone = true;
                if (bResult == true) {
                    Context context = GourdEnv.getInstance().getHostContext();
                    SharedSpConfig.getInstance().setFirstSlotImsi(
                            DualSimState.getInstance().getImsi(0, context));
                    SharedSpConfig.getInstance().setSecondSlotImsi(
                            DualSimState.getInstance().getImsi(1, context));
                    SharedSpConfig.getInstance().setIsDualSim(
                            DualSimState.getInstance().isDualSim());
                }
                break;
            } catch (Exception e) {
                bResult = false;
            }

            break;
        } while (true);
        return bResult;
    }

    public static CloudSolution fetchAdapterInfo() {
        // The one-slot array lets the callback hand back its result; it stays null on a skip, a
        // timeout or no reply.
        CloudSolution[] cSolutions = new CloudSolution[1];
        CloudSolution cSolution;

        do {

            long interval = ConfigStore.getInstance().getAFInterval();
            // An interval of -1 disables fetching entirely.
            if (-1L == interval) {
                cSolution = cSolutions[0];
                break;
            }

            // For example, with a one-hour interval and a last fetch ten minutes ago the request
            // is skipped and null is returned.
            if (System.currentTimeMillis() - CloudDataStore.getLastFetchTime() < interval) {
                cSolution = cSolutions[0];
                Logger.info("DualSimFetchHelper",
                        (new StringBuilder()).append("fetchAdapterInfo:: too frequently, ignore:")
                                .append(interval)
                                .toString());
                break;

            }

            ServerInfo rq = buildRequestInfo(); // query
            if (rq == null) {
                cSolution = cSolutions[0];
                break;
            }

            ISharkQueue qqService = (ISharkQueue) GourdEnv.getInstance().getService(
                    ISharkQueue.class);

            if (qqService != null) {
                CountDownLatch latch = new CountDownLatch(1);
                qqService
                        .sendShark(3010, rq,
                                new CloudSolution(), 0, new SharkFetchCallback(cSolutions, latch));
                try {
                    // The await result is ignored: on timeout the slot is read anyway and is null
                    // unless the callback has already written it. An interrupt restores the
                    // thread's flag and also falls through to that read.
                    latch.await(20L, TimeUnit.SECONDS);
                } catch (InterruptedException itex) {
                    Thread.currentThread().interrupt();
                }

                cSolution = cSolutions[0];
            } else {
                cSolution = null;
            }

        } while (false);

        return cSolution;
    }

    private static String describeRequest(ServerInfo serverInfo) {
        return (new StringBuilder())
                .append("CSQueryAdaptInfo [manufacturer=")
                .append(serverInfo.name).append(", phoneModel=")
                .append(serverInfo.label).append(", sdkVersion=")
                .append(serverInfo.type).append(", hardware=")
                .append(serverInfo.url).append(", rom=")
                .append(serverInfo.icon).append(", modelVer=")
                .append(serverInfo.width).append(", solutionTimestamp=")
                .append(serverInfo.height).append("]").toString();
    }


    /**
     * Packs device identity into ServerInfo fields that carry other meanings, as describeRequest's
     * labels show: name holds the manufacturer, label the model, type the SDK level, url the
     * hardware platform, icon the build fingerprint, width a fixed model version, and height the
     * solution timestamp, which is always 0 here.
     */
    private static ServerInfo buildRequestInfo() {
        ServerInfo serverInfo = new ServerInfo();
        serverInfo.name = PhoneInfo.getManufacturer();
        serverInfo.label = PhoneInfo.getModel();
        serverInfo.type = BuildInfo.getSdkVersion();
        serverInfo.url = PlatformUtil.getHardwarePlatform();
        serverInfo.icon = PlatformUtil.getSystemProperty("ro.build.fingerprint", "");
        serverInfo.width = 42003;
        serverInfo.height = CloudDataStore.getDefaultTimeStamp();
        Logger.debug("DualSimFetchHelper", (new StringBuilder())
                .append("rqInfo: time=").append(describeRequest(serverInfo)).toString());
        return serverInfo;
    }
}
