package ir.tapsell.plus;

/** The zone caches that ServiceWrapper's look-ups create on first use; they hold nothing yet. */
public final class ZoneCache {
}
