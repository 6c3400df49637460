// Stand-in for media3's DataSourceBitmapLoader: decodes image bytes into a Bitmap.
package androidx.media3.datasource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class DataSourceBitmapLoader {
    public static Bitmap b(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("Could not decode image data");
        }
        return bitmap;
    }
}
