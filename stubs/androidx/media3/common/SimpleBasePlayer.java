// Stand-in for media3's SimpleBasePlayer: its listener-notifying lambdas.
package androidx.media3.common;

/**
 * Concrete here; media3's SimpleBasePlayer is abstract.
 */
public class SimpleBasePlayer implements Player {
    public static void F(Tracks tracks, Player.Listener listener) {
        listener.onTracksChanged(tracks);
    }

    public static void g0(MediaMetadata mediaMetadata, Player.Listener listener) {
        listener.onMediaMetadataChanged(mediaMetadata);
    }

    public static void t(SimpleBasePlayer player, Player.Listener listener, FlagSet flags) {
        listener.onEvents(player, new Player.Events(flags));
    }
}
