/*
 * Caches one wrapper around an application context in a static field; of rebuilds it whenever the
 * application context differs.
 */
package ir.tapsell.plus;

import android.content.Context;

/**
 * Holds the application context whose package manager is asked about other packages. One is kept
 * and replaced when a different application context asks.
 */
public final class PackageManagerWrappers {
    public static PackageManagerWrappers instance;

    public final Context context;

    public PackageManagerWrappers(Context context) {
        this.context = context;
    }

    public static synchronized PackageManagerWrappers of(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // Contexts are compared by identity, so a different context object replaces the cached one
        // even if the two are equal.
        if (instance == null || instance.context != app) {
            instance = new PackageManagerWrappers(app);
        }
        return instance;
    }
}
