package ir.tapsell.plus;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames of a stack trace, innermost first, each as "class.method(file:line)".
 */
public final class StackTrace {
    @SerializedKey("frames")
    public final List<String> frames = new ArrayList<>();

    public StackTrace(StackTraceElement[] elements) {
        for (StackTraceElement element : elements) {
            frames.add(element.toString());
        }
    }
}
