// Stand-in for media3's MediaMetadata: the metadata of a media item.
package androidx.media3.common;

public final class MediaMetadata {
    public final CharSequence title;

    public MediaMetadata(CharSequence title) {
        this.title = title;
    }
}
