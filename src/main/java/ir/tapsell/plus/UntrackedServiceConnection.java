package ir.tapsell.plus;

import android.content.ServiceConnection;

/**
 * Marks a connection that ServiceConnectionTracker binds and unbinds as given, without recording
 * it.
 */
public interface UntrackedServiceConnection extends ServiceConnection {
}
