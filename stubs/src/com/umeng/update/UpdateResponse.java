// Stand-in for the Umeng update SDK (com.umeng.update): what an update check returned.
package com.umeng.update;

/** Result of an update check: whether a newer version exists, and which. */
public class UpdateResponse {
    public final boolean hasUpdate;
    public final String version;
    public final String updateLog;

    public UpdateResponse(boolean hasUpdate, String version, String updateLog) {
        this.hasUpdate = hasUpdate;
        this.version = version;
        this.updateLog = updateLog;
    }
}
