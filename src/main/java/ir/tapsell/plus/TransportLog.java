/*
 * Builds a tag from the given name and logs only when Android reports that level loggable for it,
 * so a disabled tag never formats its message.
 */
package ir.tapsell.plus;

import android.os.Build;
import android.util.Log;

/** The transport's logging, under tags prefixed "TRuntime.". */
public final class TransportLog {
    /** The log tag for tag; cut to 23 characters before API 26, where longer tags are refused. */
    public static String tagFor(String tag) {
        String full = "TRuntime." + tag;
        // For example, a 20-character tag gives 29 characters, which become the first 23 on older
        // releases.
        return Build.VERSION.SDK_INT < 26 && full.length() > 23 ? full.substring(0, 23) : full;
    }

    public static void error(String tag, String message, Throwable error) {
        String logTag = tagFor(tag);
        if (Log.isLoggable(logTag, Log.ERROR)) {
            Log.e(logTag, message, error);
        }
    }

    /** Logs format with arg filled in, when debug logging is on for the tag. */
    public static void debug(String tag, String format, Object arg) {
        String logTag = tagFor(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }
}
