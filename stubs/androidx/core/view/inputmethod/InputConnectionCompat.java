// Stand-in for androidx's InputConnectionCompat: hands committed content to a view.
package androidx.core.view.inputmethod;

import android.content.ClipData;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;

public final class InputConnectionCompat {
    public interface OnCommitContentListener {
        boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts);
    }

    /** Offers the content to view as input-method content; true when the view took all of it. */
    public static boolean a(View view, InputContentInfoCompat info, int flags, Bundle opts) {
        // Ignores flags; androidx first requests read permission when the grant flag is set and
        // returns false if that fails.
        ClipData clip = new ClipData(info.description, new ClipData.Item(info.contentUri));
        ContentInfo payload = new ContentInfo.Builder(clip, ContentInfo.SOURCE_INPUT_METHOD)
                .setLinkUri(info.linkUri).setExtras(opts).build();
        return view.performReceiveContent(payload) == null;
    }
}
