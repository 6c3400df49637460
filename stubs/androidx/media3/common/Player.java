// Stand-in for media3's Player: its listener and the events it reports.
package androidx.media3.common;

public interface Player {
    interface Listener {
        void onTracksChanged(Tracks tracks);

        void onMediaMetadataChanged(MediaMetadata mediaMetadata);

        void onEvents(Player player, Events events);
    }

    /** The events that happened in one iteration. */
    final class Events {
        public final FlagSet flags;

        public Events(FlagSet flags) {
            this.flags = flags;
        }

        public boolean contains(int event) {
            return flags.contains(event);
        }
    }
}
