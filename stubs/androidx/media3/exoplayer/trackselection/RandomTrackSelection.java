// Stand-in for media3's RandomTrackSelection: selects one of the definition's tracks at random.
package androidx.media3.exoplayer.trackselection;

import java.util.Random;

public final class RandomTrackSelection implements ExoTrackSelection {
    public final int[] tracks;
    public final int type;
    private final int selectedIndex;

    public RandomTrackSelection(int[] tracks, int type, Random random) {
        this.tracks = tracks;
        this.type = type;
        // Picked once and then fixed; media3's selection picks again among the tracks that are not
        // excluded on each update.
        this.selectedIndex = random.nextInt(tracks.length);
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public static final class Factory {
        public final Random random;

        public Factory(long seed) {
            this.random = new Random(seed);
        }

        /** The factory's selection lambda. */
        public static ExoTrackSelection a(Factory factory, ExoTrackSelection.Definition definition) {
            return new RandomTrackSelection(definition.tracks, definition.type, factory.random);
        }
    }
}
