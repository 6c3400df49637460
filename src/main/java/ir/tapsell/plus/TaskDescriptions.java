/*
 * A static-only factory for recents-screen task descriptions; the private constructor stops
 * instances, and the constructor it calls needs API 28.
 */
package ir.tapsell.plus;

import android.app.ActivityManager;

/** Builds task descriptions with the API 28 label, icon resource and colour constructor. */
public final class TaskDescriptions {
    private TaskDescriptions() {
    }

    /** No icon; color must be zero or opaque. */
    public static ActivityManager.TaskDescription create(int color, String label) {
        return new ActivityManager.TaskDescription(label, 0, color);
    }
}
