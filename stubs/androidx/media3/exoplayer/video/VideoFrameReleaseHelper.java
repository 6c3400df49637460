// Stand-in for media3's VideoFrameReleaseHelper: tracks the default display's vsync duration.
package androidx.media3.exoplayer.video;

import android.view.Display;

public final class VideoFrameReleaseHelper {
    /** Nanoseconds between vsyncs, or -1 when no display is known. */
    public long vsyncDurationNs = -1;

    /** The helper's default-display listener. */
    public static void a(VideoFrameReleaseHelper helper, Display display) {
        // media3 stores C.TIME_UNSET rather than -1 when there is no display, and also sets a
        // vsync offset.
        helper.vsyncDurationNs = display == null ? -1 : (long) (1e9 / (double) display.getRefreshRate());
    }

    public interface DisplayHelper {
        interface Listener {
            void onDefaultDisplayChanged(Display defaultDisplay);
        }
    }
}
