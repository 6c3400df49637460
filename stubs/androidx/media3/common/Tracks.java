// Stand-in for media3's Tracks: the track groups of the current item.
package androidx.media3.common;

import java.util.List;

public final class Tracks {
    public final List<?> groups;

    public Tracks(List<?> groups) {
        this.groups = groups;
    }
}
