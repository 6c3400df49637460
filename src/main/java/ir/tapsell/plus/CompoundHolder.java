/*
 * An immutable bundle that hands a context and two TimeSource clocks to the transport together.
 * All four fields are final and fixed at construction, and kind is stored exactly as passed.
 */
package ir.tapsell.plus;

import android.content.Context;

/**
 * Kind 11: the transport's creation context, an application context with the wall clock and the
 * monotonic clock that the transport stamps its events with.
 */
public final class CompoundHolder {
    public final int kind;
    public final Context context;
    public final TimeSource wallClock;
    public final TimeSource monotonicClock;

    public CompoundHolder(Context context, int kind, TimeSource wallClock, TimeSource monotonicClock) {
        this.kind = kind;
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
