// Stand-in for media3's DownloadManager: records the requirements that are not met.
package androidx.media3.exoplayer.offline;

import androidx.media3.exoplayer.scheduler.RequirementsWatcher;

public final class DownloadManager {
    public RequirementsWatcher requirementsWatcher;
    public int notMetRequirements;

    /** The manager's requirements listener. */
    public static void a(DownloadManager manager, RequirementsWatcher watcher, int notMetRequirements) {
        // Only records the values; media3's manager also notifies its listeners and passes the
        // change on to its downloads.
        manager.requirementsWatcher = watcher;
        manager.notMetRequirements = notMetRequirements;
    }
}
