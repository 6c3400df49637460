/*
 * Picks a clock by kind when built, and getTime reads that clock on each call; every kind other
 * than 16, not just 18, falls to the wall clock.
 */
package ir.tapsell.plus;

import android.os.SystemClock;

/**
 * A clock. Kind 18 reads the wall clock; kind 16 the monotonic clock (time since boot, sleep
 * included).
 */
public final class TimeSource {
    public final int kind;

    public TimeSource(int kind) {
        this.kind = kind;
    }

    /** Milliseconds on the clock that kind selects. */
    public long getTime() {
        switch (this.kind) {
            case 16:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }
}
