/*
 * Warms the data manager's cache on a background thread by requesting seven adapter ids in turn,
 * each with the async flag set so a miss loads and parses cloud data. It then marks the manager as
 * initialised and logs the elapsed milliseconds.
 */
package quaranex.dualsim;

import jalmerex.sdk.impl.Logger;

class CacheInitTask implements Runnable {

    final DualSimDataManager manager;

    CacheInitTask(DualSimDataManager manager) {
        super();
        this.manager = manager;
    }

    public void run() {
        long startTime = System.currentTimeMillis();
        Logger.warn("DualSimDataManager",
                    (new StringBuilder()).append("begin to inti cache data").append(
                            startTime).toString());

        manager.getDualSimData(1001, true);
        manager.getDualSimData(1033, true);
        manager.getDualSimData(1006, true);
        manager.getDualSimData(1007, true);
        manager.getDualSimData(1003, true);
        manager.getDualSimData(1004, true);
        manager.getDualSimData(1022, true);
        // Set after all seven lookups have returned; the constructor already starts the flag as
        // true, so this reasserts it rather than enabling loading.
        manager.asyncInited = true;
        Logger.warn(
                "DualSimDataManager", (new StringBuilder())
                        .append("finish to inti cache data cost=").append(
                                System.currentTimeMillis() - startTime).toString());
    }
}
