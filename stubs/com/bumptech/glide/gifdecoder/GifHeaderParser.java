// Stand-in for Glide's GifHeaderParser: the data being parsed and the header read from it.
package com.bumptech.glide.gifdecoder;

import java.nio.ByteBuffer;

public final class GifHeaderParser {
    public ByteBuffer rawData;
    public Object header;
}
