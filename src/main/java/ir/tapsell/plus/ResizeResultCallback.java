/*
 * Wraps a channel result and answers it with a map of width and height.
 */
package ir.tapsell.plus;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/** Answers a resize call with the view's buffer size once the controller has applied it. */
public final class ResizeResultCallback {
    public final MethodChannel.Result result;

    public ResizeResultCallback(MethodChannel.Result result) {
        this.result = result;
    }

    /**
     * e.g. run(200.0, 100.0) answers {width=200.0, height=100.0}, with both values boxed as
     * Double.
     */
    public void run(double width, double height) {
        Map<String, Object> size = new HashMap<>();
        size.put("width", width);
        size.put("height", height);
        result.success(size);
    }
}
