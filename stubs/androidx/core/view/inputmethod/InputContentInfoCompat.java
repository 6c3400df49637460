// Stand-in for androidx's InputContentInfoCompat: content that an input method commits.
package androidx.core.view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Public fields here, where androidx offers only getters.
 */
public final class InputContentInfoCompat {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
