/*
 * Shared static state for the certificate check: a loader, which is volatile so a replacement is
 * seen by every thread, and the application context.
 */
package ir.tapsell.plus;

import android.content.Context;

/**
 * Process-wide record for the Google certificate check: its loader, made when the class is first
 * read, and the application context that PlatformChannelHandler.getInstance records once.
 */
public final class CertificateRegistry {
    public static volatile CertificateLoader loader = new CertificateLoader();

    /** Set once under the class lock; later inits only log. */
    public static Context applicationContext;
}
