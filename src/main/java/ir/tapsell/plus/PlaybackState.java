/*
 * Mutable holder; player stays null until something assigns it.
 */
package ir.tapsell.plus;

/**
 * Whether playback starts by itself, and the player once it exists.
 */
public final class PlaybackState {
    public boolean autoStart;
    public MediaHandle player;
}
