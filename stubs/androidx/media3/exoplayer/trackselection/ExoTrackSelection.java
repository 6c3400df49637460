// Stand-in for media3's ExoTrackSelection: a selection among a group's tracks.
package androidx.media3.exoplayer.trackselection;

public interface ExoTrackSelection {
    int getSelectedIndex();

    /** The tracks to select from and the selection's type. */
    final class Definition {
        public final int[] tracks;
        public final int type;

        public Definition(int[] tracks, int type) {
            this.tracks = tracks;
            this.type = type;
        }
    }
}
