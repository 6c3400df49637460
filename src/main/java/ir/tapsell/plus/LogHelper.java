/*
 * builder starts a message from a prefix; log then appends the value and prints the message under
 * one fixed tag.
 */
package ir.tapsell.plus;

import android.util.Log;

/** Logging for the ad code: a message prefix, then a value, at an android.util.Log priority. */
public final class LogHelper {
    public static StringBuilder builder(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Appends value (and the error's stack trace, when given) to message and logs it. */
    public static void log(int priority, StringBuilder message, String value, Throwable error) {
        // Appends into the caller's builder, so reusing that builder after a call keeps the
        // earlier text.
        message.append(value);
        if (error != null) {
            message.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(priority, "Tapsell", message.toString());
    }
}
