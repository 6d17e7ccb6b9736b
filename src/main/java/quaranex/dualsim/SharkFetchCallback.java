/*
 * Receives the outcome of a Shark fetch and hands a CloudSolution back to the waiting caller
 * through a shared one-element array and a CountDownLatch. When retCode is 0 and the payload is a
 * CloudSolution, it places the payload in results[0], saves it, clears DualSimDataManager's cache,
 * and records the current time as the last fetch time. On any outcome that reaches it, it then
 * notifies DualSimManager and asks for a refresh. The latch is counted down last, so a waiter
 * released by it sees any write to results[0].
 */
package quaranex.dualsim;

import com.qq.taf.jce.JceStruct;

import java.util.concurrent.CountDownLatch;

import dualsim.common.DualSimManager;
import jalmerex.sdk.impl.CloudSolution;
import jalmerex.sdk.impl.Logger;
import kingcardsdk.common.gourd.vine.cirrus.ISharkCallBack;

/**
 * SharkFetch回调
 */
final class SharkFetchCallback implements ISharkCallBack {
    /**
     * The array is owned by the caller. Only index 0 is written, and only on success, so it keeps
     * its earlier content after a failed fetch.
     */
    final CloudSolution[] results;
    final CountDownLatch latch;

    SharkFetchCallback(CloudSolution results[], CountDownLatch latch) {
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct jceStruct) {
        try {
            Logger.debug("DualSimFetchHelper", "shark onFinish, retCode:["+retCode+"],dataRetcode:["+dataRetCode+"]");
            // A non-zero retCode, or a payload of another type, skips storing but still reaches
            // the two notify calls below.
            if(retCode == 0){
                if(jceStruct != null && jceStruct instanceof CloudSolution){
                    CloudSolution cloudSolution =  (CloudSolution)jceStruct;
                    Logger.debug("DualSimFetchHelper", "onFinish() size=" + (cloudSolution.entities != null ? cloudSolution.entities.size() : "null") + " solutionTimestamp=" + cloudSolution.timestamp);
                    results[0] = cloudSolution;
                    CloudDataStore.saveCloudSolution(cloudSolution);
                    // The cache is cleared only after the new solution has been saved.
                    DualSimDataManager.getInstance().clearCache();
                    long now  = System.currentTimeMillis();
                    CloudDataStore.saveLastFetchTime(now);
                }
            }
            // Any Throwable from these steps is caught and ignored, so the latch below is still
            // counted down.
            DualSimManager.getInstance().notifyFetchFinished();
            DualSimManager.getInstance().refreshAfterFetch();
        } catch (Throwable e) {
        } finally {
            // Released even when a step above throws, so a waiter on the latch is not kept.
            if(this.latch != null){
                latch.countDown();
            }
        }
    }
}
